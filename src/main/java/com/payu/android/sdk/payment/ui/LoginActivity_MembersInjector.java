/*
 * Fills LoginActivity's package-private dependency fields from ten providers. create builds the
 * injector from those providers. injectMembers asks each provider for one instance and assigns it
 * through the matching static setter. Each setter can also be called on its own to set a single
 * field.
 */
package com.payu.android.sdk.payment.ui;

import android.app.Activity;

import com.payu.android.sdk.internal.EventBus;
import com.payu.android.sdk.internal.KeyStoreUnlocker;
import com.payu.android.sdk.internal.WindowSecurity;
import com.payu.android.sdk.internal.Styler;
import com.payu.android.sdk.internal.DrawableFactory;
import com.payu.android.sdk.internal.FillScrollView;
import com.payu.android.sdk.internal.DialogManager;
import com.payu.android.sdk.internal.LoginView;
import com.payu.android.sdk.internal.ResetPasswordView;
import dagger.MembersInjector;
import javax.inject.Provider;
import com.payu.android.sdk.internal.ResourceResolver;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {

    /**
     * The providers are kept for the injector's whole life and each is queried once per
     * injectMembers call. A provider that builds new objects therefore gives each injected
     * activity its own instance.
     */
    private final Provider<WindowSecurity> windowSecureModeProvider;

    private final Provider<EventBus> eventBusProvider;

    private final Provider<KeyStoreUnlocker> keyStoreUnlockerProvider;

    /**
     * Feeds LoginActivity.staticContentUrlProvider. Unlike the other fields, it keeps the target
     * field's name instead of adding a Provider suffix.
     */
    private final Provider<ResourceResolver> staticContentUrlProvider;

    private final Provider<DialogManager> dialogCreatorProvider;

    private final Provider<DrawableFactory> drawableProviderProvider;

    private final Provider<Styler<Activity>> activityStyleProvider;

    private final Provider<LoginView> loginViewProvider;

    private final Provider<ResetPasswordView> passwordResetViewProvider;

    private final Provider<FillScrollView> contentViewProvider;

    /**
     * Stores the providers without checking them, so a null provider only fails when injectMembers
     * calls get on it.
     */
    public LoginActivity_MembersInjector(Provider<WindowSecurity> windowSecureMode, Provider<EventBus> eventBus, Provider<KeyStoreUnlocker> keyStoreUnlocker, Provider<ResourceResolver> staticContentUrlProvider, Provider<DialogManager> dialogCreator, Provider<DrawableFactory> drawableProvider, Provider<Styler<Activity>> activityStyle, Provider<LoginView> loginView, Provider<ResetPasswordView> passwordResetView, Provider<FillScrollView> contentView) {
        this.windowSecureModeProvider = windowSecureMode;
        this.eventBusProvider = eventBus;
        this.keyStoreUnlockerProvider = keyStoreUnlocker;
        this.staticContentUrlProvider = staticContentUrlProvider;
        this.dialogCreatorProvider = dialogCreator;
        this.drawableProviderProvider = drawableProvider;
        this.activityStyleProvider = activityStyle;
        this.loginViewProvider = loginView;
        this.passwordResetViewProvider = passwordResetView;
        this.contentViewProvider = contentView;
    }

    /**
     * Static factory equivalent to the constructor. Arguments are positional, so swapping two
     * providers of the same type would go unnoticed by the compiler.
     */
    public static MembersInjector<LoginActivity> create(Provider<WindowSecurity> windowSecureMode, Provider<EventBus> eventBus, Provider<KeyStoreUnlocker> keyStoreUnlocker, Provider<ResourceResolver> staticContentUrlProvider, Provider<DialogManager> dialogCreator, Provider<DrawableFactory> drawableProvider, Provider<Styler<Activity>> activityStyle, Provider<LoginView> loginView, Provider<ResetPasswordView> passwordResetView, Provider<FillScrollView> contentView) {
        return new LoginActivity_MembersInjector(windowSecureMode, eventBus, keyStoreUnlocker, staticContentUrlProvider, dialogCreator, drawableProvider, activityStyle, loginView, passwordResetView, contentView);
    }

    /**
     * Each get runs at injection time, that is, when LoginActivity.onCreate calls inject, and not
     * when the injector is built. Fields are assigned in declaration order, and the activity
     * relies on all ten being set before it continues onCreate.
     */
    @Override public void injectMembers(LoginActivity instance) {
        injectMWindowSecureMode(instance, windowSecureModeProvider.get());
        injectMEventBus(instance, eventBusProvider.get());
        injectMKeyStoreUnlocker(instance, keyStoreUnlockerProvider.get());
        injectMStaticContentUrlProvider(instance, staticContentUrlProvider.get());
        injectMDialogCreator(instance, dialogCreatorProvider.get());
        injectMDrawableProvider(instance, drawableProviderProvider.get());
        injectMActivityStyle(instance, activityStyleProvider.get());
        injectMLoginView(instance, loginViewProvider.get());
        injectMPasswordResetView(instance, passwordResetViewProvider.get());
        injectMContentView(instance, contentViewProvider.get());
    }

    /**
     * Each static setter assigns one field directly, with no check, and can be used alone to set a
     * single dependency.
     */
    public static void injectMWindowSecureMode(LoginActivity instance, WindowSecurity windowSecureMode) {
        instance.windowSecureMode = windowSecureMode;
    }

    public static void injectMEventBus(LoginActivity instance, EventBus eventBus) {
        instance.eventBus = eventBus;
    }

    public static void injectMKeyStoreUnlocker(LoginActivity instance, KeyStoreUnlocker keyStoreUnlocker) {
        instance.keyStoreUnlocker = keyStoreUnlocker;
    }

    public static void injectMStaticContentUrlProvider(LoginActivity instance, ResourceResolver staticContentUrlProvider) {
        instance.staticContentUrlProvider = staticContentUrlProvider;
    }

    public static void injectMDialogCreator(LoginActivity instance, DialogManager dialogCreator) {
        instance.dialogCreator = dialogCreator;
    }

    public static void injectMDrawableProvider(LoginActivity instance, DrawableFactory drawableProvider) {
        instance.drawableProvider = drawableProvider;
    }

    public static void injectMActivityStyle(LoginActivity instance, Styler<Activity> activityStyle) {
        instance.activityStyle = activityStyle;
    }

    /**
     * onCreate attaches the login listener to this view and shows it right after injection, so
     * this value must not be null.
     */
    public static void injectMLoginView(LoginActivity instance, LoginView loginView) {
        instance.loginView = loginView;
    }

    public static void injectMPasswordResetView(LoginActivity instance, ResetPasswordView passwordResetView) {
        instance.passwordResetView = passwordResetView;
    }

    /**
     * The container that onCreate passes to setContentView. Both forms are swapped inside it, and
     * isOnLoginView reads its first child.
     */
    public static void injectMContentView(LoginActivity instance, FillScrollView contentView) {
        instance.contentView = contentView;
    }
}
