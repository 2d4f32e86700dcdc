/*
 * Pairs a KeyModule that always returns true with a BindsModule declaring that FAQScreenViewModel
 * is offered as a ViewModel. Neither holder can be instantiated from outside.
 */
package lannovik.lannovik.aaaredesign.screens.settings.faq;

import androidx.lifecycle.ViewModel;

public final class FAQScreenViewModel_HiltModules {
  private FAQScreenViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(FAQScreenViewModel vm);
  }
}
