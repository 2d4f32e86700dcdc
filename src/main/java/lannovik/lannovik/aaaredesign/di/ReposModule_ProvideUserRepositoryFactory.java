/*
 * Supplies a UserRepositoryImpl assembled from fourteen dependencies: a context, the database
 * object and user DAO, two remote services, five mappers for user data, profiles and invoice
 * companies, the data store, an authentication keys provider, crash reporting and analytics. Each
 * dependency is held as its own provider, and the constructor and create only store them. get
 * resolves all of them at once and hands them to ReposModule.INSTANCE through the static
 * provideUserRepository, which refuses a null result.
 */
package lannovik.lannovik.aaaredesign.di;

import android.content.Context;

import dagger.internal.Preconditions;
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
import lannovik.lannovik.aaaredesign.data.repository.UserRepositoryImpl;
import lannovik.lannovik.aaaredesign.utils.keys.AuthenticationKeysProvider;

public final class ReposModule_ProvideUserRepositoryFactory implements Provider<UserRepositoryImpl> {
  private final Provider<Context> contextProvider;

  /**
   * Both the DB object and the UserDao from userDaoProvider reach the module. This class does not
   * derive one from the other, so each comes from its own provider.
   */
  private final Provider<DB> dbProvider;

  /**
   * The field name is generic while the type is AppApiService; it feeds the apiService parameter,
   * separate from userService below.
   */
  private final Provider<AppApiService> apiServiceProvider;

  private final Provider<UserService> userServiceProvider;

  private final Provider<UserDao> userDaoProvider;

  private final Provider<UserDataMapper> userDataMapperProvider;

  private final Provider<UserProfileMapper> userProfileMapperProvider;

  private final Provider<UserProfileListMapper> userProfileListMapperProvider;

  /**
   * Field names here drop the User prefix of their types. In the static method the matching
   * parameters are named userInvoiceCompanyMapper and userInvoiceCompanyListMapper.
   */
  private final Provider<UserInvoiceCompanyMapper> invoiceCompanyMapperProvider;

  private final Provider<UserInvoiceCompanyListMapper> invoiceCompanyListMapperProvider;

  private final Provider<AppDataStore> appDataStoreProvider;

  /**
   * Holds a provider of AuthenticationKeysProvider, so get calls this field's get to obtain the
   * keys provider object itself, which is then passed on to the module.
   */
  private final Provider<AuthenticationKeysProvider> authenticationKeysProvider;

  private final Provider<LannovikCrashlytics> lannovikCrashlyticsProvider;

  private final Provider<LannovikAnalitycs> lannovikAnalitycsProvider;

  /**
   * Assignments only; no provider is called here, so constructing the factory does not touch any
   * dependency.
   */
  public ReposModule_ProvideUserRepositoryFactory(Provider<Context> contextProvider,
      Provider<DB> dbProvider, Provider<AppApiService> apiServiceProvider,
      Provider<UserService> userServiceProvider, Provider<UserDao> userDaoProvider,
      Provider<UserDataMapper> userDataMapperProvider,
      Provider<UserProfileMapper> userProfileMapperProvider,
      Provider<UserProfileListMapper> userProfileListMapperProvider,
      Provider<UserInvoiceCompanyMapper> invoiceCompanyMapperProvider,
      Provider<UserInvoiceCompanyListMapper> invoiceCompanyListMapperProvider,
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
    this.invoiceCompanyMapperProvider = invoiceCompanyMapperProvider;
    this.invoiceCompanyListMapperProvider = invoiceCompanyListMapperProvider;
    this.appDataStoreProvider = appDataStoreProvider;
    this.authenticationKeysProvider = authenticationKeysProvider;
    this.lannovikCrashlyticsProvider = lannovikCrashlyticsProvider;
    this.lannovikAnalitycsProvider = lannovikAnalitycsProvider;
  }

  @Override
  public UserRepositoryImpl get() {
    // All fourteen providers are asked on every call in parameter order, with nothing cached in
    // this class. The first provider that throws prevents the rest from being asked and the
    // repository from being built.
    return provideUserRepository(contextProvider.get(), dbProvider.get(), apiServiceProvider.get(), userServiceProvider.get(), userDaoProvider.get(), userDataMapperProvider.get(), userProfileMapperProvider.get(), userProfileListMapperProvider.get(), invoiceCompanyMapperProvider.get(), invoiceCompanyListMapperProvider.get(), appDataStoreProvider.get(), authenticationKeysProvider.get(), lannovikCrashlyticsProvider.get(), lannovikAnalitycsProvider.get());
  }

  /**
   * Static counterpart of the constructor, with identical parameter order.
   */
  public static ReposModule_ProvideUserRepositoryFactory create(Provider<Context> contextProvider,
      Provider<DB> dbProvider, Provider<AppApiService> apiServiceProvider,
      Provider<UserService> userServiceProvider, Provider<UserDao> userDaoProvider,
      Provider<UserDataMapper> userDataMapperProvider,
      Provider<UserProfileMapper> userProfileMapperProvider,
      Provider<UserProfileListMapper> userProfileListMapperProvider,
      Provider<UserInvoiceCompanyMapper> invoiceCompanyMapperProvider,
      Provider<UserInvoiceCompanyListMapper> invoiceCompanyListMapperProvider,
      Provider<AppDataStore> appDataStoreProvider,
      Provider<AuthenticationKeysProvider> authenticationKeysProvider,
      Provider<LannovikCrashlytics> lannovikCrashlyticsProvider,
      Provider<LannovikAnalitycs> lannovikAnalitycsProvider) {
    return new ReposModule_ProvideUserRepositoryFactory(contextProvider, dbProvider, apiServiceProvider, userServiceProvider, userDaoProvider, userDataMapperProvider, userProfileMapperProvider, userProfileListMapperProvider, invoiceCompanyMapperProvider, invoiceCompanyListMapperProvider, appDataStoreProvider, authenticationKeysProvider, lannovikCrashlyticsProvider, lannovikAnalitycsProvider);
  }

  /**
   * Lets callers pass already resolved values and skip the providers; the null check still applies
   * to what the module returns.
   */
  public static UserRepositoryImpl provideUserRepository(Context context, DB db,
      AppApiService apiService, UserService userService, UserDao userDao,
      UserDataMapper userDataMapper, UserProfileMapper userProfileMapper,
      UserProfileListMapper userProfileListMapper,
      UserInvoiceCompanyMapper userInvoiceCompanyMapper,
      UserInvoiceCompanyListMapper userInvoiceCompanyListMapper, AppDataStore appDataStore,
      AuthenticationKeysProvider authenticationKeysProvider,
      LannovikCrashlytics lannovikCrashlytics, LannovikAnalitycs lannovikAnalitycs) {
    // NullPointerException is thrown here if ReposModule returns null; otherwise its result is
    // returned as is.
    return Preconditions.checkNotNullFromProvides(ReposModule.INSTANCE.provideUserRepository(context, db, apiService, userService, userDao, userDataMapper, userProfileMapper, userProfileListMapper, userInvoiceCompanyMapper, userInvoiceCompanyListMapper, appDataStore, authenticationKeysProvider, lannovikCrashlytics, lannovikAnalitycs));
  }
}
