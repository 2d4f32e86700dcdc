package lannovik.lannovik.rx;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * An event bus: what is sent reaches the current subscribers of toObservable(). Each subclass keeps
 * its own instance, so each is a bus of its own.
 */
public class RxBus {

    protected final Subject<Object, Object> bus = new SerializedSubject<>(PublishSubject.create());

    public void send(Object event) {
        bus.onNext(event);
    }

    public Observable<Object> toObservable() {
        return bus;
    }
}
