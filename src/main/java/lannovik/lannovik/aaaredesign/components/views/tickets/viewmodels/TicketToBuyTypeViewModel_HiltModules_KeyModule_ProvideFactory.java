/*
 * Wraps KeyModule.provide() as a Dagger Provider of Boolean, and get() boxes its result, which is
 * always true. create() returns one shared instance, which the nested holder class builds when it
 * is first loaded.
 */
package lannovik.lannovik.aaaredesign.components.views.tickets.viewmodels;

import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class TicketToBuyTypeViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static TicketToBuyTypeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TicketToBuyTypeViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final TicketToBuyTypeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TicketToBuyTypeViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
