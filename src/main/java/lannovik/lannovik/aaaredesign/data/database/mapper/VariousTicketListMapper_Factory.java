/*
 * Supplies VariousTicketListMapper instances built from an AppTranslationsDao and a TicketsDao.
 * Both providers are stored at construction and resolved only inside get(), which forwards the two
 * DAOs to newInstance and from there to the mapper's constructor.
 */
package lannovik.lannovik.aaaredesign.data.database.mapper;

import dagger.internal.Provider;

import lannovik.lannovik.aaaredesign.data.database.daos.AppTranslationsDao;
import lannovik.lannovik.aaaredesign.data.database.daos.TicketsDao;

public final class VariousTicketListMapper_Factory implements Provider<VariousTicketListMapper> {
  private final Provider<AppTranslationsDao> translationsDaoProvider;

  private final Provider<TicketsDao> ticketsDaoProvider;

  public VariousTicketListMapper_Factory(Provider<AppTranslationsDao> translationsDaoProvider,
      Provider<TicketsDao> ticketsDaoProvider) {
    this.translationsDaoProvider = translationsDaoProvider;
    this.ticketsDaoProvider = ticketsDaoProvider;
  }

  @Override
  public VariousTicketListMapper get() {
    // The translations DAO is requested first, then the tickets DAO, following Java's
    // left-to-right argument order. A fresh mapper is produced on every call.
    return newInstance(translationsDaoProvider.get(), ticketsDaoProvider.get());
  }

  public static VariousTicketListMapper_Factory create(
      Provider<AppTranslationsDao> translationsDaoProvider,
      Provider<TicketsDao> ticketsDaoProvider) {
    return new VariousTicketListMapper_Factory(translationsDaoProvider, ticketsDaoProvider);
  }

  /**
   * Direct construction path for callers that already have both DAOs; no provider is involved.
   */
  public static VariousTicketListMapper newInstance(AppTranslationsDao translationsDao,
      TicketsDao ticketsDao) {
    return new VariousTicketListMapper(translationsDao, ticketsDao);
  }
}
