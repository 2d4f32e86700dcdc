/*
 * Supplies a TicketForActivationListMapper built by DatabaseModule.INSTANCE from an
 * AppTranslationsDao. The DAO comes from translationsDaoProvider on each get() call and goes
 * through the static provide method, which throws if the module returns null.
 */
package lannovik.lannovik.aaaredesign.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import lannovik.lannovik.aaaredesign.data.database.daos.AppTranslationsDao;
import lannovik.lannovik.aaaredesign.data.database.mapper.TicketForActivationListMapper;

public final class DatabaseModule_ProvideTicketForActivationListMapperFactory implements Provider<TicketForActivationListMapper> {
  private final Provider<AppTranslationsDao> translationsDaoProvider;

  public DatabaseModule_ProvideTicketForActivationListMapperFactory(
      Provider<AppTranslationsDao> translationsDaoProvider) {
    this.translationsDaoProvider = translationsDaoProvider;
  }

  @Override
  public TicketForActivationListMapper get() {
    return provideTicketForActivationListMapper(translationsDaoProvider.get());
  }

  public static DatabaseModule_ProvideTicketForActivationListMapperFactory create(
      Provider<AppTranslationsDao> translationsDaoProvider) {
    return new DatabaseModule_ProvideTicketForActivationListMapperFactory(translationsDaoProvider);
  }

  /**
   * Usable without a factory instance when an AppTranslationsDao is already available. The result
   * is not cached, so every call asks the module again.
   */
  public static TicketForActivationListMapper provideTicketForActivationListMapper(
      AppTranslationsDao translationsDao) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideTicketForActivationListMapper(translationsDao));
  }
}
