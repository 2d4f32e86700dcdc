/*
 * Shows a collapsible ticket filter panel: a label with the count of selected filters, and a
 * container with a four-column grid of filter options and clear, apply and close buttons.
 * Selection changes come from the adapter's filterChangeObserver. The subscription made at
 * construction rewrites the count, toggles the clear and apply buttons and forwards the set to the
 * FilterViewInterface listener. Callers fill filtersData and selectedFilters and then call
 * setData, and can restore an earlier selection through updateFilterWithPreviousSelected. Each
 * open or close passes through setFilterExpanded, which emits the view on the observable from
 * getFilterViewObservable.
 */
package lannovik.lannovik.views

import android.content.Context
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.chip.Chip
import rx.Observable
import rx.subjects.PublishSubject
import lannovik.lannovik.R
import lannovik.lannovik.analitics.Analytics
import lannovik.lannovik.analitics.AppScreensNames
import lannovik.lannovik.databinding.ViewFilterViewBinding
import lannovik.lannovik.fragments.filters.filterDialog.adapter.FilterDialogAdapter
import lannovik.lannovik.model.Filter
import lannovik.lannovik.utils.extensions.isVisible
import lannovik.lannovik.utils.extensions.showAndHideWithAnimation
import lannovik.lannovik.utils.filters.TicketsFilterModel

class FilterView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0,
) : FrameLayout(context, attributeSet, defStyle) {

    private lateinit var binding: ViewFilterViewBinding
    private var filterDialogAdapter: FilterDialogAdapter? = null
    /**
     * Emits this view each time the expanded flag is set, so subscribers re-read isFilterExpanded.
     * A PublishSubject replays nothing to late subscribers.
     */
    private val changeObservable = PublishSubject.create<FilterView>()
    var filters: List<Filter>? = null
    var selectedFilters: List<Chip>? = null
    /**
     * Null until the first open or close; isFilterExpanded reads null as false.
     */
    private var isFiltersExpanded: Boolean? = null
    var filtersData: List<Any>? = null
    /**
     * Gets selection changes and clear requests. Nothing emitted before setListener is called
     * reaches a listener.
     */
    private var listener: FilterViewInterface? = null

    fun setListener(listenerInterface: FilterViewInterface) {
        listener = listenerInterface
    }

    /**
     * prepareButtons runs before prepareFilterData creates the adapter, so the size falls back to
     * 0 and both buttons start disabled. filters is still null as well, so the label starts at 0.
     */
    init {
        val inflater = LayoutInflater.from(context)
        binding = ViewFilterViewBinding.inflate(inflater, this, true)
        prepareButtons()
        setListeners()
        prepareFilterData()
    }

    fun setFilterExpanded(isExpanded: Boolean) {
        isFiltersExpanded = isExpanded
        changeObservable.onNext(this)
    }

    fun isFilterExpanded(): Boolean = isFiltersExpanded ?: false

    fun getFilterViewObservable(): Observable<FilterView> = changeObservable

    private fun prepareButtons() {
        binding.apply {
            closeFilters.text = context.getString(R.string.close_filters).getUnderLineText()
            clearFilters.text = context.getString(R.string.clear_filters).getUnderLineText()
            clearFilters.isEnabled = (filterDialogAdapter?.currentAvailable?.size ?: 0) > 0
            filterTickets.isEnabled = (filterDialogAdapter?.currentAvailable?.size ?: 0) > 0
        }
    }

    private fun setListeners() {
        binding.apply {
            availableFilterValue.setOnClickListener {
                if (!isFilterContainerShown()) {
                    Analytics.onFiltersShown()
                    showFiltersContainer(true)
                }
            }

            closeFilters.setOnClickListener { showFiltersContainer(false) }

            filterTickets.setOnClickListener {
                Analytics.onFilterPerformed()
                showFiltersContainer(false)
            }

            // Clearing is handed to the listener; nothing here touches the adapter's selection.
            clearFilters.setOnClickListener { listener?.updateFiltersChips() }
        }
    }

    private fun prepareFilterData() {
        binding.apply {
            filterDialogAdapter = FilterDialogAdapter()
            val layoutManager = GridLayoutManager(context, 4)
            filtersRecyclerView.layoutManager = layoutManager
            filtersRecyclerView.adapter = filterDialogAdapter
            availableFilterValue.text = context.getString(R.string.current_filter_value, filters?.size ?: 0)
            // Each emitted set updates the label count (three selected filters give the string
            // formatted with 3). It enables both buttons only for a non-empty set and then passes
            // the set to the listener.
            filterDialogAdapter?.filterChangeObserver?.subscribe { filter: Set<TicketsFilterModel> ->
                availableFilterValue.text = context.getString(R.string.current_filter_value, filter.size)
                binding.clearFilters.isEnabled = filter.size > 0
                binding.filterTickets.isEnabled = filter.size > 0
                listener?.filterList(filter)
            }
        }
    }

    fun setData() {
        // Does nothing while filtersData is null. selectedFilters may be null and is passed on as
        // it is.
        filtersData?.let {
            filterDialogAdapter?.setFiltersData(it, selectedFilters)
        }
    }

    fun areFiltersAvailable(available: Boolean) {
        binding.apply {
            filterIcon.isVisible(available)
            availableFilterValue.isVisible(available)
        }
    }

    fun showFiltersContainer(show: Boolean) {
        if (show) {
            Analytics.logScreenName(AppScreensNames.FILTER_SINGLE_TICKETS.screenName, FilterView::class.java.simpleName)
        }
        // The flag is stored and emitted before the container animation starts.
        setFilterExpanded(show)
        binding.filtersContainer.showAndHideWithAnimation(show)
    }

    /**
     * Reads the container's real visibility, not the isFiltersExpanded flag.
     */
    fun isFilterContainerShown() = binding.filtersContainer.visibility == VISIBLE

    private fun String.getUnderLineText(): SpannableString {
        val underlineSpan = UnderlineSpan()
        val spannableString = SpannableString(this)
        // The underline covers the whole string, from 0 to its length, with no span flags.
        spannableString.setSpan(underlineSpan, 0, this.length, 0)
        return spannableString
    }

    fun updateFilterWithPreviousSelected(filters: Set<TicketsFilterModel>?) {
        // A null set becomes an empty one and is pushed through the adapter's observer first. The
        // subscriber in prepareFilterData therefore refreshes the label and buttons and notifies
        // the listener before the adapter's state is updated.
        filterDialogAdapter?.filterChangeObserver?.onNext(filters ?: mutableSetOf())
        filterDialogAdapter?.updateState(filters)
    }
}
