/*
 * Holds two nested classes for NotificationsListScreenViewModel: BindsModule declares an abstract
 * binding from the view model to ViewModel, and KeyModule.provide always returns true.
 */
package lannovik.lannovik.aaaredesign.screens.notifications;

import androidx.lifecycle.ViewModel;

public final class NotificationsListScreenViewModel_HiltModules {
  private NotificationsListScreenViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(NotificationsListScreenViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
