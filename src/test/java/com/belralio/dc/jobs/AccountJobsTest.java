/*
 * Drives the splash, login, terms, personal details and identity screens with the inherited server
 * and helpers, setting the server's user record before a test and reading it back after. Each test
 * starts one screen, types and clicks as a user would, and checks which screen comes next and what
 * the server, the preferences or the app's static state holds.
 */
package com.belralio.dc.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.Editable;
import android.text.TextWatcher;
import android.webkit.WebView;
import android.widget.TextView;

import com.belralio.dc.MyApplication;
import com.belralio.dc.R;
import com.belralio.dc.activity.CertifyActivity;
import com.belralio.dc.activity.CompleteActivity;
import com.belralio.dc.activity.DetailInfoActivity;
import com.belralio.dc.activity.HomeActivity;
import com.belralio.dc.activity.LoginActivity;
import com.belralio.dc.activity.SplashActivity;
import com.belralio.dc.activity.WebActivity;
import com.belralio.dc.activity.payment.ForegiftActivity;
import com.belralio.dc.base.db.UserDaoImpl;
import com.belralio.dc.base.model.AccountId;
import com.belralio.dc.base.model.UserModel;
import com.belralio.dc.server.RentalServer;
import com.belralio.dc.utils.PreferenceUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/** Start, log in, onboarding. */
public class AccountJobsTest extends JobTest {

    /** A saved phone logs in and lands on Home with the ride kept on the phone; a refused one goes to Login. */
    @Test
    public void startLogsInWithTheSavedPhone() throws Exception {
        // registered gives the server's user record; its role must reach MyApplication.user once
        // the splash has logged in.
        registered().userrole = "1";
        // PHONE.substring(3) drops the three characters of a code such as "+48", matching the
        // builder's country code, to get the local number of the ride row.
        UserModel ride = UserDaoImpl.getInstance(app).getUerModel(new AccountId.AccountIdBuilder()
                .countryCode("+48").phone(PHONE.substring(3)).build());
        ride.bType = 1;
        ride.bikeCode = "LEG000001";
        // The ride row is saved with bType 1 and a bike code before the app starts, so the splash
        // must load both into MyApplication.
        UserDaoImpl.getInstance(app).updateUserModel(ride);

        start(SplashActivity.class);
        next(HomeActivity.class);
        assertEquals("1", MyApplication.user.getUserrole());
        assertEquals(1, MyApplication.bType);
        assertEquals("LEG000001", MyApplication.bikeCode);

        // A password that differs from the one the app saved makes the stored login fail, so the
        // same start now goes to Login.
        server.user(PHONE).password = "another device";
        start(SplashActivity.class);
        next(LoginActivity.class);
    }

    /** A short phone, an empty code and a wrong one are refused; the SMS code registers the phone and leads to the details. */
    @Test
    public void logInWithTheSmsCode() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        // Four digits are too short; after the refused request the code button must be enabled
        // again.
        type(login, R.id.etName, "5012");
        click(login, R.id.btnCode);
        waitFor(() -> login.findViewById(R.id.btnCode).isEnabled());
        List<String> countdown = new ArrayList<>();
        ((TextView) login.findViewById(R.id.btnCode)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                countdown.add(s.toString());
            }

            public void afterTextChanged(Editable s) {
            }
        });
        type(login, R.id.etName, "501234567");
        click(login, R.id.btnCode);
        waitFor(() -> !countdown.isEmpty());
        // The first text is the send message with 599, the countdown's first value.
        assertEquals(app.getString(R.string.login_code_send, 599), countdown.get(0));  // a new countdown
        waitFor(() -> login.findViewById(R.id.btnLogin).isEnabled());
        // Logging in with the code field empty gives the empty-code message.
        click(login, R.id.btnLogin);
        waitForToast(R.string.login_code_error);

        String code = server.smsCode(PHONE);
        // The wrong code is chosen to differ from the real one: "222222" if the server sent
        // "111111", otherwise "111111".
        type(login, R.id.etPwd, code.equals("111111") ? "222222" : "111111");
        click(login, R.id.layCause);
        click(login, R.id.btnLogin);
        waitForToast(R.string.err_sms_code);

        // Asking again makes the server issue a new code; the wait ends when it differs from the
        // first, and only the new one is typed.
        click(login, R.id.btnCode);
        waitFor(() -> !code.equals(server.smsCode(PHONE)));
        type(login, R.id.etPwd, server.smsCode(PHONE));
        click(login, R.id.btnLogin);
        next(DetailInfoActivity.class);
        // The phone is saved without its country code, while the server keeps it joined.
        assertEquals("501234567", PreferenceUtil.getPhone());
        assertEquals(PHONE, server.user(PHONE).mobile);
    }

    /** A1 for a UK and a Greek phone: the login keeps the phone and its ride row; a restart logs in and lands on Home. */
    @Test
    public void ukAndGreekPhonesLogInAndRestart() throws Exception {
        // Each entry holds the picker's label fragment, the country code and a local number; the
        // server keys the SMS code by code and number joined, for example "+44" and "7400123456".
        for (String[] phone : new String[][]{{"(GB)", "+44", "7400123456"}, {"(GR)", "+30", "6912345678"}}) {
            LoginActivity login = start(LoginActivity.class);
            click(login, R.id.ccp);
            CharSequence[] countries = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems();
            for (int i = 0; i < countries.length; i++) {
                // Every item whose text contains the label is clicked.
                if (countries[i].toString().contains(phone[0])) {
                    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(i);
                }
            }
            type(login, R.id.etName, phone[2]);
            click(login, R.id.btnCode);
            waitFor(() -> server.smsCode(phone[1] + phone[2]) != null);
            type(login, R.id.etPwd, server.smsCode(phone[1] + phone[2]));
            click(login, R.id.layCause);
            click(login, R.id.btnLogin);
            next(DetailInfoActivity.class);
            // The login created a ride row keyed by the chosen country code and number.
            assertNotNull(UserDaoImpl.getInstance(app).getUerModel(new AccountId.AccountIdBuilder()
                    .countryCode(phone[1]).phone(phone[2]).build()));

            // A restart from the splash logs in with the saved phone and lands on Home.
            start(SplashActivity.class);
            next(HomeActivity.class);
        }
    }

    /** The terms page from Login. */
    @Test
    public void termsPage() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.tvCause);
        WebActivity web = next(WebActivity.class);
        assertEquals(app.getString(R.string.clause_title), text(web, R.id.toolbar_title));
        assertTrue(shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl().startsWith("https://terms.example/"));
    }

    /** Personal details are kept by the service, with the card on file that the form leaves out; without a deposit the next screen is the deposit. */
    @Test
    public void personalDetails() throws Exception {
        RentalServer.User user = registered();
        // The card on file is set only on the server; the form has no field for it, and after
        // saving it must be unchanged.
        user.iccard = "11223344";
        DetailInfoActivity details = start(DetailInfoActivity.class);
        type(details, R.id.etFirstName, "Jan");
        type(details, R.id.etLastName, "Kowalski");
        type(details, R.id.etAddress1, "ul. Lipowa 2");
        type(details, R.id.etEmail, "jan@mail.example");
        type(details, R.id.etPostalCode, "05-120");
        type(details, R.id.etCity, "Legionowo");
        click(details, R.id.btnConfirm);
        // The user has no deposit, so the confirm button leads to the deposit screen.
        next(ForegiftActivity.class);
        assertEquals("Kowalski", user.lastName);
        assertEquals("Legionowo", user.city);
        assertEquals("11223344", user.iccard);
    }

    /** The identity check: an empty name is refused on screen; name and PESEL number are kept and lead on. */
    @Test
    public void identityCheck() throws Exception {
        RentalServer.User user = registered();
        user.foregift = "99";
        CertifyActivity certify = start(CertifyActivity.class);
        // The screen must first load the user's deposit into MyApplication.user before the check
        // starts.
        waitFor(() -> "99".equals(MyApplication.user.getForegift()));
        type(certify, R.id.etCard, "44051401359");
        click(certify, R.id.btnBind);
        // With the ID number but no name, the screen shows the name hint and does not go on.
        waitForToast(R.string.certify_name_hint);

        type(certify, R.id.etName, "Jan Kowalski");
        click(certify, R.id.btnBind);
        next(CompleteActivity.class);
        // Both the ID number and the name reach the server's record.
        assertEquals("44051401359", user.idnum);
        assertEquals("Jan Kowalski", user.realname);
    }
}
