/*
 * Lazily creates one shared instance of this RxBus subclass and returns it from getInstance.
 */
package lannovik.lannovik.rx;

public class CityLockResultRxBus extends RxBus {

  private static CityLockResultRxBus instance;

  public static CityLockResultRxBus getInstance() {
    if (instance == null) {
      instance = new CityLockResultRxBus();
    }
    return instance;
  }
}
