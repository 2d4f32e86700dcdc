/*
 * Lets the user pick a start or end stop from a searchable list and returns the choice to the
 * caller as an activity result. When the incoming start_stop_id is not -1 and start_stop_name is
 * not empty, a start stop is already set, so this screen picks the end stop. The presenter fills
 * the adapter through initData. Selecting a stop builds the result intent, logs the time spent and
 * closes the screen.
 */
package lannovik.lannovik.fragments.ticketPayment.selectStops

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.Gson

import lannovik.lannovik.analitics.Analytics
import lannovik.lannovik.analitics.FirebaseEventType
import lannovik.lannovik.databinding.ActivitySelectStopBinding
import lannovik.lannovik.fragments.ticketPayment.TicketPaymentFragment
import lannovik.lannovik.fragments.ticketPayment.selectStops.adapters.StopsMtAdapter
import lannovik.lannovik.model.mtCore.MTLine
import lannovik.lannovik.utils.extensions.compress
import lannovik.lannovik.utils.extensions.findLinesWithStops

class SelectStopsActivity : AppCompatActivity(), SelectStopContract.View {
    private val selectStopPresenter: SelectStopPresenter = SelectStopPresenter(this)
    private lateinit var binding: ActivitySelectStopBinding
    private lateinit var stopsMtAdapter: StopsMtAdapter
    /**
     * The value -1 marks that no start stop was passed; onCreate replaces it from the intent.
     */
    private var baseStopId: Int? = -1
    private var baseStopName : String? = null
    /**
     * Holds the first non-empty line list received, which is searched for lines that contain both
     * chosen stops.
     */
    private var originalMTLines: List<MTLine>?  = null
    private var startTime = -1L


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startTime = System.currentTimeMillis()
        binding = ActivitySelectStopBinding.inflate(layoutInflater)
        setContentView(binding.root)
        baseStopId = intent.getIntExtra("start_stop_id", -1)
        baseStopName = intent.getStringExtra("start_stop_name")
        initRecyclers()
        initSearch()
        selectStopPresenter.getStops()
    }

    private fun initRecyclers() {
        val stopRecycler = binding.stopsRecycler
        stopsMtAdapter = StopsMtAdapter()
        stopsMtAdapter.onStopSelected = { selectedStop ->
            val lineList = if((baseStopId != -1) && baseStopName?.isNotEmpty() ==true) {
                originalMTLines?.findLinesWithStops(baseStopName!!, selectedStop.stopName);
            } else {
                emptyList()
            }

            val intent = Intent().apply {
                putExtra("start_stop_name", selectedStop.stopName)
                putExtra("start_stop_id", selectedStop.stopId.toInt())
                putExtra("is_end_stop_selected", baseStopId != -1)
                // The line list is sent under line_list as Gson JSON passed through compress.
                Gson().toJson(lineList).let {
                    putExtra("line_list", it.compress())
                }
            }
            // The caller reads the selection under result code START_SELECTED.
            setResult(TicketPaymentFragment.START_SELECTED, intent)

            Bundle().apply {
                // Whole seconds since onCreate; for example, 12,500 ms gives 12.
                putInt(FirebaseEventType.TIME_SPEND, ((System.currentTimeMillis() - startTime)/1000).toInt())
                putString(FirebaseEventType.STOP_TYPE, if((baseStopId == -1) || baseStopName.isNullOrEmpty()) {
                    FirebaseEventType.STOP_TYPE_FIRST
                } else {
                   FirebaseEventType.STOP_TYPE_END
                })
                // Inside apply, this refers to the Bundle, so the duration and stop type are what
                // get passed.
                Analytics.stopListTimeSpend(this)
            }

            finish()
        }
        with(stopRecycler) {
            layoutManager = LinearLayoutManager(context)
            adapter = stopsMtAdapter
        }
    }

    override fun initData(mtLines: List<MTLine>) {
        // Later calls keep the first list as the source for the line search, while the adapter
        // still gets each new list.
        if(originalMTLines.isNullOrEmpty()) {
            originalMTLines = mtLines
        }
        stopsMtAdapter.updateData(mtLines, baseStopId, baseStopName, this)
    }

    private fun initSearch() {
        binding.cancelSearch.setOnClickListener {
            // Clearing the text also fires onTextChanged, but the filter is reset here directly as
            // well.
            binding.searchInputEdit.text = null
            stopsMtAdapter.filter.filter(null)
        }
        binding.searchInputEdit.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                if(sequence?.isEmpty() == false) {
                    if(binding.cancelSearch.visibility == View.GONE) {
                        binding.cancelSearch.visibility = View.VISIBLE
                    }
                    stopsMtAdapter.filter.filter(sequence.toString())
                } else {
                    // The filter is reset only when the text goes from non-empty to empty, while
                    // the cancel button is still shown.
                    if(binding.cancelSearch.visibility == View.VISIBLE) {
                        binding.cancelSearch.visibility = View.GONE
                        stopsMtAdapter.filter.filter(null)
                    }
                }
            }

            override fun afterTextChanged(editable: Editable?) {}
        })
        binding.searchInputEdit.requestFocus()
    }

    /**
     * The presenter uses this context for the repository and city config lookups.
     */
    override fun context(): Context {
        return applicationContext
    }

    override fun onResume() {
        super.onResume()

        // This uses the same start-or-end rule as the stop type logged when a stop is selected.
        val screen = if((baseStopId == -1) || baseStopName.isNullOrEmpty())
            FirebaseEventType.STOP_SELECTOR_START else
            FirebaseEventType.STOP_SELECTOR_END

        Analytics.logScreenName(screen, this::class.java.simpleName)
    }
}
