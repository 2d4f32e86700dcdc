package lannovik.lannovik.aaaredesign.components.modals.contanctFormPicker;

import androidx.lifecycle.ViewModel;

/**
 * Holds two Hilt modules for the contact-form picker view model. KeyModule supplies a constant
 * true for its key, and BindsModule's binds() exposes it as a ViewModel.
 */
public final class ContactFormPickerViewModel_HiltModules {
  private ContactFormPickerViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {return true;}
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(ContactFormPickerViewModel viewModel);
  }
}
