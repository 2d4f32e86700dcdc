/*
 * Holds the Hilt module shapes for NotificationContainerViewModel: binds in BindsModule exposes it
 * as a plain ViewModel, and KeyModule.provide returns the constant true.
 */
package lannovik.lannovik.aaaredesign.components.notificationTutotorialComponents;

import androidx.lifecycle.ViewModel;

public final class NotificationContainerViewModel_HiltModules {
  private NotificationContainerViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(NotificationContainerViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
