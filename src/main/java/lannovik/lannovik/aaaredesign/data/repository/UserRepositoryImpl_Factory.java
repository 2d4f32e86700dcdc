/*
 * Supplies UserRepositoryImpl instances to Dagger's object graph. It stores one provider for each
 * of the repository's fourteen constructor arguments. Each get() call resolves all of them eagerly
 * and passes the values to newInstance, which calls the repository constructor. Unlike the tickets
 * factory, no dependency is handed over as an unresolved provider, so every dependency is built,
 * or fetched from its own cache, before the repository exists. create() and the constructor only
 * store providers and trigger no work.
 */
package lannovik.lannovik.aaaredesign.data.repository;

import android.content.Context;

import dagger.internal.Provider;

import lannovik.lannovik.aaaredesign.analitics.LannovikAnalitycs;
import lannovik.lannovik.aaaredesign.analitics.crashlitycs.LannovikCrashlytics;
import lannovik.lannovik.aaaredesign.api.services.AppApiService;
import lannovik.lannovik.aaaredesign.api.services.UserService;
import lannovik.lannovik.aaaredesign.data.cache.AppDataStore;
import lannovik.lannovik.aaaredesign.data.database.DB;
import lannovik.lannovik.aaaredesign.data.database.daos.UserDao;
import lannovik.lannovik.aaaredesign.data.database.mapper.UserDataMapper;
import lannovik.lannovik.aaaredesign.data.database.mapper.UserInvoiceCompanyListMapper;
import lannovik.lannovik.aaaredesign.data.database.mapper.UserInvoiceCompanyMapper;
import lannovik.lannovik.aaaredesign.data.database.mapper.UserProfileListMapper;
import lannovik.lannovik.aaaredesign.data.database.mapper.UserProfileMapper;
import lannovik.lannovik.aaaredesign.utils.keys.AuthenticationKeysProvider;

/**
 * Produces a new UserRepositoryImpl on every get(). Sharing one instance across callers has to
 * come from caching outside this class.
 */
public final class UserRepositoryImpl_Factory implements Provider<UserRepositoryImpl> {
  private final Provider<Context> contextProvider;

  /**
   * Supplies the DB object that is passed to the repository beside the separate UserDao provider
   * below. The two are resolved independently, so the DAO need not come from this same DB instance
   * unless their own providers arrange it.
   */
  private final Provider<DB> dbProvider;

  private final Provider<AppApiService> apiServiceProvider;

  private final Provider<UserService> userServiceProvider;

  private final Provider<UserDao> userDaoProvider;

  private final Provider<UserDataMapper> userDataMapperProvider;

  private final Provider<UserProfileMapper> userProfileMapperProvider;

  private final Provider<UserProfileListMapper> userProfileListMapperProvider;

  private final Provider<UserInvoiceCompanyMapper> userInvoiceCompanyMapperProvider;

  private final Provider<UserInvoiceCompanyListMapper> userInvoiceCompanyListMapperProvider;

  private final Provider<AppDataStore> appDataStoreProvider;

  /**
   * Yields an AuthenticationKeysProvider object, not a provider of providers. get() calls it and
   * passes the resolved keys provider into the repository.
   */
  private final Provider<AuthenticationKeysProvider> authenticationKeysProvider;

  private final Provider<LannovikCrashlytics> lannovikCrashlyticsProvider;

  private final Provider<LannovikAnalitycs> lannovikAnalitycsProvider;

  /**
   * Only assigns the providers to fields. Several parameters share the Provider type, so this
   * order must match create() and the field list exactly, or dependencies would silently be
   * swapped.
   */
  public UserRepositoryImpl_Factory(Provider<Context> contextProvider, Provider<DB> dbProvider,
      Provider<AppApiService> apiServiceProvider,
      Provider<UserService> userServiceProvider, Provider<UserDao> userDaoProvider,
      Provider<UserDataMapper> userDataMapperProvider,
      Provider<UserProfileMapper> userProfileMapperProvider,
      Provider<UserProfileListMapper> userProfileListMapperProvider,
      Provider<UserInvoiceCompanyMapper> userInvoiceCompanyMapperProvider,
      Provider<UserInvoiceCompanyListMapper> userInvoiceCompanyListMapperProvider,
      Provider<AppDataStore> appDataStoreProvider,
      Provider<AuthenticationKeysProvider> authenticationKeysProvider,
      Provider<LannovikCrashlytics> lannovikCrashlyticsProvider,
      Provider<LannovikAnalitycs> lannovikAnalitycsProvider) {
    this.contextProvider = contextProvider;
    this.dbProvider = dbProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.userServiceProvider = userServiceProvider;
    this.userDaoProvider = userDaoProvider;
    this.userDataMapperProvider = userDataMapperProvider;
    this.userProfileMapperProvider = userProfileMapperProvider;
    this.userProfileListMapperProvider = userProfileListMapperProvider;
    this.userInvoiceCompanyMapperProvider = userInvoiceCompanyMapperProvider;
    this.userInvoiceCompanyListMapperProvider = userInvoiceCompanyListMapperProvider;
    this.appDataStoreProvider = appDataStoreProvider;
    this.authenticationKeysProvider = authenticationKeysProvider;
    this.lannovikCrashlyticsProvider = lannovikCrashlyticsProvider;
    this.lannovikAnalitycsProvider = lannovikAnalitycsProvider;
  }

  @Override
  public UserRepositoryImpl get() {
    // Calls get() on all fourteen providers in the repository's parameter order. If any provider
    // throws while building its object, no repository is created and the exception propagates to
    // whoever requested the UserRepositoryImpl.
    return newInstance(contextProvider.get(), dbProvider.get(), apiServiceProvider.get(), userServiceProvider.get(), userDaoProvider.get(), userDataMapperProvider.get(), userProfileMapperProvider.get(), userProfileListMapperProvider.get(), userInvoiceCompanyMapperProvider.get(), userInvoiceCompanyListMapperProvider.get(), appDataStoreProvider.get(), authenticationKeysProvider.get(), lannovikCrashlyticsProvider.get(), lannovikAnalitycsProvider.get());
  }

  /**
   * Static wrapper around the constructor, used to wire the factory into the graph. It resolves no
   * dependency when called.
   */
  public static UserRepositoryImpl_Factory create(Provider<Context> contextProvider,
      Provider<DB> dbProvider, Provider<AppApiService> apiServiceProvider,
      Provider<UserService> userServiceProvider, Provider<UserDao> userDaoProvider,
      Provider<UserDataMapper> userDataMapperProvider,
      Provider<UserProfileMapper> userProfileMapperProvider,
      Provider<UserProfileListMapper> userProfileListMapperProvider,
      Provider<UserInvoiceCompanyMapper> userInvoiceCompanyMapperProvider,
      Provider<UserInvoiceCompanyListMapper> userInvoiceCompanyListMapperProvider,
      Provider<AppDataStore> appDataStoreProvider,
      Provider<AuthenticationKeysProvider> authenticationKeysProvider,
      Provider<LannovikCrashlytics> lannovikCrashlyticsProvider,
      Provider<LannovikAnalitycs> lannovikAnalitycsProvider) {
    return new UserRepositoryImpl_Factory(contextProvider, dbProvider, apiServiceProvider, userServiceProvider, userDaoProvider, userDataMapperProvider, userProfileMapperProvider, userProfileListMapperProvider, userInvoiceCompanyMapperProvider, userInvoiceCompanyListMapperProvider, appDataStoreProvider, authenticationKeysProvider, lannovikCrashlyticsProvider, lannovikAnalitycsProvider);
  }

  /**
   * Builds the repository directly from resolved values. Callers can use it to construct a
   * UserRepositoryImpl without going through providers at all.
   */
  public static UserRepositoryImpl newInstance(Context context, DB db,
      AppApiService apiService, UserService userService, UserDao userDao,
      UserDataMapper userDataMapper, UserProfileMapper userProfileMapper,
      UserProfileListMapper userProfileListMapper,
      UserInvoiceCompanyMapper userInvoiceCompanyMapper,
      UserInvoiceCompanyListMapper userInvoiceCompanyListMapper, AppDataStore appDataStore,
      AuthenticationKeysProvider authenticationKeysProvider, LannovikCrashlytics lannovikCrashlytics,
      LannovikAnalitycs lannovikAnalitycs) {
    return new UserRepositoryImpl(context, db, apiService, userService, userDao, userDataMapper, userProfileMapper, userProfileListMapper, userInvoiceCompanyMapper, userInvoiceCompanyListMapper, appDataStore, authenticationKeysProvider, lannovikCrashlytics, lannovikAnalitycs);
  }
}
