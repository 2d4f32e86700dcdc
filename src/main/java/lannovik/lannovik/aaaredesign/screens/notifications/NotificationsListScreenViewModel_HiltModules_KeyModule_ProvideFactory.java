/*
 * Serves the constant true from NotificationsListScreenViewModel_HiltModules.KeyModule as a Dagger
 * Provider of Boolean. get() boxes the static provide() result, and create() hands out one shared
 * instance.
 */
package lannovik.lannovik.aaaredesign.screens.notifications;

import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class NotificationsListScreenViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static NotificationsListScreenViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return NotificationsListScreenViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * The JVM initializes the holder class on first use of INSTANCE, so the one instance is
     * created lazily and exactly once.
     */
    static final NotificationsListScreenViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NotificationsListScreenViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
