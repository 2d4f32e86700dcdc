package lannovik.lannovik.aaaredesign.widgets.liveUpdateWidgets;

/**
 * Injection entry point that the service component implements for the live-update service.
 */
public interface TicketLiveUpdateService_GeneratedInjector {
  void injectTicketLiveUpdateService(TicketLiveUpdateService ticketLiveUpdateService);
}
