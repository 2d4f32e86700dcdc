/*
 * Holds the Hilt module shapes for TopUpModalViewModel: binds in BindsModule exposes it as a
 * ViewModel, and KeyModule.provide returns true.
 */
package lannovik.lannovik.aaaredesign.components.modals.topupmodal;

import androidx.lifecycle.ViewModel;

public final class TopUpModalViewModel_HiltModules {
  private TopUpModalViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(TopUpModalViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
