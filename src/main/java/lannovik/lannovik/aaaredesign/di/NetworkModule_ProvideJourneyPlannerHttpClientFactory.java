/*
 * Builds the OkHttpClient used for journey planner calls. It gathers twelve providers: nine
 * interceptors, a JourneyPlannerAuthInterceptor, a JourneyPlannerTokenAuthenticator and an okhttp
 * Cache. get() resolves them all and passes them to provideJourneyPlannerHttpClient, which
 * delegates to NetworkModule.INSTANCE and rejects a null result. Compared with the main client's
 * factory, the argument list has no AuthenticationHeaderInterceptor or
 * UnauthorizedCheckerInterceptor and adds those last three dependencies instead. No result is
 * cached, so sharing one client depends on scoping outside this class.
 */
package lannovik.lannovik.aaaredesign.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import lannovik.lannovik.aaaredesign.api.JourneyPlannerTokenAuthenticator;
import lannovik.lannovik.aaaredesign.api.interceptors.DeviceIdInterceptor;
import lannovik.lannovik.aaaredesign.api.interceptors.JourneyPlannerAuthInterceptor;
import lannovik.lannovik.aaaredesign.api.interceptors.SelectedCityInterceptor;
import lannovik.lannovik.aaaredesign.api.interceptors.TimestampHeaderInterceptor;
import lannovik.lannovik.aaaredesign.api.interceptors.TutorialInterceptor;
import lannovik.lannovik.api.interceptors.ApiVersionInterceptor;
import lannovik.lannovik.api.interceptors.ConnectivityInterceptor;
import lannovik.lannovik.api.interceptors.CurrentLanguageHeaderInterceptor;
import lannovik.lannovik.api.interceptors.PlatformTypeHeaderInterceptor;

public final class NetworkModule_ProvideJourneyPlannerHttpClientFactory implements Provider<OkHttpClient> {
  /**
   * Each provider field maps to one positional argument of the module's
   * provideJourneyPlannerHttpClient; none is read before get().
   */
  private final Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider;

  private final Provider<ConnectivityInterceptor> connectivityInterceptorProvider;

  private final Provider<PlatformTypeHeaderInterceptor> platformTypeHeaderInterceptorProvider;

  private final Provider<CurrentLanguageHeaderInterceptor> currentLanguageHeaderInterceptorProvider;

  private final Provider<ApiVersionInterceptor> apiVersionInterceptorProvider;

  private final Provider<SelectedCityInterceptor> selectedCityInterceptorProvider;

  private final Provider<DeviceIdInterceptor> deviceIdInterceptorProvider;

  /**
   * Provides the TutorialInterceptor passed in the eighth position, where the module parameter is
   * named mobileVersionInterceptor.
   */
  private final Provider<TutorialInterceptor> mobileVersionInterceptorProvider;

  private final Provider<TimestampHeaderInterceptor> timestampHeaderInterceptorProvider;

  /**
   * Supplies the tenth argument, the interceptor specific to this client; the main client factory
   * has no counterpart field.
   */
  private final Provider<JourneyPlannerAuthInterceptor> journeyPlannerAuthInterceptorProvider;

  /**
   * Supplies the authenticator, passed eleventh; the static method names this parameter simply
   * authenticator.
   */
  private final Provider<JourneyPlannerTokenAuthenticator> journeyPlannerTokenAuthenticatorProvider;

  /**
   * Supplies the okhttp Cache passed last; whether the same Cache instance is reused across calls
   * is decided by this provider's binding, not here.
   */
  private final Provider<Cache> cacheProvider;

  /**
   * Stores the twelve providers without calling any of them, so constructing the factory has no
   * effect on the rest of the graph.
   */
  public NetworkModule_ProvideJourneyPlannerHttpClientFactory(
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider,
      Provider<ConnectivityInterceptor> connectivityInterceptorProvider,
      Provider<PlatformTypeHeaderInterceptor> platformTypeHeaderInterceptorProvider,
      Provider<CurrentLanguageHeaderInterceptor> currentLanguageHeaderInterceptorProvider,
      Provider<ApiVersionInterceptor> apiVersionInterceptorProvider,
      Provider<SelectedCityInterceptor> selectedCityInterceptorProvider,
      Provider<DeviceIdInterceptor> deviceIdInterceptorProvider,
      Provider<TutorialInterceptor> mobileVersionInterceptorProvider,
      Provider<TimestampHeaderInterceptor> timestampHeaderInterceptorProvider,
      Provider<JourneyPlannerAuthInterceptor> journeyPlannerAuthInterceptorProvider,
      Provider<JourneyPlannerTokenAuthenticator> journeyPlannerTokenAuthenticatorProvider,
      Provider<Cache> cacheProvider) {
    this.httpLoggingInterceptorProvider = httpLoggingInterceptorProvider;
    this.connectivityInterceptorProvider = connectivityInterceptorProvider;
    this.platformTypeHeaderInterceptorProvider = platformTypeHeaderInterceptorProvider;
    this.currentLanguageHeaderInterceptorProvider = currentLanguageHeaderInterceptorProvider;
    this.apiVersionInterceptorProvider = apiVersionInterceptorProvider;
    this.selectedCityInterceptorProvider = selectedCityInterceptorProvider;
    this.deviceIdInterceptorProvider = deviceIdInterceptorProvider;
    this.mobileVersionInterceptorProvider = mobileVersionInterceptorProvider;
    this.timestampHeaderInterceptorProvider = timestampHeaderInterceptorProvider;
    this.journeyPlannerAuthInterceptorProvider = journeyPlannerAuthInterceptorProvider;
    this.journeyPlannerTokenAuthenticatorProvider = journeyPlannerTokenAuthenticatorProvider;
    this.cacheProvider = cacheProvider;
  }

  /**
   * Called by the injection graph each time a journey planner OkHttpClient is requested through
   * this provider.
   */
  @Override
  public OkHttpClient get() {
    // Arguments are evaluated left to right, so providers run from logging through cache in
    // declaration order, and the Cache is obtained last, after every interceptor and the
    // authenticator exist. A failure in any provider aborts the call before later ones are
    // reached.
    return provideJourneyPlannerHttpClient(httpLoggingInterceptorProvider.get(), connectivityInterceptorProvider.get(), platformTypeHeaderInterceptorProvider.get(), currentLanguageHeaderInterceptorProvider.get(), apiVersionInterceptorProvider.get(), selectedCityInterceptorProvider.get(), deviceIdInterceptorProvider.get(), mobileVersionInterceptorProvider.get(), timestampHeaderInterceptorProvider.get(), journeyPlannerAuthInterceptorProvider.get(), journeyPlannerTokenAuthenticatorProvider.get(), cacheProvider.get());
  }

  /**
   * Forwards all twelve providers positionally to the constructor, so both parameter lists must
   * stay in the same order.
   */
  public static NetworkModule_ProvideJourneyPlannerHttpClientFactory create(
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider,
      Provider<ConnectivityInterceptor> connectivityInterceptorProvider,
      Provider<PlatformTypeHeaderInterceptor> platformTypeHeaderInterceptorProvider,
      Provider<CurrentLanguageHeaderInterceptor> currentLanguageHeaderInterceptorProvider,
      Provider<ApiVersionInterceptor> apiVersionInterceptorProvider,
      Provider<SelectedCityInterceptor> selectedCityInterceptorProvider,
      Provider<DeviceIdInterceptor> deviceIdInterceptorProvider,
      Provider<TutorialInterceptor> mobileVersionInterceptorProvider,
      Provider<TimestampHeaderInterceptor> timestampHeaderInterceptorProvider,
      Provider<JourneyPlannerAuthInterceptor> journeyPlannerAuthInterceptorProvider,
      Provider<JourneyPlannerTokenAuthenticator> journeyPlannerTokenAuthenticatorProvider,
      Provider<Cache> cacheProvider) {
    return new NetworkModule_ProvideJourneyPlannerHttpClientFactory(httpLoggingInterceptorProvider, connectivityInterceptorProvider, platformTypeHeaderInterceptorProvider, currentLanguageHeaderInterceptorProvider, apiVersionInterceptorProvider, selectedCityInterceptorProvider, deviceIdInterceptorProvider, mobileVersionInterceptorProvider, timestampHeaderInterceptorProvider, journeyPlannerAuthInterceptorProvider, journeyPlannerTokenAuthenticatorProvider, cacheProvider);
  }

  /**
   * Builds the client directly from ready instances; the parameter order mirrors the module
   * method.
   */
  public static OkHttpClient provideJourneyPlannerHttpClient(
      HttpLoggingInterceptor httpLoggingInterceptor, ConnectivityInterceptor connectivityInterceptor,
      PlatformTypeHeaderInterceptor platformTypeHeaderInterceptor,
      CurrentLanguageHeaderInterceptor currentLanguageHeaderInterceptor,
      ApiVersionInterceptor apiVersionInterceptor,
      SelectedCityInterceptor selectedCityInterceptor, DeviceIdInterceptor deviceIdInterceptor,
      TutorialInterceptor mobileVersionInterceptor,
      TimestampHeaderInterceptor timestampHeaderInterceptor,
      JourneyPlannerAuthInterceptor journeyPlannerAuthInterceptor,
      JourneyPlannerTokenAuthenticator authenticator, Cache cache) {
    // checkNotNullFromProvides passes a non-null client through and throws NullPointerException
    // otherwise, so injected consumers never see null.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideJourneyPlannerHttpClient(httpLoggingInterceptor, connectivityInterceptor, platformTypeHeaderInterceptor, currentLanguageHeaderInterceptor, apiVersionInterceptor, selectedCityInterceptor, deviceIdInterceptor, mobileVersionInterceptor, timestampHeaderInterceptor, journeyPlannerAuthInterceptor, authenticator, cache));
  }
}
