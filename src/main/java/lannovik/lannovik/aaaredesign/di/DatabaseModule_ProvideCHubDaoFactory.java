/*
 * Supplies a CHubDao from DatabaseModule.INSTANCE for the DB value that dbProvider yields,
 * resolving the DB again on every get() call.
 */
package lannovik.lannovik.aaaredesign.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import lannovik.lannovik.aaaredesign.data.database.DB;
import lannovik.lannovik.aaaredesign.data.database.daos.CHubDao;

public final class DatabaseModule_ProvideCHubDaoFactory implements Provider<CHubDao> {
  private final Provider<DB> dbProvider;

  public DatabaseModule_ProvideCHubDaoFactory(Provider<DB> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public CHubDao get() {
    return provideCHubDao(dbProvider.get());
  }

  public static DatabaseModule_ProvideCHubDaoFactory create(Provider<DB> dbProvider) {
    return new DatabaseModule_ProvideCHubDaoFactory(dbProvider);
  }

  /**
   * Static entry point usable without a factory; checkNotNullFromProvides throws a
   * NullPointerException if the module returns null.
   */
  public static CHubDao provideCHubDao(DB db) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideCHubDao(db));
  }
}
