/*
 * Dagger provider for the key flag of QRCodeViewModel: get() boxes the result of provide(), which
 * delegates to KeyModule.provide() and is therefore always true.
 */
package lannovik.lannovik.aaaredesign.screens.ticketDetails.qrCode;

import dagger.internal.Provider;

public final class QRCodeViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static QRCodeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns one shared instance, created lazily on the first load of InstanceHolder.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return QRCodeViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final QRCodeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new QRCodeViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
