/*
 * Builds QrCodeGeneratorManager objects from the AppDataStore, the user repository and a context,
 * in that constructor order. get() takes one value from each provider per call. newInstance makes
 * a manager from objects the caller already has, and create() is equivalent to the constructor.
 */
package lannovik.lannovik.aaaredesign.appManagers;

import android.content.Context;

import dagger.internal.Provider;

import lannovik.lannovik.aaaredesign.data.cache.AppDataStore;
import lannovik.lannovik.aaaredesign.data.repository.UserRepositoryImpl;

public final class QrCodeGeneratorManager_Factory implements Provider<QrCodeGeneratorManager> {
  private final Provider<AppDataStore> appDataStoreProvider;

  /**
   * This is the concrete UserRepositoryImpl type, the same one SessionManager receives by field
   * injection. Both end up with one repository only if this provider and SessionManager's
   * userRepositoryImplProvider return the same instance.
   */
  private final Provider<UserRepositoryImpl> userRepositoryImplProvider;

  private final Provider<Context> contextProvider;

  public QrCodeGeneratorManager_Factory(Provider<AppDataStore> appDataStoreProvider,
      Provider<UserRepositoryImpl> userRepositoryImplProvider,
      Provider<Context> contextProvider) {
    this.appDataStoreProvider = appDataStoreProvider;
    this.userRepositoryImplProvider = userRepositoryImplProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public QrCodeGeneratorManager get() {
    return newInstance(appDataStoreProvider.get(), userRepositoryImplProvider.get(), contextProvider.get());
  }

  public static QrCodeGeneratorManager_Factory create(Provider<AppDataStore> appDataStoreProvider,
      Provider<UserRepositoryImpl> userRepositoryImplProvider,
      Provider<Context> contextProvider) {
    return new QrCodeGeneratorManager_Factory(appDataStoreProvider, userRepositoryImplProvider, contextProvider);
  }

  public static QrCodeGeneratorManager newInstance(AppDataStore appDataStore,
      UserRepositoryImpl userRepositoryImpl, Context context) {
    return new QrCodeGeneratorManager(appDataStore, userRepositoryImpl, context);
  }
}
