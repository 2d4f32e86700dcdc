/*
 * Presents a bottom sheet of filter chips in a four-column grid and reports the chosen chips to a
 * listener when the filter button is tapped. The caller sets filtersData, selectedFilters and the
 * listener before the view is created. onViewCreated then sizes and expands the sheet and fills
 * the adapter from those fields.
 */
package lannovik.lannovik.fragments.filters.filterDialog

import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.chip.Chip
import lannovik.lannovik.R
import lannovik.lannovik.databinding.DialogFilterTicketsBinding
import lannovik.lannovik.fragments.filters.filterDialog.adapter.FilterDialogAdapter
import lannovik.lannovik.model.Filter

class FilterDialogFragment : BottomSheetDialogFragment() {

    private var _binding: DialogFilterTicketsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!
    var filters: List<Filter>? = null
    var filtersData: List<Any>? = null
    var selectedFilters: List<Chip>? = null
    private var listener: FilterDialogInterface? = null
    private var filterDialogAdapter: FilterDialogAdapter? = null

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        _binding = DialogFilterTicketsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun getTheme(): Int {
        return R.style.Theme_MaterialComponents_Light_BottomSheetDialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        prepareView()
        initViews()
    }

    fun setListener(listenerInterface: FilterDialogInterface) {
        this.listener = listenerInterface
    }

    /**
     * The cast assumes the dialog is a BottomSheetDialog. The sheet is held expanded, skips the
     * collapsed state and cannot be dragged shut.
     */
    private fun prepareView() {
        val bottomSheet =
                dialog?.findViewById<FrameLayout>(R.id.design_bottom_sheet)

        bottomSheet?.let { showFullScreenBottomSheet(it) }

        val behavior =
                (dialog as BottomSheetDialog).behavior
        behavior.apply {
            skipCollapsed = true
            state = BottomSheetBehavior.STATE_EXPANDED
            isDraggable = false
        }
    }

    private fun initViews() {
        filterDialogAdapter = FilterDialogAdapter()
        binding.filterRecycler.layoutManager = GridLayoutManager(requireContext(), 4)
        binding.filterRecycler.adapter = filterDialogAdapter
        binding.filterToolbar.apply {
            setNavigationIcon(R.drawable.ic_dialog_close_light)
            setNavigationOnClickListener { dismiss() }
        }
        // If filtersData is still null here, the grid stays empty. Setting it later does not
        // refill the adapter.
        filtersData?.let {
            filterDialogAdapter?.setFiltersData(it, selectedFilters)
        }
        binding.filterButton.setOnClickListener {
            // With a null listener, the tap does nothing.
            listener?.filterList(filterDialogAdapter?.selectedFilters)
        }
    }

    private fun showFullScreenBottomSheet(bottomSheet: FrameLayout) {
        val bottomSheetBehavior = bottomSheet.layoutParams
        // The height is 80% of the whole display, taken from system metrics rather than the
        // window. For example, a 2000 px display gives 1600 px.
        bottomSheetBehavior.height = (Resources.getSystem().displayMetrics.heightPixels * 0.8).toInt()
        bottomSheet.layoutParams = bottomSheetBehavior
    }

    companion object {
        fun newInstance(): FilterDialogFragment = FilterDialogFragment()

        const val TAG = "FilterDialogFragment"
    }
}
