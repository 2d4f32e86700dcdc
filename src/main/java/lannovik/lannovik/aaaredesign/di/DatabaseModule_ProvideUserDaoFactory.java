/*
 * Supplies a UserDao from the DB value that dbProvider yields, through
 * DatabaseModule.INSTANCE.provideUserDao and a non-null check.
 */
package lannovik.lannovik.aaaredesign.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import lannovik.lannovik.aaaredesign.data.database.DB;
import lannovik.lannovik.aaaredesign.data.database.daos.UserDao;

public final class DatabaseModule_ProvideUserDaoFactory implements Provider<UserDao> {
  private final Provider<DB> dbProvider;

  public DatabaseModule_ProvideUserDaoFactory(Provider<DB> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public UserDao get() {
    return provideUserDao(dbProvider.get());
  }

  /**
   * Only stores the provider; the DB is first requested when get() is called, and each create()
   * call returns a new factory.
   */
  public static DatabaseModule_ProvideUserDaoFactory create(Provider<DB> dbProvider) {
    return new DatabaseModule_ProvideUserDaoFactory(dbProvider);
  }

  public static UserDao provideUserDao(DB db) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideUserDao(db));
  }
}
