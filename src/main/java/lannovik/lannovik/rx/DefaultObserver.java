package lannovik.lannovik.rx;

import android.util.Log;

import rx.Subscriber;

/**
 * Subscriber base of the older version: each callback does nothing unless overridden, and an
 * error that the subclass does not handle is logged.
 */
public class DefaultObserver<T> extends Subscriber<T> {

  @Override
  public void onCompleted() {
  }

  @Override
  public void onError(Throwable e) {
    Log.e("DefaultObserver", "request failed", e);
  }

  @Override
  public void onNext(T t) {
  }
}
