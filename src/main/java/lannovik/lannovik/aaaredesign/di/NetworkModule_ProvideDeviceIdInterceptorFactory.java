/*
 * Supplies the DeviceIdInterceptor for injection by pulling a Context from the stored provider and
 * handing it to the network module's shared INSTANCE, then rejecting a null result with an
 * exception.
 */
package lannovik.lannovik.aaaredesign.di;

import android.content.Context;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import lannovik.lannovik.aaaredesign.api.interceptors.DeviceIdInterceptor;

public final class NetworkModule_ProvideDeviceIdInterceptorFactory implements Provider<DeviceIdInterceptor> {
  private final Provider<Context> contextProvider;

  public NetworkModule_ProvideDeviceIdInterceptorFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DeviceIdInterceptor get() {
    // A Context is fetched on every call and nothing is cached here, so whether interceptors are
    // reused depends on how the caller scopes this factory.
    return provideDeviceIdInterceptor(contextProvider.get());
  }

  public static NetworkModule_ProvideDeviceIdInterceptorFactory create(
      Provider<Context> contextProvider) {
    return new NetworkModule_ProvideDeviceIdInterceptorFactory(contextProvider);
  }

  public static DeviceIdInterceptor provideDeviceIdInterceptor(Context context) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideDeviceIdInterceptor(context));
  }
}
