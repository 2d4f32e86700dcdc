/*
 * Shows a list of ArrivalTimes as RecyclerView rows, each with line, direction, a low-floor icon,
 * the scheduled clock time and a countdown to departure. updateData replaces the held list, and
 * onBindViewHolder reads it by position through setNotificationViewHolder. That method turns each
 * dateTime string into HH:mm text and, through DateTimeUtil, into seconds remaining, which
 * setTimeBySeconds renders as localized hour and minute text.
 */
package lannovik.lannovik.fragments.takeanddrive.stops.stopDepartures

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.ceil

import lannovik.lannovik.R
import lannovik.lannovik.model.takeAndDrive.ArrivalTimes
import lannovik.lannovik.utils.DateTimeUtil

class StopDeparturesAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The adapter owns this list; updateData changes it in place and data returns this same
     * instance.
     */
    private var stops: MutableList<ArrivalTimes> = mutableListOf()
    private val formatterTo = SimpleDateFormat("HH:mm", Locale.getDefault())
    /**
     * Both formatters use the default time zone, so the HH:mm shown is the same clock time written
     * in the dateTime string.
     */
    private val formatFrom = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
    lateinit var setType: String

    class StopDeparturesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var line = itemView.findViewById(R.id.line) as TextView
        var dateTime = itemView.findViewById(R.id.dateTime) as TextView
        var direction = itemView.findViewById(R.id.direction) as TextView
        var container = itemView.findViewById(R.id.container) as ConstraintLayout
        var time  = itemView.findViewById(R.id.time) as TextView
        var lowFlorImg = itemView.findViewById(R.id.is_low_floor) as ImageView
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_stop_departures, parent, false)

        return StopDeparturesViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder.setIsRecyclable(false)
        setNotificationViewHolder(holder as StopDeparturesViewHolder, position)
    }

    private fun setNotificationViewHolder(holder: StopDeparturesViewHolder, position: Int) {
        holder.let {
            val item = stops[position]
            it.direction.text = item.direction
            // The seconds are passed as a Double so setTimeBySeconds can round partial minutes up.
            it.dateTime.text = setTimeBySeconds(it.itemView.context, DateTimeUtil.getTimeSecondsBetweenNowAndDate(DateTimeUtil.getDateFromStringUTC (item.dateTime)).toDouble(), position)
            it.line.text = item.line.trim().toString()
            it.lowFlorImg.isVisible = item.lowFloor
            val date = formatFrom.parse(item.dateTime)
            it.time.text = formatterTo.format(date)
        }
    }

    // Formats the remaining time until departure as hours and/or minutes (minutes rounded up).
    private fun setTimeBySeconds(context: Context, seconds: Double, position: Int): String {

        // Hours come from the total minutes rounded up, so 3590 s gives ceil(59.83)=60 minutes,
        // which is 1 hour.
        val hours: Int = ceil(seconds/60).toInt()/60
        val min: Double = (seconds%3600)/60
        // The %60 keeps that case consistent: 3590 s leaves ceil(59.83)=60 minutes, which becomes
        // 0, so the row reads 1 h rather than 0 h 60 min; 3720 s reads 1 h 2 min.
        val minutesCeil = ceil(min).toInt()%60
        val s: String = when {
            // This test truncates the minutes, so 30 s (0.5 min) counts as under a minute, while
            // 90 s truncates to 1, fails the test, and shows ceil(1.5)=2 minutes.
            min.toInt() < 1 && hours < 1 -> {
                context.resources.getString(R.string.less_one_minute)
            }
            hours <= ZERO -> {
                context.resources.getString(R.string.departures_min, minutesCeil)
            }
            minutesCeil <= ZERO -> {
                context.resources.getString(R.string.departures_h, hours)
            }
            else -> {
                context.resources.getString(R.string.departures_h, hours) + " " + context.resources.getString(R.string.departures_min, minutesCeil)
            }
        }

        return s
    }

    override fun getItemCount() = stops.size

    /**
     * The list is cleared first, so an empty input leaves the adapter with zero items.
     */
    fun updateData(listItems: List<ArrivalTimes>) {
        stops.clear()
        if (listItems.isNotEmpty()) {
            stops.addAll(listItems)
        }
    }

    val data : List<ArrivalTimes>
        get() = stops

    companion object {
        const val ZERO = 0
    }

    fun getItem(position: Int): ArrivalTimes {
        return stops[position]
    }

    /**
     * The ID is only the index, so it names a slot in the list, not a particular departure.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Each position reports its own view type, equal to its index.
     */
    override fun getItemViewType(position: Int) = position
}
