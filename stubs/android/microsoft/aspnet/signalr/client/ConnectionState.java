/* Stand-in for the old ASP.NET SignalR Java client (no registry serves it): the state of a connection */
package microsoft.aspnet.signalr.client;

public enum ConnectionState {
    Connecting,
    Connected,
    Reconnecting,
    Disconnected
}
