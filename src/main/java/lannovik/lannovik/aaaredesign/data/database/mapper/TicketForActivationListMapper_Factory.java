/*
 * Supplies TicketForActivationListMapper instances through Dagger's Provider interface, each built
 * from an AppTranslationsDao. The factory stores only the DAO provider and waits until get() is
 * called to resolve it.
 */
package lannovik.lannovik.aaaredesign.data.database.mapper;

import dagger.internal.Provider;

import lannovik.lannovik.aaaredesign.data.database.daos.AppTranslationsDao;

public final class TicketForActivationListMapper_Factory implements Provider<TicketForActivationListMapper> {
  private final Provider<AppTranslationsDao> translationsDaoProvider;

  public TicketForActivationListMapper_Factory(
      Provider<AppTranslationsDao> translationsDaoProvider) {
    this.translationsDaoProvider = translationsDaoProvider;
  }

  @Override
  public TicketForActivationListMapper get() {
    return newInstance(translationsDaoProvider.get());
  }

  public static TicketForActivationListMapper_Factory create(
      Provider<AppTranslationsDao> translationsDaoProvider) {
    return new TicketForActivationListMapper_Factory(translationsDaoProvider);
  }

  /**
   * Static entry point for callers that already hold an AppTranslationsDao. It skips the provider
   * and calls the mapper's constructor directly.
   */
  public static TicketForActivationListMapper newInstance(AppTranslationsDao translationsDao) {
    return new TicketForActivationListMapper(translationsDao);
  }
}
