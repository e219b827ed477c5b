/*
 * Validates strings against character-class patterns whose length bounds are built at call time. A
 * lazily created single instance serves all callers. checkPwd reuses the letters-and-digits check
 * with fixed bounds.
 */
package com.belralio.dc.utils;

import android.content.Context;

import com.belralio.dc.MyApplication;

import java.util.regex.Pattern;

public class RegexUtil {

    private static RegexUtil INSTANCE;
    private Context context;

    public static RegexUtil getInstance() {
        if (INSTANCE == null) INSTANCE = new RegexUtil();
        return INSTANCE;
    }

    private RegexUtil() {
        this.context =  MyApplication.getInstance();
    }

    /**
     * Pattern.matches requires the whole string to fit, so any character outside 0-9, A-Z or a-z
     * fails. If minLength exceeds maxLength, the pattern is invalid and compiling it throws
     * PatternSyntaxException.
     */
    public  boolean checkNumOrLetter(int minLength, int maxLength, String str)
    {
        boolean result = false;
        String RegularExpression = "^[0-9A-Za-z]{" + minLength + "," + maxLength + "}$";
        result = Pattern.matches(RegularExpression, str);
        return result;
    }

    public  boolean checkNum(int minLength, int maxLength, String str)
    {
        boolean result = false;
        String RegularExpression = "^[0-9]{" + minLength + "," + maxLength + "}$";
        result = Pattern.matches(RegularExpression, str);
        return result;
    }

    /**
     * Example: "abc123" passes, but "abc-12" and "" fail, as does any string over 12 characters.
     */
    public boolean checkPwd(String pwd){

        return checkNumOrLetter(1,12,pwd);
    }




}
