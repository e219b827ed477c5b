/*
 * Builds the login screen's collaborators by hand and pushes them into LoginActivity's fields
 * through LoginActivity_MembersInjector. The constructor only copies the builder's module and base
 * component; inject then reads the activity from the module and the event bus, Picasso, device
 * info, lock-screen helper and REST environment from the base component. Every getter creates new
 * objects on each call, so a single inject hands separate ResourceResolver and DrawableFactory
 * instances to the activity and to each view.
 */
package com.payu.android.sdk.internal;

import android.app.Activity;

import com.payu.android.sdk.payment.ui.LoginActivity;
import com.payu.android.sdk.payment.ui.LoginActivity_MembersInjector;

/**
 * Wires the login screen from its LoginActivityModule and the base SDK component. No binding is
 * scoped, so each injection builds new views, stylers and dialogs.
 */
public final class DaggerLoginActivityComponent {
    private LoginActivityModule loginActivityModule;
    private BaseSdkComponent baseSdkComponent;

    /**
     * The builder's module and component must be set; the second argument is not used.
     */
    public DaggerLoginActivityComponent(Builder builder, Void unused) {
        this.loginActivityModule = builder.loginActivityModule;
        this.baseSdkComponent = builder.baseSdkComponent;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Built fresh on each call from the base component's REST environment; inject reaches it three
     * times, directly and through the activity styler and the login view.
     */
    private ResourceResolver getResourceResolver() {
        return new ResourceResolver(this.baseSdkComponent.getRestEnvironment());
    }

    private Styler<Activity> getActivityStyler() {
        // Reads the activity at call time, so the module must already hold it when inject runs.
        Activity activity = this.loginActivityModule.activity;
        return new ActivityConfiguratorFactory(getResourceResolver(), this.baseSdkComponent.getPicasso(),
                new DefaultTitleViewFactory(), ActionBarTarget.create(activity)).createActivityConfigurator();
    }

    private LoginView getLoginView() {
        // One DrawableFactory is shared by the login view and its EditTextStyler, separate from
        // the one injected into the activity.
        DrawableFactory drawableFactory = new DrawableFactory();
        return new LoginView(this.loginActivityModule.activity, this.baseSdkComponent.getPicasso(), getResourceResolver(),
                new EditTextStyler(drawableFactory), new CheckBoxStyler(),
                new TokenCipher(this.baseSdkComponent.getDeviceInfo(), new RootDetector()), drawableFactory);
    }

    private ResetPasswordView getResetPasswordView() {
        DrawableFactory drawableFactory = new DrawableFactory();
        return new ResetPasswordView(this.loginActivityModule.activity, new ButtonStyler(drawableFactory), drawableFactory);
    }

    public void inject(LoginActivity loginActivity) {
        LoginActivity_MembersInjector.injectMWindowSecureMode(loginActivity, new WindowSecurity());
        // The EventBus comes from getPreferences, whose declared return type is EventBus.
        LoginActivity_MembersInjector.injectMEventBus(loginActivity, this.baseSdkComponent.getPreferences());
        LoginActivity_MembersInjector.injectMKeyStoreUnlocker(loginActivity, this.baseSdkComponent.getLockScreenHelper());
        LoginActivity_MembersInjector.injectMStaticContentUrlProvider(loginActivity, getResourceResolver());
        LoginActivity_MembersInjector.injectMDialogCreator(loginActivity, new DialogManager());
        LoginActivity_MembersInjector.injectMDrawableProvider(loginActivity, new DrawableFactory());
        LoginActivity_MembersInjector.injectMActivityStyle(loginActivity, getActivityStyler());
        LoginActivity_MembersInjector.injectMLoginView(loginActivity, getLoginView());
        LoginActivity_MembersInjector.injectMPasswordResetView(loginActivity, getResetPasswordView());
        LoginActivity_MembersInjector.injectMContentView(loginActivity, new FillScrollView(this.loginActivityModule.activity));
    }

    /**
     * Fields are public and unchecked; LoginActivity fills them and rejects missing ones.
     */
    public static final class Builder {
        public LoginActivityModule loginActivityModule;
        public BaseSdkComponent baseSdkComponent;

        private Builder() {
        }
    }
}
