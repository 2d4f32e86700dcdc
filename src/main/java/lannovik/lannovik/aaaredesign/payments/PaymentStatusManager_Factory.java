/*
 * Builds PaymentStatusManager objects by calling its constructor directly with a Context and a
 * PaymentStatusWebsocket pulled from the two held providers. Unlike the module-backed factories,
 * it has no null check, since a constructor call cannot return null.
 */
package lannovik.lannovik.aaaredesign.payments;

import android.content.Context;

import dagger.internal.Provider;

public final class PaymentStatusManager_Factory implements Provider<PaymentStatusManager> {
  private final Provider<Context> contextProvider;

  private final Provider<PaymentStatusWebsocket> websocketsManagerProvider;

  public PaymentStatusManager_Factory(Provider<Context> contextProvider,
      Provider<PaymentStatusWebsocket> websocketsManagerProvider) {
    this.contextProvider = contextProvider;
    this.websocketsManagerProvider = websocketsManagerProvider;
  }

  @Override
  public PaymentStatusManager get() {
    // Each get() runs the constructor again, so this factory on its own yields a new manager on
    // every call.
    return newInstance(contextProvider.get(), websocketsManagerProvider.get());
  }

  public static PaymentStatusManager_Factory create(Provider<Context> contextProvider,
      Provider<PaymentStatusWebsocket> websocketsManagerProvider) {
    return new PaymentStatusManager_Factory(contextProvider, websocketsManagerProvider);
  }

  public static PaymentStatusManager newInstance(Context context,
      PaymentStatusWebsocket websocketsManager) {
    return new PaymentStatusManager(context, websocketsManager);
  }
}
