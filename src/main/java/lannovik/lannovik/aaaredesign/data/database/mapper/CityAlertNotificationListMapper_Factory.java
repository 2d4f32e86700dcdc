/*
 * Supplies CityAlertNotificationListMapper instances through Dagger's Provider interface, each
 * built from a single CityAlertsDao. Every get() asks the stored provider for the DAO at that
 * moment and passes it to newInstance.
 */
package lannovik.lannovik.aaaredesign.data.database.mapper;

import dagger.internal.Provider;

import lannovik.lannovik.aaaredesign.data.database.daos.CityAlertsDao;

public final class CityAlertNotificationListMapper_Factory implements Provider<CityAlertNotificationListMapper> {
  private final Provider<CityAlertsDao> cityAlertsDaoProvider;

  public CityAlertNotificationListMapper_Factory(Provider<CityAlertsDao> cityAlertsDaoProvider) {
    this.cityAlertsDaoProvider = cityAlertsDaoProvider;
  }

  @Override
  public CityAlertNotificationListMapper get() {
    // No mapper is kept in this factory, so each call constructs a new one; any sharing of the DAO
    // depends on the provider passed in.
    return newInstance(cityAlertsDaoProvider.get());
  }

  public static CityAlertNotificationListMapper_Factory create(
      Provider<CityAlertsDao> cityAlertsDaoProvider) {
    return new CityAlertNotificationListMapper_Factory(cityAlertsDaoProvider);
  }

  public static CityAlertNotificationListMapper newInstance(CityAlertsDao cityAlertsDao) {
    return new CityAlertNotificationListMapper(cityAlertsDao);
  }
}
