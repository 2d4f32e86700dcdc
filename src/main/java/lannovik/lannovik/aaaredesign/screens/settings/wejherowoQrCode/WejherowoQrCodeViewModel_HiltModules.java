/*
 * Groups two non-instantiable holders for WejherowoQrCodeViewModel: BindsModule exposes the view
 * model as a plain ViewModel, and KeyModule supplies a constant flag.
 */
package lannovik.lannovik.aaaredesign.screens.settings.wejherowoQrCode;

import androidx.lifecycle.ViewModel;

public final class WejherowoQrCodeViewModel_HiltModules {
  private WejherowoQrCodeViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Abstract with no body; it declares the view model as the implementation returned for the
     * ViewModel type.
     */
    public abstract ViewModel binds(WejherowoQrCodeViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Always returns true and takes no input.
     */
    public static boolean provide() {
      return true;
    }
  }
}
