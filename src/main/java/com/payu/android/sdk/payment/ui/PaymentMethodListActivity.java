/*
 * Hosts the payment-method screens: a list of available methods, a list of saved methods and an
 * information view. They sit in a fading ViewAnimator above a buyer-protection bar, and a
 * ScreenNavigator switches between them. Handlers for bus events open the login and new-card
 * activities, switch sections, or show the removal and logout confirmation dialogs. The answers to
 * those dialogs come back through the DialogManager listener methods. A token awaiting removal is
 * held in paymentMethodForRemove. It survives recreation together with the navigator's section and
 * saved bundles. The handlers run only while the activity is registered on the bus, between
 * onResume and onPause.
 */
package com.payu.android.sdk.payment.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.ViewAnimator;

import com.payu.android.sdk.internal.EventBus;
import com.payu.android.sdk.internal.EventBusFactory;
import com.payu.android.sdk.internal.EventDispatcher;
import com.payu.android.sdk.internal.ResourceResolver;
import com.payu.android.sdk.internal.TokenPaymentMethodMapper;
import com.payu.android.sdk.internal.SdkBootstrap;
import com.payu.android.sdk.internal.UsedPaymentMethodsStorage;
import com.payu.android.sdk.internal.InactiveStatusVisitor;
import com.payu.android.sdk.internal.JsonMapper;
import com.payu.android.sdk.internal.PaymentMethodRemovalStrategies;
import com.payu.android.sdk.internal.RemotePaymentMethodRemover;
import com.payu.android.sdk.internal.LocalPaymentMethodRemover;
import com.payu.android.sdk.internal.MethodIdEncoder;
import com.payu.android.sdk.internal.CardFilter;
import com.payu.android.sdk.internal.TokenListStorage;
import com.payu.android.sdk.internal.SelectedPaymentMethodStorage;
import com.payu.android.sdk.internal.PaymentMethodsListView;
import com.payu.android.sdk.internal.SavedPaymentMethodsListView;
import com.payu.android.sdk.internal.InformationView;
import com.payu.android.sdk.internal.SupportContacts;
import com.payu.android.sdk.internal.InfoScreenConfig;
import com.payu.android.sdk.internal.ObjectTriple;
import com.payu.android.sdk.internal.ScreenNavigator;
import com.payu.android.sdk.internal.LifecycleStateMachine;
import com.payu.android.sdk.internal.SectionType;
import com.payu.android.sdk.internal.DialogManager;
import com.payu.android.sdk.internal.TitleSetter;
import com.payu.android.sdk.internal.MenuInvalidator;
import com.payu.android.sdk.internal.BaseScreen;
import com.payu.android.sdk.internal.LayoutBuilder;
import com.payu.android.sdk.internal.BuyerProtectionView;
import com.payu.android.sdk.internal.WindowSecurity;
import com.payu.android.sdk.internal.ThemeStylesFactory;
import com.payu.android.sdk.internal.CardNumberFormatter;
import com.payu.android.sdk.internal.ActivityConfiguratorFactory;
import com.payu.android.sdk.internal.DefaultTitleViewFactory;
import com.payu.android.sdk.internal.ActionBarTarget;
import com.payu.android.sdk.internal.Styler;
import com.payu.android.sdk.internal.SessionProvider;
import com.payu.android.sdk.internal.SessionStore;
import com.payu.android.sdk.internal.LegacyStore;
import com.payu.android.sdk.internal.CachedRootChecker;
import com.payu.android.sdk.internal.TokenCipher;
import com.payu.android.sdk.internal.PaymentToken;
import com.payu.android.sdk.internal.UserType;
import com.payu.android.sdk.internal.PaymentMethodHolder;
import com.payu.android.sdk.internal.TypeHolder;
import com.payu.android.sdk.internal.LogoutAction;
import com.payu.android.sdk.internal.Optional;
import com.payu.android.sdk.internal.configuration.ConfigurationDataProviderHolder;
import com.payu.android.sdk.payment.configuration.ConfigurationDataProvider;
import com.payu.android.sdk.internal.configuration.EnvironmentClassPathScanner;
import com.payu.android.sdk.internal.configuration.RestEnvironmentResolver;
import com.payu.android.sdk.internal.KeystoreClient;
import com.payu.android.sdk.internal.KeystoreClientFactory;
import com.payu.android.sdk.internal.CloseRequestedEvent;
import com.payu.android.sdk.internal.LoginRequestedEvent;
import com.payu.android.sdk.internal.NewCardRequestedEvent;
import com.payu.android.sdk.internal.rest.environment.RestEnvironment;
import com.payu.android.sdk.internal.translation.Translation;
import com.payu.android.sdk.internal.translation.TranslationFactory;
import com.payu.android.sdk.internal.translation.TranslationKey;
import com.payu.android.sdk.payment.event.SelectedPaymentMethodChangedEvent;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

public class PaymentMethodListActivity extends Activity implements DialogManager.CancelListener, DialogManager.PositiveButtonListener {

    /**
     * Request code for NewCardActivity, matched in onActivityResult to route the result to
     * handleNewCardActivityResult.
     */
    public static final int REQUEST_CODE_NEW_CARD = 432;
    /**
     * Request code for LoginActivity, matched in onActivityResult to route the result to
     * handleLoginActivityResult.
     */
    private static final int REQUEST_CODE_LOGIN = 431;
    /**
     * Supplies the localized titles, messages and button labels of both confirmation dialogs.
     */
    private final Translation translation = TranslationFactory.getInstance();
    private ScreenNavigator screenNavigator;
    private UsedPaymentMethodsStorage usedPaymentMethodsStorage;
    private EventBus eventBus;
    private EventDispatcher eventDispatcher;
    private SessionProvider tokenDao;
    private Styler<Activity> styler;
    private DialogManager dialogManager;
    /**
     * Holds the token between showing the removal dialog and the user's answer. It is empty when
     * no removal is pending, and it is written to the instance state so a pending removal outlives
     * recreation.
     */
    private Optional<PaymentToken> paymentMethodForRemove = Optional.empty();

    public static void start(Context context) {
        // Started without a request code, so the caller receives no result from this activity.
        Intent paymentMethodsActivityIntent = new Intent(context, PaymentMethodListActivity.class);
        context.startActivity(paymentMethodsActivityIntent);
    }

    @Override
    public void onBackPressed() {
        // Back closes the activity only from the payment methods section; any other section first
        // returns to that list.
        if (this.screenNavigator.getCurrentState() == SectionType.PAYMENT_METHODS) {
            super.onBackPressed();
        } else {
            this.screenNavigator.navigateTo(SectionType.PAYMENT_METHODS);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new WindowSecurity();
        WindowSecurity.enableSecureFlag(this.getWindow());
        new ThemeStylesFactory();
        // The theme is set before the styler runs and before any view is created, so everything
        // built below picks it up.
        this.setTheme(ThemeStylesFactory.create().getLightTheme());
        Picasso picasso = Picasso.with(this);
        // A single resolver, built from the configured REST environment, is shared by the styler,
        // all three screens and the buyer-protection bar.
        ResourceResolver resolver = new ResourceResolver(this.getCurrentRestEnvironment());
        TokenPaymentMethodMapper tokenPaymentMethodMapper = new TokenPaymentMethodMapper(new CardNumberFormatter());
        new SdkBootstrap();
        // Mode 0 is Context.MODE_PRIVATE; createTokenDaoFactory opens the same preferences file.
        SharedPreferences sharedPreferences = this.getSharedPreferences("payu_sdk_preferences", 0);
        // Created first because onCreateDialog and onPrepareDialog rely on it once dialogs are
        // shown.
        this.dialogManager = this.createOldPlainDialogCreator();
        this.styler = new ActivityConfiguratorFactory(resolver, picasso, new DefaultTitleViewFactory(), ActionBarTarget.create(this)).createActivityConfigurator();
        this.styler.apply(this);
        new EventBusFactory();
        this.eventBus = EventBusFactory.create();
        // Replaced by a fresh provider after a successful login, in handleLoginActivityResult.
        this.tokenDao = this.createTokenDaoFactory();
        this.eventDispatcher = new EventDispatcher(this.eventBus);
        this.usedPaymentMethodsStorage = new UsedPaymentMethodsStorage(sharedPreferences, new JsonMapper(), this.eventDispatcher);
        InactiveStatusVisitor inactiveStatusVisitor = new InactiveStatusVisitor();
        JsonMapper jsonMapper = new JsonMapper();
        this.usedPaymentMethodsStorage = new UsedPaymentMethodsStorage(sharedPreferences, jsonMapper, this.eventDispatcher);
        // The removal strategies are passed only to the payment methods list view.
        PaymentMethodRemovalStrategies paymentMethodRemovalStrategies = new PaymentMethodRemovalStrategies(inactiveStatusVisitor,
                new RemotePaymentMethodRemover(this), new LocalPaymentMethodRemover(this.usedPaymentMethodsStorage, this.eventBus));
        MethodIdEncoder methodIdEncoder = new MethodIdEncoder();
        CardFilter cardFilter = new CardFilter(new TokenListStorage(sharedPreferences, jsonMapper), methodIdEncoder);

        // Each list view gets its own SelectedPaymentMethodStorage, but both read the same
        // preferences file.
        PaymentMethodsListView paymentMethodsListView = new PaymentMethodsListView(this, this.eventBus, picasso,
                methodIdEncoder, tokenPaymentMethodMapper, inactiveStatusVisitor, resolver,
                new SelectedPaymentMethodStorage(sharedPreferences, this.eventDispatcher), this.tokenDao,
                paymentMethodRemovalStrategies, cardFilter);

        SavedPaymentMethodsListView savedPaymentMethodsListView = new SavedPaymentMethodsListView(this, this.eventBus,
                picasso, methodIdEncoder, tokenPaymentMethodMapper, resolver,
                new SelectedPaymentMethodStorage(sharedPreferences, this.eventDispatcher), this.usedPaymentMethodsStorage,
                this.tokenDao);

        InformationView informationView = new InformationView(this, resolver, picasso, new SupportContacts(),
                new InfoScreenConfig());
        // The same triple is given both to the lifecycle state machine and to the navigator.
        ObjectTriple screensObjectTriple =
                new ObjectTriple(paymentMethodsListView, savedPaymentMethodsListView, informationView);
        // PAYMENT_METHODS is the initial state, used whenever the navigator has no current state
        // yet.
        this.screenNavigator = new ScreenNavigator(new LifecycleStateMachine(screensObjectTriple), screensObjectTriple, SectionType.PAYMENT_METHODS);
        this.screenNavigator.titleSetter = new TitleSetter() {
            @Override
            public void setTitle(String title) {
                PaymentMethodListActivity.this.setTitle(title);
                // The styler is re-applied after every title change so the action-bar styling is
                // redone along with the new title.
                PaymentMethodListActivity.this.styler.apply(PaymentMethodListActivity.this);
            }
        };

        this.screenNavigator.menuInvalidator = new MenuInvalidator() {
            @Override
            public void invalidateMenu() {
                PaymentMethodListActivity context = PaymentMethodListActivity.this;
                // invalidateOptionsMenu exists only from API 11. On older versions nothing happens
                // here, and onPrepareOptionsMenu refreshes the menu the next time it opens.
                if (Build.VERSION.SDK_INT >= 11) {
                    context.invalidateOptionsMenu();
                }
            }
        };
        ViewAnimator viewSwitcher = this.createViewSwitcher();
        ScreenNavigator navigator = this.screenNavigator;
        // The animator was just created, so it always differs from the navigator's container and
        // this branch always runs. It attaches the container and navigates to the current state,
        // or to PAYMENT_METHODS if there is none.
        if (viewSwitcher != navigator.container) {
            viewSwitcher.removeAllViews();
            navigator.container = viewSwitcher;
            navigator.navigateTo(navigator.currentState == null ? navigator.initialState : navigator.currentState);
        }

        RelativeLayout controlsLayout = new RelativeLayout(this);
        BuyerProtectionView buyerProtectionView = new BuyerProtectionView(this, picasso, resolver);
        (new LayoutBuilder(this, controlsLayout)).createCustomView(buyerProtectionView, -1, -2).addRule(12).build()
                .createCustomView(viewSwitcher, -1, -1).addRuleToLastView(2).build();
        this.setContentView(controlsLayout);
    }

    @Override
    protected Dialog onCreateDialog(int id, Bundle args) {
        // Only IDs that DialogManager recognizes are built by it; all other IDs fall back to the
        // platform.
        return !DialogManager.isDialogId(id) ? super.onCreateDialog(id, args) :
                this.dialogManager.createDialog(this, id, args);
    }

    @Override
    protected void onDestroy() {
        // Managed dialogs are dismissed before super.onDestroy, so none stays attached to the
        // destroyed activity.
        DialogManager.dismissDialogs(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Unregistering first stops event handlers, such as the ones opening activities or
        // dialogs, from running while paused. The navigator then saves its screen state for
        // onResume.
        this.eventBus.unregister(this);
        this.screenNavigator.saveCurrentState();
        super.onPause();
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog, Bundle args) {
        super.onPrepareDialog(id, dialog, args);
        // Managed dialogs are created once and then reused, so each showing refreshes the dialog
        // with the current arguments.
        this.dialogManager.updateDialog(id, dialog, args);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        ScreenNavigator navigator = this.screenNavigator;
        // The keys mirror onSaveInstanceState. This runs after onCreate has already navigated to
        // the initial section.
        SectionType currentState = (SectionType) savedInstanceState.getSerializable("pm_current_state");
        // The saved bundles are assigned before navigateTo, so that navigation already sees the
        // restored map.
        navigator.savedBundles = (HashMap) savedInstanceState.getSerializable("pm_saved_state");
        // With no saved section, the section chosen in onCreate stays shown.
        if (currentState != null) {
            navigator.navigateTo(currentState);
        }
        this.paymentMethodForRemove = (Optional) savedInstanceState.getSerializable("extra_method_for_removal");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration after super.onResume means events reach the handlers below only while the
        // activity is in the foreground.
        this.eventBus.register(this, false, 0);
        // Restores the screen state that onPause saved for the current section.
        this.screenNavigator.restoreState(this.screenNavigator.currentState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        ScreenNavigator navigator = this.screenNavigator;
        // The three keys must match the ones read in onRestoreInstanceState.
        outState.putSerializable("pm_current_state", navigator.currentState);
        outState.putSerializable("pm_saved_state", navigator.savedBundles);
        outState.putSerializable("extra_method_for_removal", this.paymentMethodForRemove);
    }

    /* ========================= Main thread event dispatcher ========================= */

    public void onPaymentProcessEventMainThread(CloseRequestedEvent paymentProcessEvent) {
        // Closes the activity outright, whichever section is shown.
        this.finish();
    }

    public void onPaymentProcessEventMainThread(LoginRequestedEvent paymentProcessEvent) {
        // Launched for a result so that handleLoginActivityResult can react to a successful login.
        LoginActivity.start(this, REQUEST_CODE_LOGIN);
        this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public void onPaymentProcessEventMainThread(NewCardRequestedEvent paymentProcessEvent) {
        // Launched for a result so that a code of 123 from the new-card flow also closes this
        // list.
        NewCardActivity.start(this, REQUEST_CODE_NEW_CARD);
        this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public void onPaymentProcessEventMainThread(PaymentMethodHolder paymentMethodEvent) {
        // The token is stored before the dialog appears, because the dialog's answer arrives later
        // through the listener methods.
        this.paymentMethodForRemove = Optional.of(paymentMethodEvent.item.token);
        DialogManager dialogManager = this.dialogManager;
        Activity context = this;
        // External id 3 marks this as the removal dialog; onDialogCancel and
        // onDialogPositiveButtonPress switch on the same id.
        DialogManager.showAlertDialog(context, new DialogManager.DialogArgs().setExternalId(3).setTitle(this.translation.translate(TranslationKey.REMOVE_METHOD_DIALOG_TITLE)).setMessage(this.translation.translate(TranslationKey.REMOVE_METHOD_DIALOG_CONTENT)).setPositiveButton(this.translation.translate(TranslationKey.REMOVE)).setNeutralButton(this.translation.translate(TranslationKey.CANCEL)));
    }

    public void onPaymentProcessEventMainThread(TypeHolder typeEvent) {
        // The event carries the target section; the navigator performs the view switch.
        this.screenNavigator.navigateTo(typeEvent.type);
    }

    public void onPaymentProcessEventMainThread(LogoutAction event) {
        DialogManager dialogManager = this.dialogManager;
        Activity context = this;
        // No external id is set here, and the positive-button handler treats every id other than 3
        // as a logout confirmation.
        DialogManager.showAlertDialog(context, new DialogManager.DialogArgs().setTitle(this.translation.translate(TranslationKey.LOGOUT_BUTTON)).setMessage(this.translation.translate(TranslationKey.LOGOUT_TEXT)).setPositiveButton(this.translation.translate(TranslationKey.LOGOUT_OK)).setNeutralButton(this.translation.translate(TranslationKey.CANCEL)));
    }

    @Override
    public void onDialogCancel(DialogManager.DialogType type, int externalId) {
        // Only the removal dialog (id 3) needs cleanup on cancel; all other ids are ignored.
        switch (externalId) {
            case 3:
                this.paymentMethodForRemove = Optional.empty();
                break;
        }
    }

    @Override
    public void onDialogPositiveButtonPress(DialogManager.DialogType type, int externalId) {
        switch (externalId) {
            case 3:
                // With nothing pending, for example after a cancel has already cleared the token,
                // no removal event is posted.
                if (this.paymentMethodForRemove.isPresent()) {
                    this.eventBus.post(new RemovePaymentMethodRequestEvent(this.paymentMethodForRemove.get()));
                    // Cleared after posting, so a second positive press cannot remove the same
                    // token twice.
                    this.paymentMethodForRemove = Optional.empty();
                }
                break;
            default:
                // Every id other than 3, including the logout dialog's, logs the user out.
                this.logout();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Results with any other request code are ignored here.
        if (requestCode == REQUEST_CODE_NEW_CARD) {
            this.handleNewCardActivityResult(resultCode);
        } else if (requestCode == REQUEST_CODE_LOGIN) {
            this.handleLoginActivityResult(resultCode);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Menu creation is delegated to the screen currently shown; with no screen, only the
        // default menu is built.
        Optional<BaseScreen> currentScreen = this.screenNavigator.getCurrentScreen();
        if (currentScreen.isPresent()) {
            currentScreen.get().onCreateMenu(menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        Optional<BaseScreen> currentScreen = this.screenNavigator.getCurrentScreen();
        if (currentScreen.isPresent()) {
            currentScreen.get().onMenuItemSelected(menuItem);
        }
        // The screen's handler is called for its side effect only; the result comes from super.
        return super.onOptionsItemSelected(menuItem) || false;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        Optional<BaseScreen> currentScreen = this.screenNavigator.getCurrentScreen();
        if (currentScreen.isPresent()) {
            // Lets the current screen adjust its items each time the menu is prepared.
            currentScreen.get().onPrepareMenu(menu);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    private DialogManager createOldPlainDialogCreator() {
        DialogManager dialogCreator = new DialogManager();
        // Only the positive-button listener is attached here.
        dialogCreator.positiveListener = this;
        return dialogCreator;
    }

    private SessionProvider createTokenDaoFactory() {
        // Builds a new SessionProvider on every call. onCreate uses it once, and it runs again
        // after a successful login.
        new KeystoreClientFactory();
        KeystoreClient secureStorage = KeystoreClientFactory.create();
        LegacyStore legacyStore = LegacyStore.create(this, secureStorage);
        SessionStore sessionStorage = new SessionStore(secureStorage);
        CachedRootChecker rootChecker = new CachedRootChecker();
        TokenCipher tokenCipher = new TokenCipher(new JsonMapper(), rootChecker);
        new SdkBootstrap();
        // Uses the same private preferences file as onCreate.
        SharedPreferences sharedPreferences = this.getSharedPreferences("payu_sdk_preferences", 0);

        return new SessionProvider(sharedPreferences, legacyStore, sessionStorage, tokenCipher, rootChecker);
    }

    private ViewAnimator createViewSwitcher() {
        ViewAnimator viewAnimator = new ViewAnimator(this);
        // The first child appears without animation; later switches fade in and out.
        viewAnimator.setAnimateFirstView(false);
        // Both fades use the platform's short animation duration.
        int shortAnimTime = this.getResources().getInteger(android.R.integer.config_shortAnimTime);
        Animation fadeIn = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
        Animation fadeOut = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
        fadeIn.setDuration(shortAnimTime);
        fadeOut.setDuration(shortAnimTime);
        viewAnimator.setInAnimation(fadeIn);
        viewAnimator.setOutAnimation(fadeOut);
        return viewAnimator;
    }

    private RestEnvironment getCurrentRestEnvironment() {
        // The configured environment value is resolved to a RestEnvironment by a resolver that
        // scans the application's class path.
        RestEnvironmentResolver environmentResolver = new RestEnvironmentResolver(new EnvironmentClassPathScanner(this.getApplicationInfo()));
        ConfigurationDataProvider configurationDataProviderHolder = ConfigurationDataProviderHolder.getInstance(this);
        return environmentResolver.get(configurationDataProviderHolder.getEnvironment());
    }

    private void handleLoginActivityResult(int resultCode) {
        // Only result code 765 counts as a login. Any other code, cancel included, leaves the
        // current session and tokenDao as they are.
        if (resultCode == 765) {
            // A new provider replaces the old one before the login event is posted.
            this.tokenDao = this.createTokenDaoFactory();
            this.eventBus.post(new PayuAccountLoginEvent());
        }

    }

    private void handleNewCardActivityResult(int resultCode) {
        // Only code 123 closes this list; any other result returns the user to it.
        if (resultCode == 123) {
            this.finish();
        }
    }

    private void logout() {
        // Removes the PAYU_USER session from the store returned by migrateLegacySession.
        this.tokenDao.migrateLegacySession().remove(UserType.PAYU_USER);
        // Posted sticky, so subscribers registering later still receive the selection change,
        // before the logout event itself.
        this.eventBus.postSticky(new SelectedPaymentMethodChangedEvent());
        this.eventBus.post(new PayuAccountLogoutEvent());
    }
}
