/*
 * Binds a button-style list row: it looks up the title and card views once when created and, on
 * each bind, sets the title text and the card's click listener.
 */
package lannovik.lannovik.fragments.tickets.adapters.viewHolders

import android.view.View
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import lannovik.lannovik.R
import lannovik.lannovik.fragments.tickets.viewmodels.TicketListItem

class ButtonCardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private var buttonTitle: TextView? = null
    private var button: CardView? = null

    init {
        // The hard cast makes a missing or wrongly typed buttonTitle view fail when the holder is
        // created, not when it is bound.
        buttonTitle = itemView.findViewById<View>(R.id.buttonTitle) as TextView
        button = itemView.findViewById(R.id.buttonCard)
    }

    fun setupView(ticketListItem: TicketListItem, listener: View.OnClickListener?) {
        // Throws ClassCastException unless the adapter passes a ButtonItem for this view type.
        val item = ticketListItem as TicketListItem.ButtonItem
        buttonTitle?.let {
            it.setText(item.buttonText)
        }
        button?.let {
            // A null listener leaves the card with no click handling.
            it.setOnClickListener(listener)
        }
    }
}
