/*
 * Sets SessionManager's userRepositoryImpl field after the object exists. injectMembers pulls a
 * value from the stored provider and delegates to the static injectUserRepositoryImpl, which
 * SessionManager_Factory also calls directly.
 */
package lannovik.lannovik.aaaredesign.appManagers;

import dagger.MembersInjector;
import dagger.internal.Provider;

import lannovik.lannovik.aaaredesign.data.repository.UserRepositoryImpl;

public final class SessionManager_MembersInjector implements MembersInjector<SessionManager> {
  private final Provider<UserRepositoryImpl> userRepositoryImplProvider;

  public SessionManager_MembersInjector(Provider<UserRepositoryImpl> userRepositoryImplProvider) {
    this.userRepositoryImplProvider = userRepositoryImplProvider;
  }

  public static MembersInjector<SessionManager> create(
      Provider<UserRepositoryImpl> userRepositoryImplProvider) {
    return new SessionManager_MembersInjector(userRepositoryImplProvider);
  }

  @Override
  public void injectMembers(SessionManager instance) {
    injectUserRepositoryImpl(instance, userRepositoryImplProvider.get());
  }

  public static void injectUserRepositoryImpl(SessionManager instance,
      UserRepositoryImpl userRepositoryImpl) {
    // This is a plain field assignment, so the field must be visible from this package. A second
    // call overwrites the earlier repository.
    instance.userRepositoryImpl = userRepositoryImpl;
  }
}
