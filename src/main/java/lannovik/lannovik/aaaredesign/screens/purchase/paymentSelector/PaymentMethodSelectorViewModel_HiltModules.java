/*
 * Groups two nested modules for PaymentMethodSelectorViewModel: BindsModule declares it as a
 * ViewModel, and KeyModule.provide returns true. Private constructors stop instantiation.
 */
package lannovik.lannovik.aaaredesign.screens.purchase.paymentSelector;

import androidx.lifecycle.ViewModel;

public final class PaymentMethodSelectorViewModel_HiltModules {
  private PaymentMethodSelectorViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(PaymentMethodSelectorViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
