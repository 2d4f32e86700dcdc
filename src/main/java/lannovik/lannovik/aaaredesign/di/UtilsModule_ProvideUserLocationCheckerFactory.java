/*
 * Supplies a UserLocationChecker built from three dependencies: a Context, a CoroutineScope and a
 * CityRepositoryImpl. The factory keeps one provider per dependency, and each get() call asks all
 * three for a value, in that order, before passing them to the static provideUserLocationChecker.
 * That method delegates to UtilsModule.INSTANCE and throws if the module returns null.
 */
package lannovik.lannovik.aaaredesign.di;

import android.content.Context;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

import lannovik.lannovik.aaaredesign.data.repository.CityRepositoryImpl;
import lannovik.lannovik.aaaredesign.utils.location.UserLocationChecker;

public final class UtilsModule_ProvideUserLocationCheckerFactory implements Provider<UserLocationChecker> {
  private final Provider<Context> contextProvider;

  private final Provider<CoroutineScope> coroutineScopeProvider;

  private final Provider<CityRepositoryImpl> cityRepositoryProvider;

  public UtilsModule_ProvideUserLocationCheckerFactory(Provider<Context> contextProvider,
      Provider<CoroutineScope> coroutineScopeProvider,
      Provider<CityRepositoryImpl> cityRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.cityRepositoryProvider = cityRepositoryProvider;
  }

  @Override
  public UserLocationChecker get() {
    // Whether the three values are fresh or shared depends on the providers handed to the
    // constructor, not on this factory.
    return provideUserLocationChecker(contextProvider.get(), coroutineScopeProvider.get(), cityRepositoryProvider.get());
  }

  /**
   * create() does the same as the constructor; it is the static entry point for wiring code.
   */
  public static UtilsModule_ProvideUserLocationCheckerFactory create(
      Provider<Context> contextProvider, Provider<CoroutineScope> coroutineScopeProvider,
      Provider<CityRepositoryImpl> cityRepositoryProvider) {
    return new UtilsModule_ProvideUserLocationCheckerFactory(contextProvider, coroutineScopeProvider, cityRepositoryProvider);
  }

  public static UserLocationChecker provideUserLocationChecker(Context context,
      CoroutineScope coroutineScope, CityRepositoryImpl cityRepository) {
    return Preconditions.checkNotNullFromProvides(UtilsModule.INSTANCE.provideUserLocationChecker(context, coroutineScope, cityRepository));
  }
}
