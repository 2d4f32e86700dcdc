/*
 * Maps each tickets-sheet tab to a fixed index, from 0 to 2.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner.components.ticketsSheetTab

enum class TicketsPlannerTabs(val tab: Int) {
	ACTIVE_TICKETS(0),
	TO_ACTIVATE_TICKETS(1),
	TO_PURCHASE_TICKETS(2)
}
