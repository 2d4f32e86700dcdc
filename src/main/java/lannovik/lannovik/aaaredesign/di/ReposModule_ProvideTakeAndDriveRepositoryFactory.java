/*
 * Produces a TakeAndDriveRepositoryImpl from five dependencies: a context, the take-and-drive
 * service, the user DAO, the city manager and a widget update manager. get resolves each one from
 * its stored provider and delegates construction to ReposModule.INSTANCE. The constructor and
 * create only store the providers, so no dependency is touched until get.
 */
package lannovik.lannovik.aaaredesign.di;

import android.content.Context;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import lannovik.lannovik.aaaredesign.api.services.TakeAndDriveService;
import lannovik.lannovik.aaaredesign.appManagers.CityManager;
import lannovik.lannovik.aaaredesign.data.database.daos.UserDao;
import lannovik.lannovik.aaaredesign.data.repository.TakeAndDriveRepositoryImpl;
import lannovik.lannovik.aaaredesign.widgets.takeAndDriveWidget.TakeAndDriveWidgetUpdateManager;

public final class ReposModule_ProvideTakeAndDriveRepositoryFactory implements Provider<TakeAndDriveRepositoryImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<TakeAndDriveService> takeAndDriveServiceProvider;

  private final Provider<UserDao> userDaoProvider;

  private final Provider<CityManager> cityManagerProvider;

  private final Provider<TakeAndDriveWidgetUpdateManager> widgetUpdateManagerProvider;

  public ReposModule_ProvideTakeAndDriveRepositoryFactory(Provider<Context> contextProvider,
      Provider<TakeAndDriveService> takeAndDriveServiceProvider,
      Provider<UserDao> userDaoProvider, Provider<CityManager> cityManagerProvider,
      Provider<TakeAndDriveWidgetUpdateManager> widgetUpdateManagerProvider) {
    this.contextProvider = contextProvider;
    this.takeAndDriveServiceProvider = takeAndDriveServiceProvider;
    this.userDaoProvider = userDaoProvider;
    this.cityManagerProvider = cityManagerProvider;
    this.widgetUpdateManagerProvider = widgetUpdateManagerProvider;
  }

  @Override
  public TakeAndDriveRepositoryImpl get() {
    // Five lookups per call, in parameter order, with no caching in this class. A provider that
    // throws aborts the call before the module method runs.
    return provideTakeAndDriveRepository(contextProvider.get(), takeAndDriveServiceProvider.get(), userDaoProvider.get(), cityManagerProvider.get(), widgetUpdateManagerProvider.get());
  }

  public static ReposModule_ProvideTakeAndDriveRepositoryFactory create(
      Provider<Context> contextProvider,
      Provider<TakeAndDriveService> takeAndDriveServiceProvider, Provider<UserDao> userDaoProvider,
      Provider<CityManager> cityManagerProvider,
      Provider<TakeAndDriveWidgetUpdateManager> widgetUpdateManagerProvider) {
    return new ReposModule_ProvideTakeAndDriveRepositoryFactory(contextProvider, takeAndDriveServiceProvider, userDaoProvider, cityManagerProvider, widgetUpdateManagerProvider);
  }

  /**
   * Usable directly with already resolved values, bypassing the providers entirely.
   */
  public static TakeAndDriveRepositoryImpl provideTakeAndDriveRepository(Context context,
      TakeAndDriveService takeAndDriveService, UserDao userDao, CityManager cityManager,
      TakeAndDriveWidgetUpdateManager widgetUpdateManager) {
    // The module's result is returned as is when it is non-null; a null result is turned into a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(ReposModule.INSTANCE.provideTakeAndDriveRepository(context, takeAndDriveService, userDao, cityManager, widgetUpdateManager));
  }
}
