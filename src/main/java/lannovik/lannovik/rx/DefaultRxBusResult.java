/*
 * Publishes integer event codes to every current subscriber through one shared bus. For some codes
 * it also records a flag, so code that subscribes later can still read the effect through the
 * getters. The SerializedSubject serializes onNext calls made from several threads.
 */
package lannovik.lannovik.rx;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

public class DefaultRxBusResult {

  private static DefaultRxBusResult instance;

  private boolean shouldCheckTime;
  private boolean isWrongTime;
  private boolean isNewQrCodeRequired;
  private boolean isTutorialRequired = false;
  private boolean updateBottom;
  private boolean shouldRefreshWallet = false;

  /**
   * PublishSubject replays nothing, so subscribers see only codes sent after they subscribe.
   */
  protected final Subject bus = new SerializedSubject(PublishSubject.create());

  public Observable<Object> toObservable() {
    return bus;
  }

  public static DefaultRxBusResult getInstance() {
    if (instance == null)
      instance = new DefaultRxBusResult();
    return instance;
  }


  public boolean isShouldCheckTime() {
    return shouldCheckTime;
  }

  /**
   * Only send(5) sets this flag back to true.
   */
  public void setTimeWasChecked() {
    shouldCheckTime = false;
  }

  public boolean isWrongTime() {
    return isWrongTime;
  }

  public boolean isNewQrCodeRequired() {
    return isNewQrCodeRequired;
  }

  public boolean isTutorialRequired() {
    return isTutorialRequired;
  }

  public boolean isUpdateBottom() {
    return updateBottom;
  }

  public boolean shouldRefreshWallet() {
    return shouldRefreshWallet;
  }

  /**
   * Flags change before onNext, so a subscriber that reads a getter while handling a code already
   * sees the new value. For example, send(2) sets isWrongTime and send(3) clears it. No code here
   * clears isNewQrCodeRequired, updateBottom or shouldRefreshWallet, and any other code is only
   * published.
   */
  public void send(int message) {

    // zapamiętuje stan dla wybranych kodów zdarzeń, po czym publikuje kod
    if (message == 2)
      isWrongTime = true;
    else if (message == 3)
      isWrongTime = false;
    else if (message == 5)
      shouldCheckTime = true;
    else if (message == 7)
      isNewQrCodeRequired = true;
    else if (message == 8)
      isTutorialRequired = true;
    else if (message == 9)
      isTutorialRequired = false;
    else if (message == 11)
      shouldRefreshWallet = true;
    else if (message == 10)
      updateBottom = true;

    bus.onNext(message);
  }
}
