/*
 * Supplies TicketForActivationMapper instances, each constructed from an AppTranslationsDao
 * obtained through a stored Dagger Provider.
 */
package lannovik.lannovik.aaaredesign.data.database.mapper;

import dagger.internal.Provider;

import lannovik.lannovik.aaaredesign.data.database.daos.AppTranslationsDao;

public final class TicketForActivationMapper_Factory implements Provider<TicketForActivationMapper> {
  private final Provider<AppTranslationsDao> translationsDaoProvider;

  public TicketForActivationMapper_Factory(Provider<AppTranslationsDao> translationsDaoProvider) {
    this.translationsDaoProvider = translationsDaoProvider;
  }

  @Override
  public TicketForActivationMapper get() {
    // The DAO is fetched again on every call, and a new mapper is returned each time. Whether the
    // DAO itself is shared depends on the supplied provider.
    return newInstance(translationsDaoProvider.get());
  }

  public static TicketForActivationMapper_Factory create(
      Provider<AppTranslationsDao> translationsDaoProvider) {
    return new TicketForActivationMapper_Factory(translationsDaoProvider);
  }

  public static TicketForActivationMapper newInstance(AppTranslationsDao translationsDao) {
    return new TicketForActivationMapper(translationsDao);
  }
}
