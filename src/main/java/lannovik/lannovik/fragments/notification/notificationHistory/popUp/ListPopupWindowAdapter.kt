/*
 * Supplies the rows of a list widget from a fixed list of ListPopupItem entries. Each getView call
 * inflates item_list_notification_popup, stores a ViewHolder in the row's tag, and fills the
 * title, description and icon through the parent's context from the item's resource ids.
 */
package lannovik.lannovik.fragments.notification.notificationHistory.popUp

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import lannovik.lannovik.R

class ListPopupWindowAdapter(private val items: List<ListPopupItem>) : BaseAdapter() {

    override fun getCount(): Int {
        return items.size
    }

    override fun getItem(position: Int): ListPopupItem {
        return items[position]
    }

    /**
     * Every position reports the same id, 0, so ids cannot tell rows apart.
     */
    override fun getItemId(position: Int): Long {
        return 0
    }

    /**
     * The row is built anew on each call, and the description text is set only when the id is
     * neither null nor -1, so otherwise the layout's own text stays.
     */
    override fun getView(position: Int, view: View?, parent: ViewGroup): View {
        val item = items[position]
        val context = parent.context
        val holder: ViewHolder
        val rowView = LayoutInflater
            .from(parent.context).inflate(R.layout.item_list_notification_popup, null)
        holder = ViewHolder(rowView)
        rowView.tag = holder
        context?.let {
            holder.title.text = context.getText(item.title)
            // -1 marks an item without a description
            item.description?.let { if (it != -1) holder.description.text = context.getText(it) }
            holder.icon.setImageDrawable(ContextCompat.getDrawable(context, item.icon))
        }

        return rowView
    }

    /**
     * Looks up the three child views once for each inflated row.
     */
    class ViewHolder(v: View) {
        var title: TextView = v.findViewById(R.id.title)
        var description: TextView = v.findViewById(R.id.desc)
        var icon: ImageView = v.findViewById(R.id.icon)
    }
}
