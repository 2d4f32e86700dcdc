/*
 * Supplies the constant true from KeyModule.provide as a boxed Boolean, through one stateless
 * factory object that create() hands out.
 */
package lannovik.lannovik.aaaredesign.screens.addCard;

import dagger.internal.Provider;

public final class AddCardViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AddCardViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AddCardViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is built when create() first touches this holder, and class initialisation runs once,
   * so every caller gets the same object.
   */
  private static final class InstanceHolder {
    static final AddCardViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AddCardViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
