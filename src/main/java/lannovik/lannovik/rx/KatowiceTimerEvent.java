/*
 * Has no instance fields, so every instance is interchangeable and carries nothing.
 */
package lannovik.lannovik.rx;

public final class KatowiceTimerEvent {

  public static final int $stable = 0;

  public KatowiceTimerEvent() {
  }
}
