/*
 * Gives the transaction history holders one typed bind entry point for their item.
 */
package lannovik.lannovik.fragments.electronicPurse.transactionHistory

import android.view.View

import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
  abstract fun bind(item: T)
}
