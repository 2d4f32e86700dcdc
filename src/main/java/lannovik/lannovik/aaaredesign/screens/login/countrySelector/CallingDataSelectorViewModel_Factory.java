/*
 * Builds a CallingDataSelectorViewModel from its one dependency, a RemoteConfigManager, which is
 * held as a Provider. Get resolves it and passes it to newInstance, which calls the constructor.
 */
package lannovik.lannovik.aaaredesign.screens.login.countrySelector;

import dagger.internal.Provider;

import lannovik.lannovik.aaaredesign.appManagers.RemoteConfigManager;

public final class CallingDataSelectorViewModel_Factory implements Provider<CallingDataSelectorViewModel> {
  private final Provider<RemoteConfigManager> remoteConfigManagerProvider;

  public CallingDataSelectorViewModel_Factory(
      Provider<RemoteConfigManager> remoteConfigManagerProvider) {
    this.remoteConfigManagerProvider = remoteConfigManagerProvider;
  }

  @Override
  public CallingDataSelectorViewModel get() {
    // The provider is asked again on each call, so each get yields a new view model.
    return newInstance(remoteConfigManagerProvider.get());
  }

  public static CallingDataSelectorViewModel_Factory create(
      Provider<RemoteConfigManager> remoteConfigManagerProvider) {
    return new CallingDataSelectorViewModel_Factory(remoteConfigManagerProvider);
  }

  public static CallingDataSelectorViewModel newInstance(
      RemoteConfigManager remoteConfigManager) {
    return new CallingDataSelectorViewModel(remoteConfigManager);
  }
}
