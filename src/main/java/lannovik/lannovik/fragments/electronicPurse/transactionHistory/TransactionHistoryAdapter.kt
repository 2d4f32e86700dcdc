/*
 * Shows transaction history as one flat list in which each date header is followed by its
 * transactions. updateData flattens TransactionHistory objects and their positions into
 * transactions. getItemViewType reads each entry's class to pick a header or a transaction layout,
 * and onBindViewHolder casts the entry to match the holder. Tapping a transaction row's show label
 * copies its order id to the clipboard.
 */
package lannovik.lannovik.fragments.electronicPurse.transactionHistory

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context.CLIPBOARD_SERVICE
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.textview.MaterialTextView

import lannovik.lannovik.R
import lannovik.lannovik.model.TransactionHistory
import lannovik.lannovik.model.TransactionPosition
import lannovik.lannovik.utils.extensions.isVisible

/**
 * Entries must be TransactionHistory or TransactionPosition; any other object makes
 * getItemViewType throw.
 */
class TransactionHistoryAdapter(var transactions: ArrayList<Any>) :
  RecyclerView.Adapter<BaseViewHolder<*>>() {

  companion object {
    private const val TYPE_DATE_HEADER = 0
    private const val TYPE_TRANSACTION = 1
  }

  fun updateData(dataList: List<TransactionHistory>) {
    val list = ArrayList<Any>()
    // Example: if A sorts before B by descending dateDisplayValue, A has positions a1 and a2, and
    // B has b1, the list becomes [A, a1, a2, B, b1] with view types 0, 1, 1, 0, 1. A null position
    // list adds only the header.
    dataList.sortedByDescending { it.dateDisplayValue }.forEach {
      list.add(it)
      it.position?.let { position -> list.addAll(position) }
    }
    transactions.clear()
    transactions.addAll(list)
    notifyDataSetChanged()
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> =
    when (viewType) {
      TYPE_DATE_HEADER -> {
        val view = LayoutInflater.from(parent.context)
          .inflate(R.layout.item_date_header, parent, false)
        DateHeaderVh(view)
      }

      TYPE_TRANSACTION -> {
        val view = LayoutInflater.from(parent.context)
          .inflate(R.layout.item_transaction_history, parent, false)
        TransactionVh(view)
      }

      else -> throw IllegalArgumentException("Invalid view type")
    }

  override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
    val item = transactions[position]
    // The holder type was picked from the same entry's class in getItemViewType, so each cast
    // matches as long as transactions is unchanged between the two calls.
    when (holder) {
      is DateHeaderVh -> holder.bind(item as TransactionHistory)
      is TransactionVh -> holder.bind(item as TransactionPosition)
      else -> throw IllegalArgumentException()
    }
  }

  override fun getItemViewType(position: Int): Int = when (transactions[position]) {
    is TransactionHistory -> TYPE_DATE_HEADER
    is TransactionPosition -> TYPE_TRANSACTION
    else -> throw IllegalArgumentException("Invalid type of data $position")
  }

  override fun getItemCount(): Int {
    return transactions.size
  }

  inner class DateHeaderVh(itemView: View) : BaseViewHolder<TransactionHistory>(itemView) {
    var title: TextView = itemView.findViewById(R.id.title)

    override fun bind(item: TransactionHistory) {
      title.text = item.dateDisplayValue
    }
  }

  inner class TransactionVh(itemView: View) : BaseViewHolder<TransactionPosition>(itemView) {

    var title: TextView = itemView.findViewById(R.id.title)
    var amount: MaterialTextView = itemView.findViewById(R.id.amount)
    var cityName: TextView = itemView.findViewById(R.id.cityName)
    var status: TextView = itemView.findViewById(R.id.status)
    var orderId: TextView = itemView.findViewById(R.id.orderId)
    var showOrderId: TextView = itemView.findViewById(R.id.show_order_id)

    override fun bind(item: TransactionPosition) {
      // A null count counts as 0, and only a count above 1 adds the formatted count. So count 3
      // shows the name plus that text, while 1 shows the name alone.
      title.text =
        if (item.count ?: 0 > 1) "${item.name} ${itemView.context.getString(
          R.string.transaction_count,
          item.count
        )}" else item.name
      amount.text = item.amountDisplayValue
      cityName.text = itemView.context.getString(R.string.transaction_city, item.cityName)
      status.text = itemView.context.getString(R.string.transaction_status, item.status)
      orderId.text = itemView.context.getString(R.string.transaction_order_id, item.orderId)

      showOrderId.setOnClickListener {
        // The clipboard service is fetched from the application context on each tap. The clip's
        // label and text are both the order id as a string.
        val clipboardManager =
          itemView.context.applicationContext.getSystemService(CLIPBOARD_SERVICE) as ClipboardManager

        clipboardManager.setPrimaryClip(
          ClipData.newPlainText(item.orderId.toString(), item.orderId.toString())
        )
        Toast.makeText(itemView.context, R.string.order_ide_copierd, Toast.LENGTH_SHORT).show()
      }

      // Rows whose city name equals this literal pass false to isVisible; all other rows pass
      // true.
      cityName.isVisible(!item.cityName.equals("LannovikDoładowanie"))
      // rowColor must be a string that Color.parseColor accepts, such as #RRGGBB, or binding
      // throws.
      amount.setTextColor(Color.parseColor(item.rowColor))
    }
  }
}
