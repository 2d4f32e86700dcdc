/*
 * Declares the method through which Hilt injects fields into the ticket-expiration broadcast
 * receiver.
 */
package lannovik.lannovik.aaaredesign.broadcasts;

public interface TicketExpirationIn3MinutesBroadcastReceiver_GeneratedInjector {
  void injectTicketExpirationIn3MinutesBroadcastReceiver(
      TicketExpirationIn3MinutesBroadcastReceiver ticketExpirationIn3MinutesBroadcastReceiver);
}
