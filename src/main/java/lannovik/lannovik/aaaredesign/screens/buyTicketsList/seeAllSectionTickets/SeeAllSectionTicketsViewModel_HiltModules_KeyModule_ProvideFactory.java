/*
 * Supplies the constant true from KeyModule.provide as an autoboxed Boolean, using one stateless
 * factory object that every create() call returns.
 */
package lannovik.lannovik.aaaredesign.screens.buyTicketsList.seeAllSectionTickets;

import dagger.internal.Provider;

public final class SeeAllSectionTicketsViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SeeAllSectionTicketsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SeeAllSectionTicketsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is constructed when create() first reads this holder class, and because class
   * initialisation happens only once, all callers receive the same object.
   */
  private static final class InstanceHolder {
    static final SeeAllSectionTicketsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SeeAllSectionTicketsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
