/*
 * Builds UserLocationChecker objects for Dagger. The factory keeps one provider per constructor
 * argument, and each get() call pulls a context, a coroutine scope and a CityRepositoryImpl from
 * them and hands them to newInstance. The constructor and create only store the providers, so
 * nothing is resolved until get() runs.
 */
package lannovik.lannovik.aaaredesign.utils.location;

import android.content.Context;

import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

import lannovik.lannovik.aaaredesign.data.repository.CityRepositoryImpl;

public final class UserLocationChecker_Factory implements Provider<UserLocationChecker> {
  private final Provider<Context> contextProvider;

  private final Provider<CoroutineScope> coroutineScopeProvider;

  private final Provider<CityRepositoryImpl> cityRepositoryProvider;

  public UserLocationChecker_Factory(Provider<Context> contextProvider,
      Provider<CoroutineScope> coroutineScopeProvider,
      Provider<CityRepositoryImpl> cityRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.cityRepositoryProvider = cityRepositoryProvider;
  }

  @Override
  public UserLocationChecker get() {
    // Java evaluates these arguments left to right, so the providers are asked in the order
    // context, scope, repository. A provider that throws stops the build before the later ones are
    // called.
    return newInstance(contextProvider.get(), coroutineScopeProvider.get(), cityRepositoryProvider.get());
  }

  public static UserLocationChecker_Factory create(Provider<Context> contextProvider,
      Provider<CoroutineScope> coroutineScopeProvider,
      Provider<CityRepositoryImpl> cityRepositoryProvider) {
    return new UserLocationChecker_Factory(contextProvider, coroutineScopeProvider, cityRepositoryProvider);
  }

  public static UserLocationChecker newInstance(Context context, CoroutineScope coroutineScope,
      CityRepositoryImpl cityRepository) {
    return new UserLocationChecker(context, coroutineScope, cityRepository);
  }
}
