/*
 * Supplies ActiveTicketsGlanceRepository objects to Dagger. get() takes a Context and a TicketsDao
 * from the two stored providers and passes them to newInstance, which calls the constructor, so
 * each get() builds a new repository. create() only wraps the providers, and newInstance lets a
 * caller that already holds both values build one without providers.
 */
package lannovik.lannovik.aaaredesign.widgets.activeTicketsWidget;

import android.content.Context;

import dagger.internal.Provider;

import lannovik.lannovik.aaaredesign.data.database.daos.TicketsDao;

public final class ActiveTicketsGlanceRepository_Factory implements Provider<ActiveTicketsGlanceRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<TicketsDao> ticketsDaoProvider;

  public ActiveTicketsGlanceRepository_Factory(Provider<Context> contextProvider,
      Provider<TicketsDao> ticketsDaoProvider) {
    this.contextProvider = contextProvider;
    this.ticketsDaoProvider = ticketsDaoProvider;
  }

  @Override
  public ActiveTicketsGlanceRepository get() {
    // Both providers are asked again on every call, so this repository gets whatever they return
    // at that moment.
    return newInstance(contextProvider.get(), ticketsDaoProvider.get());
  }

  public static ActiveTicketsGlanceRepository_Factory create(Provider<Context> contextProvider,
      Provider<TicketsDao> ticketsDaoProvider) {
    return new ActiveTicketsGlanceRepository_Factory(contextProvider, ticketsDaoProvider);
  }

  public static ActiveTicketsGlanceRepository newInstance(Context context,
      TicketsDao ticketsDao) {
    return new ActiveTicketsGlanceRepository(context, ticketsDao);
  }
}
