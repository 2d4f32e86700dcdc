package lannovik.lannovik.aaaredesign;

import dagger.internal.Provider;

public final class LannovikActivityViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<Boolean> {
  @Override
  public Boolean get() {
    // The primitive result is autoboxed to satisfy Provider<Boolean>.
    return provide();
  }

  public static LannovikActivityViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Stateless, so every caller gets the one shared instance, created lazily by the holder class.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return LannovikActivityViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final LannovikActivityViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LannovikActivityViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
