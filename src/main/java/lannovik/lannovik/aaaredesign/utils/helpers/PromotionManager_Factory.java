/*
 * Creates PromotionManager objects for Dagger. get() takes a Context from the stored provider and
 * passes it to newInstance, which builds a new manager on every call.
 */
package lannovik.lannovik.aaaredesign.utils.helpers;

import android.content.Context;

import dagger.internal.Provider;

public final class PromotionManager_Factory implements Provider<PromotionManager> {
  private final Provider<Context> contextProvider;

  public PromotionManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PromotionManager get() {
    return newInstance(contextProvider.get());
  }

  public static PromotionManager_Factory create(Provider<Context> contextProvider) {
    return new PromotionManager_Factory(contextProvider);
  }

  /**
   * Static path for building a PromotionManager from a Context the caller already holds.
   */
  public static PromotionManager newInstance(Context context) {
    return new PromotionManager(context);
  }
}
