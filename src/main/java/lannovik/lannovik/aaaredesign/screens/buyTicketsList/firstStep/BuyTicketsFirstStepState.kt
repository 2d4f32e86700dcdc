/*
 * Immutable snapshot of the first ticket-buying step's screen; its defaults describe an idle
 * screen with no sections before any data arrives.
 */
package lannovik.lannovik.aaaredesign.screens.buyTicketsList.firstStep

data class BuyTicketsFirstStepState(
    val isLoading: Boolean = false,
    val isError: Boolean = false,
    val availableSections: List<TicketToBuySectionItem> = emptyList(),
    val shopUrl: String = "https://shop.example",
    val userPreferenceReduced: Boolean = false,
    val hasAutoNavigated: Boolean = false
)
