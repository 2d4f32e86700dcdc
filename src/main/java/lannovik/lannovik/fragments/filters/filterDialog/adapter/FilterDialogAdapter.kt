/*
 * Renders a filter dialog as a flat list where each element's runtime type picks the row. A String
 * is a header, a single TicketsFilterModel is a chip, and a MutableList of models is a ChipGroup.
 * That type drives the view type, the span size and the bind path. Content comes from setData or
 * setFiltersData, while updateState resets the selection sets and seeds currentAvailable before a
 * rebind. Chip clicks change selectedFilters, and currentAvailable too when it is non-empty, and
 * group chips push selectedFilters through filterChangeObserver. The RecyclerView must already use
 * a GridLayoutManager when the adapter is attached.
 */
package lannovik.lannovik.fragments.filters.filterDialog.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipDrawable
import com.google.android.material.chip.ChipGroup
import rx.Observable
import rx.subjects.PublishSubject
import lannovik.lannovik.R
import lannovik.lannovik.analitics.Analytics
import lannovik.lannovik.model.Filter
import lannovik.lannovik.utils.filters.TicketsFilterModel

class FilterDialogAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds String, TicketsFilterModel or MutableList entries; the three type switches below must
     * agree on that mapping.
     */
    private val adapterData = mutableListOf<Any>()
    /**
     * Each group-chip click emits the same live selectedFilters instance, not a snapshot.
     */
    val filterChangeObserver = PublishSubject.create<Set<TicketsFilterModel>>()
    val filterChangeObserverAsObservable: Observable<Set<TicketsFilterModel>> = filterChangeObserver

    /**
     * Shared by every view holder; filled during bind from currentSelected and changed by chip
     * clicks.
     */
    val selectedFilters: MutableSet<TicketsFilterModel> = mutableSetOf()
    /**
     * When non-empty, group chips take their checked and enabled states from this set instead of
     * selectedFilters.
     */
    var currentAvailable: MutableSet<TicketsFilterModel> = mutableSetOf()
    /**
     * Chips matched to models only by text equal to filterValue.
     */
    val currentSelected = mutableListOf<Chip>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_FILTER_HEADER -> FilterDialogTitleViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_filter_dialog_header, parent, false))
            TYPE_FILTERS -> FilterDialogItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_filter_dialog_filter, parent, false))
            TYPE_FILTER_LIST -> FilterDialogItemListViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_filter_chips_list_dialog, parent, false))
            else -> throw IllegalArgumentException("Filter dialog adapter: Invalid data type")
        }

    }

    override fun getItemCount(): Int {
        return adapterData.size
    }

    override fun getItemId(position: Int): Long {
        return super.getItemId(position)
    }

    override fun getItemViewType(position: Int): Int {
        return when (adapterData[position]) {
            is String -> TYPE_FILTER_HEADER
            is TicketsFilterModel -> TYPE_FILTERS
            is MutableList<*> -> TYPE_FILTER_LIST
            else -> super.getItemViewType(position)
        }
    }

    fun setData(data: List<Filter>) {
        adapterData.clear()
        // All filters in a name group share that name, so distinctBy keeps just the first one and
        // only its parameters are added after the group's first Filter.
        data.groupBy { it.name }.toList().forEach { entry ->
            adapterData.add(entry.second.first())
            entry.second.distinctBy { it.name }.forEach { filter ->
                adapterData.addAll(filter.parameters)
            }
        }

        notifyDataSetChanged()
    }

    // Each header string is followed by a list of the filter models that come after it
    fun setFiltersData(data: List<Any?>, currentState: List<Chip>?) {
        // Appends to any chips already held; only updateState clears this list.
        currentState?.let { currentSelected.addAll(it) }

        adapterData.clear()
        var currentGroup = mutableListOf<Any>()
        // For example, "A", m1, m2, "B", m3 becomes "A", [m1, m2], "B", [m3]. A header with no
        // valid models is followed directly by the next header, because empty groups are never
        // added.
        data.forEachIndexed { index, item ->
            if (item != null && item != "NULL") {
                if (item is String) {
                    if (currentGroup.size != 0) {
                        adapterData.add(currentGroup)
                    }

                    adapterData.add(item)
                    currentGroup = mutableListOf()
                } else {
                    // Models whose filterValue is null or the text "null" in any case are left out
                    // of the group.
                    if ((item is TicketsFilterModel) && (item.filterValue != null && !item.filterValue.equals("null", ignoreCase = true))) {
                        currentGroup.add(item)
                    }

                }
            }
        }

        // The last group has no following header to flush it, so it is flushed once
        // the loop has ended.
        if (currentGroup.size != 0) {
            adapterData.add(currentGroup)
        }
    }

    private fun getSpanSizeLookup() = object : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            // Headers and chip groups span TYPE_HEADER_SPAN_SIZE columns, while a single model
            // takes one column and can share a row.
            return when (adapterData[position]) {
                is String -> TYPE_HEADER_SPAN_SIZE
                is TicketsFilterModel -> TYPE_FILTER_ITEM_SPAN_SIZE
                is MutableList<*> -> TYPE_HEADER_SPAN_SIZE
                else -> TYPE_HEADER_SPAN_SIZE
            }
        }
    }

    fun updateState(currentState: Set<TicketsFilterModel>?) {
        // Clearing currentSelected stops binds from re-checking chips by their old text, so only
        // currentAvailable shapes the next binds.
        currentAvailable.clear()
        currentSelected.clear()
        selectedFilters.clear()
        if (currentState != null) currentAvailable.addAll(currentState)
        notifyDataSetChanged()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Throws ClassCastException if the RecyclerView has any other layout manager.
        val layoutManager = recyclerView.layoutManager as GridLayoutManager
        layoutManager.spanSizeLookup = this.getSpanSizeLookup()
        recyclerView.layoutManager = layoutManager
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder casts rely on getItemViewType having picked the matching type for the same
        // element.
        when (adapterData[position]) {
            is String -> (holder as FilterDialogTitleViewHolder).bind(adapterData[position] as String)
            is TicketsFilterModel -> (holder as FilterDialogItemViewHolder).bind(adapterData[position] as TicketsFilterModel)
            is MutableList<*> -> (holder as FilterDialogItemListViewHolder).bind(adapterData[position] as MutableList<*>)
        }
    }

    private inner class FilterDialogTitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var title: TextView = itemView.findViewById(R.id.itemFilterDialogHeader)

        fun bind(item: String) {
            title.text = item
        }
    }

    private inner class FilterDialogItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var filter: Chip = itemView.findViewById(R.id.chipTitle)

        fun bind(item: TicketsFilterModel) {
            if (!currentSelected.isNullOrEmpty()) {
                // Only ever sets the chip checked; a match also counts the model as selected
                // without any click.
                currentSelected.find { it.text == item.filterValue }?.let {
                    filter.isChecked = true
                    selectedFilters.add(item)
                }
            }

            filter.text = item.filterValue
            // Toggles membership in selectedFilters but emits nothing.
            filter.setOnClickListener {
                if ((it as Chip).isChecked) {
                    selectedFilters.add(item)
                } else {
                    selectedFilters.remove(item)
                }
            }
        }
    }

    private inner class FilterDialogItemListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var chipGroup: ChipGroup = itemView.findViewById(R.id.filterChipGroup)

        fun bind(item: MutableList<*>) {
            if (item.isEmpty()) {
                return
            }

            // Clearing first stops a rebind of a recycled holder from adding duplicate chips.
            chipGroup.removeAllViews()

            item.forEach { element ->
                val value = element as TicketsFilterModel
                val chip = Chip(itemView.context)
                val drawable = ChipDrawable.createFromAttributes(itemView.context, null, 0, R.style.AppChipFilter)

                chip.apply {
                    id = View.generateViewId()
                    setChipDrawable(drawable)
                    text = value.filterValue
                    setTextAppearance(R.style.AppChipFilter_TextStyle)
                    isChecked = false
                }

                currentSelected.find { it.text == value.filterValue }?.let {
                    chip.isChecked = true
                    selectedFilters.add(value)
                }

                // With group [a, b] and available {a}, a is checked and enabled while b is
                // unchecked and disabled. If the set holds only c, outside the group, both chips
                // stay enabled and get unchecked.
                if (currentAvailable.size > 0) {
                    chip.isChecked = currentAvailable.contains(value)

                    val checked = item
                            .filterIsInstance<TicketsFilterModel>()
                            .toList()
                            .any{ currentAvailable.contains(it) }

                    // Only restrict chips when this group contains an available option
                    if (checked) {
                        chip.isEnabled = currentAvailable.contains(value) && checked
                    }
                }

                chip.setOnClickListener {

                    // In this mode the click toggles the value in currentAvailable, and
                    // selectedFilters is rebuilt as a copy of it, so selections from other groups
                    // held there are kept.
                    if (currentAvailable.size > 0) {

                        if (currentAvailable.contains(value)) {
                            Analytics.onFilterOptionSelected()
                            currentAvailable.remove(value)
                        } else {
                            Analytics.onFilterOptionSelected()
                            currentAvailable.add(value)
                        }

                        selectedFilters.clear()
                        selectedFilters.addAll(currentAvailable)

                    } else {

                        // Without an available set, the click toggles the value directly;
                        // analytics fire only when a value is added.
                        if (!selectedFilters.contains(value)) {

                            Analytics.onFilterOptionSelected()
                            selectedFilters.add(value)

                        } else {
                            selectedFilters.remove(value)
                        }
                    }

                    filterChangeObserver.onNext(selectedFilters)
                }

                // The id and the listener are reassigned for every chip, so the values set for the
                // last chip are the ones that remain.
                chipGroup.id = View.generateViewId()
                // While any chip is checked, every chip except the newly checked one is disabled;
                // once none are checked, all are enabled again.
                chipGroup.setOnCheckedChangeListener { group, checkedId ->
                    for (i in 0 until group.childCount) {
                        (group.getChildAt(i) as Chip).let {
                            if (group.checkedChipIds.size > 0) {
                                it.isEnabled = it.id == checkedId
                            } else {
                                it.isEnabled = true
                            }
                        }
                    }
                }

                chipGroup.addView(chip)
            }
        }
    }

    companion object {
        /**
         * The view type values only need to differ; they are compared only inside this adapter.
         */
        private const val TYPE_FILTER_HEADER = 0
        private const val TYPE_FILTERS = 4
        private const val TYPE_FILTER_LIST = 5

        /**
         * Measured in grid columns against the GridLayoutManager's span count.
         */
        const val TYPE_HEADER_SPAN_SIZE = 4
        const val TYPE_FILTER_ITEM_SPAN_SIZE = 1
    }
}
