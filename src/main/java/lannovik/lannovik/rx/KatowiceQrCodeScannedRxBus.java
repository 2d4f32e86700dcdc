/*
 * Lazily creates a single shared instance on the first getInstance call and returns it afterwards.
 */
package lannovik.lannovik.rx;

public class KatowiceQrCodeScannedRxBus extends RxBus {

  private static KatowiceQrCodeScannedRxBus instance;

  public static KatowiceQrCodeScannedRxBus getInstance() {
    if (instance == null) {
      instance = new KatowiceQrCodeScannedRxBus();
    }
    return instance;
  }
}
