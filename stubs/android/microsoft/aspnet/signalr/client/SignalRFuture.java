/* Stand-in for the old ASP.NET SignalR Java client (no registry serves it): the outcome of an operation; done runs once it succeeds, never after it failed */
package microsoft.aspnet.signalr.client;

import java.util.ArrayList;
import java.util.List;

public class SignalRFuture<V> {
    private final List<Action<V>> doneHandlers = new ArrayList<>();
    private boolean done;
    private V result;
    private Throwable error;

    public synchronized SignalRFuture<V> done(Action<V> action) {
        if (done) {
            run(action, result);
        } else if (error == null) {
            doneHandlers.add(action);
        }
        return this;
    }

    public synchronized void setResult(V value) {
        done = true;
        result = value;
        for (Action<V> action : doneHandlers) {
            run(action, value);
        }
        doneHandlers.clear();
    }

    public synchronized void triggerError(Throwable throwable) {
        error = throwable;
        doneHandlers.clear();
    }

    private void run(Action<V> action, V value) {
        try {
            action.run(value);
        } catch (Exception e) {
            triggerError(e);
        }
    }
}
