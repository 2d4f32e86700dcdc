/*
 * Supplies a TicketTypeListMapper that DatabaseModule.INSTANCE builds from an AppTranslationsDao
 * and a TicketsDao. Despite the method name provideTicketTypeMapper, the result is the list mapper
 * type; TicketTypeMapper comes from the separate factory for provideSingleTicketTypeMapper. get()
 * resolves both providers on each call and passes them in the declared order.
 */
package lannovik.lannovik.aaaredesign.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import lannovik.lannovik.aaaredesign.data.database.daos.AppTranslationsDao;
import lannovik.lannovik.aaaredesign.data.database.daos.TicketsDao;
import lannovik.lannovik.aaaredesign.data.database.mapper.TicketTypeListMapper;

public final class DatabaseModule_ProvideTicketTypeMapperFactory implements Provider<TicketTypeListMapper> {
  private final Provider<AppTranslationsDao> translationsDaoProvider;

  private final Provider<TicketsDao> ticketsDaoProvider;

  public DatabaseModule_ProvideTicketTypeMapperFactory(
      Provider<AppTranslationsDao> translationsDaoProvider,
      Provider<TicketsDao> ticketsDaoProvider) {
    this.translationsDaoProvider = translationsDaoProvider;
    this.ticketsDaoProvider = ticketsDaoProvider;
  }

  @Override
  public TicketTypeListMapper get() {
    return provideTicketTypeMapper(translationsDaoProvider.get(), ticketsDaoProvider.get());
  }

  public static DatabaseModule_ProvideTicketTypeMapperFactory create(
      Provider<AppTranslationsDao> translationsDaoProvider,
      Provider<TicketsDao> ticketsDaoProvider) {
    return new DatabaseModule_ProvideTicketTypeMapperFactory(translationsDaoProvider, ticketsDaoProvider);
  }

  /**
   * The translations DAO comes first and the tickets DAO second. Swapping the providers in
   * create() would not compile, because their types differ.
   */
  public static TicketTypeListMapper provideTicketTypeMapper(
      AppTranslationsDao translationsDao, TicketsDao ticketsDao) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideTicketTypeMapper(translationsDao, ticketsDao));
  }
}
