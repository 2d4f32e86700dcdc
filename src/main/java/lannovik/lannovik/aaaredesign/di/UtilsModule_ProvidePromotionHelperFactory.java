/*
 * Supplies a PromotionManager to the dependency graph: each get() call fetches a Context from the
 * held provider and passes it to the static providePromotionHelper. That method calls
 * UtilsModule.INSTANCE.providePromotionHelper and throws if the result is null.
 */
package lannovik.lannovik.aaaredesign.di;

import android.content.Context;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import lannovik.lannovik.aaaredesign.utils.helpers.PromotionManager;

public final class UtilsModule_ProvidePromotionHelperFactory implements Provider<PromotionManager> {
  private final Provider<Context> contextProvider;

  public UtilsModule_ProvidePromotionHelperFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PromotionManager get() {
    return providePromotionHelper(contextProvider.get());
  }

  public static UtilsModule_ProvidePromotionHelperFactory create(
      Provider<Context> contextProvider) {
    return new UtilsModule_ProvidePromotionHelperFactory(contextProvider);
  }

  public static PromotionManager providePromotionHelper(Context context) {
    // The static form lets callers that already hold a Context build the value without a factory
    // instance.
    return Preconditions.checkNotNullFromProvides(UtilsModule.INSTANCE.providePromotionHelper(context));
  }
}
