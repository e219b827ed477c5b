package com.belralio.dc.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.belralio.dc.MyApplication;
import com.belralio.dc.R;
import com.belralio.dc.activity.AboutActivity;
import com.belralio.dc.activity.HomeActivity;
import com.belralio.dc.activity.LoginActivity;
import com.belralio.dc.activity.ProfileActivity;
import com.belralio.dc.activity.ProfileUserInfoActivity;
import com.belralio.dc.activity.UpdateWarsawCardActivity;
import com.belralio.dc.activity.WalletActivity;
import com.belralio.dc.server.RentalServer;
import com.belralio.dc.utils.Globals;
import com.belralio.dc.utils.PreferenceUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The profile and its pages. */
public class ProfileJobsTest extends JobTest {

    private RentalServer.User withDetails() throws Exception {
        RentalServer.User user = registered();
        user.firstName = "Jan";
        user.lastName = "Kowalski";
        user.address1 = "ul. Lipowa 2";
        user.email = "jan@mail.example";
        user.postalCode = "05-120";
        user.city = "Legionowo";
        return user;
    }

    /** A22: Home's left button opens the profile with the account and its verified card; exit logs out to Login. */
    @Test
    public void profileAndLogOut() throws Exception {
        withDetails().iccard = "11223344";
        HomeActivity home = start(HomeActivity.class);
        click(home, R.id.btnLeft);
        ProfileActivity profile = next(ProfileActivity.class);
        assertEquals(PHONE, text(profile, R.id.tvAccount));
        waitFor(() -> text(profile, R.id.tvIDStatus).equals(app.getString(R.string.state_warsawCodeVerified)));
        assertEquals("11223344", MyApplication.user.getIccard());

        click(profile, R.id.layExit);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        next(LoginActivity.class);
        assertEquals("", PreferenceUtil.getPwd());
        assertEquals("", Globals.tempStr);
    }

    /** A23: the details come from the service, an edit is kept there and leads back to the profile. */
    @Test
    public void editDetails() throws Exception {
        RentalServer.User user = withDetails();
        ProfileUserInfoActivity info = start(ProfileUserInfoActivity.class);
        waitFor(() -> text(info, R.id.etCity).equals("Legionowo"));
        type(info, R.id.etCity, "Warszawa");
        click(info, R.id.btnConfirm);
        next(ProfileActivity.class);
        assertEquals("Warszawa", user.city);
        assertEquals("Kowalski", user.lastName);
    }

    /** A24: the Warsaw card number is shown and replaced, the other details stay. */
    @Test
    public void warsawCard() throws Exception {
        RentalServer.User user = withDetails();
        user.iccard = "11223344";
        UpdateWarsawCardActivity card = start(UpdateWarsawCardActivity.class);
        waitFor(() -> text(card, R.id.etIccard).equals("11223344"));
        type(card, R.id.etIccard, "55667788");
        click(card, R.id.tvConfirm);
        waitFor(card::isFinishing);
        assertEquals("55667788", user.iccard);
        assertEquals("Jan", user.firstName);
    }

    /** A25: About shows the version; its button starts an update. */
    @Test
    public void aboutAndVersion() throws Exception {
        registered();
        ProfileActivity profile = start(ProfileActivity.class);
        click(profile, R.id.layAbout);
        AboutActivity about = next(AboutActivity.class);
        assertEquals("1.0", text(about, R.id.tv_about_versioncode));
        MyApplication.updating = false;
        click(about, R.id.progressButton);
        assertTrue(MyApplication.updating);
    }

    /** A29: a refusal reaches the screen as its message: the session can't be renewed from another device. */
    @Test
    public void refusalShownAsMessage() throws Exception {
        registered().password = "another device";
        start(WalletActivity.class);
        waitForToast(R.string.err_login);
    }
}
