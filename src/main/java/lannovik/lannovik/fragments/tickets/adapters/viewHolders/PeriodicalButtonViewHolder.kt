/*
 * Binds the periodical-button row. Each bind tints the button with the expiring-status colour and
 * sets its text and click listener. The shadow is always hidden for this row type.
 */
package lannovik.lannovik.fragments.tickets.adapters.viewHolders

import android.content.res.ColorStateList
import android.view.View
import android.widget.Button

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

import lannovik.lannovik.R
import lannovik.lannovik.fragments.tickets.viewmodels.TicketListItem

class PeriodicalButtonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    var button: Button? = null
    var shadow: View? = null

    init {
        findViews()
    }

    private fun findViews() {
        // The hard cast fails at construction if the button id is missing or is not a Button.
        button = itemView.findViewById<View>(R.id.button) as Button
        shadow = itemView.findViewById(R.id.shadow)
    }

    fun setupView(ticketListItem: TicketListItem, listener: View.OnClickListener?) {
        // Throws ClassCastException unless the item is a PeriodicalButton.
        val item = ticketListItem as TicketListItem.PeriodicalButton
        button?.let {
            // The tint is applied again on every bind, so a recycled holder always ends up with
            // this colour.
            setBackgroundColor()
            it.setText(item.buttonText)
            it.setOnClickListener(listener)
        }
        shadow?.let {
            it.visibility = View.GONE
        }
    }

    private fun setBackgroundColor() {
        button?.let {
            // ColorStateList.valueOf gives one colour for every state, so pressed and disabled
            // look the same. ViewCompat applies the tint on older API levels too.
            ViewCompat.setBackgroundTintList(it,
                ColorStateList.valueOf(
                    ContextCompat.getColor(itemView.context,
                        R.color.ticket_list_expiring_status_bar
                    )
                )
            )
        }
    }

}
