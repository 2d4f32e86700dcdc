/*
 * Supplies a TicketTypeMapper built by DatabaseModule.INSTANCE.provideSingleTicketTypeMapper from
 * an AppTranslationsDao. The method name differs from the result type, so callers of the static
 * form must use provideSingleTicketTypeMapper.
 */
package lannovik.lannovik.aaaredesign.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import lannovik.lannovik.aaaredesign.data.database.daos.AppTranslationsDao;
import lannovik.lannovik.aaaredesign.data.database.mapper.TicketTypeMapper;

public final class DatabaseModule_ProvideSingleTicketTypeMapperFactory implements Provider<TicketTypeMapper> {
  /**
   * The AppTranslationsDao is fetched from this provider on each get() call, so the factory holds
   * no DAO or mapper of its own.
   */
  private final Provider<AppTranslationsDao> translationsDaoProvider;

  public DatabaseModule_ProvideSingleTicketTypeMapperFactory(
      Provider<AppTranslationsDao> translationsDaoProvider) {
    this.translationsDaoProvider = translationsDaoProvider;
  }

  @Override
  public TicketTypeMapper get() {
    return provideSingleTicketTypeMapper(translationsDaoProvider.get());
  }

  public static DatabaseModule_ProvideSingleTicketTypeMapperFactory create(
      Provider<AppTranslationsDao> translationsDaoProvider) {
    return new DatabaseModule_ProvideSingleTicketTypeMapperFactory(translationsDaoProvider);
  }

  public static TicketTypeMapper provideSingleTicketTypeMapper(
      AppTranslationsDao translationsDao) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideSingleTicketTypeMapper(translationsDao));
  }
}
