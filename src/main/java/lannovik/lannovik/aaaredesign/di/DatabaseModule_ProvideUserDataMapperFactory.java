/*
 * Supplies a UserDataMapper that DatabaseModule.INSTANCE builds without inputs. Because the
 * factory has no fields, one shared instance serves every create() call.
 */
package lannovik.lannovik.aaaredesign.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import lannovik.lannovik.aaaredesign.data.database.mapper.UserDataMapper;

public final class DatabaseModule_ProvideUserDataMapperFactory implements Provider<UserDataMapper> {
  @Override
  public UserDataMapper get() {
    return provideUserDataMapper();
  }

  public static DatabaseModule_ProvideUserDataMapperFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static UserDataMapper provideUserDataMapper() {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideUserDataMapper());
  }

  /**
   * The JVM initializes this holder class once, on its first access in create(), so the shared
   * factory exists only after create() is first called.
   */
  private static final class InstanceHolder {
    static final DatabaseModule_ProvideUserDataMapperFactory INSTANCE = new DatabaseModule_ProvideUserDataMapperFactory();
  }
}
