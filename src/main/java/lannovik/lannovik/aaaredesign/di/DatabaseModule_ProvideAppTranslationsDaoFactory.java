/*
 * Obtains the AppTranslationsDao from a DB through DatabaseModule.provideAppTranslationsDao.
 * Resolving the DAO therefore first resolves the DB, which in turn needs a Context.
 */
package lannovik.lannovik.aaaredesign.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import lannovik.lannovik.aaaredesign.data.database.DB;
import lannovik.lannovik.aaaredesign.data.database.daos.AppTranslationsDao;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class DatabaseModule_ProvideAppTranslationsDaoFactory implements Provider<AppTranslationsDao> {
  // DatabaseModule_ProvideAppDatabaseFactory supplies this DB type from a Context.
  private final Provider<DB> dbProvider;

  public DatabaseModule_ProvideAppTranslationsDaoFactory(Provider<DB> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public AppTranslationsDao get() {
    return provideAppTranslationsDao(dbProvider.get());
  }

  public static DatabaseModule_ProvideAppTranslationsDaoFactory create(Provider<DB> dbProvider) {
    return new DatabaseModule_ProvideAppTranslationsDaoFactory(dbProvider);
  }

  // Callers that already hold a DB can call this method directly and skip the provider; if the
  // module returns a null DAO, an exception is thrown.
  public static AppTranslationsDao provideAppTranslationsDao(DB db) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideAppTranslationsDao(db));
  }
}
