/*
 * Fills the two dependency fields of a TicketLiveUpdateService after the service object already
 * exists. injectMembers asks each provider once and writes the TicketsDao first, then the
 * AppDataStore, straight into the instance's fields. Those fields must therefore stay visible to
 * this package, and they hold nothing until injection has run, so the service cannot use them
 * before that.
 */
package lannovik.lannovik.aaaredesign.widgets.liveUpdateWidgets;

import dagger.MembersInjector;
import dagger.internal.Provider;

import lannovik.lannovik.aaaredesign.data.cache.AppDataStore;
import lannovik.lannovik.aaaredesign.data.database.daos.TicketsDao;

public final class TicketLiveUpdateService_MembersInjector implements MembersInjector<TicketLiveUpdateService> {
  private final Provider<TicketsDao> ticketsDaoProvider;

  private final Provider<AppDataStore> appDataStoreProvider;

  public TicketLiveUpdateService_MembersInjector(Provider<TicketsDao> ticketsDaoProvider,
      Provider<AppDataStore> appDataStoreProvider) {
    this.ticketsDaoProvider = ticketsDaoProvider;
    this.appDataStoreProvider = appDataStoreProvider;
  }

  public static MembersInjector<TicketLiveUpdateService> create(
      Provider<TicketsDao> ticketsDaoProvider, Provider<AppDataStore> appDataStoreProvider) {
    return new TicketLiveUpdateService_MembersInjector(ticketsDaoProvider, appDataStoreProvider);
  }

  @Override
  public void injectMembers(TicketLiveUpdateService instance) {
    injectTicketsDao(instance, ticketsDaoProvider.get());
    injectAppDataStore(instance, appDataStoreProvider.get());
  }

  /**
   * These static setters let code that already holds a TicketsDao or an AppDataStore set one field
   * without going through a provider.
   */
  public static void injectTicketsDao(TicketLiveUpdateService instance, TicketsDao ticketsDao) {
    instance.ticketsDao = ticketsDao;
  }

  public static void injectAppDataStore(TicketLiveUpdateService instance,
      AppDataStore appDataStore) {
    instance.appDataStore = appDataStore;
  }
}
