/*
 * Stops the live notification for one ticket id by delegating to the service when invoked.
 */
package lannovik.lannovik.aaaredesign.widgets.liveUpdateWidgets

private class StopNotificationAction(
    private val service: TicketLiveUpdateService,
    private val ticketId: String,
) {
    suspend operator fun invoke() {
        service.stopTicketNotification(ticketId)
    }
}
