/*
 * Supplies a JourneyPlannerDao by passing the DB value from dbProvider to
 * DatabaseModule.INSTANCE.provideJourneyPlannerDao on each get() call.
 */
package lannovik.lannovik.aaaredesign.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import lannovik.lannovik.aaaredesign.data.database.DB;
import lannovik.lannovik.aaaredesign.data.database.daos.JourneyPlannerDao;

public final class DatabaseModule_ProvideJourneyPlannerDaoFactory implements Provider<JourneyPlannerDao> {
  /**
   * Resolved only inside get(), never in the constructor.
   */
  private final Provider<DB> dbProvider;

  public DatabaseModule_ProvideJourneyPlannerDaoFactory(Provider<DB> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public JourneyPlannerDao get() {
    return provideJourneyPlannerDao(dbProvider.get());
  }

  public static DatabaseModule_ProvideJourneyPlannerDaoFactory create(Provider<DB> dbProvider) {
    return new DatabaseModule_ProvideJourneyPlannerDaoFactory(dbProvider);
  }

  /**
   * Static path for callers that already hold a DB value; checkNotNullFromProvides turns a null
   * module result into a NullPointerException.
   */
  public static JourneyPlannerDao provideJourneyPlannerDao(DB db) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideJourneyPlannerDao(db));
  }
}
