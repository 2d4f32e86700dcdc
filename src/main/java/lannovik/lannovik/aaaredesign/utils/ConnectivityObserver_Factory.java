/*
 * Creates ConnectivityObserver objects for Dagger from a ConnectivityManager provider. get() calls
 * that provider and passes its result to newInstance, so every call constructs a new observer.
 */
package lannovik.lannovik.aaaredesign.utils;

import android.net.ConnectivityManager;

import dagger.internal.Provider;

public final class ConnectivityObserver_Factory implements Provider<ConnectivityObserver> {
  private final Provider<ConnectivityManager> connectivityManagerProvider;

  public ConnectivityObserver_Factory(Provider<ConnectivityManager> connectivityManagerProvider) {
    this.connectivityManagerProvider = connectivityManagerProvider;
  }

  @Override
  public ConnectivityObserver get() {
    return newInstance(connectivityManagerProvider.get());
  }

  public static ConnectivityObserver_Factory create(
      Provider<ConnectivityManager> connectivityManagerProvider) {
    return new ConnectivityObserver_Factory(connectivityManagerProvider);
  }

  /**
   * Static path for building the observer from a ConnectivityManager that the caller has already
   * obtained, without going through a provider.
   */
  public static ConnectivityObserver newInstance(ConnectivityManager connectivityManager) {
    return new ConnectivityObserver(connectivityManager);
  }
}
