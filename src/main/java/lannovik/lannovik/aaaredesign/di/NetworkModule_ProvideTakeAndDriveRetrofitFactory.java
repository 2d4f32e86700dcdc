/*
 * Builds a Retrofit from an OkHttpClient and a GsonConverterFactory by delegating to
 * NetworkModule.INSTANCE.provideTakeAndDriveRetrofit. Each get() call fetches both from their own
 * providers. The factory caches nothing, so repeated get() calls rerun the module method.
 */
package lannovik.lannovik.aaaredesign.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class NetworkModule_ProvideTakeAndDriveRetrofitFactory implements Provider<Retrofit> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<GsonConverterFactory> gsonConverterFactoryProvider;

  public NetworkModule_ProvideTakeAndDriveRetrofitFactory(
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<GsonConverterFactory> gsonConverterFactoryProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.gsonConverterFactoryProvider = gsonConverterFactoryProvider;
  }

  @Override
  public Retrofit get() {
    // Java evaluates arguments left to right, so the client is requested before the converter
    // factory.
    return provideTakeAndDriveRetrofit(okHttpClientProvider.get(), gsonConverterFactoryProvider.get());
  }

  public static NetworkModule_ProvideTakeAndDriveRetrofitFactory create(
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<GsonConverterFactory> gsonConverterFactoryProvider) {
    return new NetworkModule_ProvideTakeAndDriveRetrofitFactory(okHttpClientProvider, gsonConverterFactoryProvider);
  }

  public static Retrofit provideTakeAndDriveRetrofit(OkHttpClient okHttpClient,
      GsonConverterFactory gsonConverterFactory) {
    // A null from the module method becomes a NullPointerException here instead of a null Retrofit
    // reaching dependents.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideTakeAndDriveRetrofit(okHttpClient, gsonConverterFactory));
  }
}
