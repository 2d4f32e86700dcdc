/*
 * Supplies a PushNotificationDao. get() resolves the DB value from dbProvider and passes it
 * through the static provide method to DatabaseModule.INSTANCE, whose result must be non-null.
 */
package lannovik.lannovik.aaaredesign.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import lannovik.lannovik.aaaredesign.data.database.DB;
import lannovik.lannovik.aaaredesign.data.database.daos.PushNotificationDao;

public final class DatabaseModule_ProvidePushNotificationDaoFactory implements Provider<PushNotificationDao> {
  private final Provider<DB> dbProvider;

  public DatabaseModule_ProvidePushNotificationDaoFactory(Provider<DB> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public PushNotificationDao get() {
    return providePushNotificationDao(dbProvider.get());
  }

  /**
   * Returns a new factory on every call; each factory wraps its own dbProvider, so one instance
   * cannot be shared the way the no-input factory shares one.
   */
  public static DatabaseModule_ProvidePushNotificationDaoFactory create(Provider<DB> dbProvider) {
    return new DatabaseModule_ProvidePushNotificationDaoFactory(dbProvider);
  }

  public static PushNotificationDao providePushNotificationDao(DB db) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.providePushNotificationDao(db));
  }
}
