/* Stand-in for the old ASP.NET SignalR Java client (no registry serves it): a callback with one value */
package microsoft.aspnet.signalr.client;

public interface Action<E> {
    void run(E obj) throws Exception;
}
