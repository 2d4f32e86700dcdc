/*
 * Turns a CoroutineDispatcher into a CoroutineScope through AppModule.provideCoroutineIOScope.
 * get() resolves the dispatcher and passes it to the module, then null-checks the resulting scope
 * before returning it.
 */
package lannovik.lannovik.aaaredesign.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

public final class AppModule_ProvideCoroutineIOScopeFactory implements Provider<CoroutineScope> {
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public AppModule_ProvideCoroutineIOScopeFactory(
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public CoroutineScope get() {
    // The module is asked again on every call. Consumers share a single scope only if caching is
    // applied around this factory.
    return provideCoroutineIOScope(ioDispatcherProvider.get());
  }

  public static AppModule_ProvideCoroutineIOScopeFactory create(
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new AppModule_ProvideCoroutineIOScopeFactory(ioDispatcherProvider);
  }

  public static CoroutineScope provideCoroutineIOScope(CoroutineDispatcher ioDispatcher) {
    // A null scope from the module fails here with an exception.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideCoroutineIOScope(ioDispatcher));
  }
}
