/*
 * Renders a ticket awaiting activation that has start and end stops. The title joins the ticket,
 * discount and city names, and the count comes from a formatted string resource. The whole row
 * takes the click listener, the stop view shows the from and to stops and the line, and the shadow
 * is switched per bind. Views are looked up eagerly into non-null fields, so a missing id fails
 * when the holder is constructed.
 */
package lannovik.lannovik.fragments.tickets.adapters.viewHolders

import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import lannovik.lannovik.R
import lannovik.lannovik.model.ticket.activation.TicketActivation
import lannovik.lannovik.views.StartStopTicketCardDetails

class ForActivationWithStopsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val title: TextView = itemView.findViewById(R.id.title_text_view)
    private val count: AppCompatTextView = itemView.findViewById(R.id.count_text_view)
    private val active: Button = itemView.findViewById(R.id.active_button)
    private val shadow: View = itemView.findViewById(R.id.my_tickets_shadow)
    private val startStopDetails: StartStopTicketCardDetails = itemView.findViewById(R.id.start_stop_view)

    fun setupView(ticket: TicketActivation, shouldShowTicketShadow: Boolean, listener: View.OnClickListener?) {
        title.text = ticket.ticketName + " - " + ticket.discountName + " - " + ticket.cityPtaName

        // The placeholder in ticket_cont_placeholder is filled with ticket.count through the
        // view's own context, so the resource decides the formatting.
        count.text = count.context.getString(R.string.ticket_cont_placeholder, ticket.count)

        // The listener goes on the whole row, not on the active button, which gets no listener
        // here.
        itemView.setOnClickListener(listener)

        // The visibility is set on every bind, so a reused holder shows the stop details whatever
        // its earlier state was.
        startStopDetails.visibility = View.VISIBLE
        startStopDetails.updateDetails(ticket.fromStopName, ticket.toStopName, ticket.lineId)
        // GONE also removes the shadow's space from the layout. INVISIBLE would keep it.
        if (shouldShowTicketShadow) shadow.visibility = View.VISIBLE
        else shadow.visibility = View.GONE
    }
}
