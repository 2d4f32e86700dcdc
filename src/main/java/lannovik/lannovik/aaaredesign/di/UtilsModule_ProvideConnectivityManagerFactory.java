/*
 * Supplies a ConnectivityManager to the dependency graph: get() pulls a Context from the held
 * provider on each call and passes it to the static provideConnectivityManager. That method
 * delegates to UtilsModule.INSTANCE, and Preconditions.checkNotNullFromProvides throws if the
 * module returns null.
 */
package lannovik.lannovik.aaaredesign.di;

import android.content.Context;
import android.net.ConnectivityManager;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class UtilsModule_ProvideConnectivityManagerFactory implements Provider<ConnectivityManager> {
  private final Provider<Context> contextProvider;

  public UtilsModule_ProvideConnectivityManagerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ConnectivityManager get() {
    return provideConnectivityManager(contextProvider.get());
  }

  public static UtilsModule_ProvideConnectivityManagerFactory create(
      Provider<Context> contextProvider) {
    return new UtilsModule_ProvideConnectivityManagerFactory(contextProvider);
  }

  public static ConnectivityManager provideConnectivityManager(Context context) {
    // A null from the module method fails here rather than reaching callers.
    return Preconditions.checkNotNullFromProvides(UtilsModule.INSTANCE.provideConnectivityManager(context));
  }
}
