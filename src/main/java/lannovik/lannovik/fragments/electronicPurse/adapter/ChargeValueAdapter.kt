/*
 * Lists preset top-up amounts as tappable labels and hands the tapped ChargeValue to
 * onValueSelected. updateData replaces the whole list and redraws every row.
 */
package lannovik.lannovik.fragments.electronicPurse.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import lannovik.lannovik.R
import lannovik.lannovik.model.ChargeValue

/**
 * The list passed in is kept and changed in place by updateData, so the caller's list changes too.
 */
class ChargeValueAdapter(var chargeValueList: MutableList<ChargeValue>) :
  RecyclerView.Adapter<ChargeValueAdapter.ChargeVh>() {

  var onValueSelected: ((ChargeValue) -> Unit)? = null

  override fun onBindViewHolder(holder: ChargeVh, position: Int) {
    chargeValueList[position].let {
      holder.chargeValue.text = it.amountDisplayValue
      // The listener is set on each bind, so it reports the value shown now. Nothing happens until
      // onValueSelected is set.
      holder.chargeValue.setOnClickListener { _ -> onValueSelected?.invoke(it) }
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChargeVh {
    val view = LayoutInflater.from(parent.context)
      .inflate(R.layout.item_charge_value, parent, false)
    return ChargeVh(view)
  }

  override fun getItemCount(): Int {
    return chargeValueList.size
  }

  fun updateData(dataList: List<ChargeValue>) {
    // Copying before clear keeps the data when dataList is chargeValueList itself.
    val list = ArrayList<ChargeValue>()
    list.addAll(dataList)
    chargeValueList.clear()
    chargeValueList.addAll(list)
    notifyDataSetChanged()
  }

  inner class ChargeVh(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var chargeValue: TextView = itemView.findViewById(R.id.chargeValue)
  }
}
