/*
 * Builds an alert dialog listing open source notices. The builder gathers notices, and build
 * renders each one as an HTML paragraph of title, description, URL, licence name and licence text.
 * The result is shown in a scrolling text view under a translated title, with a translated OK
 * button.
 */
package com.payu.android.sdk.internal;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.widget.ScrollView;
import android.widget.TextView;

import com.payu.android.sdk.internal.translation.TranslationFactory;
import com.payu.android.sdk.internal.translation.TranslationKey;
import com.payu.android.sdk.internal.widget.license.model.Notice;
import com.payu.android.sdk.internal.widget.license.model.Notices;

/**
 * Lists the open source libraries the SDK uses, each with its owner, address and licence.
 */
public final class LicenseDialog {

    public static final class Builder {
        private final Context context;
        /**
         * The builder owns this list and copies in the notices it is given, so adding the
         * builder's own notice leaves the caller's Notices unchanged.
         */
        private final Notices notices = new Notices();
        private boolean includeOwnLicense;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setNotices(Notices notices) {
            // Appends rather than replaces, so calling it twice lists both sets.
            this.notices.notices.addAll(notices.notices);
            return this;
        }

        /**
         * Also lists this dialog's own licence.
         */
        public Builder setIncludeOwnLicense(boolean includeOwnLicense) {
            this.includeOwnLicense = includeOwnLicense;
            return this;
        }

        public AlertDialog build() {
            // The own-licence notice is added to the builder's list on every build, so building
            // twice from one builder lists it twice.
            if (includeOwnLicense) {
                notices.addNotice(new Notice("Licenses dialog", "https://github.com/PSDev/LicensesDialog", "PSDev",
                        new LicenseText()));
            }
            StringBuilder html = new StringBuilder();
            for (Notice notice : notices.notices) {
                // Each field is HTML-escaped, so characters such as < or & in a notice show
                // literally instead of being read as markup.
                html.append("<p><b>").append(TextUtils.htmlEncode(notice.title)).append("</b><br/>")
                        .append(TextUtils.htmlEncode(notice.description)).append(", ")
                        .append(TextUtils.htmlEncode(notice.url)).append("<br/><i>")
                        .append(TextUtils.htmlEncode(notice.license.getName())).append("</i><br/>")
                        .append(TextUtils.htmlEncode(notice.license.getText())).append("</p>");
            }
            TextView text = new TextView(context);
            text.setText(Html.fromHtml(html.toString()));
            // The scroll view lets long licence texts run past the screen height.
            ScrollView scrollView = new ScrollView(context);
            scrollView.addView(text);
            return new AlertDialog.Builder(context)
                    .setTitle(TranslationFactory.getInstance().translate(TranslationKey.LICENSES))
                    .setView(scrollView)
                    .setPositiveButton(TranslationFactory.getInstance().translate(TranslationKey.OK), null)
                    .create();
        }
    }
}
