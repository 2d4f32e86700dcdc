/*
 * Turns a CoroutineDispatcher into a CoroutineScope through AppModule.provideCoroutineMainScope.
 * This factory has the same shape as the IO scope factory; only the dispatcher provider and the
 * module method differ, so the two scopes stay separate bindings.
 */
package lannovik.lannovik.aaaredesign.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

public final class AppModule_ProvideCoroutineMainScopeFactory implements Provider<CoroutineScope> {
  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  public AppModule_ProvideCoroutineMainScopeFactory(
      Provider<CoroutineDispatcher> mainDispatcherProvider) {
    this.mainDispatcherProvider = mainDispatcherProvider;
  }

  @Override
  public CoroutineScope get() {
    // Resolves the dispatcher and asks the module on each call. Whether callers receive one shared
    // scope depends on caching outside this class.
    return provideCoroutineMainScope(mainDispatcherProvider.get());
  }

  public static AppModule_ProvideCoroutineMainScopeFactory create(
      Provider<CoroutineDispatcher> mainDispatcherProvider) {
    return new AppModule_ProvideCoroutineMainScopeFactory(mainDispatcherProvider);
  }

  public static CoroutineScope provideCoroutineMainScope(CoroutineDispatcher mainDispatcher) {
    // Throws on a null module result rather than returning a missing scope.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideCoroutineMainScope(mainDispatcher));
  }
}
