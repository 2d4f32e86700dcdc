/* Stand-in for the old ASP.NET SignalR Java client (no registry serves it): a way to reach the server */
package microsoft.aspnet.signalr.client.transport;

public interface ClientTransport {
    String getName();
}
