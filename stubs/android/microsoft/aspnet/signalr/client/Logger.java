/* Stand-in for the old ASP.NET SignalR Java client (no registry serves it): receives the client's log lines */
package microsoft.aspnet.signalr.client;

public interface Logger {
    void log(String message, LogLevel level);
}
