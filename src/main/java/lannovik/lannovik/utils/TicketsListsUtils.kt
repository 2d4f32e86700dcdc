/*
 * Extension functions that look up, count, order and trim the app's ticket, notification and stop
 * lists. Most are read-only queries on `List<VariousTicket>` that return a match, a count or a
 * flag. `getForMainViewSingle` and `getForMainView` choose which `TicketListItem` entries the main
 * screen shows, by item type. The two `PurchasedTicketsViewModel` extensions rewrite `listItems`
 * in place and return the same instance. The language pickers use `getCurrentLanguage()` and fall
 * back to the first entry.
 */
package lannovik.lannovik.utils

import android.content.Context
import lannovik.lannovik.R
import lannovik.lannovik.fragments.ticket.communication.viewmodel.CommunicationTicketDetailsViewModel
import lannovik.lannovik.fragments.tickets.viewmodels.PurchasedTicketsViewModel
import lannovik.lannovik.fragments.tickets.viewmodels.TicketListItem
import lannovik.lannovik.fragments.tickets.viewmodels.TicketListItemType
import lannovik.lannovik.model.Filter
import lannovik.lannovik.model.FilterParam
import lannovik.lannovik.model.takeAndDrive.Stop
import lannovik.lannovik.model.ticket.activation.TicketActivation
import lannovik.lannovik.model.ticket.purchased.TicketResponsesPerLang
import lannovik.lannovik.model.ticket.various.VariousTicket
import lannovik.lannovik.model.ticket.various.VariousTicketPerLang
import lannovik.lannovik.push.model.NotificationData

/**
 * One-time tickets are searched before periodical ones, so when both kinds carry the same id the
 * one-time ticket is returned. An empty list or no match gives null.
 */
internal fun List<VariousTicket>.checkTicketExist(
    checkingTicketId: String
): VariousTicket? {
    filter { it.oneTimeTicket != null }.firstOrNull { it.oneTimeTicket?.id == checkingTicketId }
        ?.let {
            return it
        }

    filter { it.periodicalTicket != null }.firstOrNull { it.periodicalTicket?.id == checkingTicketId }
        ?.let {
            return it
        }

    return null
}

internal fun List<NotificationData>.sortListByNewest(): List<NotificationData> {
    // `reversed()` returns a new list and leaves the receiver unchanged. The result is
    // newest-first only if the input arrives oldest-first.
    return reversed()
}

internal fun List<NotificationData>.getIndexByTemplateId(id: Int): Int {
    // The index is bumped before each check, so it equals the current element's position. For
    // templateIds [null, 5, 7] and id 7 the result is 2, and it is -1 when nothing matches.
    var index = -1
    forEach {
        ++index
        if (it.templateId != null && it.templateId!! == id) {
            return index
        }
    }
    return -1
}

// Looks for an html tag before the last of up to ten positions that follow a line break
internal fun String.htmlCheck(): Boolean {

    // Positions recorded just after a line break are stored here. The scan stops once ten are
    // found or the text ends.
    val ind = mutableListOf<Int>()
    if (contains("html")) {
        var count = 0
        var chars = ""
        for (char in this) {
            if (chars == "\n") {
                // The current char sits at `count`, so `indexOf(char, count)` returns `count`
                // itself.
                ind.add(indexOf(char, count))
            }
            // `chars` holds one character after each even index and two after each odd one. The
            // "\n" check therefore matches only a line break at an even index: "\nab" records
            // position 1.
            chars = if (chars.length < 2) chars + char else "" + char
            count++

            if (ind.size >= 10 || count >= length) break

        }
        // With no recorded position there is no prefix to search.
        if (ind.isEmpty()) return false
        // Only the text before the last recorded position is searched, for a raw "<html" or the
        // escaped "&lt;html".
        return substring(0, ind[ind.size - 1])
            .contains("<html") || substring(0, ind[ind.size - 1]).trim()
            .contains("&lt;html")
    } else {
        return false
    }
}

internal fun List<VariousTicket>.checkIsAnyTicketToActivation(): Boolean {
    return any { it is TicketActivation }
}

internal fun List<VariousTicket>.hasPeriodicalTicket() = any { it.periodicalTicket != null }

/**
 * Returns the `ticketTypeId` of every `TicketActivation` in list order, with duplicates kept.
 */
internal fun List<VariousTicket>.getTicketActivationId(): List<Int> {
    val ticketActivationList = filterIsInstance<TicketActivation>()
    return if (ticketActivationList.isEmpty()) emptyList() else ticketActivationList.map {
        it.ticketTypeId
    }
}

internal fun List<VariousTicket>.getOneTimeTicketFromListById(id: String): VariousTicket? {
    filter { it.oneTimeTicket != null }.firstOrNull { it.oneTimeTicket?.id == id }
        ?.let {
            return it
        }
    return null
}

/**
 * An entry in the current language is preferred, otherwise the first one. `this[0]` needs a
 * non-empty receiver.
 */
internal fun List<TicketResponsesPerLang>.getInProperLanguage(): TicketResponsesPerLang {
    return firstOrNull { it.language == getCurrentLanguage() } ?: this[0]
}

/**
 * Both overloads erase to the same JVM signature, so this one needs a distinct JVM name to
 * compile.
 */
@JvmName("getInProperLanguage_2")
internal fun List<VariousTicketPerLang>.getInProperLanguage(): VariousTicketPerLang {
    return firstOrNull { it.language == getCurrentLanguage() } ?: this[0]
}

/**
 * Falls back to a default-constructed `TicketActivation`, so callers always get a non-null value.
 */
internal fun List<VariousTicket>.getFirstTicketActivation(): TicketActivation {
    val ticketActivationList = filterIsInstance<TicketActivation>()
    return if (ticketActivationList.isEmpty()) TicketActivation() else ticketActivationList.first()
}

/**
 * Returns at most one item. Periodical tickets take priority: first the valid-or-expiring one with
 * the earliest `validTill`, else the earliest of all. Only when there are no periodical tickets is
 * the activation item with the highest count returned.
 */
internal fun List<TicketListItem>.getForMainViewSingle(): List<TicketListItem> {
    // TICKETS items are cast to TicketItem, so any other item of that type throws here.
    val periodicalTickets = filter { it.ticketListItemType == TicketListItemType.TICKETS }
        .sortedWith(
            compareBy {
                (it as TicketListItem.TicketItem).ticketListItemViewModel.validTill
            })
    val multi =
        filter { it.ticketListItemType == TicketListItemType.TO_ACTIVE || it.ticketListItemType == TicketListItemType.TO_ACTIVATE_WITH_STOPS }
            .sortedWith(Comparator { lhs: Any, rhs: Any ->
                val lhsCount = when (lhs) {
                    is TicketListItem.TicketToActivationItem -> {
                        lhs.ticketActivation.count
                    }
                    is TicketListItem.TicketToActivationWithStopsItem -> {
                        lhs.ticketActivation.count
                    }
                    else -> {
                        (lhs as TicketListItem.TicketToActivationItem).ticketActivation.count
                    }
                }

                val rhsCount = when (rhs) {
                    is TicketListItem.TicketToActivationItem -> {
                        rhs.ticketActivation.count
                    }
                    is TicketListItem.TicketToActivationWithStopsItem -> {
                        rhs.ticketActivation.count
                    }
                    else -> {
                        (rhs as TicketListItem.TicketToActivationItem).ticketActivation.count
                    }
                }

                // The operands are swapped to get a descending order. Counts [2, 5, 3] sort to [5,
                // 3, 2], so the count-5 item is picked.
                rhsCount.compareTo(lhsCount)
            })

    return if (periodicalTickets.isNotEmpty() || multi.isNotEmpty()) {
        return when {
            periodicalTickets.isNotEmpty() -> {
                // `isValidOrExpiring()` is compared to `true`, so a null result drops the ticket
                // just like false.
                val filterPeriodical = periodicalTickets.filter {
                    (it as TicketListItem.TicketItem).ticketListItemViewModel.isValidOrExpiring() == true
                }
                if (filterPeriodical.isNotEmpty()) {
                    val sortedFilterPeriodical = filterPeriodical
                        .sortedWith(
                            compareBy {
                                (it as TicketListItem.TicketItem).ticketListItemViewModel.validTill
                            })
                    sortedFilterPeriodical.subList(0, 1)
                } else periodicalTickets.subList(0, 1)
            }
            // Reached only when there are no periodical tickets at all.
            multi.isNotEmpty() -> multi.subList(0, 1)
            else -> emptyList()
        }
    } else {
        emptyList()
    }
}


/**
 * Returns at most three items: periodical tickets in input order and `TO_ACTIVE` items.
 * `TO_ACTIVATE_WITH_STOPS` items are not considered here.
 */
internal fun List<TicketListItem>.getForMainView(): List<TicketListItem> {
    val periodicalTicketsFiltered: List<TicketListItem>
    val periodicalTickets = filter { it.ticketListItemType == TicketListItemType.TICKETS }
    if (periodicalTickets.isNotEmpty()) {
        val filteredTickets = filter { it.ticketListItemType == TicketListItemType.TICKETS }
        // The sublist spans the whole filtered list, so every periodical ticket is kept.
        periodicalTicketsFiltered = filteredTickets.subList(0, filter { it.ticketListItemType == TicketListItemType.TICKETS }.size)
    } else {
        periodicalTicketsFiltered = emptyList()
    }
    val multi = filter { it.ticketListItemType == TicketListItemType.TO_ACTIVE }

    return if (periodicalTicketsFiltered.isNotEmpty() || multi.isNotEmpty()) {
        return when {
            // Only periodical tickets exist, so up to the first three are shown.
            multi.isEmpty() && periodicalTicketsFiltered.isNotEmpty() -> {
                if (periodicalTicketsFiltered.size <= 3) {
                    periodicalTicketsFiltered.subList(0, periodicalTicketsFiltered.size)
                } else {
                    periodicalTicketsFiltered.subList(0, 3)
                }
            }

            // Reached when both kinds are present. Activation items fill the slots the periodical
            // tickets leave, with periodical tickets capped at two. For example, 4 tickets and 5
            // activation items give the first 2 tickets plus 1 activation item.
            periodicalTicketsFiltered.isNotEmpty() || multi.isEmpty() -> {
                val ticketList = mutableListOf<TicketListItem>()
                when {
                    periodicalTicketsFiltered.size == 1 -> {
                        ticketList.addAll(periodicalTicketsFiltered)
                        ticketList.addAll(multi.subList(0, if (multi.size > 2) 2 else multi.size))
                    }
                    periodicalTicketsFiltered.size == 2 -> {
                        ticketList.addAll(periodicalTicketsFiltered)
                        ticketList.addAll(multi.subList(0, if (multi.size > 1) 1 else multi.size))
                    }
                    periodicalTicketsFiltered.size > 2 -> {
                        ticketList.addAll(periodicalTicketsFiltered.subList(0, 2))
                        ticketList.addAll(multi.subList(0, if (multi.size > 1) 1 else multi.size))
                    }
                    else -> {
                        ticketList.addAll(multi.subList(0, if (multi.size > 3) 3 else multi.size))
                    }
                }
                ticketList
            }
            else -> {
                // Only activation items exist, so up to the first three are shown.
                if (multi.size <= 3) {
                    multi.subList(0, multi.size)
                } else {
                    multi.subList(0, 3)
                }
            }
        }
    } else {
        emptyList()
    }
}

/**
 * Mutates the view model's own list and returns it, so calls can be chained.
 */
internal fun PurchasedTicketsViewModel.getForActivateOnly(): PurchasedTicketsViewModel {
    val multiViewTickets = listItems.filter { it.ticketListItemType == TicketListItemType.TO_ACTIVE }
    // `filter` copied the matches into a new list first, so clearing the source here does not lose
    // them.
    listItems.clear()
    listItems.addAll(multiViewTickets)
    return this
}

internal fun PurchasedTicketsViewModel.getForActivateWithMtOnly(): PurchasedTicketsViewModel {
    val multiViewTickets =
        listItems.filter { it.ticketListItemType == TicketListItemType.TO_ACTIVE || it.ticketListItemType == TicketListItemType.TO_ACTIVATE_WITH_STOPS }
    // Every `TICKETS` item is cast to `TicketItem`. Only those whose view model reports
    // `isMTToActivate()` are kept.
    val periodicalTickets = listItems.filter { it.ticketListItemType == TicketListItemType.TICKETS }
        .filter { (it as TicketListItem.TicketItem).ticketListItemViewModel.isMTToActivate() }
        .toList()
    listItems.clear()
    // Tickets are deduplicated by view-model id, keeping the first occurrence. They are placed
    // before the activation items.
    listItems.addAll(periodicalTickets.distinctBy { (it as TicketListItem.TicketItem).ticketListItemViewModel.id })
    listItems.addAll(multiViewTickets)
    return this
}

internal fun List<VariousTicket>.getActiveTicketsSize(): Int {
    // A ticket counts only if it is valid, expiring or not yet valid, and also not expired.
    return filter {
        it.isValidOrExpiringOrNoYetValid() && it.isNotExpired() }.size
}

internal fun List<TicketActivation>.getActiveTicketsFromToActivateSize(): Int {
    // Sums each activation's `count` instead of counting elements. Two unexpired activations with
    // counts 3 and 2 give 5.
    return filter { it.isNotExpired() }.sumOf { it.count }
}

// Filters and filter params take two spans, every other item one
fun MutableList<Any>.returnFilterSpanForPosition(position: Int): Int {
    val indexOfFilters: MutableList<Int> = ArrayList()
    val allSubLists: MutableList<List<Any?>> = ArrayList()
    val listWithIndexes = mapIndexed { index, any ->
        if (any is Filter) indexOfFilters.add(index)
        return@mapIndexed
    }
    var lastIndex = 0

    for (i in 0 until indexOfFilters.size) {
        allSubLists.add(subList(0 + lastIndex, i + 1))
        lastIndex = i + 1
    }
    val currentSubList = allSubLists.firstOrNull { it.contains(this[position]) }
    // The span depends only on the type of the item at `position`, which must be a valid index.
    return if (this[position] is Filter || this[position] is FilterParam) 2 else 1
}

internal fun List<VariousTicket>.mapToCommunicationTicketDetailsViewModel(
    searchedId: String
): CommunicationTicketDetailsViewModel? {
    // Every ticket is wrapped before the search, so the whole list is converted even when an early
    // element matches. The result is the first view model whose id equals `searchedId`, or null.
    val listCommunicationTicketDetailsViewModel =
        map { CommunicationTicketDetailsViewModel(it) }
    return listCommunicationTicketDetailsViewModel.firstOrNull { it.id == searchedId }
}

fun List<Any>.subListSize(newSize: Int): Int {
    // Clamps to the list size. Size 4 with `newSize` 6 gives 4, and size 10 with `newSize` 6 gives
    // 6.
    if (size < newSize) return size
    return newSize
}

fun List<Stop>.favsWithRecent(sizeOfRecent: Int, context: Context): List<Stop> {
    // Stops with `isOnlyRecent` false or null count as favourites. Both groups are sorted by
    // `selectedCount`, highest first.
    val favs = filter { it.isOnlyRecent == false || it.isOnlyRecent == null }.sortedWith(Comparator { lhs: Stop, rhs: Stop ->
        val lhsCount = lhs.selectedCount
        val rhsCount = rhs.selectedCount
        compareValues(rhsCount, lhsCount)
    })
    val recents = filter { it.isOnlyRecent == true }.sortedWith(Comparator { lhs: Stop, rhs: Stop ->
        val lhsCount = lhs.selectedCount
        val rhsCount = rhs.selectedCount
        compareValues(rhsCount, lhsCount)
    })
    // The header is a synthetic `Stop` that carries only the localized title and always comes
    // first.
    val header = Stop(name = context.getString(R.string.departures_recentlies))
    // All favourites are kept, and only the recents are capped at `sizeOfRecent`. For example, 5
    // recents with `sizeOfRecent` 2 keep the two most selected.
    return listOf(header) + favs + recents.subList(0, recents.subListSize(sizeOfRecent))
}
