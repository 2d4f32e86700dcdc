/*
 * Supplies an AvailableCitiesListResponseMapper by asking DatabaseModule.INSTANCE to build one
 * from a CityDao and a CoroutineScope. Both providers are stored at construction. Each get() call
 * fetches both dependencies again and passes them to the static provide method, which rejects a
 * null module result.
 */
package lannovik.lannovik.aaaredesign.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

import lannovik.lannovik.aaaredesign.data.database.daos.CityDao;
import lannovik.lannovik.aaaredesign.data.database.mapper.AvailableCitiesListResponseMapper;

public final class DatabaseModule_ProvideAvailableCitiesListResponseMapperFactory implements Provider<AvailableCitiesListResponseMapper> {
  private final Provider<CityDao> cityDaoProvider;

  private final Provider<CoroutineScope> coroutineScopeProvider;

  public DatabaseModule_ProvideAvailableCitiesListResponseMapperFactory(
      Provider<CityDao> cityDaoProvider, Provider<CoroutineScope> coroutineScopeProvider) {
    this.cityDaoProvider = cityDaoProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  @Override
  public AvailableCitiesListResponseMapper get() {
    // Java evaluates arguments left to right, so the CityDao is resolved before the
    // CoroutineScope. Nothing is cached here, so every get() call runs the module method again.
    return provideAvailableCitiesListResponseMapper(cityDaoProvider.get(), coroutineScopeProvider.get());
  }

  public static DatabaseModule_ProvideAvailableCitiesListResponseMapperFactory create(
      Provider<CityDao> cityDaoProvider, Provider<CoroutineScope> coroutineScopeProvider) {
    return new DatabaseModule_ProvideAvailableCitiesListResponseMapperFactory(cityDaoProvider, coroutineScopeProvider);
  }

  public static AvailableCitiesListResponseMapper provideAvailableCitiesListResponseMapper(
      CityDao cityDao, CoroutineScope coroutineScope) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideAvailableCitiesListResponseMapper(cityDao, coroutineScope));
  }
}
