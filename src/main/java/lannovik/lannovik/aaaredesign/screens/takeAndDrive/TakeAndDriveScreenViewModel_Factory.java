/*
 * Builds TakeAndDriveScreenViewModel instances from three providers: a Context, a CityManager and
 * a TakeAndDriveRepositoryImpl. The providers are stored at construction. get() resolves each one
 * and passes the results to newInstance, which calls the constructor. create() is a static route
 * to the same factory.
 */
package lannovik.lannovik.aaaredesign.screens.takeAndDrive;

import android.content.Context;

import dagger.internal.Provider;

import lannovik.lannovik.aaaredesign.appManagers.CityManager;
import lannovik.lannovik.aaaredesign.data.repository.TakeAndDriveRepositoryImpl;

public final class TakeAndDriveScreenViewModel_Factory implements Provider<TakeAndDriveScreenViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<CityManager> cityManagerProvider;

  private final Provider<TakeAndDriveRepositoryImpl> takeAndDriveRepositoryImplProvider;

  public TakeAndDriveScreenViewModel_Factory(Provider<Context> contextProvider,
      Provider<CityManager> cityManagerProvider,
      Provider<TakeAndDriveRepositoryImpl> takeAndDriveRepositoryImplProvider) {
    this.contextProvider = contextProvider;
    this.cityManagerProvider = cityManagerProvider;
    this.takeAndDriveRepositoryImplProvider = takeAndDriveRepositoryImplProvider;
  }

  @Override
  public TakeAndDriveScreenViewModel get() {
    // Resolves the providers in the order context, city manager, repository, and returns a new
    // view model on every call. Whether those dependencies are shared between calls is decided by
    // the supplied providers.
    return newInstance(contextProvider.get(), cityManagerProvider.get(), takeAndDriveRepositoryImplProvider.get());
  }

  /**
   * Only wraps the providers; none of them is read until get() runs.
   */
  public static TakeAndDriveScreenViewModel_Factory create(Provider<Context> contextProvider,
      Provider<CityManager> cityManagerProvider,
      Provider<TakeAndDriveRepositoryImpl> takeAndDriveRepositoryImplProvider) {
    return new TakeAndDriveScreenViewModel_Factory(contextProvider, cityManagerProvider, takeAndDriveRepositoryImplProvider);
  }

  /**
   * The argument order must match the TakeAndDriveScreenViewModel constructor. Changing those
   * parameters means updating this call and get() together.
   */
  public static TakeAndDriveScreenViewModel newInstance(Context context,
      CityManager cityManager, TakeAndDriveRepositoryImpl takeAndDriveRepositoryImpl) {
    return new TakeAndDriveScreenViewModel(context, cityManager, takeAndDriveRepositoryImpl);
  }
}
