/*
 * Builds a RecyclerView list of transit stops grouped under text headers, with an optional
 * recent-stops section and a text filter. updateData derives the stops from the given lines,
 * groups them, and appends headers and stops to adapterData, which is then copied into
 * filteredAdapterData for display. The displayed list mixes types: a String is a header, an MTStop
 * is a stop row, and a Boolean is the empty-state placeholder. getItemViewType and
 * onBindViewHolder choose the holder by that runtime type. The filter reads adapterData and
 * replaces filteredAdapterData in publishResults, and tapping a stop name calls onStopSelected.
 */
package lannovik.lannovik.fragments.ticketPayment.selectStops.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.textview.MaterialTextView

import java.util.Locale

import lannovik.lannovik.R
import lannovik.lannovik.database.repository.TicketsRepository
import lannovik.lannovik.model.mtCore.MTLine
import lannovik.lannovik.model.mtCore.MTStop
import lannovik.lannovik.utils.Constants
import lannovik.lannovik.utils.extensions.getNextStopsSublist
import lannovik.lannovik.utils.extensions.getWithOutLastStops
import lannovik.lannovik.utils.extensions.removeTwoZonesDuplicates
import lannovik.lannovik.utils.extensions.removePolish
import lannovik.lannovik.utils.extensions.isVisible

class StopsMtAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {
    companion object{
        private const val TYPE_HEADER = 0
        private const val TYPE_ITEM = 1
        private const val EMPTY_STATE = 2
    }
    /**
     * Set when the recent header is added, so the filter can keep that header from matching a
     * query.
     */
    private var recentStopHeader: String? = null
    /**
     * Full unfiltered list of headers and stops; the filter always searches this list, not the
     * displayed one.
     */
    private val adapterData: MutableList<Any> = mutableListOf()
    /**
     * Backs the RecyclerView; each entry is a String, an MTStop or a Boolean.
     */
    private val filteredAdapterData: MutableList<Any> = mutableListOf()
    var onStopSelected: ((stop: MTStop) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return  when (viewType) {
            TYPE_HEADER -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_stop_mt_header, parent, false)
                StopMTItemHeader(view)
            }
            TYPE_ITEM -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_stop_mt, parent, false)
                StopMTItemView(view)
            }
            EMPTY_STATE -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.no_data_view_hero, parent, false)
                EmptyView(view)
            }
            else -> {
                throw IllegalArgumentException("StopsMtAdapter: Invalid data type")
            }
        }
    }

    override fun getItemCount(): Int = filteredAdapterData.size

    /**
     * A Boolean entry selects EMPTY_STATE, and every other non-String entry is treated as a stop
     * row.
     */
    override fun getItemViewType(position: Int): Int = when (filteredAdapterData[position]) {
        is String -> TYPE_HEADER
        is Boolean -> EMPTY_STATE
        else -> TYPE_ITEM
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        return when {
            filteredAdapterData[position] is String -> (holder as StopMTItemHeader).bind(filteredAdapterData[position] as String)
            filteredAdapterData[position] is MTStop -> (holder as StopMTItemView).bind(filteredAdapterData[position] as MTStop)
            filteredAdapterData[position] is Boolean -> (holder as EmptyView).bind(filteredAdapterData[position] as Boolean)
            else -> return
        }
    }

    fun updateData(data: List<MTLine>, ticketTypeSelected: Int?, stopSelectedString: String?, context: Context) {

        /** Recent stops */
        val recentStops = TicketsRepository.getRecentlyStop(context).mapNotNull { it.mtStopName }

        /** Update Data  */
        filteredAdapterData.clear()

        // With no ticket type (null or -1) or no selected stop, all trips go through
        // getWithOutLastStops. Otherwise only lines with a trip containing the selected stop are
        // kept, and getNextStopsSublist is applied from that stop.
        val finalItem = if (ticketTypeSelected == null || ticketTypeSelected == -1 || stopSelectedString.isNullOrEmpty())
            data.flatMap { it.trip }.filterNotNull().getWithOutLastStops()
        else
            data.filter { line -> line.trip.filterNotNull().any { trip -> trip.stops.filterNotNull().any { stop -> stop.stopName == stopSelectedString } } }
                .flatMap { line -> line.trip }
                .getNextStopsSublist(stopSelectedString)

        /** Add Header   */

        val groupedStops = finalItem.sortedBy { it.stopName }.removeTwoZonesDuplicates().groupBy { stop ->
            when (stop.zoneId) {
                // Zone 0 stops share RYBNIK_HEADER unless the lowercased name contains
                // LYSKI_STATIONS_SUBNAME. Those stops, and stops in other zones, are keyed by
                // their first word.
                Constants.RYBNIK_ZONE_0_ID -> {
                    if (Constants.LYSKI_STATIONS_SUBNAME !in stop.stopName.lowercase(Locale.ROOT))
                        Constants.RYBNIK_HEADER
                    else
                        stop.stopName.subSequence(0, getSubstringHeaderIndex(stop.stopName))
                }
                else -> stop.stopName.subSequence(0, getSubstringHeaderIndex(stop.stopName))
            }
        }

        // Groups are ordered by header text. This pass only collects recent stops, and only when
        // recents exist and no stop is selected. The recent header is added once, ahead of the
        // first group that holds a recent stop.
        groupedStops.entries.sortedBy { it.key.toString() }.map { entry ->
            val stops = entry.value
            if (recentStops.isNotEmpty() && stopSelectedString.isNullOrEmpty()) {
                // Follows the order of recentStops and skips recent names that are absent from
                // this group.
                val recentStopForHeaderGroup = recentStops.mapNotNull { stopName -> stops.find { stop -> (stop as MTStop).stopName == stopName } as MTStop? }

                // Set recent
                if (recentStopForHeaderGroup.isNotEmpty()) {
                    if (context.getString(R.string.recent_header) !in adapterData) {
                        adapterData.add(context.getString(R.string.recent_header))
                        recentStopHeader = context.getString(R.string.recent_header)
                    }
                    adapterData.addAll(recentStopForHeaderGroup.distinctBy { it.stopName })
                }
            }
            entry
        }.forEach { (header, stops) ->
            val itemsFiltered = stops.filter { !(stopSelectedString.isNullOrEmpty() && (it as MTStop).stopName in recentStops) }.distinctBy { (it as MTStop).stopName }
            // Skips the header for a group left empty, so a header never appears without stops.
            if(itemsFiltered.isNotEmpty())
                adapterData.add(header)
            adapterData.addAll(itemsFiltered)

        }
        // An empty result becomes a single true entry, which getItemViewType renders as EmptyView.
        if(adapterData.isEmpty())
            filteredAdapterData.add(true)
        else
            filteredAdapterData.addAll(adapterData)
    }

    /**
     * Gives the length of the first word, for example 6 for "Kowale Szkoła", which yields the
     * header "Kowale". A name without a space returns its full length, so the whole name becomes
     * the header.
     */
    private fun getSubstringHeaderIndex(text: String ): Int{
        return if(text.contains(' '))
            text.indexOf(' ')
        else
            text.length
    }

    private inner class StopMTItemHeader(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val header: TextView = itemView.findViewById(R.id.stopHeaderTitle)
        fun bind(item: String) {
            header.text = item
        }
    }

    private inner class StopMTItemView(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val stopName: MaterialTextView = itemView.findViewById(R.id.stopName)
        private val separator: View = itemView.findViewById(R.id.separatorStopName)
        fun bind(item: MTStop) {
            stopName.text = item.stopName
            // The separator shows only when the next entry is not a header. For the last row, for
            // example position 4 of 5, both checks are false, so it is hidden.
            separator.isVisible((adapterPosition+1 > filteredAdapterData.size) || (adapterPosition+1 < filteredAdapterData.size && filteredAdapterData[adapterPosition + 1] !is String))
            stopName.setOnClickListener {
                onStopSelected?.invoke(item)
            }
        }
    }

    private inner class EmptyView(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val errorText: TextView = itemView.findViewById(R.id.no_data_text_view)
        fun bind(item: Boolean) {
            errorText.text = itemView.context.getText(R.string.filter_no_results)
        }
    }

    override fun getFilter(): Filter =  StopMTAdapterFilter()

    private inner class StopMTAdapterFilter : Filter(){
        override fun performFiltering(query: CharSequence?): FilterResults {
        val filterResults = FilterResults()
        val filteredList = mutableListOf<Any>()

        // An empty or null query restores the full adapterData.
        if (query.isNullOrEmpty()) {
            filterResults.count = adapterData.size
            filterResults.values = adapterData
        } else {
            adapterData.forEachIndexed { index, item ->
                when (item) {
                    is String -> if(item.lowercase(Locale.ROOT).removePolish().contains(query.toString().lowercase(Locale.ROOT).removePolish()) && item.lowercase(Locale.ROOT).removePolish() != recentStopHeader?.lowercase(Locale.ROOT)?.removePolish())
                        filteredList.add(item)
                    is MTStop-> if(item.stopName.lowercase(Locale.ROOT).removePolish().contains(query.toString().lowercase(Locale.ROOT).removePolish())) {
                        // The nearest String before the stop in adapterData is its header. It is
                        // added once, ahead of the first matching stop in that group.
                        val header = adapterData.subList(0, index).lastOrNull{it is String}
                        if(header != null && header !in filteredList) // header is null when no header precedes the stop
                            filteredList.add(header)
                        filteredList.add(item)
                    }
                }
                // Zone 0 stops are also kept when the query contains the RYBNIK_HEADER text, even
                // if the stop name itself does not match.
                if((item as? MTStop)?.zoneId == Constants.RYBNIK_ZONE_0_ID && query.toString().lowercase(Locale.ROOT).contains(Constants.RYBNIK_HEADER.lowercase(Locale.ROOT)) && item !in filteredList)
                    filteredList.add(item)
            }
           // No matches gives the Boolean placeholder, so the empty view is shown.
           if(filteredList.isEmpty())
               filteredList.add(true)
           filterResults.count = filteredList.size
           filterResults.values = filteredList
        }
        return filterResults
    }

        override fun publishResults(query: CharSequence?, resultValue: FilterResults?) {
            resultValue?.apply {
                filteredAdapterData.clear()
                (values as? Collection<Any>)?.let {
                    filteredAdapterData.addAll(it)
                }
                // Refreshes the whole list, because filtering can add or remove headers and stops
                // anywhere in it.
                notifyDataSetChanged()
            }
        }

    }
}
