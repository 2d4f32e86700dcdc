/*
 * Adapter that holds its own copy of the city list and shows each city's name in a row. The
 * fragment replaces the list through updateData and registers itself through
 * setTakeAndDriveCitiesInteractions. A row tap sends the bound City to onItemSelected, and nothing
 * happens on tap when no listener is set.
 */
package lannovik.lannovik.fragments.takeanddrive.cities

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import lannovik.lannovik.R
import lannovik.lannovik.model.takeAndDrive.City

class TakeAndDriveCitiesAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val cities: MutableList<City> = ArrayList()

    private var tkeAndDriveCitiesInteractions: TakeAndDriveCitiesInteractions? = null

    fun setTakeAndDriveCitiesInteractions(tkeAndDriveCitiesInteractions: TakeAndDriveCitiesInteractions?) {
        this.tkeAndDriveCitiesInteractions = tkeAndDriveCitiesInteractions
    }

    interface TakeAndDriveCitiesInteractions {
        fun onItemSelected(data: City)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(
            R.layout.item_take_and_drive_city, viewGroup, false
        )
        return TakeAndDriveCitiesViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        // The cast holds because onCreateViewHolder creates only TakeAndDriveCitiesViewHolder.
        setNotificationViewHolder(viewHolder as TakeAndDriveCitiesViewHolder, i)
    }

    private fun setNotificationViewHolder(holder: TakeAndDriveCitiesViewHolder, position: Int) {
        val city = cities[position]
        // Shows the text after the first dash, so Polska-Kraków gives Kraków. A name with no dash
        // has indexOf -1, so the whole name is shown.
        holder.city.text = city.name.substring(city.name.indexOf("-") + 1, city.name.length)
        holder.itemView.setOnClickListener { tkeAndDriveCitiesInteractions?.onItemSelected(city) }
    }

    override fun getItemCount(): Int {
        return cities.size
    }

    class TakeAndDriveCitiesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var city: TextView = itemView.findViewById(R.id.cityName)
    }

    fun updateData(listItems: List<City>) {
        // Clearing first means an empty input leaves the list empty, and notifyDataSetChanged
        // redraws every row.
        cities.clear()
        if (!listItems.isNullOrEmpty()) {
            cities.addAll(listItems)
        }
        notifyDataSetChanged()
    }
}
