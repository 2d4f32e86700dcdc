/*
 * Shows a list of saved payment methods as rows with a name and a validity line, and reports a tap
 * on a row's remove label through onCardRemove. The host supplies the first list and later
 * replaces it through updateData, which redraws every row. The adapter never removes an item
 * itself, so whoever handles the callback must update the data.
 */
package lannovik.lannovik.fragments.electronicPurse.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import lannovik.lannovik.R
import lannovik.lannovik.model.paymentsMethods.Methods
import lannovik.lannovik.utils.getUnderLineText

class CardsAdapter(var cardsList: ArrayList<Methods>) : RecyclerView.Adapter<CardsAdapter.CardsVh>() {

    /**
     * Set by the host; while it is null, remove taps do nothing.
     */
    var onCardRemove: ((Methods) -> Unit)? = null

    override fun onBindViewHolder(holder: CardsVh, position: Int) {
        cardsList[position].let {
            holder.title.text = it.name
            holder.description.text =
                holder.itemView.context.getString(R.string.card_validy, it.payMethod?.extraParam1)

            holder.remove.text = holder.remove.text.toString().getUnderLineText()
            // The listener captures the item bound now, so a recycled holder reports whichever
            // card it showed at its latest bind.
            holder.remove.setOnClickListener { view -> onCardRemove?.invoke(it) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardsVh {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_cards_view, parent, false)
        return CardsVh(view)
    }

    override fun getItemCount(): Int {
        return cardsList.size
    }

    fun updateData(list: List<Methods>?) {
        // Copying first keeps the data if the caller passes cardsList itself, which clear would
        // otherwise empty. A null list swaps in a fresh empty list instead.
        val dataList = ArrayList<Methods>()
        if (list == null) {
            cardsList = ArrayList()
        } else {
            dataList.addAll(list)
            cardsList.clear()
            cardsList.addAll(dataList)
        }
        notifyDataSetChanged()
    }

    private fun cardShemeToText(cardSheme: String) =
        if (cardSheme.contains("visa")) {
            "VISA"
        } else if (cardSheme.contains("mastercard")) {
            "Master Card"
        } else if (cardSheme.contains("maestro")) {
            "Maestro"
        } else {
            ""
        }

    inner class CardsVh(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var title: TextView = itemView.findViewById(R.id.title)
        var description: TextView = itemView.findViewById(R.id.description)
        var image: ImageView = itemView.findViewById(R.id.image)
        var remove: TextView = itemView.findViewById(R.id.removeIcon)
    }
}
