/* Stand-in for the old ASP.NET SignalR Java client (no registry serves it): no server of the old client can be reached here: start fails, and the connection
 * stays Disconnected */
package microsoft.aspnet.signalr.client.hubs;

import microsoft.aspnet.signalr.client.ConnectionState;
import microsoft.aspnet.signalr.client.Credentials;
import microsoft.aspnet.signalr.client.LogLevel;
import microsoft.aspnet.signalr.client.Logger;
import microsoft.aspnet.signalr.client.SignalRFuture;
import microsoft.aspnet.signalr.client.transport.ClientTransport;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the URL, the credentials and the hub proxies by lower-cased name, but ignores queryString,
 * and no request ever reaches the set credentials, unlike the real client, which sends the query
 * string and lets the credentials prepare each request.
 */
public class HubConnection {
    private final String url;
    private final Logger logger;
    private final Map<String, HubProxy> hubs = new HashMap<>();
    private Credentials credentials;
    private ConnectionState state = ConnectionState.Disconnected;

    public HubConnection(String url, String queryString, boolean useDefaultUrl, Logger logger) {
        this.url = useDefaultUrl ? url + "/signalr" : url;
        this.logger = logger;
    }

    public void setCredentials(Credentials credentials) {
        this.credentials = credentials;
    }

    public Credentials getCredentials() {
        return credentials;
    }

    public ConnectionState getState() {
        return state;
    }

    public HubProxy createHubProxy(String hubName) {
        HubProxy proxy = new HubProxy(this, hubName);
        hubs.put(hubName.toLowerCase(), proxy);
        return proxy;
    }

    public SignalRFuture<Void> start(ClientTransport transport) {
        SignalRFuture<Void> future = new SignalRFuture<>();
        logger.log("Cannot reach " + url + " over " + transport.getName(), LogLevel.Critical);
        state = ConnectionState.Disconnected;
        future.triggerError(new IllegalStateException("The old SignalR server is not available: " + url));
        return future;
    }

    public void stop() {
        state = ConnectionState.Disconnected;
    }
}
