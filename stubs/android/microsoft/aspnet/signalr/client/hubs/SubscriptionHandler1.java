/* Stand-in for the old ASP.NET SignalR Java client (no registry serves it): handles a hub message with one argument */
package microsoft.aspnet.signalr.client.hubs;

public interface SubscriptionHandler1<E1> {
    void run(E1 p1);
}
