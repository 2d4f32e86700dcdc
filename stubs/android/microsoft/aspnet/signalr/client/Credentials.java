/* Stand-in for the old ASP.NET SignalR Java client (no registry serves it): adds credentials to each request */
package microsoft.aspnet.signalr.client;

import microsoft.aspnet.signalr.client.http.Request;

public interface Credentials {
    void prepareRequest(Request request);
}
