/*
 * Provides the main CoroutineDispatcher from AppModule. Each get() asks the module again and
 * throws if it returns null.
 */
package lannovik.lannovik.aaaredesign.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class AppModule_ProvideMainDispatcherFactory implements Provider<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    return provideMainDispatcher();
  }

  public static AppModule_ProvideMainDispatcherFactory create() {
    // Every create() returns the same stateless factory.
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineDispatcher provideMainDispatcher() {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideMainDispatcher());
  }

  /**
   * The JVM builds INSTANCE on first access of this holder, which gives lazy, thread-safe creation
   * without locks.
   */
  private static final class InstanceHolder {
    static final AppModule_ProvideMainDispatcherFactory INSTANCE = new AppModule_ProvideMainDispatcherFactory();
  }
}
