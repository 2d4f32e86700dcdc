/*
 * Binds a LineItem to one row of the line search list and passes taps to the shared
 * OnItemClickListener. onBind fills the texts, picks a transport icon and then, from the cached
 * city, chooses between two sets of views: the icon, type and name views, or a single vertical
 * name view.
 */
package lannovik.lannovik.fragments.payment.linesearch

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import lannovik.lannovik.R
import lannovik.lannovik.cache.city.CityCache
import lannovik.lannovik.model.LineItem
import lannovik.lannovik.utils.extensions.isVisible

class LineHolder(var view: View, val listener: OnItemClickListener) :
    RecyclerView.ViewHolder(view) {

    var lineName: TextView = view.findViewById(R.id.text_lineSearchName)
    var lineType: TextView = view.findViewById(R.id.text_searchLineType)
    var icon: ImageView = view.findViewById(R.id.image_view_type_icon)
    var sideNumberVertical: TextView = view.findViewById(R.id.text_lineSearchNameVertical)

    fun onBind(item: LineItem) {
        lineName.text = item.name
        lineType.text = item.description
        sideNumberVertical.text = item.name
        // item.type is an Int compared with TransportType ordinals; any value matching none of the
        // four falls back to the bus icon.
        when {
            item.type == TransportType.BUS.ordinal -> icon.setImageResource(R.drawable.ic_bus)
            item.type == TransportType.TRAIN.ordinal -> icon.setImageResource(R.drawable.ic_train)
            item.type == TransportType.TRAM.ordinal -> icon.setImageResource(R.drawable.ic_tram)
            item.type == TransportType.TROLLEYBUS.ordinal -> icon.setImageResource(R.drawable.ic_trolleybus)
            else -> icon.setImageResource(R.drawable.ic_bus)
        }

        // adapterPosition is read when the tap happens, not at bind time, so a row that has moved
        // reports its current position; each bind replaces the earlier listener.
        itemView.setOnClickListener {
            listener.onClick(itemView, adapterPosition)
        }

        // False when there is no cache instance, no city for this context, or the city requires a
        // side pick; then the three regular views get false and sideNumberVertical gets true.
        val isVisible = CityCache.getInstance() != null
                && CityCache.getInstance().getCity(itemView.context) != null
                && !CityCache.getInstance().getCity(itemView.context).isSidePickRequired

        icon.isVisible(isVisible)
        lineType.isVisible(isVisible)
        lineName.isVisible(isVisible)

        sideNumberVertical.isVisible(!isVisible)

    }

}
