/*
 * Shows a list of payment methods and records which one the user picks. getItemViewType maps each
 * Methods entry to a row layout: card, wallet or company payment, expandable directory with a
 * nested four-column grid, or a plain named row. The selection lives in onUserSelectedMethod and
 * onUSerDirectoryMethod, which every bind reads to tick radio buttons. Taps set these fields and
 * call notifyDataSetChanged so all rows redraw, then report to the host through onItemClick,
 * onCardRemove, onCancel and scrollToFocus. Inactive methods are dimmed and get a touch listener
 * that shows a toast instead of selecting.
 */
package lannovik.lannovik.activities.main.paymentSelector

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.button.MaterialButton

import lannovik.lannovik.R
import lannovik.lannovik.activities.main.paymentSelector.directoryFragment.DirectoryItemsAdapter
import lannovik.lannovik.activities.main.paymentSelector.utils.BaseViewHolder
import lannovik.lannovik.activities.main.paymentSelector.utils.cardShemeToText
import lannovik.lannovik.activities.main.paymentSelector.utils.PaymentType
import lannovik.lannovik.model.paymentsMethods.Methods
import lannovik.lannovik.model.paymentsMethods.PaymentMethod
import lannovik.lannovik.utils.extensions.isDisableOverlay
import lannovik.lannovik.utils.extensions.isInvisible
import lannovik.lannovik.utils.extensions.isVisible

/**
 * dataList is changed in place by updateData, so the list passed to the constructor is cleared and
 * refilled too.
 */
class PaymentSelectorMethodsAdapter(var dataList: ArrayList<Methods>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Called with the tapped entry for card rows, active plain rows, add-card rows and directory
     * sub-method picks.
     */
    var onItemClick: ((Methods) -> Unit)? = null
    var onCardRemove: ((Methods) -> Unit)? = null
    /**
     * Compared with == against each bound item to decide which radio button is checked.
     */
    var onUserSelectedMethod: Methods? = null
    /**
     * Sub-method picked inside a directory; it is shared by the whole adapter and cleared whenever
     * a top-level row is selected.
     */
    var onUSerDirectoryMethod: PaymentMethod? = null
    /**
     * Receives the directory row's adapter position when its cancel button is pressed or a
     * sub-method is deselected.
     */
    var onCancel: ((Int) -> Unit)? = null
    /**
     * Arguments are: true when the options panel is now hidden, the row position, the panel height
     * and the panel view.
     */
    var scrollToFocus: ((Boolean, Int, Int, View) -> Unit)? = null
    var onError: (() -> Unit)? = null

    /**
     * Kept so a new tap cancels the previous toast instead of queueing another one behind it.
     */
    private var notEnabledToast: Toast? = null


    /**
     * Sorts ascending by orderPosition; sortedBy is stable, so entries with equal positions keep
     * their input order.
     */
    fun updateData(data: List<Methods>) {
        dataList.clear()
        dataList.addAll(data.sortedBy { it.orderPosition })
        notifyDataSetChanged()
    }

    private var transactionValue: Double? = null
    fun setTransactionValue(amount: Double) {
        transactionValue = amount
    }


    /**
     * Passes the holder to the overload below; every holder from onCreateViewHolder is a
     * BaseViewHolder, so the cast holds.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        onBindViewHolder(holder as BaseViewHolder<*>,position)
    }

    /**
     * Ids are positional, so after updateData an id refers to whatever item now sits at that
     * index.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * View type codes returned by getItemViewType; FOUR_COLUMNS is the span count of the nested
     * directory grid.
     */
    companion object {
        private val ELECTRONIC_PURSE = 0
        private val NAME_ITEM = 1
        private val CLICK_EVENT_ITEM = 2
        private val CUSTOM_CLICK_EVENT_ITEM = 3
        private val CARD_ITEM = 4
        private val COMPANY_PAYMENT_ITEM = 5
        private val FOUR_COLUMNS = 4

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        return when (viewType) {
            ELECTRONIC_PURSE -> WalletVh(
                LayoutInflater.from(parent.context).inflate(R.layout.item_selector_wallet, parent, false)
            )
            NAME_ITEM -> NameItemVh(
                LayoutInflater.from(parent.context).inflate(R.layout.item_selector_name, parent, false)
            )
            CLICK_EVENT_ITEM -> ClickItemVh(
                LayoutInflater.from(parent.context).inflate(R.layout.item_selector_click_event, parent, false)
            )
            // Company payments reuse the wallet layout and holder; WalletVh picks the text by
            // payment type.
            COMPANY_PAYMENT_ITEM -> WalletVh(
                LayoutInflater.from(parent.context).inflate(R.layout.item_selector_wallet, parent, false)
            )
            CUSTOM_CLICK_EVENT_ITEM -> CustomClickItemVh(
                LayoutInflater.from(parent.context).inflate(R.layout.item_selector_click_event, parent, false)
            )
            CARD_ITEM -> CardItemVh(
                LayoutInflater.from(parent.context).inflate(R.layout.item_selector_card, parent, false)
            )
            else -> throw IllegalArgumentException("Invalid view type")
        }



    }


    /**
     * Binds the row's data, then wires its click handling; the listeners capture this bind's
     * position and read dataList at that index when tapped.
     */
    fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        val currentElement = dataList[position]
        when (holder) {
            is WalletVh -> holder.bind(currentElement)
            is CardItemVh -> holder.bind(currentElement)
            is NameItemVh -> holder.bind(currentElement)
            is ClickItemVh -> holder.bind(currentElement)
            is CustomClickItemVh -> holder.bind(currentElement)
            else -> throw IllegalArgumentException()


        }
        // Card and directory rows take clicks on the inner holder_view; all other rows take them
        // on the whole itemView.
        if(dataList[position].payMethod?.paymentMethodType == PaymentType.CARD.type || dataList[position].isDirectory ) {
            holder.itemView.findViewById<ConstraintLayout>(R.id.holder_view)?.setOnClickListener {
                if (dataList[position].isDirectory) {
                    // A directory toggles its options panel only if at least one sub-method is
                    // active; otherwise the tapped view gets the disabled style.
                    if (dataList[position].directory?.methods?.any { it.isActive == true } == true) {
                        // Expand or collapse the directory's options
                        val moreOptionHolder: ConstraintLayout = holder.itemView.findViewById(R.id.moreOptionHolder)
                        // Toggles the panel: hidden becomes visible and visible becomes hidden.
                        moreOptionHolder.isVisible(moreOptionHolder.visibility != View.VISIBLE)
                        val moreOptionIcon: ImageView = holder.itemView.findViewById(R.id.moreOptionIcon)
                        // The expand icon is shown only while the panel is hidden.
                        moreOptionIcon.isVisible(!(moreOptionHolder.visibility == View.VISIBLE))
                        scrollToFocus?.invoke(!(moreOptionHolder.visibility == View.VISIBLE), position, moreOptionHolder.height,moreOptionHolder)
                    } else {
                        setEnabledStyle(it, false)
                    }

                } else {
                    // Selecting a card drops any directory sub-method pick before telling the host
                    // and redrawing.
                    onUserSelectedMethod = dataList[position]
                    onUSerDirectoryMethod=null
                    onItemClick?.invoke(onUserSelectedMethod!!)
                    updateAsSelected(position)
                }
            }

            // Only card rows get the more button; it toggles the delete button, which reports the
            // card and hides itself.
            if (!dataList[position].isDirectory) {
                holder.itemView.findViewById<ConstraintLayout>(R.id.moreButton)?.setOnClickListener {
                    holder.itemView.findViewById<MaterialButton>(R.id.deleteButton).apply {
                      this.isVisible(visibility != View.VISIBLE)
                        setOnClickListener {
                            onCardRemove?.invoke(dataList[position])
                            this.isVisible(false)
                        }
                    }
                }
            }
        }else {
            // Plain, wallet and company rows become selected and redraw only when active, though
            // the host is told either way.
            if(dataList[position].payMethod?.paymentMethodType != PaymentType.ADD_CARD.type) {
                holder.itemView.setOnClickListener {
                    onUserSelectedMethod = dataList[position]
                    onUSerDirectoryMethod=null
                    onItemClick?.invoke(onUserSelectedMethod!!)
                    if (onUserSelectedMethod?.payMethod?.isActive == true) {
                        updateAsSelected(position)
                    }
                }
            }else {
                // The add-card row just forwards the tap and leaves the current selection
                // untouched.
                holder.itemView.setOnClickListener {
                    onItemClick?.invoke(dataList[position])
                }
            }
        }


    }

    /**
     * Redraws every row, because both the old and the new selected rows' radio states depend on
     * onUserSelectedMethod.
     */
    private fun updateAsSelected(position: Int) {
        notifyDataSetChanged()
    }


    override fun getItemCount() = dataList.size

    /**
     * Payment types are checked before isDirectory, so a directory whose payMethod was set to,
     * say, a WALLET sub-method is laid out as ELECTRONIC_PURSE.
     */
    override fun getItemViewType(position: Int): Int {
        val currentElement = dataList[position]
        return when {
            currentElement.payMethod?.paymentMethodType == PaymentType.CARD.type -> CARD_ITEM
            currentElement.payMethod?.paymentMethodType == PaymentType.WALLET.type -> ELECTRONIC_PURSE
            currentElement.payMethod?.paymentMethodType == PaymentType.COMPANY_PAYMENT.type -> COMPANY_PAYMENT_ITEM
            currentElement.payMethod?.paymentMethodType == PaymentType.COMPANY_PAYMENT_NO_LIMIT.type -> COMPANY_PAYMENT_ITEM
            currentElement.isDirectory -> CLICK_EVENT_ITEM
            else -> NAME_ITEM
        }
    }

    /**
     * Dims the radio, name, image and desc through isDisableOverlay and disables the radio when
     * enabled is false.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setEnabledStyle(view: View, enabled: Boolean) {
        view.isClickable = enabled
        view.findViewById<RadioButton>(R.id.methodRadio)?.let { it.isDisableOverlay(!enabled) }
        view.findViewById<RadioButton>(R.id.methodRadio)?.isEnabled = enabled
        view.findViewById<TextView>(R.id.name)?.let { it.isDisableOverlay(!enabled) }

       view.findViewById<ImageView>(R.id.image)?.let { it.isDisableOverlay(!enabled) }
        view.findViewById<TextView>(R.id.desc)?.let { it.isDisableOverlay(!enabled) }

        // A touch listener returning true consumes every touch, so the itemView click listener
        // never fires on a disabled row and the toast shows instead.
        if(!enabled) {
            // Swallow touches on disabled methods and explain why
            view.setOnTouchListener { v, _ ->
                notEnabledToast?.cancel()
                notEnabledToast = Toast.makeText(v.context, R.string.payment_method_not_enabled, Toast.LENGTH_SHORT).apply { show() }
                true
            }
        } else {
            // Holders are recycled, so a re-enabled row must drop the listener left by an earlier
            // disabled bind.
            view.setOnTouchListener(null)
        }
    }

    /**
     * The provider label is always hidden; its text is still set when the view is a TextView.
     */
    private fun setProvider(view: View, providerName: String) {
        view.isVisible(false)
        (view as? TextView)?.text = providerName
    }

    inner class CardItemVh(itemView: View) : BaseViewHolder<Methods>(itemView) {
        var title: TextView = itemView.findViewById(R.id.name)
        var desc: TextView = itemView.findViewById(R.id.desc)
        var image: ImageView = itemView.findViewById(R.id.image)
        var holderView: ConstraintLayout = itemView.findViewById(R.id.holder_view)
        var radioButton: RadioButton = itemView.findViewById(R.id.methodRadio)
        var provider:TextView = itemView.findViewById(R.id.provider)
        override fun bind(obj: Methods) {
            // Prefixes the name with the scheme text from providerName; with no providerName the
            // title starts with a lone space.
            title.text = "${obj.payMethod?.providerName?.let { cardShemeToText(it) } ?: ""} ${obj.name}"
            // extraParam1 is shown as the card's validity.
            desc.text = itemView.context.getString(R.string.card_validy, obj.payMethod?.extraParam1)
            radioButton.isChecked = onUserSelectedMethod == obj
            Glide.with(itemView.context)
                .load(obj.payMethod?.paymentLogoUrl)
                .dontAnimate()
                .placeholder(R.drawable.ic_payment_method_placeholder)
                .into(image)

            // A null isActive counts as inactive.
            val isEnabled = obj.payMethod?.isActive == true
            setEnabledStyle(itemView, isEnabled)
            setProvider(provider, obj.payMethod?.providerName?:"")
        }
    }

    /**
     * Directory row: an expandable panel holding a grid of sub-methods, with a cancel button that
     * collapses it.
     */
    inner class ClickItemVh(itemView: View) : BaseViewHolder<Methods>(itemView) {
        var name: TextView = itemView.findViewById(R.id.name)
        var image: ImageView = itemView.findViewById(R.id.image)
        var holderView: ConstraintLayout = itemView.findViewById(R.id.holder_view)
        var radioButton: RadioButton = itemView.findViewById(R.id.methodRadio)
        var provider:TextView = itemView.findViewById(R.id.provider)
        var moreOptionButton: ConstraintLayout = itemView.findViewById(R.id.moreButton)
        var moreOption: ConstraintLayout = itemView.findViewById(R.id.moreOptionHolder)
        val moreOptionIcon:ImageView = itemView.findViewById(R.id.moreOptionIcon)
        var cancel:MaterialButton= itemView.findViewById(R.id.cancelButton)
        var directoryItemsAdapter: DirectoryItemsAdapter? = null
        var recyclerView: RecyclerView? = null
        override fun bind(item: Methods) {
            name.text = item.name
            // The sub-method flagged both current and active; its index is handed to the nested
            // adapter after prepareRecycler.
            val selected = item.directory?.methods?.find { it.isCurrent == true && it.isActive == true }
            Glide.with(itemView.context)
                .load("")
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .placeholder(R.drawable.ic_directory_bank_transfer_placeholder)
                .into(image)

            // The radio only reflects state: it is checked whenever any directory sub-method is
            // chosen adapter-wide.
            radioButton.isEnabled = false
            radioButton.isChecked = onUSerDirectoryMethod!=null
            cancel.setOnClickListener {
                // If the grid's pending pick equals the confirmed sub-method, the panel just
                // collapses and the radio stays checked; otherwise the pending pick is discarded.
                if(directoryItemsAdapter?.userMethodSelected!=null && onUSerDirectoryMethod!=null && directoryItemsAdapter?.userMethodSelected == onUSerDirectoryMethod) {
                    moreOption.isVisible(false)
                    moreOptionIcon.isVisible(true)
                    radioButton.isChecked = true
                } else {
                    directoryItemsAdapter?.userMethodSelected=null
                    moreOption.isVisible(false)
                    moreOptionIcon.isVisible(true)
                }
                // Refreshes the grid so it shows the kept or cleared pick, then reports this row's
                // position.
                directoryItemsAdapter?.notifyDataSetChanged()
                onCancel?.invoke(adapterPosition)
            }

            // Must run before selectedItemPosition is set, because it replaces
            // directoryItemsAdapter with a new instance.
            prepareRecycler(item)
            item.directory?.methods?.let {
                // With no current sub-method, indexOf returns -1.
                directoryItemsAdapter?.selectedItemPosition = it.indexOf(selected)
            }
            // The row is enabled only when at least one sub-method is active.
            val isEnabled = item.directory?.methods!= null && item.directory?.methods?.any { it.isActive == true } == true
            setEnabledStyle(itemView, isEnabled)
        }


               /**
                * Builds a new DirectoryItemsAdapter on every bind, seeded with the adapter-wide
                * sub-method pick.
                */
               private fun prepareRecycler(methods: Methods) {
                recyclerView = itemView.findViewById(R.id.moreOptionsRecylcer)
                val items = methods.directory?.methods ?: emptyList()
                directoryItemsAdapter = DirectoryItemsAdapter(items)
                recyclerView?.layoutManager = GridLayoutManager(itemView.context, FOUR_COLUMNS)
                recyclerView?.adapter = directoryItemsAdapter
                directoryItemsAdapter?.userMethodSelected = onUSerDirectoryMethod
                // A null payMethod means the sub-method was deselected; the pick is copied onto
                // the first directory row in dataList, which becomes the selected entry.
                directoryItemsAdapter?.onItemClick = { payMethod, position ->
                    radioButton.isChecked = payMethod != null
                    onUSerDirectoryMethod = payMethod
                    val directoryItem = dataList.find { it.directory?.methods != null && it.isDirectory }
                    directoryItem?.payMethod = payMethod
                    onUserSelectedMethod = directoryItem
                    notifyDataSetChanged()
                    if(onUSerDirectoryMethod==null) {
                        // Deselection is reported as a cancel for this row rather than as a
                        // selection.
                        onCancel?.invoke(adapterPosition)
                    } else {
                        onUserSelectedMethod?.let { onItemClick?.invoke(it) }
                    }
                }
                // A row bound while a sub-method is chosen starts expanded with its expand icon
                // hidden.
                if (onUSerDirectoryMethod != null) {
                    radioButton.isChecked = true
                    itemView.findViewById<ConstraintLayout>(R.id.moreOptionHolder).apply {
                        this.isVisible(true)
                    }
                    itemView.findViewById<ImageView>(R.id.moreOptionIcon).apply {
                        this.isVisible(false)
                    }
                }

            }

        }

    /**
     * Only hides the provider label; name and image are left as inflated.
     */
    inner class CustomClickItemVh(itemView: View) : BaseViewHolder<Any>(itemView) {
        var name: TextView = itemView.findViewById(R.id.name)
        var image: ImageView = itemView.findViewById(R.id.image)
        var provider:TextView = itemView.findViewById(R.id.provider)
        override fun bind(item: Any) {
            setProvider(provider, (item as? Methods)?.payMethod?.providerName?:"")
        }
    }

    /**
     * Plain row showing a logo and name, also used for the add-card entry.
     */
    inner class NameItemVh(itemView: View) : BaseViewHolder<Methods>(itemView) {
        var name: TextView = itemView.findViewById(R.id.name)
        var image: ImageView = itemView.findViewById(R.id.image)
        var holderView: ConstraintLayout = itemView.findViewById(R.id.holder_view)
        var radio:RadioButton = itemView.findViewById(R.id.methodRadio)
        var provider: TextView = itemView.findViewById(R.id.provider)
        override fun bind(item: Methods) {
            Glide.with(itemView.context)
                .load(item.payMethod?.paymentLogoUrl)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .placeholder(R.drawable.ic_payment_method_placeholder)
                .into(image)

            // The add-card entry shows no radio button.
            radio.isInvisible(item.payMethod?.paymentMethodType==PaymentType.ADD_CARD.type)

            // An inactive method is never shown as checked, even if it is the stored selection.
            radio.isChecked = (onUserSelectedMethod==item) && (item.payMethod?.isActive==true)

            name.text = item.name
            setProvider(provider, item.payMethod?.providerName?:"")
            val isEnabled = item.payMethod?.isActive == true
            setEnabledStyle(itemView, isEnabled)
        }


    }

    /**
     * Wallet and company payment row: a name plus a balance or funds line taken from extraParam1.
     */
    inner class WalletVh(itemView: View) : BaseViewHolder<Methods>(itemView) {
        var title: TextView = itemView.findViewById(R.id.name)
        var amount: TextView = itemView.findViewById(R.id.desc)
        var methodImg: ImageView = itemView.findViewById(R.id.methodImg)
        var holderView: ConstraintLayout = itemView.findViewById(R.id.holder_view)
        var radioButton: RadioButton = itemView.findViewById(R.id.methodRadio)
        var provider:TextView = itemView.findViewById(R.id.provider)
        override fun bind(obj: Methods) {
             title.apply {
                 val name = obj.name
                 // Turns literal backslash-n sequences in the name into real line breaks.
                 text = name?.replace("\\n", "\n")
             }
            // Reset to visible first because a recycled holder may have been hidden by a no-limit
            // company bind.
            amount.visibility = View.VISIBLE
            // No-limit company payments hide the amount, company payments show funds left, and
            // anything else shows a wallet balance.
            if (obj.payMethod?.paymentMethodType == PaymentType.COMPANY_PAYMENT_NO_LIMIT.type) {
               amount.visibility=View.GONE
            } else if (obj.payMethod?.paymentMethodType == PaymentType.COMPANY_PAYMENT.type) {
                amount.text = itemView.context.getString(R.string.company_found_left,obj.payMethod?.extraParam1)
            } else {
                amount.text = itemView.context.getString(R.string.wallent_balance_with_currency,obj.payMethod?.extraParam1)
            }

            Glide.with(itemView.context)
                .load(obj.payMethod?.paymentLogoUrl)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .placeholder(R.drawable.ic_payment_method_placeholder)
                .into(methodImg)

            // Checked only when this entry is the selection and is active.
            radioButton.isChecked = (onUserSelectedMethod == obj) &&(obj.payMethod?.isActive == true)
            setProvider(provider, obj.payMethod?.providerName?:"")
            val isEnabled = obj.payMethod?.isActive == true
            setEnabledStyle(itemView, isEnabled)
        }
    }
}
