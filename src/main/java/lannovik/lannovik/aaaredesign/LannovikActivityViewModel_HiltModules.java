package lannovik.lannovik.aaaredesign;

import androidx.lifecycle.ViewModel;

public final class LannovikActivityViewModel_HiltModules {
  /**
   * The private constructor keeps outside code from instantiating this holder of two nested
   * modules.
   */
  private LannovikActivityViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(LannovikActivityViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      // Always true, with no inputs, so every caller gets the same value.
      return true;
    }
  }
}
