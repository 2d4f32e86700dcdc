/*
 * Supplies the Boolean from KeyModule.provide() through the Provider interface. create() always
 * returns the one instance kept in InstanceHolder.
 */
package lannovik.lannovik.aaaredesign.screens.settings.ticketsHistory;

import dagger.internal.Provider;

public final class TicketsHistoryViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static TicketsHistoryViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TicketsHistoryViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initialises this holder only once, when create() first touches it, so the instance is
   * made lazily.
   */
  private static final class InstanceHolder {
    static final TicketsHistoryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TicketsHistoryViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
