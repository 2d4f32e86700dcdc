/*
 * Builds ProfileViewModel objects from six dependencies: Context, AppDataStore,
 * UserRepositoryImpl, SessionManager, CityManager and ActiveTicketsGlanceRepository. The
 * constructor stores one provider per dependency. get() resolves each provider and passes the
 * results to newInstance, which calls the view model's constructor. create() is a static shortcut
 * for the constructor.
 */
package lannovik.lannovik.aaaredesign.screens.settings.profile;

import android.content.Context;

import dagger.internal.Provider;

import lannovik.lannovik.aaaredesign.appManagers.CityManager;
import lannovik.lannovik.aaaredesign.appManagers.SessionManager;
import lannovik.lannovik.aaaredesign.data.cache.AppDataStore;
import lannovik.lannovik.aaaredesign.data.repository.UserRepositoryImpl;
import lannovik.lannovik.aaaredesign.widgets.activeTicketsWidget.ActiveTicketsGlanceRepository;

public final class ProfileViewModel_Factory implements Provider<ProfileViewModel> {
  /**
   * Each field holds a provider rather than a value, so dependencies are fetched only when get()
   * runs, not when the factory is built.
   */
  private final Provider<Context> contextProvider;

  private final Provider<AppDataStore> appDataStoreProvider;

  private final Provider<UserRepositoryImpl> userRepositoryImplProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<CityManager> cityManagerProvider;

  private final Provider<ActiveTicketsGlanceRepository> activeTicketsGlanceRepositoryProvider;

  public ProfileViewModel_Factory(Provider<Context> contextProvider,
      Provider<AppDataStore> appDataStoreProvider,
      Provider<UserRepositoryImpl> userRepositoryImplProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<CityManager> cityManagerProvider,
      Provider<ActiveTicketsGlanceRepository> activeTicketsGlanceRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.appDataStoreProvider = appDataStoreProvider;
    this.userRepositoryImplProvider = userRepositoryImplProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.cityManagerProvider = cityManagerProvider;
    this.activeTicketsGlanceRepositoryProvider = activeTicketsGlanceRepositoryProvider;
  }

  @Override
  public ProfileViewModel get() {
    // Java evaluates these arguments left to right, so the providers are resolved in parameter
    // order. If any provider throws, no view model is created and the values already fetched are
    // dropped.
    return newInstance(contextProvider.get(), appDataStoreProvider.get(), userRepositoryImplProvider.get(), sessionManagerProvider.get(), cityManagerProvider.get(), activeTicketsGlanceRepositoryProvider.get());
  }

  public static ProfileViewModel_Factory create(Provider<Context> contextProvider,
      Provider<AppDataStore> appDataStoreProvider,
      Provider<UserRepositoryImpl> userRepositoryImplProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<CityManager> cityManagerProvider,
      Provider<ActiveTicketsGlanceRepository> activeTicketsGlanceRepositoryProvider) {
    return new ProfileViewModel_Factory(contextProvider, appDataStoreProvider, userRepositoryImplProvider, sessionManagerProvider, cityManagerProvider, activeTicketsGlanceRepositoryProvider);
  }

  /**
   * Lets callers build the view model from instances they already hold, with no providers
   * involved. The argument order matches the ProfileViewModel constructor call below.
   */
  public static ProfileViewModel newInstance(Context context, AppDataStore appDataStore,
      UserRepositoryImpl userRepository, SessionManager sessionManager, CityManager cityManager,
      ActiveTicketsGlanceRepository activeTicketsGlanceRepository) {
    return new ProfileViewModel(context, appDataStore, userRepository, sessionManager, cityManager, activeTicketsGlanceRepository);
  }
}
