/*
 * Supplies a TicketsDao by passing the DB value from dbProvider to
 * DatabaseModule.INSTANCE.provideTicketsDao, with a non-null check on the result.
 */
package lannovik.lannovik.aaaredesign.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import lannovik.lannovik.aaaredesign.data.database.DB;
import lannovik.lannovik.aaaredesign.data.database.daos.TicketsDao;

public final class DatabaseModule_ProvideTicketsDaoFactory implements Provider<TicketsDao> {
  private final Provider<DB> dbProvider;

  public DatabaseModule_ProvideTicketsDaoFactory(Provider<DB> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public TicketsDao get() {
    return provideTicketsDao(dbProvider.get());
  }

  public static DatabaseModule_ProvideTicketsDaoFactory create(Provider<DB> dbProvider) {
    return new DatabaseModule_ProvideTicketsDaoFactory(dbProvider);
  }

  /**
   * Callable without a factory when a DB value is already held. Each call asks the module again,
   * and nothing is cached.
   */
  public static TicketsDao provideTicketsDao(DB db) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideTicketsDao(db));
  }
}
