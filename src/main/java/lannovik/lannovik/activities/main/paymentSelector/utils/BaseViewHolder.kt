/*
 * Base view holder whose subclasses bind one item of type T to their view.
 */
package lannovik.lannovik.activities.main.paymentSelector.utils

import android.view.View

import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(item: T)
}
