/*
 * Shows push notification categories as rows, each with a title, a description and a switch, and
 * reports each switch change to onCategorySwiped along with that row's category. An adapter-wide
 * enabled flag turns the title and switch on or off in every row. changeNotificationEnabled and
 * updateData both set that flag and redraw the whole list with notifyDataSetChanged.
 */
package lannovik.lannovik.fragments.settings.moreSettings.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import lannovik.lannovik.R
import lannovik.lannovik.push.model.PushUserCategory

class NotificationOptionsAdapter(var categoryList: ArrayList<PushUserCategory>,
                                 var onCategorySwiped: (PushUserCategory, Boolean) -> Unit)
    : RecyclerView.Adapter<NotificationOptionsAdapter.NotificationOptionsVh>() {

    /**
     * When this is null, binding leaves a recycled row's enabled state as it was. It only stays
     * null if nothing sets it, because both setters assign a non-null value.
     */
    private var isNotificationEnabled: Boolean? = true

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): NotificationOptionsVh {

        val inflater = LayoutInflater.from(viewGroup.context)

        val root = inflater.inflate(R.layout.item_notification_setting, viewGroup, false)

        return NotificationOptionsVh(root)
    }

    override fun getItemCount(): Int {
        return categoryList.size
    }

    override fun onBindViewHolder(holder: NotificationOptionsVh, position: Int) {

        val category = categoryList[position]

        holder.title.text = category.categoryName
        holder.description.text = category.categoryDescription
        // The listener is removed first because a recycled holder still carries the listener for
        // its previous category. Setting isChecked would otherwise report that old category to
        // onCategorySwiped.
        holder.isAllowed.setOnCheckedChangeListener(null)
        // A category with no active state is shown as switched off.
        holder.isAllowed.isChecked = category.isCategoryActive ?: false

        isNotificationEnabled?.let {
            holder.title.isEnabled = it
            holder.isAllowed.isEnabled = it
        }

        // The lambda captures this row's category, so a later toggle reports the category that was
        // bound here.
        holder.isAllowed.setOnCheckedChangeListener { buttonView, isChecked ->

            onCategorySwiped(category, isChecked)
        }
    }

    fun changeNotificationEnabled(isNotificationEnabled: Boolean) {

        this.isNotificationEnabled = isNotificationEnabled

        notifyDataSetChanged()
    }

    fun updateData(list: List<PushUserCategory>?, isNotificationEnabled: Boolean) {

        val tempList = ArrayList<PushUserCategory>()

        if (list == null) {

            categoryList = ArrayList()

        } else {

            // The items are copied out before clearing. If the caller passes categoryList itself,
            // clearing first would empty the source and leave an empty list.
            tempList.addAll(list)

            categoryList.clear()
            categoryList.addAll(tempList)
        }

        this.isNotificationEnabled = isNotificationEnabled

        notifyDataSetChanged()
    }

    inner class NotificationOptionsVh(itemView: View) : RecyclerView.ViewHolder(itemView){

        var title: TextView = itemView.findViewById(R.id.optionTitle)

        var description: TextView = itemView.findViewById(R.id.optionDesc)

        var isAllowed: SwitchCompat = itemView.findViewById(R.id.optionSwitch)
    }
}
