/*
 * Builds SessionManager in two steps. The constructor receives the context and the userRepository
 * provider itself; the userRepositoryImpl field is then set through
 * SessionManager_MembersInjector.
 */
package lannovik.lannovik.aaaredesign.appManagers;

import android.content.Context;

import dagger.internal.Provider;

import lannovik.lannovik.aaaredesign.data.repository.UserRepositoryImpl;

public final class SessionManager_Factory implements Provider<SessionManager> {
  private final Provider<Context> contextProvider;

  /**
   * Raw and never called here: the provider object is handed to SessionManager, which decides
   * when, if ever, to ask it for a value.
   */
  private final Provider userRepositoryProvider;

  private final Provider<UserRepositoryImpl> userRepositoryImplProvider;

  public SessionManager_Factory(Provider<Context> contextProvider,
      Provider userRepositoryProvider,
      Provider<UserRepositoryImpl> userRepositoryImplProvider) {
    this.contextProvider = contextProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.userRepositoryImplProvider = userRepositoryImplProvider;
  }

  @Override
  public SessionManager get() {
    SessionManager instance = newInstance(contextProvider.get(), userRepositoryProvider);
    // The field is assigned only after the constructor returns, so code running inside the
    // SessionManager constructor still sees the field's earlier value.
    SessionManager_MembersInjector.injectUserRepositoryImpl(instance, userRepositoryImplProvider.get());
    return instance;
  }

  public static SessionManager_Factory create(Provider<Context> contextProvider,
      Provider userRepositoryProvider,
      Provider<UserRepositoryImpl> userRepositoryImplProvider) {
    return new SessionManager_Factory(contextProvider, userRepositoryProvider, userRepositoryImplProvider);
  }

  public static SessionManager newInstance(Context context,
      javax.inject.Provider userRepository) {
    return new SessionManager(context, userRepository);
  }
}
