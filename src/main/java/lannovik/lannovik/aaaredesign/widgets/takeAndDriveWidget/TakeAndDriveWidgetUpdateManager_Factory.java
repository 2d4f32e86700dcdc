/*
 * Supplies TakeAndDriveWidgetUpdateManager objects. get() takes a Context and a
 * TakeAndDriveGlanceRepository from the providers and constructs a new manager through
 * newInstance, while create() only stores the providers.
 */
package lannovik.lannovik.aaaredesign.widgets.takeAndDriveWidget;

import android.content.Context;

import dagger.internal.Provider;

public final class TakeAndDriveWidgetUpdateManager_Factory implements Provider<TakeAndDriveWidgetUpdateManager> {
  private final Provider<Context> contextProvider;

  private final Provider<TakeAndDriveGlanceRepository> repositoryProvider;

  public TakeAndDriveWidgetUpdateManager_Factory(Provider<Context> contextProvider,
      Provider<TakeAndDriveGlanceRepository> repositoryProvider) {
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public TakeAndDriveWidgetUpdateManager get() {
    // The repository provider is asked on each call, so each manager gets whatever repository that
    // provider hands out at that moment. If the provider is backed by
    // TakeAndDriveGlanceRepository_Factory, that is a new repository each time.
    return newInstance(contextProvider.get(), repositoryProvider.get());
  }

  public static TakeAndDriveWidgetUpdateManager_Factory create(Provider<Context> contextProvider,
      Provider<TakeAndDriveGlanceRepository> repositoryProvider) {
    return new TakeAndDriveWidgetUpdateManager_Factory(contextProvider, repositoryProvider);
  }

  public static TakeAndDriveWidgetUpdateManager newInstance(Context context,
      TakeAndDriveGlanceRepository repository) {
    return new TakeAndDriveWidgetUpdateManager(context, repository);
  }
}
