/*
 * Dagger provider for the key flag of TicketDetailsViewModel: get() boxes the result of provide(),
 * which delegates to KeyModule.provide() and so is always true.
 */
package lannovik.lannovik.aaaredesign.screens.ticketDetails;

import dagger.internal.Provider;

public final class TicketDetailsViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static TicketDetailsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns one shared instance, created lazily when InstanceHolder is first loaded.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TicketDetailsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final TicketDetailsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TicketDetailsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
