/*
 * Supplies a TicketForActivationMapper from an AppTranslationsDao via DatabaseModule.INSTANCE. It
 * takes the same single input as the list-mapper factory but yields the TicketForActivationMapper
 * type.
 */
package lannovik.lannovik.aaaredesign.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import lannovik.lannovik.aaaredesign.data.database.daos.AppTranslationsDao;
import lannovik.lannovik.aaaredesign.data.database.mapper.TicketForActivationMapper;

public final class DatabaseModule_ProvideTicketForActivationMapperFactory implements Provider<TicketForActivationMapper> {
  private final Provider<AppTranslationsDao> translationsDaoProvider;

  public DatabaseModule_ProvideTicketForActivationMapperFactory(
      Provider<AppTranslationsDao> translationsDaoProvider) {
    this.translationsDaoProvider = translationsDaoProvider;
  }

  /**
   * Looks up the DAO and then calls the module on every call, so how often a mapper is built
   * depends on how this provider is scoped where it is used.
   */
  @Override
  public TicketForActivationMapper get() {
    return provideTicketForActivationMapper(translationsDaoProvider.get());
  }

  public static DatabaseModule_ProvideTicketForActivationMapperFactory create(
      Provider<AppTranslationsDao> translationsDaoProvider) {
    return new DatabaseModule_ProvideTicketForActivationMapperFactory(translationsDaoProvider);
  }

  public static TicketForActivationMapper provideTicketForActivationMapper(
      AppTranslationsDao translationsDao) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideTicketForActivationMapper(translationsDao));
  }
}
