/*
 * Supplies the constant true from KeyModule.provide as a boxed Boolean, through a single stateless
 * factory object returned by create().
 */
package lannovik.lannovik.aaaredesign.screens.buyTicketsList.firstStep;

import dagger.internal.Provider;

public final class BuyTicketsFirstStepViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static BuyTicketsFirstStepViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return BuyTicketsFirstStepViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is created the first time create() reads this holder, and class initialisation runs
   * once, so all callers share that one object.
   */
  private static final class InstanceHolder {
    static final BuyTicketsFirstStepViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BuyTicketsFirstStepViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
