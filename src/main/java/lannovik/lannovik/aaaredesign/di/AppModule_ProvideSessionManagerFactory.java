/*
 * Builds a SessionManager from a Context and a provider for the user repository, through
 * AppModule.provideSessionManager. The Context is resolved here, but the repository is not: the
 * provider object itself is forwarded.
 */
package lannovik.lannovik.aaaredesign.di;

import android.content.Context;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import lannovik.lannovik.aaaredesign.appManagers.SessionManager;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class AppModule_ProvideSessionManagerFactory implements Provider<SessionManager> {
  private final Provider<Context> contextProvider;

  // This field is a raw Provider with no type argument, so nothing in this class fixes the
  // repository's type.
  private final Provider userRepositoryImplProvider;

  public AppModule_ProvideSessionManagerFactory(Provider<Context> contextProvider,
      Provider userRepositoryImplProvider) {
    this.contextProvider = contextProvider;
    this.userRepositoryImplProvider = userRepositoryImplProvider;
  }

  @Override
  public SessionManager get() {
    // Passing userRepositoryImplProvider instead of its get() result lets the SessionManager
    // obtain the repository when it needs it, even several times, rather than receiving one
    // instance at construction.
    return provideSessionManager(contextProvider.get(), userRepositoryImplProvider);
  }

  public static AppModule_ProvideSessionManagerFactory create(Provider<Context> contextProvider,
      Provider userRepositoryImplProvider) {
    return new AppModule_ProvideSessionManagerFactory(contextProvider, userRepositoryImplProvider);
  }

  public static SessionManager provideSessionManager(Context context,
      javax.inject.Provider userRepositoryImpl) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideSessionManager(context, userRepositoryImpl));
  }
}
