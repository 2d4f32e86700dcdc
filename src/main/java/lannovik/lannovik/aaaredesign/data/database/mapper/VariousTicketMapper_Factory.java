/*
 * Supplies VariousTicketMapper instances from an AppTranslationsDao and a TicketsDao, each held
 * behind its own Dagger Provider. get() resolves both at call time and passes them to newInstance,
 * which invokes the mapper's constructor with the same two values.
 */
package lannovik.lannovik.aaaredesign.data.database.mapper;

import dagger.internal.Provider;

import lannovik.lannovik.aaaredesign.data.database.daos.AppTranslationsDao;
import lannovik.lannovik.aaaredesign.data.database.daos.TicketsDao;

public final class VariousTicketMapper_Factory implements Provider<VariousTicketMapper> {
  private final Provider<AppTranslationsDao> translationsDaoProvider;

  private final Provider<TicketsDao> ticketsDaoProvider;

  public VariousTicketMapper_Factory(Provider<AppTranslationsDao> translationsDaoProvider,
      Provider<TicketsDao> ticketsDaoProvider) {
    this.translationsDaoProvider = translationsDaoProvider;
    this.ticketsDaoProvider = ticketsDaoProvider;
  }

  @Override
  public VariousTicketMapper get() {
    // Each call asks both providers again and builds a new mapper. The two parameter types differ,
    // so the compiler rejects any swap of argument order.
    return newInstance(translationsDaoProvider.get(), ticketsDaoProvider.get());
  }

  public static VariousTicketMapper_Factory create(
      Provider<AppTranslationsDao> translationsDaoProvider,
      Provider<TicketsDao> ticketsDaoProvider) {
    return new VariousTicketMapper_Factory(translationsDaoProvider, ticketsDaoProvider);
  }

  public static VariousTicketMapper newInstance(AppTranslationsDao translationsDao,
      TicketsDao ticketsDao) {
    return new VariousTicketMapper(translationsDao, ticketsDao);
  }
}
