package lannovik.lannovik.rx;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * Base of the older version's event buses: each subclass is a singleton whose send publishes the
 * value to the current subscribers of toObservable.
 */
public class RxBus {

  protected final Subject<Object, Object> bus = new SerializedSubject<>(PublishSubject.create());

  public void send(Object value) {
    bus.onNext(value);
  }

  public Observable<Object> toObservable() {
    return bus;
  }
}
