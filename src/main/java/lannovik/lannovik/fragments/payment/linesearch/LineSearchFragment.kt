/*
 * Shows a dialog for picking a transport type, a line number or a side number from a filterable
 * list, and hands the choice back to the target fragment through onActivityResult. The caller sets
 * the type with setType and then passes the list with setPresenter. onCreateDialog attaches the
 * presenter, which filters the list and pushes each result into the adapter through updateData.
 * Tapping a row sends its text at once, except for side numbers on a city whose side list is open:
 * there the row only fills the text field and the accept button sends it. Each path that delivers
 * a result then dismisses the dialog.
 */
package lannovik.lannovik.fragments.payment.linesearch

import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import lannovik.lannovik.R
import lannovik.lannovik.analitics.Analytics
import lannovik.lannovik.analitics.AppScreensNames
import lannovik.lannovik.cache.city.CityCache
import lannovik.lannovik.model.LineItem
import lannovik.lannovik.model.city.City
import lannovik.lannovik.utils.Constants
import lannovik.lannovik.utils.extensions.isVisible

class LineSearchFragment : DialogFragment(),
    LineSearchContract.View,
    OnItemClickListener {

    val TAG = LineSearchFragment::class.java.simpleName
    private lateinit var listAdapter: LineSearchAdapter
    private lateinit var recycler: RecyclerView
    private lateinit var closeButton: ImageButton
    /**
     * Position of the last item passed to onClick within the presenter's current filtered list. It
     * stays -1 until then and is sent as the result code on every delivery.
     */
    private var lineNumberIndex: Int = -1
    private lateinit var title: TextView
    lateinit var editText: EditText
    private lateinit var acceptLineButton: Button
    /**
     * Stays -1 unless setType is called, and then no picker branch matches: the title keeps its
     * layout text and setPresenter stores no list.
     */
    private var dialogType: Int? = -1
    lateinit var presenter: LineSearchPresenter
    var city: City? = null


    /**
     * Must run before setPresenter, which branches on this value.
     */
    fun setType(dialogType: Int) {
        this.dialogType = dialogType
    }

    /**
     * For transport pickers, mapNameToType rebuilds the items; the other two types store the list
     * as given. Any other type leaves the new presenter empty.
     */
    fun setPresenter(lines: MutableList<LineItem>) {
        presenter = LineSearchPresenter()
        when (dialogType) {
            Constants.PICKER_LINE_NUMBER_TYPE -> presenter.setLineList(lines)
            Constants.PICKER_TRANSPORT_TYPE -> presenter.setLineList(mapNameToType(lines))
            Constants.PICKER_SIDE_NUMBER_TYPE -> presenter.setLineList(lines)
        }
    }

    /**
     * Keywords are checked in order, so a name containing both the first and the third keyword
     * becomes BUS. Names that match no keyword are dropped. Each rebuilt item has an empty
     * description and the TransportType ordinal as its third value; for example, a trolleybus name
     * gives TROLLEYBUS.ordinal.
     */
    private fun mapNameToType(listOf: MutableList<LineItem>): MutableList<LineItem> {
        val listItem : MutableList<LineItem> = mutableListOf()
        listOf.forEach {
            when {
                it.name.contains("Autobus") -> {
                    listItem.add(LineItem(it.name, "", TransportType.BUS.ordinal))
                }
                it.name.contains("Trolejbus") -> {
                    listItem.add(LineItem(it.name, "", TransportType.TROLLEYBUS.ordinal))
                }
                it.name.contains("Tramwaj") -> {
                    listItem.add(LineItem(it.name, "", TransportType.TRAM.ordinal))
                }
                it.name.contains("Pociąg") || it.name.contains("Kolej") -> {
                    listItem.add(LineItem(it.name, "", TransportType.TRAIN.ordinal))
                }
            }
        }
        return listItem
    }

    /**
     * The index refers to presenter.getItems(), the filtered list. Setting the text also fires the
     * TextWatcher, which refilters that list by this name.
     */
    override fun onClick(view: View, index: Int) {
        lineNumberIndex = index
        editText.setText(
            presenter.getItems()[index].name
        )
    }

    override fun updateData(newList: MutableList<LineItem>) {
        listAdapter.setItem(newList)
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        Analytics.logScreenName(AppScreensNames.SELECT_LINE_SINGLE.screenName, LineSearchFragment::class.java.simpleName)

        // Fallback for when setPresenter was not called; the list is then empty.
        if (!::presenter.isInitialized)
            presenter = LineSearchPresenter()

        // When the cache has no city, city stays null, so the accept button keeps its layout
        // visibility and gets no listener.
        if (CityCache.getInstance()?.getCity(context) != null) {
            city = CityCache.getInstance()?.getCity(context)
        }

        // The adapter must exist before attach, because attach runs searchData, which calls
        // updateData on this view.
        listAdapter = LineSearchAdapter(context, this)
        presenter.attach(this)

        val builder = AlertDialog.Builder(context)
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.fragment_line_search, null)

        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = RecyclerView.VERTICAL

        listAdapter.setItem(presenter.getItems())

        recycler = view.findViewById(R.id.searchContainerRecycler)
        recycler.apply {
            this.layoutManager = layoutManager
            this.adapter = listAdapter
        }

        // Row clicks are wired through child attach listeners instead of the adapter; see
        // addOnItemTouchListener.
        addOnItemTouchListener(recycler, this)
        closeButton = view.findViewById(R.id.bt_search_line_close)
        closeButton.setOnClickListener {
            dismiss()
        }
        editText = view.findViewById(R.id.lineSearchEditText)
        acceptLineButton = view.findViewById(R.id.accept_this_line)
        title = view.findViewById(R.id.textView)

        when (dialogType) {
            Constants.PICKER_TRANSPORT_TYPE -> title.text = getString(R.string.choose_transport_type)
            Constants.PICKER_LINE_NUMBER_TYPE -> {
                title.text = getString(R.string.choose_line)
                // Only the line-number list gets 100 pixels of extra bottom padding.
                recycler.setPadding(
                    recycler.paddingLeft,
                    recycler.paddingTop,
                    recycler.paddingRight, 100
                )
            }
            Constants.PICKER_SIDE_NUMBER_TYPE -> title.text = getString(R.string.please_select_side_number)
        }

        // The text field is hidden for transport pickers, so search and typed entry apply only to
        // line and side numbers.
        if (dialogType != Constants.PICKER_TRANSPORT_TYPE) {
            editText.visibility = View.VISIBLE
            editText.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) = Unit

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Each keystroke refilters and replaces the presenter's display list;
                    // lineNumberIndex is not reset.
                    presenter.searchData(s.toString())
                }
            })
            editText.setOnClickListener {
                // Sends only when an item was picked, the field is not blank and the index still
                // fits the current filtered list. For example, index 3 after a search shrinks the
                // list to 2 items sends nothing.
                if (lineNumberIndex >= 0 && (!editText.text.toString().isBlank()) && (lineNumberIndex < presenter.getItems().size)) {
                    // The field must still hold exactly the picked item's name, so any edit after
                    // picking blocks the send.
                    if (editText.text.toString() == presenter.getItems()[lineNumberIndex].name) {
                        val returnIntent = Intent()
                        when (dialogType) {
                            Constants.PICKER_TRANSPORT_TYPE -> {
                                returnIntent.putExtra(Constants.TRANSPORT_TYPE, presenter.getItems()[lineNumberIndex].name)
                                // The result intent also replaces the host activity's intent
                                // before it is passed on.
                                activity?.intent = returnIntent
                                targetFragment?.onActivityResult(
                                    DialogSearchCodes.LIST_TRANSPORT_TYPE_REQUEST_CODE.code,
                                    lineNumberIndex,
                                    activity?.intent
                                )
                            }
                            Constants.PICKER_LINE_NUMBER_TYPE -> {
                                returnIntent.putExtra(
                                    Constants.LINE_NUMBER,
                                    presenter.getItems()[lineNumberIndex].name
                                )
                                activity?.intent = returnIntent
                                targetFragment?.onActivityResult(
                                    DialogSearchCodes.LIST_SEARCH_REQUEST_CODE.code,
                                    lineNumberIndex,
                                    activity?.intent
                                )
                            }
                            Constants.PICKER_SIDE_NUMBER_TYPE -> {
                                returnIntent.putExtra(
                                    Constants.SIDE_NUMBER,
                                    presenter.getItems()[lineNumberIndex].name
                                )
                                // The side-number result is passed directly, without replacing the
                                // activity intent.
                                targetFragment?.onActivityResult(
                                    DialogSearchCodes.LIST_SIDE_NUMBER_TYPE_REQUEST_CODE.code,
                                    lineNumberIndex,
                                    returnIntent
                                )
                            }
                        }
                        goBackToPayment()
                    }
                }
            }
        } else editText.visibility = View.GONE

        city?.let {
            // The accept button shows only when the city both requires a side pick and has an open
            // side list.
            acceptLineButton.isVisible((it.isSidePickRequired) && (it.isSidePickListOpen))

            if (it.isSidePickRequired)
                editText.setHint(R.string.side_number)

            acceptLineButton.setOnClickListener {
                // City is read again at click time; if it has become null, the send is allowed.
                val isValid = city?.isSidePickListOpen ?: true
                val returnIntent = Intent()
                // A blank field shows a toast and keeps the dialog open. Otherwise the typed text
                // is sent as the side number, even if it matches no list item.
                if (isValid && !editText.text.isBlank()) {
                    returnIntent.putExtra(Constants.SIDE_NUMBER, editText.text.toString())
                    targetFragment?.onActivityResult(
                        DialogSearchCodes.LIST_SIDE_NUMBER_TYPE_REQUEST_CODE.code,
                        lineNumberIndex,
                        returnIntent
                    )
                    goBackToPayment()
                } else {
                    Toast.makeText(
                        context,
                        getString(R.string.select_correct_side_number),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }



        builder.setView(view)

        return builder.create()
    }


    /**
     * Each attached row gets a listener that reads the tapped holder's text, and each detached row
     * loses its listener, so a recycled view holds no handler while off screen.
     */
    private fun addOnItemTouchListener(recyclerview: RecyclerView, listener: OnItemClickListener) {
        recyclerview.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewDetachedFromWindow(view: View) {
                view.setOnClickListener(null)
            }

            override fun onChildViewAttachedToWindow(view: View) {
                view.setOnClickListener { v: View ->
                    val holder = recyclerview.getChildViewHolder(v)
                    val returnIntent = Intent()
                    when (dialogType) {
                        Constants.PICKER_TRANSPORT_TYPE -> {
                            returnIntent.putExtra(Constants.TRANSPORT_TYPE, (holder as LineHolder).lineName.text)
                            activity?.intent = returnIntent
                            // The result code is lineNumberIndex, not the tapped row's position,
                            // so it is -1 unless onClick ran first.
                            targetFragment?.onActivityResult(
                                DialogSearchCodes.LIST_TRANSPORT_TYPE_REQUEST_CODE.code,
                                lineNumberIndex,
                                activity?.intent
                            )
                        }
                        Constants.PICKER_LINE_NUMBER_TYPE -> {
                            returnIntent.putExtra(Constants.LINE_NUMBER, (holder as LineHolder).lineName.text)
                            activity?.intent = returnIntent
                            targetFragment?.onActivityResult(
                                DialogSearchCodes.LIST_SEARCH_REQUEST_CODE.code,
                                lineNumberIndex,
                                activity?.intent
                            )
                        }
                        Constants.PICKER_SIDE_NUMBER_TYPE -> {
                            // With no city set, a side-number tap sends nothing but still reaches
                            // goBackToPayment.
                            city?.apply {
                                if (isSidePickListOpen) {
                                    // open list: only fill the field, the user confirms with the accept button
                                    editText.setText((holder as LineHolder).sideNumberVertical.text)
                                    // Returning here skips goBackToPayment, so the dialog stays
                                    // open for the accept button.
                                    return@setOnClickListener
                                } else {
                                    returnIntent.putExtra(Constants.SIDE_NUMBER, (holder as LineHolder).sideNumberVertical.text)
                                    targetFragment?.onActivityResult(
                                        DialogSearchCodes.LIST_SIDE_NUMBER_TYPE_REQUEST_CODE.code,
                                        lineNumberIndex,
                                        returnIntent
                                    )
                                }
                            }
                        }
                    }
                    // Reached on every row tap except the open-list side case, so the dialog
                    // closes even when no branch matched.
                    goBackToPayment()
                }
            }
        })
    }

    /**
     * Each result path ends here after its result has been delivered, so dismissing only closes
     * the dialog.
     */
    fun goBackToPayment() {
        dismiss()
    }


}
