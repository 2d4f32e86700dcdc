/*
 * Shows a fixed list of city options in a RecyclerView, one row per ChangeCityOption, with a
 * title, a description and a radio button. onCreateViewHolder inflates the rows, and
 * onBindViewHolder fills each one from the item at the same position. A tap anywhere on a row
 * hands that item to optionSelected.
 */
package lannovik.lannovik.fragments.settings.moreSettings.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.radiobutton.MaterialRadioButton
import lannovik.lannovik.R
import lannovik.lannovik.fragments.settings.moreSettings.data.ChangeCityOption

class ChangeCityOptionsAdapter(
    private val changeCityOptions: List<ChangeCityOption>,
    var optionSelected: (item: ChangeCityOption) -> Unit
) : RecyclerView.Adapter<ChangeCityOptionsAdapter.ChangeCityOptionViewHolder>() {

    inner class ChangeCityOptionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var title: TextView = view.findViewById(R.id.optionTitle)
        var description: TextView = view.findViewById(R.id.optionDesc)
        var isAllowed: MaterialRadioButton =
            view.findViewById(R.id.optionSwitch)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ChangeCityOptionViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(
                R.layout.item_change_localization_option,
                parent, false
            )

        return ChangeCityOptionViewHolder(
            itemView
        )
    }

    override fun onBindViewHolder(
        holder: ChangeCityOptionViewHolder,
        position: Int
    ) {
        val changeCityOption = changeCityOptions[position]

        // title and subTitle are string resource ids, resolved against the row's context.
        holder.title.text = holder.itemView.context.getText(changeCityOption.title)
        holder.description.text = holder.itemView.context.getText(changeCityOption.subTitle)
        holder.isAllowed.isChecked = changeCityOption.isSelected

        holder.itemView.setOnClickListener {
            optionSelected(changeCityOption)
        }
    }

    override fun getItemCount(): Int {
        return changeCityOptions.size
    }
}
