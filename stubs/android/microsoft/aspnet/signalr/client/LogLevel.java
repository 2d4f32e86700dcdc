/* Stand-in for the old ASP.NET SignalR Java client (no registry serves it): how much a Logger is told */
package microsoft.aspnet.signalr.client;

public enum LogLevel {
    Critical,
    Information,
    Verbose
}
