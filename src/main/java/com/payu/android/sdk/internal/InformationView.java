/*
 * Shows the information screen: a logo, publisher and version lines and three tappable rows for
 * licenses, feedback by email and the support phone, all inside a scrolling wrapper.
 * onCreateContent builds every row in one LayoutBuilder chain with fixed view ids, adds the
 * wrapper to this screen, then finds rows by those ids to fill in text and attach click handlers.
 * The phone and email rows appear only when their translations are non-blank; tapping them starts
 * the dialer or a mail app, and a toast is shown when no app can handle the intent. The licenses
 * row opens a dialog listing third-party notices.
 */
package com.payu.android.sdk.internal;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.payu.android.sdk.internal.translation.Translation;
import com.payu.android.sdk.internal.translation.TranslationFactory;
import com.payu.android.sdk.internal.translation.TranslationKey;
import com.payu.android.sdk.internal.widget.license.model.Notice;
import com.payu.android.sdk.internal.widget.license.model.Notices;
import com.squareup.picasso.Picasso;

public final class InformationView extends BaseScreen {

    private final Picasso picasso;
    private final ResourceResolver resources;

    final SupportContacts supportContacts;
    final InfoScreenConfig infoExtras;

    final Translation translator;

    public InformationView(Context context, ResourceResolver resources, Picasso picasso, SupportContacts supportContacts, InfoScreenConfig infoExtras) {
        super(context);
        this.translator = TranslationFactory.getInstance();
        this.picasso = picasso;
        this.resources = resources;
        this.supportContacts = supportContacts;
        this.infoExtras = infoExtras;
    }

    @Override
    public final Optional<String> getTitle() {
        return Optional.of(translator.translate(TranslationKey.INFORMATIONS));
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onCreateContent() {
        setBackgroundColor(-526345);
        ImageView logoView = new ImageView(getContext());
        logoView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // The big margin becomes the left and right padding of the whole screen; top and bottom
        // stay zero.
        int defaultPadding = Dimension.MARGIN_BIG.getPx(getContext());
        setPadding(defaultPadding, 0, defaultPadding, 0);

        RelativeLayout wrapperLayout = new RelativeLayout(getContext());

        // These ids are set on rows in the chain and looked up again after the wrapper is added,
        // so they must stay distinct from other ids in this view tree.
        final int APP_VERSION_TEXT_VIEW_ID = 15728704;
        final int CUSTOMER_SERVICE_LABEL_ID = 15728705;
        final int SEND_YOUR_OPINION_LABEL_ID = 15728706;
        final int LICENSES_LABEL_ID = 15728707;

        // Rows are stacked with addRuleToLastView(BELOW), each under the view built just before
        // it: logo, publisher label and name, separator, version label and value, separator, then
        // the licenses, opinion and customer service rows, each followed by a separator. The
        // version value row is left empty here and filled later by id.
        new LayoutBuilder(getContext(), wrapperLayout).
                createCustomView(logoView, RelativeLayout.LayoutParams.MATCH_PARENT, Dimension.PAYU_LOGO_HEIGHT.getPx(getContext())).
                addRule(RelativeLayout.CENTER_HORIZONTAL).
                setTopMargin(Dimension.MARGIN_XXBIG).build().
                createTextView(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT).
                addRuleToLastView(RelativeLayout.BELOW).setTopMargin(Dimension.MARGIN_XXBIG).
                setLeftMargin(Dimension.MARGIN_MEDIUM).setText(translator.translate(TranslationKey.PUBLISHER)).setTextColor(-7039333).build().
                createTextView(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT).
                addRuleToLastView(RelativeLayout.BELOW).setLeftMargin(Dimension.MARGIN_MEDIUM).
                setText(translator.translate(TranslationKey.PAYU_COMPANY_NAME)).setTextColor(-872415232).build().
                createView(RelativeLayout.LayoutParams.MATCH_PARENT, Dimension.THIN_SEPARATOR_HEIGHT.getPx(getContext())).
                addRuleToLastView(RelativeLayout.BELOW).setTopMargin(Dimension.MARGIN_MEDIUM).
                setBottomMargin(Dimension.MARGIN_MEDIUM).setBackgroundColor(-2829100).build().
                createTextView(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT).
                addRuleToLastView(RelativeLayout.BELOW).setLeftMargin(Dimension.MARGIN_MEDIUM).
                setText(translator.translate(TranslationKey.APPLICATION_VERSION)).setTextColor(-7039333).build().
                createTextView(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT).
                addRuleToLastView(RelativeLayout.BELOW).setViewId(APP_VERSION_TEXT_VIEW_ID).
                setLeftMargin(Dimension.MARGIN_MEDIUM).setTextColor(-872415232).build().
                createView(RelativeLayout.LayoutParams.MATCH_PARENT, Dimension.THIN_SEPARATOR_HEIGHT.getPx(getContext())).
                addRuleToLastView(RelativeLayout.BELOW).setTopMargin(Dimension.MARGIN_MEDIUM).setBackgroundColor(-2829100).build().
                createTextView(RelativeLayout.LayoutParams.MATCH_PARENT, Dimension.EDIT_TEXT_HEIGHT.getPx(getContext())).
                addRuleToLastView(RelativeLayout.BELOW).setViewId(LICENSES_LABEL_ID).setText(translator.translate(TranslationKey.LICENSES)).
                setGravity(Gravity.CENTER_VERTICAL).setTextColor(-872415232).build().
                createView(RelativeLayout.LayoutParams.MATCH_PARENT, Dimension.THIN_SEPARATOR_HEIGHT.getPx(getContext())).
                setBackgroundColor(-2829100).addRuleToLastView(RelativeLayout.BELOW).build().
                createTextView(RelativeLayout.LayoutParams.MATCH_PARENT, Dimension.EDIT_TEXT_HEIGHT.getPx(getContext())).
                addRuleToLastView(RelativeLayout.BELOW).setGravity(Gravity.CENTER_VERTICAL).setText(translator.translate(TranslationKey.SEND_OPINION)).
                setViewId(SEND_YOUR_OPINION_LABEL_ID).setTextColor(-872415232).build().
                createView(RelativeLayout.LayoutParams.MATCH_PARENT, Dimension.THIN_SEPARATOR_HEIGHT.getPx(getContext())).
                setBackgroundColor(-2829100).addRuleToLastView(RelativeLayout.BELOW).build().
                createTextView(RelativeLayout.LayoutParams.MATCH_PARENT, Dimension.EDIT_TEXT_HEIGHT.getPx(getContext())).
                addRuleToLastView(RelativeLayout.BELOW).setGravity(Gravity.CENTER_VERTICAL).
                setText(translator.translate(TranslationKey.CUSTOMER_SERVICE)).setViewId(CUSTOMER_SERVICE_LABEL_ID).
                setTextColor(-872415232).build().
                createView(RelativeLayout.LayoutParams.MATCH_PARENT, Dimension.THIN_SEPARATOR_HEIGHT.getPx(getContext())).
                setBackgroundColor(-2829100).addRuleToLastView(RelativeLayout.BELOW).build();
        addView(new FillScrollView(getContext(), wrapperLayout));

        // The logo loads asynchronously, so it appears after the rest of the screen.
        picasso.load(resources.resolve(ImageAsset.PAYU_LOGO.getPath())).into(logoView);

        // The lookups by id come after the addView above, since findViewById searches the views
        // attached under this screen.
        final TextView appVersionTextView = (TextView) findViewById(APP_VERSION_TEXT_VIEW_ID);
        appVersionTextView.setText("1.8.1");

        View customerServiceView = findViewById(CUSTOMER_SERVICE_LABEL_ID);
        // The row is gated on the translation of the phone key, and the dial uses
        // supportContacts.phoneNumber, which SupportContacts reads from that same key; a
        // translation of only spaces counts as blank and hides the row.
        if (isTranslationBlank(TranslationKey.SUPPORT_PHONE_NUMBER)) {
            customerServiceView.setVisibility(View.GONE);
        } else {
            applyClickableStyle(customerServiceView);
            customerServiceView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // ACTION_DIAL opens the dialer with the number filled in and leaves the
                        // call to the user; "tel:" plus a number of 123 gives tel:123.
                        Intent callIntent = new Intent(Intent.ACTION_DIAL);
                        callIntent.setData(Uri.parse("tel:" + supportContacts.phoneNumber));
                        getContext().startActivity(callIntent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(getContext(), translator.translate(TranslationKey.SUPPORT_CALLING_NOT_SUPPORTED), Toast.LENGTH_LONG).show();
                    }
                }
            });
        }

        View sendOpinionView = findViewById(SEND_YOUR_OPINION_LABEL_ID);
        // Same gate as the phone row, keyed on the email translation.
        if (isTranslationBlank(TranslationKey.SUPPORT_EMAIL)) {
            sendOpinionView.setVisibility(View.GONE);
        } else {
            applyClickableStyle(sendOpinionView);
            sendOpinionView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent emailIntent = new Intent(Intent.ACTION_SEND);
                        emailIntent.setData(Uri.parse("mailto:" + supportContacts.email));
                        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{supportContacts.email});
                        emailIntent.putExtra(Intent.EXTRA_SUBJECT, supportContacts.emailSubject);
                        // The rfc822 type asks for apps that send email; the address and subject
                        // go in as extras.
                        emailIntent.setType("message/rfc822");
                        getContext().startActivity(emailIntent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(getContext(), translator.translate(TranslationKey.SUPPORT_WEB_NOT_SUPPORTED), Toast.LENGTH_LONG).show();
                    }
                }
            });
        }

        View licensesView = findViewById(LICENSES_LABEL_ID);
        // Unlike the two contact rows, the licenses row is shown and clickable in every case.
        applyClickableStyle(licensesView);
        licensesView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The notice list and dialog are built anew on each tap, so nothing is kept
                // between openings; twelve notices are added in a fixed order.
                LicenseDialog.Builder dialogBuilder = new LicenseDialog.Builder(getContext());
                Notices notices = new Notices();
                notices.addNotice(new Notice("Android Support v4", "http://developer.google.com",
                        "The Android Open Source Project", new LicenseText()));
                notices.addNotice(new Notice("Google Gson", "https://code.google.com/p/google-gson/",
                        "Google", new LicenseText()));
                notices.addNotice(new Notice("Google Guava", "https://code.google.com/p/guava-libraries/",
                        "Google", new LicenseText()));
                notices.addNotice(new Notice("Picasso", "https://github.com/square/picasso",
                        "Square", new LicenseText()));
                notices.addNotice(new Notice("Retrofit", "https://github.com/square/retrofit/",
                        "Square", new LicenseText()));
                notices.addNotice(new Notice("Retrofit Mock", "https://github.com/square/retrofit/",
                        "Square", new LicenseText()));
                notices.addNotice(new Notice("JetBrains Annotations", "http://www.jetbrains.org/",
                        "JetBrains", new LicenseText()));
                notices.addNotice(new Notice("Greenrobot Eventbus", "https://github.com/greenrobot/EventBus",
                        "Greenrobot", new LicenseText()));
                notices.addNotice(new Notice("Swipe Undo", "https://github.com/sample-dev/ListViewAnimations",
                        "Sam Developer", new LicenseText()));
                notices.addNotice(new Notice("Dagger 2", "https://github.com/google/dagger",
                        "Google", new LicenseText()));
                notices.addNotice(new Notice("com.payu.android.sdk.shade.javax.inject", "http://code.google.com/p/atinject/",
                        "Community", new LicenseText()));
                notices.addNotice(new Notice("OkHttp", "https://github.com/square/okhttp",
                        "Square", new LicenseText()));
                // The dialog is also told to include its own license alongside the listed notices.
                dialogBuilder.setNotices(notices).setIncludeOwnLicense(true)
                        .build().show();
            }
        });
    }

    /**
     * Gives a row the list selector background of the theme so it shows press feedback like a list
     * item, plus a left indent.
     */
    private void applyClickableStyle(View view) {
        // Reads the listSelector attribute from the default list view style of the view's theme.
        final TypedArray clickableBackgroundAttr = view.getContext().obtainStyledAttributes(null, new int[]{android.R.attr.listSelector},
                android.R.attr.listViewStyle, 0);
        // The fallback 0 is used when the theme defines no selector; setBackgroundResource(0) then
        // removes the background.
        final int clickableBackgroundId = clickableBackgroundAttr.getResourceId(0, 0);
        // The TypedArray is recycled once the id is read; the plain int stays usable afterwards.
        clickableBackgroundAttr.recycle();
        view.setBackgroundResource(clickableBackgroundId);
        // Padding is set after the background because setting a background can replace the padding
        // with the drawable's own.
        view.setPadding(Dimension.MARGIN_MEDIUM.getPx(getContext()), 0, 0, 0);
    }

    /**
     * translate is called again here rather than read from SupportContacts, so the check follows
     * the translation at the time the content is built.
     */
    private boolean isTranslationBlank(TranslationKey translationKey) {
        String translation = translator.translate(translationKey);
        // trim plus isEmpty treats "", "   " and other whitespace-only texts as blank.
        return translation.trim().isEmpty();
    }

}
