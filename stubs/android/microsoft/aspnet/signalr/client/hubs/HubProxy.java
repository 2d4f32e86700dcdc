/* Stand-in for the old ASP.NET SignalR Java client (no registry serves it): a hub of a connection: handlers by message name, invocations while connected */
package microsoft.aspnet.signalr.client.hubs;

import microsoft.aspnet.signalr.client.ConnectionState;
import microsoft.aspnet.signalr.client.SignalRFuture;

import java.util.HashMap;
import java.util.Map;

public class HubProxy {
    private final HubConnection connection;
    private final String hubName;
    private final Map<String, SubscriptionHandler1<?>> handlers = new HashMap<>();

    HubProxy(HubConnection connection, String hubName) {
        this.connection = connection;
        this.hubName = hubName;
    }

    public <E1> void on(String eventName, SubscriptionHandler1<E1> handler, Class<E1> parameterType) {
        handlers.put(eventName.toLowerCase(), handler);
    }

    public SignalRFuture<Void> invoke(String method, Object... args) {
        SignalRFuture<Void> future = new SignalRFuture<>();
        if (connection.getState() != ConnectionState.Connected) {
            future.triggerError(new IllegalStateException("The connection is not active: " + hubName + "." + method));
        }
        return future;
    }
}
