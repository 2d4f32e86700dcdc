/*
 * Supplies a CityAlertNotificationListMapper whose only input is a CityAlertsDao. get() asks
 * cityAlertsDaoProvider for the DAO and hands it to the static provide method. That method
 * delegates to DatabaseModule.INSTANCE and rejects a null result.
 */
package lannovik.lannovik.aaaredesign.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import lannovik.lannovik.aaaredesign.data.database.daos.CityAlertsDao;
import lannovik.lannovik.aaaredesign.data.database.mapper.CityAlertNotificationListMapper;

public final class DatabaseModule_ProvideCityAlertsNotificationListMapperFactory implements Provider<CityAlertNotificationListMapper> {
  /**
   * A provider is stored instead of a resolved DAO, so the DAO is fetched at get() time. Whatever
   * scoping that provider applies decides whether the same DAO is reused.
   */
  private final Provider<CityAlertsDao> cityAlertsDaoProvider;

  public DatabaseModule_ProvideCityAlertsNotificationListMapperFactory(
      Provider<CityAlertsDao> cityAlertsDaoProvider) {
    this.cityAlertsDaoProvider = cityAlertsDaoProvider;
  }

  @Override
  public CityAlertNotificationListMapper get() {
    return provideCityAlertsNotificationListMapper(cityAlertsDaoProvider.get());
  }

  public static DatabaseModule_ProvideCityAlertsNotificationListMapperFactory create(
      Provider<CityAlertsDao> cityAlertsDaoProvider) {
    return new DatabaseModule_ProvideCityAlertsNotificationListMapperFactory(cityAlertsDaoProvider);
  }

  public static CityAlertNotificationListMapper provideCityAlertsNotificationListMapper(
      CityAlertsDao cityAlertsDao) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideCityAlertsNotificationListMapper(cityAlertsDao));
  }
}
