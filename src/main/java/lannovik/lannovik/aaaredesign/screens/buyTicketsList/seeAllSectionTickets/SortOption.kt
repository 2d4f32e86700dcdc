/*
 * Sort choices keyed by integer code; toTicketsListSortOption turns 1 into PRICE, and 0 or any
 * unknown code, such as 7, into VALIDITY.
 */
package lannovik.lannovik.aaaredesign.screens.buyTicketsList.seeAllSectionTickets

enum class SortOption(val type: Int) {
  VALIDITY(0),

  PRICE(1);

  companion object {
      fun Int.toTicketsListSortOption(): SortOption {
        return when(this) {
          PRICE.type -> PRICE
          VALIDITY.type -> VALIDITY
          else -> VALIDITY
        }
      }
  }
}
