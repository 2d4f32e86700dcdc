/*
 * Builds SecureTimeProvider objects for Dagger from four providers: a NetworkTimeClient,
 * SharedPreferences, a Context and a CoroutineScope. The constructor and create only store them.
 * get() resolves all four, left to right in that order, and passes them to newInstance, which
 * always constructs a new object.
 */
package lannovik.lannovik.aaaredesign.utils.timeUtils;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class SecureTimeProvider_Factory implements Provider<SecureTimeProvider> {
  private final Provider<NetworkTimeClient> networkTimeClientProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<Context> contextProvider;

  private final Provider<CoroutineScope> coroutineScopeProvider;

  public SecureTimeProvider_Factory(Provider<NetworkTimeClient> networkTimeClientProvider,
      Provider<SharedPreferences> preferencesProvider, Provider<Context> contextProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    this.networkTimeClientProvider = networkTimeClientProvider;
    this.preferencesProvider = preferencesProvider;
    this.contextProvider = contextProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  @Override
  public SecureTimeProvider get() {
    // If any provider throws, the ones after it are not called and no SecureTimeProvider is
    // returned. Nothing is cached, so the next get() tries all four again.
    return newInstance(networkTimeClientProvider.get(), preferencesProvider.get(), contextProvider.get(), coroutineScopeProvider.get());
  }

  public static SecureTimeProvider_Factory create(
      Provider<NetworkTimeClient> networkTimeClientProvider,
      Provider<SharedPreferences> preferencesProvider, Provider<Context> contextProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    return new SecureTimeProvider_Factory(networkTimeClientProvider, preferencesProvider, contextProvider, coroutineScopeProvider);
  }

  /**
   * Can be called directly with already-resolved objects, bypassing the providers.
   */
  public static SecureTimeProvider newInstance(NetworkTimeClient networkTimeClient,
      SharedPreferences preferences, Context context, CoroutineScope coroutineScope) {
    return new SecureTimeProvider(networkTimeClient, preferences, context, coroutineScope);
  }
}
