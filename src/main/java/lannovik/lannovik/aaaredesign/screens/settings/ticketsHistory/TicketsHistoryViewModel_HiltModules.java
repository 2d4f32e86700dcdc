/*
 * Groups two nested holders for TicketsHistoryViewModel. KeyModule's provide() always returns
 * true, and BindsModule's abstract binds method exposes the view model as an androidx ViewModel.
 */
package lannovik.lannovik.aaaredesign.screens.settings.ticketsHistory;

import androidx.lifecycle.ViewModel;

public final class TicketsHistoryViewModel_HiltModules {
  private TicketsHistoryViewModel_HiltModules() {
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

    public abstract ViewModel binds(TicketsHistoryViewModel vm);
  }
}
