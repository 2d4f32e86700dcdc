/*
 * ViewHolder that shows a LineItem's name and, when the row is tapped, passes that item to the
 * given callback.
 */
package lannovik.lannovik.fragments.dialogFragments.selectData

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import lannovik.lannovik.R
import lannovik.lannovik.model.LineItem

class SelectDataHolder(
    var view: View,
    var selectedItem: (LineItem) -> Unit
) : RecyclerView.ViewHolder(view) {

    var name = view.findViewById<AppCompatTextView>(R.id.titleSimpleText)

    fun onBind(item: LineItem) {
        name.text = item.name
        // The listener is replaced on every bind, so a recycled row reports the item bound to it
        // last.
        itemView.setOnClickListener { selectedItem(item) }
    }
}
