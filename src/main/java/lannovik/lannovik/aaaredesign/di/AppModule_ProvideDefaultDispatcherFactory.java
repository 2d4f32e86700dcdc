/*
 * Provides the default CoroutineDispatcher from AppModule. Each get() asks the module again and
 * throws if it returns null.
 */
package lannovik.lannovik.aaaredesign.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class AppModule_ProvideDefaultDispatcherFactory implements Provider<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    return provideDefaultDispatcher();
  }

  public static AppModule_ProvideDefaultDispatcherFactory create() {
    // Every create() returns the same stateless factory.
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineDispatcher provideDefaultDispatcher() {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideDefaultDispatcher());
  }

  /**
   * The JVM builds INSTANCE on first access of this holder, which gives lazy, thread-safe creation
   * without locks.
   */
  private static final class InstanceHolder {
    static final AppModule_ProvideDefaultDispatcherFactory INSTANCE = new AppModule_ProvideDefaultDispatcherFactory();
  }
}
