/*
 * Provides FirebaseMessaging from FirebaseModule. Each get() calls the module again, and a null
 * result throws instead of being injected.
 */
package lannovik.lannovik.aaaredesign.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import com.google.firebase.messaging.FirebaseMessaging;

public final class FirebaseModule_ProvideFirebaseMessagingFactory implements Provider<FirebaseMessaging> {
  @Override
  public FirebaseMessaging get() {
    return provideFirebaseMessaging();
  }

  public static FirebaseModule_ProvideFirebaseMessagingFactory create() {
    // Every create() returns the same stateless factory.
    return InstanceHolder.INSTANCE;
  }

  public static FirebaseMessaging provideFirebaseMessaging() {
    return Preconditions.checkNotNullFromProvides(FirebaseModule.INSTANCE.provideFirebaseMessaging());
  }

  /**
   * The JVM builds INSTANCE on first access of this holder, which gives lazy, thread-safe creation
   * without locks.
   */
  private static final class InstanceHolder {
    static final FirebaseModule_ProvideFirebaseMessagingFactory INSTANCE = new FirebaseModule_ProvideFirebaseMessagingFactory();
  }
}
