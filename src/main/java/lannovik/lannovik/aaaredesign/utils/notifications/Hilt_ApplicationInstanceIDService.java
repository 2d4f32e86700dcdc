/*
 * Base of the Firebase messaging service that wires its Hilt injection: onCreate injects first and
 * only then lets the Firebase base start, the component manager is built on first use, and inject
 * casts the generated component to the service's injector.
 */
package lannovik.lannovik.aaaredesign.utils.notifications;

import com.google.firebase.messaging.FirebaseMessagingService;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * The base Hilt's Gradle plugin gives an @AndroidEntryPoint service: its fields are injected from
 * a service component before its own onCreate runs.
 */
public abstract class Hilt_ApplicationInstanceIDService extends FirebaseMessagingService implements GeneratedComponentManagerHolder {
  private volatile ServiceComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  @CallSuper
  @Override
  public void onCreate() {
    inject();
    super.onCreate();
  }

  @Override
  public final ServiceComponentManager componentManager() {
    // Double-checked locking: the volatile read skips the lock once the manager is set, and the
    // second check stops two threads from both creating one.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  protected void inject() {
    // The flag keeps injection to a single run even if inject is called again.
    if (!injected) {
      injected = true;
      ((ApplicationInstanceIDService_GeneratedInjector) this.generatedComponent()).injectApplicationInstanceIDService(UnsafeCasts.<ApplicationInstanceIDService>unsafeCast(this));
    }
  }
}
