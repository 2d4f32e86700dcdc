/*
 * Supplies a VariousTicketListMapper built from an AppTranslationsDao and a TicketsDao. Both are
 * pulled from their providers on each get() and passed to
 * DatabaseModule.provideVariousTicketListMapper. Nothing is cached here, so every get() yields
 * whatever the module method returns for that call.
 */
package lannovik.lannovik.aaaredesign.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import lannovik.lannovik.aaaredesign.data.database.daos.AppTranslationsDao;
import lannovik.lannovik.aaaredesign.data.database.daos.TicketsDao;
import lannovik.lannovik.aaaredesign.data.database.mapper.VariousTicketListMapper;

public final class DatabaseModule_ProvideVariousTicketListMapperFactory implements Provider<VariousTicketListMapper> {
  private final Provider<AppTranslationsDao> translationsDaoProvider;

  private final Provider<TicketsDao> ticketsDaoProvider;

  public DatabaseModule_ProvideVariousTicketListMapperFactory(
      Provider<AppTranslationsDao> translationsDaoProvider,
      Provider<TicketsDao> ticketsDaoProvider) {
    this.translationsDaoProvider = translationsDaoProvider;
    this.ticketsDaoProvider = ticketsDaoProvider;
  }

  @Override
  public VariousTicketListMapper get() {
    // The translations DAO is resolved before the tickets DAO, and the argument order must match
    // the module method's parameter order.
    return provideVariousTicketListMapper(translationsDaoProvider.get(), ticketsDaoProvider.get());
  }

  public static DatabaseModule_ProvideVariousTicketListMapperFactory create(
      Provider<AppTranslationsDao> translationsDaoProvider,
      Provider<TicketsDao> ticketsDaoProvider) {
    return new DatabaseModule_ProvideVariousTicketListMapperFactory(translationsDaoProvider, ticketsDaoProvider);
  }

  public static VariousTicketListMapper provideVariousTicketListMapper(
      AppTranslationsDao translationsDao, TicketsDao ticketsDao) {
    // A null result from the module is rejected with a NullPointerException instead of being
    // handed to callers.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideVariousTicketListMapper(translationsDao, ticketsDao));
  }
}
