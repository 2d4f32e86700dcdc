/*
 * Supplies TicketTypeMapper instances, each built from an AppTranslationsDao that is fetched from
 * the stored provider when get() runs.
 */
package lannovik.lannovik.aaaredesign.data.database.mapper;

import dagger.internal.Provider;

import lannovik.lannovik.aaaredesign.data.database.daos.AppTranslationsDao;

public final class TicketTypeMapper_Factory implements Provider<TicketTypeMapper> {
  private final Provider<AppTranslationsDao> translationsDaoProvider;

  public TicketTypeMapper_Factory(Provider<AppTranslationsDao> translationsDaoProvider) {
    this.translationsDaoProvider = translationsDaoProvider;
  }

  @Override
  public TicketTypeMapper get() {
    // Returns a new mapper on every call; this factory keeps no instance.
    return newInstance(translationsDaoProvider.get());
  }

  public static TicketTypeMapper_Factory create(
      Provider<AppTranslationsDao> translationsDaoProvider) {
    return new TicketTypeMapper_Factory(translationsDaoProvider);
  }

  /**
   * Lets a caller that already holds the DAO construct the mapper directly, without a provider.
   */
  public static TicketTypeMapper newInstance(AppTranslationsDao translationsDao) {
    return new TicketTypeMapper(translationsDao);
  }
}
