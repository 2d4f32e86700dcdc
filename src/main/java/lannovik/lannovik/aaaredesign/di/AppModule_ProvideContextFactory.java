/*
 * Supplies a Context for injection by passing the Application from appProvider to
 * AppModule.provideContext.
 */
package lannovik.lannovik.aaaredesign.di;

import android.app.Application;
import android.content.Context;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AppModule_ProvideContextFactory implements Provider<Context> {
  private final Provider<Application> appProvider;

  public AppModule_ProvideContextFactory(Provider<Application> appProvider) {
    this.appProvider = appProvider;
  }

  @Override
  public Context get() {
    // Asks the provider for the Application on every call; this factory caches nothing.
    return provideContext(appProvider.get());
  }

  public static AppModule_ProvideContextFactory create(Provider<Application> appProvider) {
    return new AppModule_ProvideContextFactory(appProvider);
  }

  public static Context provideContext(Application app) {
    // checkNotNullFromProvides throws if the module returns null, so injected code never gets a
    // null Context.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideContext(app));
  }
}
