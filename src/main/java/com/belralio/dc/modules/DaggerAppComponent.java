/*
 * Implements AppComponent by wrapping each provider factory in DoubleCheck, so every binding is
 * built once, lazily on its first get(), and then reused. A Builder collects module instances,
 * insists on an AppModule and creates defaults for the rest, and the constructor runs initialize
 * once. ActComponentImpl is an inner class, so activity injection reads the outer singleton
 * providers to fill ExActivity's state, code resolver, env data and payment bus. The order of
 * assignments in initialize matters, because a provider must exist before it is handed to a
 * factory that depends on it.
 */
package com.belralio.dc.modules;

import android.content.Context;

import com.belralio.dc.activity.ExActivity;
import com.belralio.dc.activity.ExActivity_MembersInjector;
import com.belralio.dc.http.EnvData;
import com.belralio.dc.interfaces.ICodeResolver;
import com.belralio.dc.modules.library.NetworkModule;
import com.belralio.dc.modules.library.NetworkModule_ProvideEnvDataFactory;
import com.belralio.dc.modules.library.NetworkModule_ProvideOkHttpClientFactory;
import com.belralio.dc.modules.library.PayUModule;
import com.belralio.dc.modules.library.PayUModule_PaymentEventBusFactory;
import com.belralio.dc.modules.library.StateModule;
import com.belralio.dc.modules.library.StateModule_ProvideApplicationStateFactory;
import com.belralio.dc.modules.library.StateModule_ProvideEventBusFactory;
import com.belralio.dc.modules.library.UtilModule;
import com.belralio.dc.modules.library.UtilModule_ProvideCodeResolverFactory;
import com.belralio.dc.modules.library.UtilModule_ProvideGsonFactory;
import com.belralio.dc.state.ApplicationState;
import com.google.gson.Gson;
import com.payu.android.sdk.payment.PaymentEventBus;
import com.squareup.otto.Bus;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class DaggerAppComponent implements AppComponent {
  /**
   * Each of these fields holds a DoubleCheck-wrapped provider, so get() returns the same instance
   * for this component's whole lifetime.
   */
  private Provider<Context> provideApplicationContextProvider;
  private Provider<Bus> provideEventBusProvider;
  private Provider<ICodeResolver> provideCodeResolverProvider;
  private Provider<OkHttpClient> provideOkHttpClientProvider;
  private Provider<Gson> provideGsonProvider;
  private Provider<EnvData> provideEnvDataProvider;
  private Provider<ApplicationState> provideApplicationStateProvider;
  private Provider<PaymentEventBus> paymentEventBusProvider;

  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.provideApplicationContextProvider =
        DoubleCheck.provider(
            AppModule_ProvideApplicationContextFactory.create(builder.appModule));

    // The event bus provider is assigned before the application state and env data providers,
    // which take it as an argument; with a later assignment, those factories would receive a null
    // provider.
    this.provideEventBusProvider = DoubleCheck.provider(StateModule_ProvideEventBusFactory.create(builder.stateModule));

    this.provideApplicationStateProvider = DoubleCheck.provider(StateModule_ProvideApplicationStateFactory.create(builder.stateModule, provideEventBusProvider));

    this.provideCodeResolverProvider = DoubleCheck.provider(UtilModule_ProvideCodeResolverFactory.create(builder.utilModule));

    // The OkHttp client depends on the application context provider assigned above.
    this.provideOkHttpClientProvider = DoubleCheck.provider(NetworkModule_ProvideOkHttpClientFactory.create(builder.networkModule, provideApplicationContextProvider));

    this.provideGsonProvider = DoubleCheck.provider(UtilModule_ProvideGsonFactory.create(builder.utilModule));

    // EnvData draws on the bus, client and Gson providers, so all three must already be assigned;
    // it gets the same Bus instance that ApplicationState receives.
    this.provideEnvDataProvider = DoubleCheck.provider(NetworkModule_ProvideEnvDataFactory.create(builder.networkModule, provideEventBusProvider, provideOkHttpClientProvider, provideGsonProvider));

    this.paymentEventBusProvider = DoubleCheck.provider(PayUModule_PaymentEventBusFactory.create(builder.payUModule));
  }

  @Override
  public Context appContext() {
    // The first call runs AppModule's provider and caches the Application for every later call.
    return this.provideApplicationContextProvider.get();
  }

  @Override
  public ActComponent plus(ActModule module) {
    // Each call builds a separate subcomponent with its own cached activity provider; a null
    // module is rejected in the constructor.
    return new ActComponentImpl(module);
  }

  private final class ActComponentImpl implements ActComponent {
    private final ActModule actModule;

    private Provider<ExActivity> provideActivityProvider;

    private ActComponentImpl(ActModule actModule) {
      // A null module fails here at once with a NullPointerException, instead of failing later
      // inside the provider.
      this.actModule = Preconditions.checkNotNull(actModule);
      initialize();
    }

    private void initialize() {
      this.provideActivityProvider =
          DoubleCheck.provider(
              ActModule_ProvideActivityFactory.create(actModule));
    }

    @Override
    public void inject(ExActivity instance) {
      injectExActivity(instance);
    }

    @Override public ExActivity getActivity() {
      // Returns the activity held by the module, cached per subcomponent by DoubleCheck.
      return provideActivityProvider.get();
    }

    /**
     * Because values come from the outer singleton providers, every injected activity shares one
     * ApplicationState, CodeResolver, EnvData and PaymentEventBus; the first injection creates
     * them.
     */
    private ExActivity injectExActivity(ExActivity instance) {
      ExActivity_MembersInjector.injectMState(instance, provideApplicationStateProvider.get());

      ExActivity_MembersInjector.injectCodeResolver(instance, provideCodeResolverProvider.get());

      ExActivity_MembersInjector.injectMEnvData(instance, provideEnvDataProvider.get());

      ExActivity_MembersInjector.injectPaymentEventBus(instance, paymentEventBusProvider.get());

      return instance;
    }
  }

  public static final class Builder {
    private AppModule appModule;
    private UtilModule utilModule;
    private NetworkModule networkModule;
    private StateModule stateModule;
    private PayUModule payUModule;

    private Builder() {
    }

    /**
     * AppModule has no default because it needs the Application, while the other modules have
     * no-argument constructors and are created here when unset.
     */
    public AppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (stateModule == null) {
        this.stateModule = new StateModule();
      }
      if (utilModule == null) {
        this.utilModule = new UtilModule();
      }
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (payUModule == null) {
        this.payUModule = new PayUModule();
      }
      // Calling build again yields a separate component with its own singletons that reuses the
      // same module instances.
      return new DaggerAppComponent(this);
    }

    /**
     * Each setter rejects null at once and returns the builder for chaining; setting a module
     * twice keeps the last one.
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder utilModule(UtilModule utilModule) {
      this.utilModule = Preconditions.checkNotNull(utilModule);
      return this;
    }

    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    public Builder stateModule(StateModule stateModule) {
      this.stateModule = Preconditions.checkNotNull(stateModule);
      return this;
    }

    public Builder payUModule(PayUModule payUModule) {
      this.payUModule = Preconditions.checkNotNull(payUModule);
      return this;
    }
  }
}
