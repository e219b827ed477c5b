// Stand-in for the hbb20 CountryCodePicker view (not served): shows the chosen country and its dial code, and when
// tapped offers libphonenumber's countries to choose from. The layout may set the first choice with app:defaultNameCode.
package com.hbb20;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.belralio.dc.R;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class CountryCodePicker extends TextView implements View.OnClickListener {

    private final PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
    private final List<String> regions = new ArrayList<>();
    private String nameCode;

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        regions.addAll(phoneUtil.getSupportedRegions());
        Collections.sort(regions, (a, b) -> countryName(a).compareTo(countryName(b)));
        String first = null;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CountryCodePicker);
            first = a.getString(R.styleable.CountryCodePicker_defaultNameCode);
            a.recycle();
        }
        select(first != null ? first : Locale.getDefault().getCountry());
        setOnClickListener(this);
    }

    /** The dial code of the chosen country, e.g. "+48". */
    public String getSelectedCountryCodeWithPlus() {
        return "+" + phoneUtil.getCountryCodeForRegion(nameCode);
    }

    /** The chosen country's ISO code, e.g. "PL". */
    public String getSelectedCountryNameCode() {
        return nameCode;
    }

    @Override
    public void onClick(View v) {
        String[] labels = new String[regions.size()];
        for (int i = 0; i < labels.length; i++) {
            String region = regions.get(i);
            labels[i] = countryName(region) + " (" + region + ") +" + phoneUtil.getCountryCodeForRegion(region);
        }
        new AlertDialog.Builder(getContext()).setItems(labels, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                select(regions.get(which));
            }
        }).show();
    }

    /** A code libphonenumber does not know leaves the choice as it was, or takes the first country. */
    private void select(String code) {
        String region = code.toUpperCase(Locale.ROOT);
        if (regions.contains(region)) {
            nameCode = region;
        } else if (nameCode == null) {
            nameCode = regions.get(0);
        }
        setText(nameCode + " " + getSelectedCountryCodeWithPlus());
    }

    private static String countryName(String region) {
        return new Locale("", region).getDisplayCountry();
    }
}
