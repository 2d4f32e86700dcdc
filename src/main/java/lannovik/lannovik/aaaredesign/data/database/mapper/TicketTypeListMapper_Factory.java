/*
 * Supplies TicketTypeListMapper instances built from an AppTranslationsDao and a TicketsDao, each
 * read from its own Dagger Provider. create() or the constructor records the providers, get()
 * resolves both, and newInstance runs the mapper's constructor.
 */
package lannovik.lannovik.aaaredesign.data.database.mapper;

import dagger.internal.Provider;

import lannovik.lannovik.aaaredesign.data.database.daos.AppTranslationsDao;
import lannovik.lannovik.aaaredesign.data.database.daos.TicketsDao;

public final class TicketTypeListMapper_Factory implements Provider<TicketTypeListMapper> {
  private final Provider<AppTranslationsDao> translationsDaoProvider;

  private final Provider<TicketsDao> ticketsDaoProvider;

  public TicketTypeListMapper_Factory(Provider<AppTranslationsDao> translationsDaoProvider,
      Provider<TicketsDao> ticketsDaoProvider) {
    this.translationsDaoProvider = translationsDaoProvider;
    this.ticketsDaoProvider = ticketsDaoProvider;
  }

  @Override
  public TicketTypeListMapper get() {
    // Arguments are evaluated left to right, so the translations DAO is requested before the
    // tickets DAO. Both reach newInstance in its parameter order.
    return newInstance(translationsDaoProvider.get(), ticketsDaoProvider.get());
  }

  public static TicketTypeListMapper_Factory create(
      Provider<AppTranslationsDao> translationsDaoProvider,
      Provider<TicketsDao> ticketsDaoProvider) {
    return new TicketTypeListMapper_Factory(translationsDaoProvider, ticketsDaoProvider);
  }

  public static TicketTypeListMapper newInstance(AppTranslationsDao translationsDao,
      TicketsDao ticketsDao) {
    return new TicketTypeListMapper(translationsDao, ticketsDao);
  }
}
