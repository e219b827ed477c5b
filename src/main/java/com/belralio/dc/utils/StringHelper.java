/*
 * Static string helpers used across the app: empty and equality checks, extracting a bike number
 * from a scanned code, pinyin initials for Chinese text, and conversion between timestamps and
 * display strings. The display formatters parse a date and compare it with the start of the
 * current year, and in one case the current day. Each boundary comes from formatting the current
 * time at year or day precision and parsing it back. The bill formatters take seconds since the
 * epoch and multiply by 1000 before building a Date. The parsing methods catch exceptions and
 * return an empty string or zero instead of throwing.
 */
package com.belralio.dc.utils;

import android.content.Context;

import com.belralio.dc.base.utils.IdcardUtils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import net.sourceforge.pinyin4j.PinyinHelper;

public class StringHelper {

    /**
     * Prefix that marks where the bike number starts inside a scanned code; getBikeName skips past
     * it.
     */
    private static String REG = "bike:";

    /**
     * Sentinel value that isValidSpec rejects; it is compared with equals, so a null station
     * counts as valid.
     */
    public static String SPEC = "spec";

    public static boolean isNotEmpty(String s) {
        return s != null && !"".equals(s);
    }

    public static boolean isEmpty(String s) {
        return s == null || "".equals(s);
    }

    /**
     * Throws NullPointerException when s1 is null; a null s2 makes the result true.
     */
    public static boolean isNotEqual(String s1, String s2) {
        return !s1.equals(s2);
    }

    public static boolean isDoubleZero(String s) {

        // Compares by value, so "0", "0.00" and "-0.0" all count as zero, unlike
        // BigDecimal.equals, which also compares scale; null or non-numeric input throws.
        return new BigDecimal(s).compareTo(BigDecimal.ZERO) == 0;
    }

    public static boolean isValidSpec(String station) {

        return !SPEC.equals(station);
    }

    public static boolean isValidCard(String idcard) {
        return IdcardUtils.validateCard(idcard);
    }

    public static String getUUID() {
        // A UUID string is 36 characters with hyphens at indexes 8, 13, 18 and 23; the substrings
        // below drop those four hyphens and give 32 hex characters.
        String uuid = UUID.randomUUID().toString();
        return uuid.substring(0, 8) + uuid.substring(9, 13) + uuid.substring(14, 18) + uuid.substring(19, 23) + uuid
                .substring(24);
    }

    /**
     * 获取车辆号
     *
     * @param code
     * @return
     */
    public static String getBikeName(String code) {
        String name = "";
        if (isNotEmpty(code)) {
            // Example: for "xyz bike:123456789abc" the prefix is found at 4, the text from 9 on is
            // "123456789abc", and "123456789" is returned; without the prefix the whole code is
            // used from index 0.
            int start = code.indexOf(REG);
            code = code.substring(start == -1 ? 0 : start + REG.length());
            // Codes shorter than nine characters after the prefix yield an empty name, never a
            // partial one.
            if (code.length() >= 9)
                name = code.substring(0, 9);
        }
        return name;
    }

    /**
     * 判断是否为站点二维码
     *
     * @param code
     * @return
     */
    public static boolean isStationCode(String code) {
        // A code counts as a station code purely by length: 19 characters or more.
        return isNotEmpty(code) && code.length() > 18;
    }

    /**
     * 获取汉字首字母
     * @param str
     * @return
     */
    public static String getHeadChar(String str) {
        // Throws on a null or empty string. Only the first character is converted: a Chinese
        // character gives the first letter of the first reading pinyin4j returns, and any other
        // character passes through unchanged before upper-casing.
        char c = str.charAt(0);
        String[] pinyinArray = PinyinHelper.toHanyuPinyinStringArray(c);
        if (pinyinArray != null) {
            str = "" + pinyinArray[0].charAt(0);
        } else {
            str = "" + c;
        }
        return str.toUpperCase();
    }

    /**
     * 获取汉字串拼音首字母
     * @param chinese
     * @return
     */
    public static String getPinYinHeadChar(String chinese) {
        String pinyinStr = "";
        char[] newChar = chinese.toCharArray();
        // Each char adds exactly one char to the result, so the output is as long as the input;
        // non-Chinese chars, for which pinyin4j returns null, are copied as they are.
        for (int i = 0; i < newChar.length; i++) {
            String[] pinyinArray = PinyinHelper.toHanyuPinyinStringArray(newChar[i]);
            if (pinyinArray != null) {
                pinyinStr += pinyinArray[0].charAt(0);
            } else {
                pinyinStr += newChar[i];
            }
        }
        return pinyinStr.toUpperCase();
    }

    public static String formartTime(long timestamp) {
        String time = "";
        try {
            // Formats milliseconds since the epoch in the device's default time zone as yyyy/MM/dd
            // HH:mm.
            SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault());
            time = format.format(new Date(timestamp));
        } catch (NumberFormatException numberFormatException) {

        }
        return time;
    }

    public static long formartTimestamp(String time) {
        // Stays 0 when time is null or does not match yyyy-MM-dd HH:mm:ss, so a parse failure
        // returns the same value as the epoch itself.
        long timestamp = 0;

        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            Date date = format.parse(time);
            timestamp = date.getTime();
        } catch (Exception e) {

        }
        return timestamp;
    }

    /**
     * Input pattern for the one-argument formatDisplayTime; it is public and mutable, so
     * reassigning it changes how that overload parses.
     */
    public static String pattern = "yyyy-MM-dd HH:mm:ss";

    public static String formatDisplayTime(String time, String pattern){
        String strTime = "";
        if(time != null){
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
                Date date = format.parse(time);

                // One day in milliseconds: 24 * 60 * 60 * 1000 = 86,400,000.
                long millisecond = (24 * 60 * 60 * 1000);

                Date currentTime = new Date();
                SimpleDateFormat currentDateformat = new SimpleDateFormat("yyyy", Locale.getDefault());
                SimpleDateFormat formatCurr = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                // Formatting now as yyyy and parsing it back gives midnight on January 1 of the
                // current year; the next line does the same at day precision to get today's
                // midnight.
                Date currentDate= currentDateformat.parse(currentDateformat.format(currentTime));
                Date currentDay= formatCurr.parse(formatCurr.format(currentTime));
                Date thisYearFirstDate = new Date(currentDate.getTime());
                Date todayFirstDate = new Date(currentDay.getTime());
                long currentTimeMills = currentTime.getTime();


                if(date != null){
                    long dateMills = date.getTime();
                    // Example with now at 10:00 on March 5: a date in an earlier year keeps its
                    // year; 08:00 on March 5 is after today's midnight and under a day old, so it
                    // gets the today prefix with just the time; 23:00 on March 4 shows month and
                    // day.
                    if(date.before(thisYearFirstDate)){
                        strTime = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.getDefault()).format(date);
                    }else if((currentTimeMills - dateMills) < millisecond && date.after(todayFirstDate)){
                        strTime = "今天" + new SimpleDateFormat(" HH:mm", Locale.getDefault()).format(date) ;
                    }else{
                        strTime = new SimpleDateFormat("MM月dd日 HH:mm", Locale.getDefault()).format(date);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return strTime;
    }

    public static String formatDisplayTime(String time){
        String strTime = "";
        if(time != null){
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
                // Parses with the shared pattern field, not with a parameter.
                Date date = format.parse(time);

                Date currentTime = new Date();
                Date thisYearFirstDate;
                Date todayFirstDate;
                SimpleDateFormat currentDateformat = new SimpleDateFormat("yyyy", Locale.getDefault());
                SimpleDateFormat formatCurr = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                Date currentDate= currentDateformat.parse(currentDateformat.format(currentTime));
                Date currentDay= formatCurr.parse(formatCurr.format(currentTime));
                thisYearFirstDate = new Date(currentDate.getTime());
                todayFirstDate = new Date(currentDay.getTime());
                long currentTimeMills = currentTime.getTime();

                if(date != null){
                    long dateMills = date.getTime();
                    // Only the year boundary matters here: dates from earlier years get yyyy-MM-dd
                    // HH:mm, all others MM-dd HH:mm.
                    if(date.before(thisYearFirstDate)){
                        strTime = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(date);
                    }
                    else{
                        strTime = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(date);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return strTime;
    }
    /**
     * Takes seconds since the epoch; zero is treated as no value and returns an empty string.
     */
    public static String formatBillMonthTime(long time,Context c){
        String strTime = "";
        if(time != 0){
            try {
                Date date = new Date(time * 1000);
                Date currentTime = new Date();
                SimpleDateFormat currentDateformat = new SimpleDateFormat("yyyy", Locale.getDefault());
                SimpleDateFormat formatCurr = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                Date currentDate= currentDateformat.parse(currentDateformat.format(currentTime));
                Date thisYearFirstDate = new Date(currentDate.getTime());
                long currentTimeMills = currentTime.getTime();
                long dateMills = date.getTime();
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                int month = calendar.get(Calendar.MONTH);
                int year = calendar.get(Calendar.YEAR);
                if(date.before(thisYearFirstDate)){
                    // Looks up a string resource named month_1 to month_12 by name, adding 1
                    // because Calendar.MONTH is zero-based, so a March date gives month_3; dates
                    // from earlier years are prefixed with the year and a space.
                    strTime = year + " "+c.getString(c.getResources().getIdentifier("string" + "/month_" + (month + 1), null, c.getPackageName())) ;
                }else{
                    strTime = c.getString(c.getResources().getIdentifier("string" + "/month_" + (month + 1), null, c.getPackageName())) ;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return strTime;
    }
    public static String formatBillDay(long time){
        String strTime = "";
        if(time != 0){
            try {
                // Seconds to milliseconds; zero was already excluded above and returns an empty
                // string.
                Date date = new Date(time * 1000);
                SimpleDateFormat format = new SimpleDateFormat("MM-dd", Locale.getDefault());
                strTime = format.format(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return strTime;
    }

    /**
     * 将秒级时间戳格式化为 HH:mm
     */
    public static String formatBillTime(long time){
        String strTime = "";
        if(time != 0){
            try {
                Date date = new Date(time * 1000);
                SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
                strTime = format.format(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return strTime;
    }
    /**
     * 处理台帐小数点后数字，例如：传入2.00，return 2
     */
    public static String formatAmount(String amount){
        // Strips a trailing dot followed only by zeros: "2.00" and "2." become "2", but "2.50" is
        // unchanged because the zeros must run from the dot to the end; null throws.
        return amount.replaceAll("\\.0*$", "");
    }
    /**
     * 处理台帐状态，例如：传入1，return 交易扣款
     */
    public static String formatBillState(int amount){
        // Maps codes 0 to 6 to fixed labels; any other code falls back to the same label as 0.
        switch (amount){
            case 0:
                return "普通充值";
            case 1:
                return "交易扣款";
            case 2:
                return "异常扣费回档";
            case 3:
                return "套餐购买";
            case 4:
                return "优惠券充值";
            case 5:
                return "提现中";
            case 6:
                return "充值押金";
            default:
                return "普通充值";
        }
    }
}
