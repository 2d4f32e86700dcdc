/*
 * Supplies a VariousTicketMapper from the same two DAOs the list-mapper factory uses, calling
 * DatabaseModule.provideVariousTicketMapper with them. Each get() resolves both providers afresh
 * and runs the module method again.
 */
package lannovik.lannovik.aaaredesign.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import lannovik.lannovik.aaaredesign.data.database.daos.AppTranslationsDao;
import lannovik.lannovik.aaaredesign.data.database.daos.TicketsDao;
import lannovik.lannovik.aaaredesign.data.database.mapper.VariousTicketMapper;

public final class DatabaseModule_ProvideVariousTicketMapperFactory implements Provider<VariousTicketMapper> {
  private final Provider<AppTranslationsDao> translationsDaoProvider;

  private final Provider<TicketsDao> ticketsDaoProvider;

  public DatabaseModule_ProvideVariousTicketMapperFactory(
      Provider<AppTranslationsDao> translationsDaoProvider,
      Provider<TicketsDao> ticketsDaoProvider) {
    this.translationsDaoProvider = translationsDaoProvider;
    this.ticketsDaoProvider = ticketsDaoProvider;
  }

  @Override
  public VariousTicketMapper get() {
    // Whether the DAOs are shared across calls depends on the providers passed in, not on this
    // class.
    return provideVariousTicketMapper(translationsDaoProvider.get(), ticketsDaoProvider.get());
  }

  public static DatabaseModule_ProvideVariousTicketMapperFactory create(
      Provider<AppTranslationsDao> translationsDaoProvider,
      Provider<TicketsDao> ticketsDaoProvider) {
    return new DatabaseModule_ProvideVariousTicketMapperFactory(translationsDaoProvider, ticketsDaoProvider);
  }

  public static VariousTicketMapper provideVariousTicketMapper(AppTranslationsDao translationsDao,
      TicketsDao ticketsDao) {
    // Static entry point that skips the providers and can be used when the DAOs are already in
    // hand; a null return from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideVariousTicketMapper(translationsDao, ticketsDao));
  }
}
