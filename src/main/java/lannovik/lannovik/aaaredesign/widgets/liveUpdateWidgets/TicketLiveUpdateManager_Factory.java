/*
 * Builds a new TicketLiveUpdateManager on each get(). It pulls a Context, a TicketsDao and an
 * AppDataStore from their providers in that order and passes them to the constructor through
 * newInstance. create() only stores the three providers, so nothing is resolved until get() runs.
 */
package lannovik.lannovik.aaaredesign.widgets.liveUpdateWidgets;

import android.content.Context;

import dagger.internal.Provider;

import lannovik.lannovik.aaaredesign.data.cache.AppDataStore;
import lannovik.lannovik.aaaredesign.data.database.daos.TicketsDao;

public final class TicketLiveUpdateManager_Factory implements Provider<TicketLiveUpdateManager> {
  private final Provider<Context> contextProvider;

  private final Provider<TicketsDao> ticketsDaoProvider;

  private final Provider<AppDataStore> appDataStoreProvider;

  public TicketLiveUpdateManager_Factory(Provider<Context> contextProvider,
      Provider<TicketsDao> ticketsDaoProvider, Provider<AppDataStore> appDataStoreProvider) {
    this.contextProvider = contextProvider;
    this.ticketsDaoProvider = ticketsDaoProvider;
    this.appDataStoreProvider = appDataStoreProvider;
  }

  @Override
  public TicketLiveUpdateManager get() {
    return newInstance(contextProvider.get(), ticketsDaoProvider.get(), appDataStoreProvider.get());
  }

  public static TicketLiveUpdateManager_Factory create(Provider<Context> contextProvider,
      Provider<TicketsDao> ticketsDaoProvider, Provider<AppDataStore> appDataStoreProvider) {
    return new TicketLiveUpdateManager_Factory(contextProvider, ticketsDaoProvider, appDataStoreProvider);
  }

  /**
   * The argument order must match the TicketLiveUpdateManager constructor (context, DAO, data
   * store), and get() and create() keep that same order.
   */
  public static TicketLiveUpdateManager newInstance(Context context, TicketsDao ticketsDao,
      AppDataStore appDataStore) {
    return new TicketLiveUpdateManager(context, ticketsDao, appDataStore);
  }
}
