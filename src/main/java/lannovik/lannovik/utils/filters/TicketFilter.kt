/*
 * Builds a mixed list of filter section titles and filter entries from ticket types, keeps it in a
 * singleton, and announces each rebuild through an Rx subject. Each initFilters call clears and
 * refills the list, then emits the object itself so subscribers can read getFilters again. For
 * each of four mobile filter slots it collects distinct values by splitting on "/", trimming, and
 * keeping the first occurrence. A slot whose city title is set gets its own titled section. Slots
 * without a title add to a shared group under a language-dependent heading, and that group is kept
 * only if it holds an entry.
 */
package lannovik.lannovik.utils.filters

import android.content.Context
import rx.Observable
import rx.subjects.PublishSubject
import lannovik.lannovik.cache.city.CityCache
import lannovik.lannovik.model.TicketType
import lannovik.lannovik.utils.isPolishLanguage
import lannovik.lannovik.utils.isUkrainianLanguage

object TicketFilter {

    /**
     * A PublishSubject does not replay, so a subscriber gets only the rebuilds that happen after
     * it subscribes.
     */
    private val ticketsFilterChange: PublishSubject<TicketFilter> = PublishSubject.create()

    /**
     * Holds String titles and TicketsFilterModel entries in display order. Titled sections come
     * first in slot order P1 to P4, then the shared group, whose heading is a String.
     */
    private var filtersList = mutableListOf<Any>()

    fun getTicketFilterObservable(): Observable<TicketFilter> {
        return ticketsFilterChange
    }

    @JvmStatic
    fun initFilters(context: Context, result: List<TicketType>) {
        filtersList.clear()

        // groupBy keys give the distinct raw values of the slot. For example, "A / B" and "B"
        // split into "A ", " B" and "B", which trim to "A", "B" and "B", and leave "A", "B" after
        // deduplication.
        val exportFiltersP1 = result.filter { it.mobileFilterP1 != null }
        val exportFiterGroupsP1 = exportFiltersP1.groupBy { it.mobileFilterP1 }
        val exportFiltersP1Array = exportFiterGroupsP1.keys.toTypedArray()

        val resultExportP1 = ArrayList<String>()
        exportFiltersP1Array.forEach {
            resultExportP1.addAll(it.split("/"))
        }

        val trimmedExportP1 = resultExportP1.map {
            it.trim()
        }

        val resultExportUniqueP1 = ArrayList<String>()
        val seenElements = HashSet<String>()
        // HashSet.add returns false for a repeat, so only the first occurrence is kept and
        // first-seen order is preserved.
        trimmedExportP1.forEach { if (seenElements.add(it)) resultExportUniqueP1.add(it) }

        // P2, P3 and P4 repeat the same split, trim and deduplicate steps on their own slot
        // fields.
        val exportFiltersP2 = result.filter { it.mobileFilterP2 != null }
        val exportFiterGroupsP2 = exportFiltersP2.groupBy { it.mobileFilterP2 }
        val exportFiltersP2Array = exportFiterGroupsP2.keys.toTypedArray()

        val resultExportP2 = ArrayList<String>()
        exportFiltersP2Array.forEach {
            resultExportP2.addAll(it.split("/"))
        }

        val trimmedExportP2 = resultExportP2.map {
            it.trim()
        }

        val resultExportUniqueP2 = ArrayList<String>()
        val seenElementsP2 = HashSet<String>()
        trimmedExportP2.forEach { if (seenElementsP2.add(it)) resultExportUniqueP2.add(it) }


        val exportFiltersP3 = result.filter { it.mobileFilterP3 != null }
        val exportFiterGroupsP3 = exportFiltersP3.groupBy { it.mobileFilterP3 }
        val exportFiltersP3Array = exportFiterGroupsP3.keys.toTypedArray()

        val resultExportP3 = ArrayList<String>()
        exportFiltersP3Array.forEach {
            resultExportP3.addAll(it.split("/"))
        }

        val trimmedExportP3 = resultExportP3.map {
            it.trim()
        }

        val resultExportUniqueP3 = ArrayList<String>()
        val seenElementsP3 = HashSet<String>()
        trimmedExportP3.forEach { if (seenElementsP3.add(it)) resultExportUniqueP3.add(it) }


        val exportFiltersP4 = result.filter { it.mobileFilterP4 != null }
        val exportFiterGroupsP4 = exportFiltersP4.groupBy { it.mobileFilterP4 }
        val exportFiltersP4Array = exportFiterGroupsP4.keys.toTypedArray()

        val resultExportP4 = ArrayList<String>()
        exportFiltersP4Array.forEach {
            resultExportP4.addAll(it.split("/"))
        }

        val trimmedExportP4 = resultExportP4.map {
            it.trim()
        }

        val resultExportUniqueP4 = ArrayList<String>()
        val seenElementsP4 = HashSet<String>()
        trimmedExportP4.forEach { if (seenElementsP4.add(it)) resultExportUniqueP4.add(it) }

        val allOtherFilters = mutableListOf<Any>()
        // The heading goes in first, so a size above 1 later means at least one untitled entry was
        // added.
        allOtherFilters.add(getProperTitle())


        val city = CityCache.getInstance().getCity(context)

        // The last TicketsFilterModel argument is the slot index, 0 to 3. Entries in the shared
        // group carry null in place of a section title.
        if (resultExportUniqueP1.isNotEmpty()) {
            if (city.mobileFilterP1.isNullOrEmpty()) {
                resultExportUniqueP1.forEach { ticketSymbol ->
                    allOtherFilters.add(TicketsFilterModel(false, null, ticketSymbol, 0))
                }
            } else {
                // The city's title String is placed just before that slot's entries, which carry
                // the same title.
                filtersList.add(city.mobileFilterP1)
                resultExportUniqueP1.forEach { ticketSymbol ->
                    filtersList.add(TicketsFilterModel(false, city.mobileFilterP1, ticketSymbol, 0))
                }
            }
        }
        if (resultExportUniqueP2.isNotEmpty()) {
            if (city.mobileFilterP2.isNullOrEmpty()) {
                resultExportUniqueP2.forEach { ticketSymbol ->
                    allOtherFilters.add(TicketsFilterModel(false, null, ticketSymbol, 1))
                }
            } else {
                filtersList.add(city.mobileFilterP2)
                resultExportUniqueP2.forEach { ticketSymbol ->
                    filtersList.add(TicketsFilterModel(false, city.mobileFilterP2, ticketSymbol, 1))
                }
            }
        }
        if (resultExportUniqueP3.isNotEmpty()) {
            if (city.mobileFilterP3.isNullOrEmpty()) {
                resultExportUniqueP3.forEach { ticketSymbol ->
                    allOtherFilters.add(TicketsFilterModel(false, null, ticketSymbol, 2))
                }
            } else {
                filtersList.add(city.mobileFilterP3)
                resultExportUniqueP3.forEach { ticketSymbol ->
                    filtersList.add(TicketsFilterModel(false, city.mobileFilterP3, ticketSymbol, 2))
                }
            }
        }
        if (resultExportUniqueP4.isNotEmpty()) {
            if (city.mobileFilterP4.isNullOrEmpty()) {
                resultExportUniqueP4.forEach { ticketSymbol ->
                    allOtherFilters.add(TicketsFilterModel(false, null, ticketSymbol, 3))
                }
            } else {
                filtersList.add(city.mobileFilterP4)
                resultExportUniqueP4.forEach { ticketSymbol ->
                    filtersList.add(TicketsFilterModel(false, city.mobileFilterP4, ticketSymbol, 3))
                }
            }
        }

        // With only the heading present (size 1), the shared group is dropped entirely.
        if (allOtherFilters.size > 1) {
            filtersList.addAll(allOtherFilters)
        }

        // Sent after the list is complete, so subscribers never read a half-built list.
        ticketsFilterChange.onNext(TicketFilter)
    }

    /**
     * Returns the same list instance that the next initFilters clears and refills, not a snapshot.
     */
    fun getFilters(): List<Any> {
        return filtersList
    }

    fun isCityFilterAvailable(context: Context):Boolean {
        val city = CityCache.getInstance().getCity(context)
        // Only the P1 title is checked, and an empty P1 string still counts as available.
        return city != null && city.mobileFilterP1 != null
    }

    /**
     * Polish is checked before Ukrainian, and any other language gets the English heading.
     */
    private fun getProperTitle(): String {
        return when {
            isPolishLanguage() -> {
                "Pozostałe"
            }
            isUkrainianLanguage() -> {
                "Інші"
            }
            else -> {
                "Another"
            }
        }
    }
}
