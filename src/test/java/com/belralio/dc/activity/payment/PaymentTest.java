/*
 * Drives the app's payment screens end to end in Robolectric against a RentalServer built from the
 * seed file, with the payment SDK's service requests run by hand. setUp points the app at the
 * server and marks the seed user as logged in on this device. Each test opens screens with open or
 * next, which record their controllers in screens; next destroys those that are finishing and
 * tearDown destroys the rest. settle is the pump every step relies on: it runs queued SDK service
 * intents and advances the main looper, so clicks, server replies and screen starts take effect
 * before the next assertion. click, contains and fill walk only the visible view tree, depth
 * first.
 */
package com.belralio.dc.activity.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belralio.dc.R;
import com.belralio.dc.activity.CompleteActivity;
import com.belralio.dc.activity.HomeActivity;
import com.belralio.dc.activity.ProfileActivity;
import com.belralio.dc.activity.WalletActivity;
import com.belralio.dc.base.http.pdata.PUserLogin;
import com.belralio.dc.base.utils.Installation;
import com.belralio.dc.server.RentalServer;
import com.belralio.dc.utils.Globals;
import com.belralio.dc.utils.PreferenceUtil;
import com.payu.android.sdk.internal.DialogManager;
import com.payu.android.sdk.internal.ListAdapterWrapper;
import com.payu.android.sdk.internal.SessionProvider;
import com.payu.android.sdk.internal.UserType;
import com.payu.android.sdk.payment.service.PaymentEntrypointService;
import com.payu.android.sdk.payment.ui.AuthorizationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The app pays through the payment SDK, whose hosts are the payment gateway's stand-in (rental.server), for the
 * seed user logged in on this device. The gateway declines every order unless the test clears it.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    /**
     * The preference country code and number joined: "+48" and "500100200" give "+48500100200",
     * the key used for the server's user.
     */
    private static final String PHONE = "+48500100200";
    private RentalServer server;
    /**
     * Created by settle on the first queued request and reused for every later request in the same
     * test.
     */
    private PaymentEntrypointService service;
    /**
     * Controllers of every screen opened through open; next removes and destroys those that are
     * finishing, tearDown the rest.
     */
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // frames run only as the clock is moved on: the payment widget's dots animate forever
        ShadowChoreographer.setPaused(true);
        // The server's address goes into the rental.server property before any screen is built, so
        // the app's requests reach it.
        server = new RentalServer(new File("stubs/rental-seed.json")).start(0);
        System.setProperty("rental.server", server.url());
        Context app = RuntimeEnvironment.getApplication();
        // The seed user's password is set to this installation's id, and the same phone and id are
        // put in Globals.tempStr, so the app treats the user as logged in on this device.
        server.user(PHONE).password = Installation.id(app);
        PreferenceUtil.setCountryCode("+48");
        PreferenceUtil.setPhone("500100200");
        Globals.tempStr = new PUserLogin(PHONE, Installation.id(app)).getPStr();
    }

    @After
    public void tearDown() {
        // Each screen still held is paused, stopped and destroyed in that order, as its lifecycle
        // requires.
        for (ActivityController<? extends Activity> screen : screens) {
            screen.pause().stop().destroy();
        }
        // the payment SDK keeps its tokens in the process's memory: a new process for the next test
        SessionProvider.createDefaultSession().remove(UserType.PAYU_USER);
        SessionProvider.createDefaultSession().remove(UserType.MERCHANT_USER);
        // Globals.tempStr is static and outlives this test instance, so it is reset along with
        // stopping the server.
        Globals.tempStr = null;
        server.stop();
    }

    /** The widget opens the method list, where a bank transfer is chosen; the widget shows it. */
    private void chooseBankTransfer(Activity screen) throws Exception {
        // The widget is taken before the list opens; after the choice, the widget on the calling
        // screen must show the chosen bank.
        View widget = screen.findViewById(R.id.layPayU);
        Activity list = openMethods(screen);
        click(list, "Bank transfer");
        // Two clicks: the category shows its banks, and picking a bank closes the method list, as
        // isFinishing confirms.
        click(list, "mBank");
        assertTrue(list.isFinishing());
        assertTrue(contains(widget, "mBank"));
    }

    /** Unpaid, the top-up shows the failure and its OK goes back to the wallet; paid, the server's balance grows. */
    @Test
    public void topsUpWithAChosenMethod() throws Exception {
        // The seed balance is 20.
        Activity wallet = open(WalletActivity.class, null);
        assertEquals("20", text(wallet, R.id.tvBalance));
        wallet.findViewById(R.id.layRecharge).performClick();
        Activity recharge = next();
        chooseBankTransfer(recharge);

        recharge.findViewById(R.id.btnRecharge).performClick();
        // Opens the screen the pay click started and settles, after which the failure dialog is
        // the latest dialog.
        next();
        View failed = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(contains(failed, recharge.getString(R.string.pay_error)));
        failed.findViewById(R.id.llConfirm).performClick();
        assertTrue(recharge.isFinishing());
        // After OK no further screen was started and the server's balance stays at 20.
        assertNull(started());
        assertEquals(20, server.user(PHONE).balance, 0);

        // The clearing function is asked for each order; returning NOT_REQUIRED lets this order
        // clear with no further step.
        server.gateway.clearing = order -> "NOT_REQUIRED";
        wallet.findViewById(R.id.layRecharge).performClick();
        recharge = next();
        // No method is chosen again before paying; the earlier choice still holds for this new
        // recharge screen.
        recharge.findViewById(R.id.btnRecharge).performClick();
        next();
        assertEquals(HomeActivity.class.getName(), started().getComponent().getClassName());
        // A new wallet screen reloads the balance: 20 plus the top-up gives 30, so each top-up
        // here adds 10.
        wallet = open(WalletActivity.class, null);
        assertEquals("30", text(wallet, R.id.tvBalance));
    }

    /** Without a voucher the deposit is paid by bank transfer, confirmed on the bank's web page. */
    @Test
    public void paysTheDepositByBankTransfer() throws Exception {
        // With foregift "0" the user has no deposit, and the deposit screen asks for 99.
        server.user(PHONE).foregift = "0";
        Activity foregift = open(ForegiftActivity.class, null);
        assertEquals("99", text(foregift, R.id.tvAmount));
        chooseBankTransfer(foregift);
        // PAY_BY_LINK makes the order wait for confirmation on the bank's page.
        server.gateway.clearing = order -> "PAY_BY_LINK";
        foregift.findViewById(R.id.btnForegift).performClick();
        // Two started screens are opened in turn before the third, the bank's page.
        next();
        next();
        confirmOnTheBanksPage(next());
        assertEquals(CompleteActivity.class.getName(), started().getComponent().getClassName());
        // The server records the 99 paid as the user's deposit.
        assertEquals("99", server.user(PHONE).foregift);
    }

    /** A wrong card number is refused, a card is saved, pays on the test screen with its CVV and tops up with 3-D Secure, is deleted. */
    @Test
    public void addsACardPaysWithItsCvvAndDeletesIt() throws Exception {
        Activity recharge = open(RechargeActivity.class, null);
        View widget = recharge.findViewById(R.id.layPayU);
        Activity list = openMethods(recharge);
        click(list, "New card");
        Activity card = next();
        // Values go to the visible fields in depth-first order: number, month, year, CVV. The
        // number ending 1112 is refused, so the card screen stays open.
        fill(card, "4444 3333 2222 1112", "12", "2030", "123");
        click(card, "Save and use");
        assertFalse(card.isFinishing());
        // Only the number field is refilled; month, year and CVV keep the values typed before.
        fill(card, "4444 3333 222");  // digits deleted from the grouped number
        fill(card, "4444 3333 2222 1111", "12", "2030", "123");
        click(card, "Save and use");
        assertTrue(card.isFinishing());
        // Screens built by open are not linked to the screen that started them, so the card
        // screen's result code and data are delivered to the method list by hand through its
        // shadow.
        shadowOf(list).receiveResult(card.getIntent(), shadowOf(card).getResultCode(), shadowOf(card).getResultIntent());
        settle();
        // The widget shows the saved card masked: the first six and last four digits, with
        // asterisks between, grouped by four.
        assertTrue(contains(widget, "4444 33** **** 1111"));

        // The top-up with the card, confirmed on its bank's 3-D Secure page
        server.gateway.clearing = order -> "3DS";
        recharge.findViewById(R.id.btnRecharge).performClick();
        next();
        // the SDK's warning before the bank's page: Continue (Robolectric's showDialog asks the activity's
        // onCreateDialog(int), not the onCreateDialog(int, Bundle) the SDK gives, so the warning has no window here)
        ((AuthorizationActivity) next()).onDialogNeutralButtonPress(DialogManager.DialogType.ALERT, 1);
        confirmOnTheBanksPage(next());
        assertEquals(HomeActivity.class.getName(), started().getComponent().getClassName());
        assertEquals(30, server.user(PHONE).balance, 0);

        // CVV makes the order ask for the saved card's CVV on a screen of its own.
        server.gateway.clearing = order -> "CVV";
        // The test payment screen's button starts one screen and then the CVV prompt, both opened
        // by the next two calls.
        Activity test = open(PayUActivity.class, null);
        test.findViewById(R.id.btnPayu).performClick();
        next();
        Activity cvv = next();
        fill(cvv, "124");
        click(cvv, "OK");
        // 124 differs from the 123 the card was saved with, so it is refused and the prompt stays
        // open.
        assertFalse(cvv.isFinishing());
        fill(cvv, "123");
        click(cvv, "OK");
        assertTrue(cvv.isFinishing());

        // The method list is reopened from the recharge screen that is still held in screens.
        list = openMethods(recharge);
        // The list's adapter is a HeaderViewListAdapter around a ListAdapterWrapper, whose
        // callbacks take swipe dismissals; position 0 is the saved card.
        ListView methods = find(list.findViewById(android.R.id.content), ListView.class);
        // swiped away; the removal goes out once its undo bar is gone
        ((ListAdapterWrapper) ((HeaderViewListAdapter) methods.getAdapter()).getWrappedAdapter()).callbacks
                .onDismiss(Collections.singletonList(0));
        // Ten seconds of looper time pass, enough for the undo bar to go and the removal to be
        // queued; settle then sends it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        settle();
        // With its only method gone, the list shows its empty text.
        assertTrue(contains(list.getWindow().getDecorView(), "No payment methods"));
    }

    /** Log in to a payment account (and reset its password); the app's log-out logs out of it. */
    @Test
    public void logsInToAPaymentAccountAndOutWithTheApp() throws Exception {
        Activity recharge = open(RechargeActivity.class, null);
        Activity list = openMethods(recharge);
        // The payment account entry in the list opens the login screen.
        click(list, "Add cards from your payment account");
        Activity login = next();
        // Reset password is clicked twice, once before the email is filled and once after; only
        // the second click brings the toast.
        click(login, "Reset password");
        fill(login, "anna@wallet-test.pl");
        click(login, "Reset password");
        assertEquals("A link to set a new password has been sent to your e-mail", ShadowToast.getTextOfLatestToast());
        // fill overwrites the visible fields in order: email, then password.
        fill(login, "anna@wallet-test.pl", "Wallet-2024");
        click(login, "Remember me");
        click(login, "Log in");
        assertTrue(login.isFinishing());
        // Once logged in, the method list no longer offers the account entry, and a bank transfer
        // can still be chosen.
        assertFalse(contains(openMethods(recharge).getWindow().getDecorView(), "Add cards from your payment account"));
        chooseBankTransfer(recharge);

        // The app's log-out from Profile: the exit row, then the dialog's positive button.
        Activity profile = open(ProfileActivity.class, null);
        profile.findViewById(R.id.layExit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        recharge = open(RechargeActivity.class, null);
        // A fresh recharge screen shows no chosen method and the list offers the account entry
        // again, so the app's log-out also ended the payment account's session.
        assertTrue(contains(recharge.findViewById(R.id.layPayU), "Select payment method"));
        list = openMethods(recharge);
        assertTrue(contains(list.getWindow().getDecorView(), "Add cards from your payment account"));
    }

    /** The bank's page, as a browser would: confirm, and follow the redirect in the web view; the SDK's screen closes. */
    private void confirmOnTheBanksPage(Activity bank) throws Exception {
        // The bank's page is the first WebView in its window; its last loaded URL is where the
        // confirmation is posted.
        WebView page = find(bank.getWindow().getDecorView(), WebView.class);
        HttpURLConnection confirm = (HttpURLConnection) new URL(shadowOf(page).getLastLoadedUrl()).openConnection();
        // Redirects are off so that the reply's Location header can be read here instead of being
        // followed by the connection.
        confirm.setInstanceFollowRedirects(false);
        // setDoOutput makes the request a POST, and the body is the single form field
        // decision=confirm.
        confirm.setDoOutput(true);
        confirm.getOutputStream().write("decision=confirm".getBytes(StandardCharsets.UTF_8));
        // getHeaderField sends the request and waits for the reply; its Location goes to the
        // page's WebViewClient, as if the web view were navigating there, which brings the SDK's
        // screen to close.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, confirm.getHeaderField("Location"));
        settle();
        assertTrue(bank.isFinishing());
    }

    private Activity openMethods(Activity screen) throws Exception {
        // Drains every start already queued, so the next calls below get the screens this click
        // starts and not older ones.
        while (started() != null) {
            // screens opened before, left behind
        }
        // The widget click leads to two started screens in turn; the first is opened and passed
        // over, and the second is the method list returned.
        screen.findViewById(com.payu.android.sdk.widget.R.id.payment_widget_clickable_container).performClick();
        settle();
        next();
        return next();
    }

    /** Lets the replies come back and runs the payment SDK's requests, until nothing more happens. */
    private void settle() throws Exception {
        // The method is reached by reflection because it is not public, and it is called on this
        // thread, so each request has run before settle returns.
        Method handle = PaymentEntrypointService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        handle.setAccessible(true);
        // Fifteen rounds of 20 ms, about 300 ms of wall time and 300 ms of looper time per call;
        // requests that a round's replies start are run in a later round.
        for (int i = 0; i < 15; i++) {
            Intent request;
            // Robolectric only queues started services; each queued intent is handed, in start
            // order, to the one service instance.
            while ((request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                if (service == null) {
                    service = Robolectric.buildService(PaymentEntrypointService.class).create().get();
                }
                handle.invoke(service, request);
            }
            // The real sleep gives the server and network threads time to reply; idleFor then
            // advances the paused clock by the same 20 ms, running due tasks and frames.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /**
     * Takes the next started screen off the application's queue, or null when none is queued; each
     * call consumes one.
     */
    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** the next screen started, on screen */
    private Activity next() throws Exception {
        settle();
        // Iterates over a copy because finishing screens are removed from screens inside the loop.
        for (ActivityController<? extends Activity> screen : new ArrayList<>(screens)) {
            if (screen.get().isFinishing()) {  // a finished screen leaves, as on a device
                screen.pause().stop().destroy();
                screens.remove(screen);
            }
        }
        // A screen must have been started; with none, intent is null and this throws.
        Intent intent = started();
        return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    private Activity open(Class<? extends Activity> screen, Intent intent) throws Exception {
        // setup takes the screen through create, start and resume, and the controller is kept so
        // that it can be destroyed later.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        settle();
        return controller.get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void click(Activity activity, String text) throws Exception {
        // The text is the assertion message, so a failed search names the text that was not found.
        assertTrue(text, click(activity.getWindow().getDecorView(), text));
        settle();
    }

    /** the visible view showing the text, clicked; in a list, its item */
    private static boolean click(View view, String text) {
        // An invisible view hides its whole subtree, so nothing under it is clicked.
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        // Only an exact match of the whole text counts.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            view.performClick();
            return true;
        }
        if (view instanceof ListView) {
            ListView list = (ListView) view;
            // Each adapter position gets a fresh item view from getView with no recycled view; the
            // first item containing the text is clicked by position, with i passed as its id too.
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (contains(list.getAdapter().getView(i, null, list), text)) {
                    return list.performItemClick(null, i, i);
                }
            }
        }
        // A ListView is also a ViewGroup, so its attached children are searched after its adapter;
        // the first match in depth-first order wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (click(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** whether a visible view shows the text */
    private static boolean contains(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ListView) {
            ListView list = (ListView) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                // Positions whose adapter item is null are skipped.
                if (list.getAdapter().getItem(i) != null && contains(list.getAdapter().getView(i, null, list), text)) {
                    return true;
                }
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (contains(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** the visible text fields, filled in order */
    private static void fill(Activity activity, String... values) {
        List<EditText> fields = new ArrayList<>();
        // EditTexts are gathered depth first; values fill the first of them in that order, later
        // fields keep their text, and more values than fields throw.
        fields(activity.getWindow().getDecorView(), fields);
        for (int i = 0; i < values.length; i++) {
            fields.get(i).setText(values[i]);
        }
    }

    private static void fields(View view, List<EditText> fields) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof EditText) {
            fields.add((EditText) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            fields(((ViewGroup) view).getChildAt(i), fields);
        }
    }

    /**
     * Unlike the other walks, find ignores visibility; it returns the root or the first match
     * depth first, or null.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
