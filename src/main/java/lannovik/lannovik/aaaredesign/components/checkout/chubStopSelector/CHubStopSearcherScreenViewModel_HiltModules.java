package lannovik.lannovik.aaaredesign.components.checkout.chubStopSelector;

import androidx.lifecycle.ViewModel;

/**
 * Holds two Hilt modules for the stop-searcher view model. KeyModule supplies a constant true for
 * its key, and BindsModule's abstract binds() exposes the view model as a ViewModel.
 */
public final class CHubStopSearcherScreenViewModel_HiltModules {
  private CHubStopSearcherScreenViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {return true;}
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(CHubStopSearcherScreenViewModel viewModel);
  }
}
