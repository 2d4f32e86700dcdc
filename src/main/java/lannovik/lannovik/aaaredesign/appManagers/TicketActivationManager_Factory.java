/*
 * Builds TicketActivationManager objects from the tickets repository, a coroutine scope and
 * LannovikCrashlytics. get() asks each provider once per call, in constructor order, and returns a
 * new manager. create() and newInstance() are static routes to the factory and the manager. It
 * takes the same three dependencies in the same order as JpTicketActivationManager_Factory, though
 * the manager types differ.
 */
package lannovik.lannovik.aaaredesign.appManagers;

import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

import lannovik.lannovik.aaaredesign.analitics.crashlitycs.LannovikCrashlytics;
import lannovik.lannovik.aaaredesign.data.repository.TicketsRepositoryImpl;

public final class TicketActivationManager_Factory implements Provider<TicketActivationManager> {
  /**
   * The concrete TicketsRepositoryImpl is also passed to JpTicketActivationManager and
   * NotificationAppManager. These managers hold one shared repository only if their providers
   * return the same instance.
   */
  private final Provider<TicketsRepositoryImpl> ticketsRepositoryImplProvider;

  private final Provider<CoroutineScope> coroutineScopeProvider;

  private final Provider<LannovikCrashlytics> lannovikCrashlyticsProvider;

  public TicketActivationManager_Factory(
      Provider<TicketsRepositoryImpl> ticketsRepositoryImplProvider,
      Provider<CoroutineScope> coroutineScopeProvider,
      Provider<LannovikCrashlytics> lannovikCrashlyticsProvider) {
    this.ticketsRepositoryImplProvider = ticketsRepositoryImplProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.lannovikCrashlyticsProvider = lannovikCrashlyticsProvider;
  }

  @Override
  public TicketActivationManager get() {
    return newInstance(ticketsRepositoryImplProvider.get(), coroutineScopeProvider.get(), lannovikCrashlyticsProvider.get());
  }

  public static TicketActivationManager_Factory create(
      Provider<TicketsRepositoryImpl> ticketsRepositoryImplProvider,
      Provider<CoroutineScope> coroutineScopeProvider,
      Provider<LannovikCrashlytics> lannovikCrashlyticsProvider) {
    return new TicketActivationManager_Factory(ticketsRepositoryImplProvider, coroutineScopeProvider, lannovikCrashlyticsProvider);
  }

  public static TicketActivationManager newInstance(TicketsRepositoryImpl ticketsRepositoryImpl,
      CoroutineScope coroutineScope, LannovikCrashlytics lannovikCrashlytics) {
    return new TicketActivationManager(ticketsRepositoryImpl, coroutineScope, lannovikCrashlytics);
  }
}
