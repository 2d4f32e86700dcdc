/*
 * Supplies KeyModule's constant true as a Boolean provider.
 */
package lannovik.lannovik.aaaredesign.components.modals.contanctFormPicker;

import dagger.internal.Provider;

public final class ContactFormDirectViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ContactFormDirectViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // A single shared instance comes from the nested holder class, which the JVM initialises
    // lazily and thread-safely on first use.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ContactFormDirectViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final ContactFormDirectViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ContactFormDirectViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
