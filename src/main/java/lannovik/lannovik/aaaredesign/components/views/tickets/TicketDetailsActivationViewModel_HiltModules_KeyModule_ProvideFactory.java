/*
 * Exposes TicketDetailsActivationViewModel_HiltModules.KeyModule.provide as a Dagger Provider of
 * Boolean, so get always yields a boxed true. create hands out a single shared instance from
 * InstanceHolder, which the JVM initializes on first access of that nested class rather than when
 * this factory class loads.
 */
package lannovik.lannovik.aaaredesign.components.views.tickets;

import dagger.internal.Provider;

public final class TicketDetailsActivationViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static TicketDetailsActivationViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TicketDetailsActivationViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final TicketDetailsActivationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TicketDetailsActivationViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
