/*
 * Builds AvailableCitiesListResponseMapper objects through Dagger's Provider interface from a
 * CityDao and a CoroutineScope. The constructor or create() stores the two providers. Each get()
 * then pulls values from both and hands them to newInstance, which calls the mapper's constructor.
 */
package lannovik.lannovik.aaaredesign.data.database.mapper;

import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

import lannovik.lannovik.aaaredesign.data.database.daos.CityDao;

public final class AvailableCitiesListResponseMapper_Factory implements Provider<AvailableCitiesListResponseMapper> {
  private final Provider<CityDao> cityDaoProvider;

  private final Provider<CoroutineScope> coroutineScopeProvider;

  public AvailableCitiesListResponseMapper_Factory(Provider<CityDao> cityDaoProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    this.cityDaoProvider = cityDaoProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  @Override
  public AvailableCitiesListResponseMapper get() {
    // Java evaluates arguments left to right, so the CityDao provider is asked before the scope
    // provider. Nothing is cached, so two calls yield two separate mappers.
    return newInstance(cityDaoProvider.get(), coroutineScopeProvider.get());
  }

  public static AvailableCitiesListResponseMapper_Factory create(
      Provider<CityDao> cityDaoProvider, Provider<CoroutineScope> coroutineScopeProvider) {
    return new AvailableCitiesListResponseMapper_Factory(cityDaoProvider, coroutineScopeProvider);
  }

  public static AvailableCitiesListResponseMapper newInstance(CityDao cityDao,
      CoroutineScope coroutineScope) {
    return new AvailableCitiesListResponseMapper(cityDao, coroutineScope);
  }
}
