/*
 * Creates SettingsViewModel instances from six providers: a Context, an AppDataStore, user and
 * push-notification repositories, a SessionManager and a ConsentModeManager. The constructor only
 * saves the providers. get() resolves them and passes the values to newInstance, which invokes the
 * SettingsViewModel constructor. create() builds the factory itself from the same six providers.
 */
package lannovik.lannovik.aaaredesign.screens.settings;

import android.content.Context;

import dagger.internal.Provider;

import lannovik.lannovik.aaaredesign.analitics.ConsentModeManager;
import lannovik.lannovik.aaaredesign.appManagers.SessionManager;
import lannovik.lannovik.aaaredesign.data.cache.AppDataStore;
import lannovik.lannovik.aaaredesign.data.repository.PushNotificationRepositoryImpl;
import lannovik.lannovik.aaaredesign.data.repository.UserRepositoryImpl;

public final class SettingsViewModel_Factory implements Provider<SettingsViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<AppDataStore> appDataStoreProvider;

  private final Provider<UserRepositoryImpl> userRepositoryImplProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<PushNotificationRepositoryImpl> pushNotificationRepositoryImplProvider;

  private final Provider<ConsentModeManager> consentModeManagerProvider;

  /**
   * Holds the providers unresolved, so building the factory fetches no dependency; resolution
   * waits for get().
   */
  public SettingsViewModel_Factory(Provider<Context> contextProvider,
      Provider<AppDataStore> appDataStoreProvider,
      Provider<UserRepositoryImpl> userRepositoryImplProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<PushNotificationRepositoryImpl> pushNotificationRepositoryImplProvider,
      Provider<ConsentModeManager> consentModeManagerProvider) {
    this.contextProvider = contextProvider;
    this.appDataStoreProvider = appDataStoreProvider;
    this.userRepositoryImplProvider = userRepositoryImplProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.pushNotificationRepositoryImplProvider = pushNotificationRepositoryImplProvider;
    this.consentModeManagerProvider = consentModeManagerProvider;
  }

  @Override
  public SettingsViewModel get() {
    // Calls the six providers left to right, in constructor parameter order, and builds a new
    // SettingsViewModel each time. An exception from one provider skips the rest, and no view
    // model is returned.
    return newInstance(contextProvider.get(), appDataStoreProvider.get(), userRepositoryImplProvider.get(), sessionManagerProvider.get(), pushNotificationRepositoryImplProvider.get(), consentModeManagerProvider.get());
  }

  /**
   * Static counterpart of the constructor, taking the six providers in the same order.
   */
  public static SettingsViewModel_Factory create(Provider<Context> contextProvider,
      Provider<AppDataStore> appDataStoreProvider,
      Provider<UserRepositoryImpl> userRepositoryImplProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<PushNotificationRepositoryImpl> pushNotificationRepositoryImplProvider,
      Provider<ConsentModeManager> consentModeManagerProvider) {
    return new SettingsViewModel_Factory(contextProvider, appDataStoreProvider, userRepositoryImplProvider, sessionManagerProvider, pushNotificationRepositoryImplProvider, consentModeManagerProvider);
  }

  /**
   * Direct construction path used by get(). Callers already holding all six dependencies can call
   * it without providers, passing them in the constructor's order.
   */
  public static SettingsViewModel newInstance(Context context, AppDataStore appDataStore,
      UserRepositoryImpl userRepository, SessionManager sessionManager,
      PushNotificationRepositoryImpl pushNotificationRepository,
      ConsentModeManager consentModeManager) {
    return new SettingsViewModel(context, appDataStore, userRepository, sessionManager, pushNotificationRepository, consentModeManager);
  }
}
