/*
 * Builds JpTicketActivationManager objects from the tickets repository, a coroutine scope and the
 * app's LannovikCrashlytics. get() fetches one value from each provider in that order and hands
 * them to newInstance, which calls the constructor directly; create() wraps this factory's
 * constructor. Its dependencies and their order match TicketActivationManager_Factory's, but it
 * yields a different manager type.
 */
package lannovik.lannovik.aaaredesign.appManagers;

import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

import lannovik.lannovik.aaaredesign.analitics.crashlitycs.LannovikCrashlytics;
import lannovik.lannovik.aaaredesign.data.repository.TicketsRepositoryImpl;

public final class JpTicketActivationManager_Factory implements Provider<JpTicketActivationManager> {
  private final Provider<TicketsRepositoryImpl> ticketsRepositoryImplProvider;

  private final Provider<CoroutineScope> coroutineScopeProvider;

  /**
   * If this provider is LannovikCrashlytics_Factory itself, each manager gets its own
   * LannovikCrashlytics. That object in turn asks its own providers for a context, a Crashlytics
   * client and a CityManager.
   */
  private final Provider<LannovikCrashlytics> lannovikCrashlyticsProvider;

  public JpTicketActivationManager_Factory(
      Provider<TicketsRepositoryImpl> ticketsRepositoryImplProvider,
      Provider<CoroutineScope> coroutineScopeProvider,
      Provider<LannovikCrashlytics> lannovikCrashlyticsProvider) {
    this.ticketsRepositoryImplProvider = ticketsRepositoryImplProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.lannovikCrashlyticsProvider = lannovikCrashlyticsProvider;
  }

  @Override
  public JpTicketActivationManager get() {
    return newInstance(ticketsRepositoryImplProvider.get(), coroutineScopeProvider.get(), lannovikCrashlyticsProvider.get());
  }

  public static JpTicketActivationManager_Factory create(
      Provider<TicketsRepositoryImpl> ticketsRepositoryImplProvider,
      Provider<CoroutineScope> coroutineScopeProvider,
      Provider<LannovikCrashlytics> lannovikCrashlyticsProvider) {
    return new JpTicketActivationManager_Factory(ticketsRepositoryImplProvider, coroutineScopeProvider, lannovikCrashlyticsProvider);
  }

  public static JpTicketActivationManager newInstance(TicketsRepositoryImpl ticketsRepositoryImpl,
      CoroutineScope coroutineScope, LannovikCrashlytics lannovikCrashlytics) {
    return new JpTicketActivationManager(ticketsRepositoryImpl, coroutineScope, lannovikCrashlytics);
  }
}
