package lannovik.lannovik.aaaredesign.widgets.liveUpdateWidgets;

/**
 * Injects fields into an existing service instance, because Android constructs services itself.
 */
public interface TicketLiveUpdateService_GeneratedInjector {
  void injectTicketLiveUpdateService(TicketLiveUpdateService ticketLiveUpdateService);
}
