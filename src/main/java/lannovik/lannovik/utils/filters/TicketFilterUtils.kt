/*
 * Narrows a ticket list by up to four slash-separated fields, one for each filterId from 0 to 3. A
 * first pass groups tickets by each field. It marks a level active when some non-null field value
 * contains a non-empty filter value as a substring. A second pass then keeps, for each active
 * level in turn, only tickets whose field split on "/" has the filter value as an exact segment,
 * so the levels combine as AND.
 */
package lannovik.lannovik.utils.filters

import lannovik.lannovik.model.TicketType

fun List<TicketType>.filterTickets(
    filters: Set<TicketsFilterModel>
): List<TicketType> {
    // Keys may be null, and null groups never activate a level.
    val map = groupBy { ticket -> ticket.mobileFilterP1 }
    val map2 = groupBy { ticket -> ticket.mobileFilterP2 }
    val map3 = groupBy { ticket -> ticket.mobileFilterP3 }
    val map4 = groupBy { ticket -> ticket.mobileFilterP4 }

    // Each filter value is matched against the filter level given by its filterId
    var listFiltered1: List<TicketType>? = null
    var listFiltered2: List<TicketType>? = null
    var listFiltered3: List<TicketType>? = null
    var listFiltered4: List<TicketType>? = null
    // Ids outside 0..3 and empty values activate nothing, and a later filter with the same id
    // overwrites an earlier result.
    filters.forEach { model ->
        if (model.filterValue.isNotEmpty()) {
            if (model.filterId == 0 && map.keys.filterNotNull().any { it.contains(model.filterValue) }) {
                listFiltered1 = map.filterKeys {
                    it?.contains(model.filterValue) ?: false
                }.values.flatten()

            } else if (model.filterId == 1 && map2.keys.filterNotNull()
                    .any { it.contains(model.filterValue) }
            ) {
                listFiltered2 = map2.filterKeys {
                    it?.contains(model.filterValue) ?: false
                }.values.flatten()

            } else if (model.filterId == 2 && map3.keys.filterNotNull()
                    .any { it.contains(model.filterValue) }
            ) {
                listFiltered3 = map3.filterKeys {
                    it?.contains(model.filterValue) ?: false
                }.values.flatten()

            } else if (model.filterId == 3 && map4.keys.filterNotNull()
                    .any { it.contains(model.filterValue) }
            ) {
                listFiltered4 = map4.filterKeys {
                    it?.contains(model.filterValue) ?: false
                }.values.flatten()
            }
        }
    }

    // Works on a copy, so the receiver is untouched, and with no active level the whole copy is
    // returned.
    var newList: MutableList<TicketType> = ArrayList(this)
    if (listFiltered1 != null) {
        // Only the first filter with id 0, in set iteration order, is matched here.
        val filteredList = filters.filter { it.filterId == 0 }
        if (filteredList.isNotEmpty()) {
            newList = newList.filter {
                // Exact segment match: with mobileFilterP1 "A/BC" and value "B", the level is
                // active by substring, yet this ticket is dropped; a null field drops it too.
                it.mobileFilterP1?.split("/")?.contains(filteredList.first().filterValue) ?: false
            }
                .toMutableList()
        }
    }
    if (listFiltered2 != null) {
        val filteredList = filters.filter { it.filterId == 1 }
        if (filteredList.isNotEmpty()) {
            newList = newList.filter {
                it.mobileFilterP2?.split("/")?.contains(filteredList.first().filterValue) ?: false
            }
                .toMutableList()
        }
    }
    if (listFiltered3 != null) {
        val filteredList = filters.filter { it.filterId == 2 }
        if (filteredList.isNotEmpty()) {
            newList = newList.filter {
                it.mobileFilterP3?.split("/")?.contains(filteredList.first().filterValue) ?: false
            }
                .toMutableList()
        }

    }
    if (listFiltered4 != null) {
        val filteredList = filters.filter { it.filterId == 3 }
        if (filteredList.isNotEmpty()) {
            newList = newList.filter {
                it.mobileFilterP4?.split("/")?.contains(filteredList.first().filterValue) ?: false
            }
                .toMutableList()
        }
    }
    return newList
}
