/*
 * Builds the main OkHttpClient for injection. The constructor or create() stores eleven providers,
 * one per interceptor, and get() resolves them all and passes the instances in a fixed order to
 * provideHttpClient. That method delegates to NetworkModule.INSTANCE and turns a null result into
 * an exception. Nothing is stored besides the providers, so each get() asks the module again, and
 * any single-client guarantee has to come from scoping applied outside this class.
 */
package lannovik.lannovik.aaaredesign.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import lannovik.lannovik.aaaredesign.api.interceptors.AuthenticationHeaderInterceptor;
import lannovik.lannovik.aaaredesign.api.interceptors.DeviceIdInterceptor;
import lannovik.lannovik.aaaredesign.api.interceptors.SelectedCityInterceptor;
import lannovik.lannovik.aaaredesign.api.interceptors.TimestampHeaderInterceptor;
import lannovik.lannovik.aaaredesign.api.interceptors.TutorialInterceptor;
import lannovik.lannovik.aaaredesign.api.interceptors.UnauthorizedCheckerInterceptor;
import lannovik.lannovik.api.interceptors.ApiVersionInterceptor;
import lannovik.lannovik.api.interceptors.ConnectivityInterceptor;
import lannovik.lannovik.api.interceptors.CurrentLanguageHeaderInterceptor;
import lannovik.lannovik.api.interceptors.PlatformTypeHeaderInterceptor;

public final class NetworkModule_ProvideHttpClientFactory implements Provider<OkHttpClient> {
  /**
   * Each provider field maps to one argument of the module's provideHttpClient; the fields are
   * read only in get() and never reassigned.
   */
  private final Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider;

  private final Provider<ConnectivityInterceptor> connectivityInterceptorProvider;

  private final Provider<PlatformTypeHeaderInterceptor> platformTypeHeaderInterceptorProvider;

  private final Provider<CurrentLanguageHeaderInterceptor> currentLanguageHeaderInterceptorProvider;

  private final Provider<ApiVersionInterceptor> apiVersionInterceptorProvider;

  private final Provider<AuthenticationHeaderInterceptor> authenticationHeaderInterceptorProvider;

  private final Provider<UnauthorizedCheckerInterceptor> unauthorizedCheckerInterceptorProvider;

  private final Provider<SelectedCityInterceptor> selectedCityInterceptorProvider;

  private final Provider<DeviceIdInterceptor> deviceIdInterceptorProvider;

  /**
   * Supplies the TutorialInterceptor that fills the tenth argument, the one named
   * mobileVersionInterceptor in the module call.
   */
  private final Provider<TutorialInterceptor> mobileVersionInterceptorProvider;

  private final Provider<TimestampHeaderInterceptor> timestampHeaderInterceptorProvider;

  /**
   * Only stores references; no provider is invoked during construction, so the dependency graph is
   * not touched until get() runs.
   */
  public NetworkModule_ProvideHttpClientFactory(
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider,
      Provider<ConnectivityInterceptor> connectivityInterceptorProvider,
      Provider<PlatformTypeHeaderInterceptor> platformTypeHeaderInterceptorProvider,
      Provider<CurrentLanguageHeaderInterceptor> currentLanguageHeaderInterceptorProvider,
      Provider<ApiVersionInterceptor> apiVersionInterceptorProvider,
      Provider<AuthenticationHeaderInterceptor> authenticationHeaderInterceptorProvider,
      Provider<UnauthorizedCheckerInterceptor> unauthorizedCheckerInterceptorProvider,
      Provider<SelectedCityInterceptor> selectedCityInterceptorProvider,
      Provider<DeviceIdInterceptor> deviceIdInterceptorProvider,
      Provider<TutorialInterceptor> mobileVersionInterceptorProvider,
      Provider<TimestampHeaderInterceptor> timestampHeaderInterceptorProvider) {
    // Assignments follow parameter order; a null provider stored here is not caught until get()
    // dereferences it and throws NullPointerException.
    this.httpLoggingInterceptorProvider = httpLoggingInterceptorProvider;
    this.connectivityInterceptorProvider = connectivityInterceptorProvider;
    this.platformTypeHeaderInterceptorProvider = platformTypeHeaderInterceptorProvider;
    this.currentLanguageHeaderInterceptorProvider = currentLanguageHeaderInterceptorProvider;
    this.apiVersionInterceptorProvider = apiVersionInterceptorProvider;
    this.authenticationHeaderInterceptorProvider = authenticationHeaderInterceptorProvider;
    this.unauthorizedCheckerInterceptorProvider = unauthorizedCheckerInterceptorProvider;
    this.selectedCityInterceptorProvider = selectedCityInterceptorProvider;
    this.deviceIdInterceptorProvider = deviceIdInterceptorProvider;
    this.mobileVersionInterceptorProvider = mobileVersionInterceptorProvider;
    this.timestampHeaderInterceptorProvider = timestampHeaderInterceptorProvider;
  }

  /**
   * Called by the injection graph whenever an OkHttpClient is requested through this provider.
   */
  @Override
  public OkHttpClient get() {
    // Java evaluates these arguments left to right, so providers are resolved in field order, from
    // logging first to timestamp last; a provider that throws stops the build before any later
    // provider is called. Every call repeats all eleven lookups.
    return provideHttpClient(httpLoggingInterceptorProvider.get(), connectivityInterceptorProvider.get(), platformTypeHeaderInterceptorProvider.get(), currentLanguageHeaderInterceptorProvider.get(), apiVersionInterceptorProvider.get(), authenticationHeaderInterceptorProvider.get(), unauthorizedCheckerInterceptorProvider.get(), selectedCityInterceptorProvider.get(), deviceIdInterceptorProvider.get(), mobileVersionInterceptorProvider.get(), timestampHeaderInterceptorProvider.get());
  }

  /**
   * Static entry point equal to the constructor; its parameters must stay in the constructor's
   * order because the call below forwards them positionally.
   */
  public static NetworkModule_ProvideHttpClientFactory create(
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider,
      Provider<ConnectivityInterceptor> connectivityInterceptorProvider,
      Provider<PlatformTypeHeaderInterceptor> platformTypeHeaderInterceptorProvider,
      Provider<CurrentLanguageHeaderInterceptor> currentLanguageHeaderInterceptorProvider,
      Provider<ApiVersionInterceptor> apiVersionInterceptorProvider,
      Provider<AuthenticationHeaderInterceptor> authenticationHeaderInterceptorProvider,
      Provider<UnauthorizedCheckerInterceptor> unauthorizedCheckerInterceptorProvider,
      Provider<SelectedCityInterceptor> selectedCityInterceptorProvider,
      Provider<DeviceIdInterceptor> deviceIdInterceptorProvider,
      Provider<TutorialInterceptor> mobileVersionInterceptorProvider,
      Provider<TimestampHeaderInterceptor> timestampHeaderInterceptorProvider) {
    // Creates a new factory per call and captures the eleven providers without invoking them.
    return new NetworkModule_ProvideHttpClientFactory(httpLoggingInterceptorProvider, connectivityInterceptorProvider, platformTypeHeaderInterceptorProvider, currentLanguageHeaderInterceptorProvider, apiVersionInterceptorProvider, authenticationHeaderInterceptorProvider, unauthorizedCheckerInterceptorProvider, selectedCityInterceptorProvider, deviceIdInterceptorProvider, mobileVersionInterceptorProvider, timestampHeaderInterceptorProvider);
  }

  /**
   * Builds the client directly from ready interceptor instances; the argument list mirrors the
   * module method one to one.
   */
  public static OkHttpClient provideHttpClient(HttpLoggingInterceptor httpLoggingInterceptor,
      ConnectivityInterceptor connectivityInterceptor,
      PlatformTypeHeaderInterceptor platformTypeHeaderInterceptor,
      CurrentLanguageHeaderInterceptor currentLanguageHeaderInterceptor,
      ApiVersionInterceptor apiVersionInterceptor,
      AuthenticationHeaderInterceptor authenticationHeaderInterceptor,
      UnauthorizedCheckerInterceptor unauthorizedCheckerInterceptor,
      SelectedCityInterceptor selectedCityInterceptor, DeviceIdInterceptor deviceIdInterceptor,
      TutorialInterceptor mobileVersionInterceptor,
      TimestampHeaderInterceptor timestampHeaderInterceptor) {
    // checkNotNullFromProvides returns the client unchanged when it is non-null and throws
    // NullPointerException if the module returned null, so consumers never receive a null
    // OkHttpClient.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideHttpClient(httpLoggingInterceptor, connectivityInterceptor, platformTypeHeaderInterceptor, currentLanguageHeaderInterceptor, apiVersionInterceptor, authenticationHeaderInterceptor, unauthorizedCheckerInterceptor, selectedCityInterceptor, deviceIdInterceptor, mobileVersionInterceptor, timestampHeaderInterceptor));
  }
}
