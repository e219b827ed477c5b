package com.belralio.dc.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.location.Address;
import android.location.Geocoder;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.belralio.dc.MyApplication;
import com.belralio.dc.R;
import com.belralio.dc.activity.AboutActivity;
import com.belralio.dc.activity.CarRecordActivity;
import com.belralio.dc.activity.HomeActivity;
import com.belralio.dc.activity.LoginActivity;
import com.belralio.dc.activity.ProfileActivity;
import com.belralio.dc.activity.ProfileUserInfoActivity;
import com.belralio.dc.activity.RecordDetailActivity;
import com.belralio.dc.activity.SplashActivity;
import com.belralio.dc.activity.StationStoreActivity;
import com.belralio.dc.activity.UpdateWarsawCardActivity;
import com.belralio.dc.activity.WalletActivity;
import com.belralio.dc.beans.StationBean;
import com.belralio.dc.db.StationDao;
import com.belralio.dc.db.StationDaoImpl;
import com.belralio.dc.server.RentalServer;
import com.belralio.dc.utils.Globals;
import com.belralio.dc.utils.PreferenceUtil;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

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

    /** Home's left button opens the profile with the account and its verified card; exit logs out to Login, where the next start stays until the SMS code logs in. */
    @Test
    public void profileAndLogOut() throws Exception {
        RentalServer.User user = withDetails();
        user.iccard = "11223344";
        user.identitycheck = "1";  // checked, with a deposit: the SMS login leads to Home
        user.foregift = "99";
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

        start(SplashActivity.class);
        LoginActivity login = next(LoginActivity.class);
        type(login, R.id.etName, "501234567");
        click(login, R.id.btnCode);
        waitFor(() -> server.smsCode(PHONE) != null);
        type(login, R.id.etPwd, server.smsCode(PHONE));
        click(login, R.id.layCause);
        click(login, R.id.btnLogin);
        next(HomeActivity.class);
    }

    /** The details come from the service, an edit is kept there and leads back to the profile. */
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

    /** The Warsaw card number is shown and replaced, the other details stay. */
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

    /** About shows the version; its button starts an update. */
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

    /** A refusal reaches the screen as its message: the session can't be renewed from another device; the stored login stays out of the log. */
    @Test
    public void refusalShownAsMessage() throws Exception {
        registered().password = "another device";
        String login = Globals.tempStr;
        start(WalletActivity.class);
        waitForToast(R.string.err_login);
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains(login)));
    }

    /** The favourite stations kept on the phone are listed; a long press and a confirm delete one. */
    @Test
    public void favouriteStations() throws Exception {
        registered();
        StationDao stations = StationDaoImpl.getInstance(app);
        stations.addStationBean(new StationBean("LEG01", "Legionowo Dworzec"));
        stations.addStationBean(new StationBean("LEG02", "Legionowo Ratusz"));
        ProfileActivity profile = start(ProfileActivity.class);
        click(profile, R.id.layStore);
        StationStoreActivity store = next(StationStoreActivity.class);
        ListView list = store.findViewById(R.id.listView);
        assertEquals(2, list.getAdapter().getCount());
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals(1, stations.getStationList().size());
        assertEquals("LEG02", stations.getStationList().get(0).getStationCode());
    }

    /** The phone's geocoder, which knows one place. */
    @Implements(Geocoder.class)
    public static class KnownPlaces {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.ROOT);
            address.setAddressLine(0, "ul. Sobieskiego 1, Legionowo");
            return latitude == 52.42 && longitude == 20.92 ? Arrays.asList(address) : new ArrayList<>();
        }
    }

    /** The profile's trip records come from the service, newest first, all on one page; a trip opens its detail, where a place away from a station is looked up. */
    @Test
    @Config(shadows = KnownPlaces.class)
    public void tripRecords() throws Exception {
        RentalServer.User user = registered();
        for (int i = 1; i <= 2; i++) {
            RentalServer.Trip trip = new RentalServer.Trip();
            trip.ID = i;
            trip.bikeNo = "LEG00000" + i;
            trip.rentTime = "2024-05-0" + i + " 10:00:00";
            trip.returnTime = "2024-05-0" + i + " 10:25:00";
            trip.tradeSum = "2";
            trip.startPoint = "Legionowo Dworzec";
            trip.endPoint = "";  // away from a station: only its coordinates
            trip.returnLatitude = "52.4" + i;
            trip.returnLongitude = "20.9" + i;
            user.trips.add(trip);
        }
        ProfileActivity profile = start(ProfileActivity.class);
        click(profile, R.id.layRecord);
        CarRecordActivity records = next(CarRecordActivity.class);
        ListView list = records.findViewById(R.id.xlCarRecord);
        waitFor(() -> list.getAdapter().getCount() == 2 + list.getHeaderViewsCount() + list.getFooterViewsCount());
        View more = ((ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getChildAt(0);
        assertEquals(View.GONE, more.getVisibility());  // both trips are shown: no page to load
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        RecordDetailActivity detail = next(RecordDetailActivity.class);
        assertEquals("LEG000002", text(detail, R.id.tvBikeNo));
        assertEquals("Legionowo Dworzec", text(detail, R.id.tvStartLoc));
        assertEquals("25", text(detail, R.id.tvTime));
        waitFor(() -> text(detail, R.id.tvEndLoc).equals("ul. Sobieskiego 1, Legionowo"));

        list.performItemClick(null, list.getHeaderViewsCount() + 1, 0);
        RecordDetailActivity older = next(RecordDetailActivity.class);
        waitFor(() -> text(older, R.id.tvEndLoc).equals(app.getString(R.string.unkonwn)));
    }
}
