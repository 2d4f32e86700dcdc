package lannovik.lannovik.aaaredesign.broadcasts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * The base Hilt's Gradle plugin gives an @AndroidEntryPoint receiver: the receiver's fields are
 * injected from the application's component on the first onReceive (the subclass calls super).
 */
public abstract class Hilt_TicketExpirationIn3MinutesBroadcastReceiver extends BroadcastReceiver {
  private volatile boolean injected = false;

  private final Object injectedLock = new Object();

  @CallSuper
  @Override
  public void onReceive(Context context, Intent intent) {
    inject(context);
  }

  protected void inject(Context context) {
    if (!injected) {
      synchronized (injectedLock) {
        if (!injected) {
          ((TicketExpirationIn3MinutesBroadcastReceiver_GeneratedInjector) BroadcastReceiverComponentManager.generatedComponent(context)).injectTicketExpirationIn3MinutesBroadcastReceiver(UnsafeCasts.<TicketExpirationIn3MinutesBroadcastReceiver>unsafeCast(this));
          injected = true;
        }
      }
    }
  }
}
