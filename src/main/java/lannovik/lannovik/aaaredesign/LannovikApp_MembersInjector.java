/*
 * Fills three fields of LannovikApp after it has been constructed. injectMembers() takes one value
 * from each provider and writes it into the matching field. The static inject methods set a single
 * field from a value the caller already holds.
 */
package lannovik.lannovik.aaaredesign;

import dagger.MembersInjector;
import dagger.internal.Provider;

import lannovik.lannovik.aaaredesign.appManagers.AppIconManager;
import lannovik.lannovik.aaaredesign.data.cache.AppDataStore;
import lannovik.lannovik.aaaredesign.widgets.liveUpdateWidgets.TicketLiveUpdateManager;

/**
 * Writes LannovikApp fields directly, so those three fields must stay non-private and non-final.
 */
public final class LannovikApp_MembersInjector implements MembersInjector<LannovikApp> {
  /**
   * Providers are kept rather than values, so each injectMembers() call asks them again. Whether
   * that yields a new object depends on each binding's scope.
   */
  private final Provider<AppDataStore> appDataStoreProvider;

  private final Provider<TicketLiveUpdateManager> ticketLiveUpdateManagerProvider;

  private final Provider<AppIconManager> appIconManagerProvider;

  public LannovikApp_MembersInjector(Provider<AppDataStore> appDataStoreProvider,
      Provider<TicketLiveUpdateManager> ticketLiveUpdateManagerProvider,
      Provider<AppIconManager> appIconManagerProvider) {
    this.appDataStoreProvider = appDataStoreProvider;
    this.ticketLiveUpdateManagerProvider = ticketLiveUpdateManagerProvider;
    this.appIconManagerProvider = appIconManagerProvider;
  }

  /**
   * Does the same as the constructor and is the form the component code calls.
   */
  public static MembersInjector<LannovikApp> create(Provider<AppDataStore> appDataStoreProvider,
      Provider<TicketLiveUpdateManager> ticketLiveUpdateManagerProvider,
      Provider<AppIconManager> appIconManagerProvider) {
    return new LannovikApp_MembersInjector(appDataStoreProvider, ticketLiveUpdateManagerProvider, appIconManagerProvider);
  }

  @Override
  public void injectMembers(LannovikApp instance) {
    // The fields are filled in this fixed order. If, for example, the live-update manager's
    // provider throws, appDataStore is already set and appIconManager stays unset.
    injectAppDataStore(instance, appDataStoreProvider.get());
    injectTicketLiveUpdateManager(instance, ticketLiveUpdateManagerProvider.get());
    injectAppIconManager(instance, appIconManagerProvider.get());
  }

  public static void injectAppDataStore(LannovikApp instance, AppDataStore appDataStore) {
    instance.appDataStore = appDataStore;
  }

  public static void injectTicketLiveUpdateManager(LannovikApp instance,
      TicketLiveUpdateManager ticketLiveUpdateManager) {
    instance.ticketLiveUpdateManager = ticketLiveUpdateManager;
  }

  public static void injectAppIconManager(LannovikApp instance, AppIconManager appIconManager) {
    instance.appIconManager = appIconManager;
  }
}
