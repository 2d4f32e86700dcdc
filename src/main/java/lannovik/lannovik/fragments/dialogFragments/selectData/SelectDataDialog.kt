/*
 * Full-screen dialog that lists LineItems for the user to pick. It has a search box, a fallback
 * button that picks the typed text itself, and an optional QR scan whose result also becomes a
 * pick. Every pick goes to onItemSelected, and the dialog does not dismiss itself on selection.
 * setListData may run before the view exists: it creates the adapter if needed, and
 * initializeComponents reuses that adapter, so data loaded early is kept. Search text flows into
 * the adapter's filter and decides whether the empty-result view is shown.
 */
package lannovik.lannovik.fragments.dialogFragments.selectData

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.transition.MaterialContainerTransform
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import lannovik.lannovik.R
import lannovik.lannovik.analitics.Analytics
import lannovik.lannovik.analitics.AppScreensNames
import lannovik.lannovik.databinding.FragmentDialogSelectDataBinding
import lannovik.lannovik.fragments.ticket.scanner.ScannerActivity
import lannovik.lannovik.model.LineItem
import lannovik.lannovik.utils.extensions.isVisible

class SelectDataDialog : DialogFragment() {

    private var _binding: FragmentDialogSelectDataBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!
    private var dataAdapter: SelectDataAdapter? = null
    var onItemSelected: ((selectedItem: LineItem) -> Unit)? = null
    /**
     * Last text reported by the search view, used by the empty-result button to build an item from
     * what was typed.
     */
    private var searchedText: String? = ""

    /**
     * Registered as a property initializer because activity result launchers must be registered
     * before the fragment is created.
     */
    private val qrCodeResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode != Activity.RESULT_OK) return@registerForActivityResult
        // Cancelled scans and results without an intent are dropped.
        val data = result.data ?: return@registerForActivityResult
        if (data.hasExtra("qrcode_result_value")) {
            val resultValue = data.getStringExtra("qrcode_result_value") ?: ""
            // A missing or empty scan value is ignored. A scanned value becomes an item of type 0
            // and an empty description.
            if (resultValue.count() > 0) onItemSelected?.invoke(
                LineItem(
                    name = resultValue,
                    description = "",
                    type = 0
                )
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sharedElementReturnTransition = MaterialContainerTransform()

        setStyle(STYLE_NORMAL, R.style.DialogFragmentAnimation)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentDialogSelectDataBinding.inflate(inflater, container, false)
        initializeComponents()
        return binding.root
    }


    private fun initializeComponents() {
        binding.toolbar.setTitle(getString(R.string.select_side_number_title))
        binding.toolbar.setOnBackPressed {
            dismiss()
        }

        // Visibility comes from a remote config flag, read each time the view is built.
        binding.scanQrCodeButton.isVisible(
            FirebaseRemoteConfig.getInstance().getBoolean("is_cracov_qrbutton_visible")
        )

        binding.scanQrCodeButton.setOnClickListener {
            qrCodeResultLauncher.launch(
                Intent(requireContext(), ScannerActivity::class.java)
            )
        }
        // On each text change, the button label shows the text and the list is filtered. The empty
        // view appears only when the text is non-empty and nothing matches, for example "zzz"
        // against a list with no such name or description. A null text skips filtering and leaves
        // the previous result.
        binding.searchView.searchedText.subscribe { text ->
            binding.emptySearchViewSelectButton.text =
                getString(R.string.search_select_typed_value, text)
            text?.let { dataAdapter?.onFilter(it) }
            binding.emptySearchView.isVisible(!text.isNullOrEmpty() && dataAdapter?.itemCount == 0)
            searchedText = text
        }

        binding.emptySearchViewSelectButton.setOnClickListener {
            // Only non-empty text produces an item, built like a scanned value: type 0 and an
            // empty description.
            if ((searchedText?.count() ?: 0) > 0) onItemSelected?.invoke(
                LineItem(name = searchedText ?: "", description = "", type = 0)
            )
        }


        binding.recyclerView.let {
            // Keeps an adapter created earlier by setListData so its data is not lost.
            if (dataAdapter == null)
                dataAdapter = SelectDataAdapter(context = it.context)
            it.layoutManager = LinearLayoutManager(it.context)

            dataAdapter?.selectedItem = {
                onItemSelected?.invoke(it)
            }
            it.adapter = dataAdapter
            // Hides the list when the adapter holds no items; this is checked only here, when the
            // view is built.
            dataAdapter?.let { adapter -> it.isVisible(adapter.itemCount > 0) }
        }
    }

    fun setListData(dataList: List<LineItem>) {
        // Uses the fragment's context, which is null before attach; the adapter takes a nullable
        // context.
        if (dataAdapter == null) dataAdapter = SelectDataAdapter(context)
        dataAdapter?.setItem(dataList)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding with the view; the adapter and its data stay with the fragment.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // Logs the screen name on every resume, not only the first time it is shown.
        Analytics.logScreenName(
            AppScreensNames.SELECT_LINE_SINGLE.screenName,
            SelectDataDialog::class.java.simpleName
        )
    }
}
