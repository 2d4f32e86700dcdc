/*
 * Builds the list for the purchased-tickets screen, grouping tickets into up to four headed
 * sections in a fixed order: active, not yet active, to activate, then inactive. Empty groups are
 * left out entirely, and when all four are empty the list holds only a no-tickets placeholder with
 * top margin. addHistoryButton appends a show-history button to whatever was built, and each call
 * appends another one.
 */
package lannovik.lannovik.fragments.tickets.viewmodels;

import java.util.ArrayList;
import java.util.List;

import lannovik.lannovik.R;

public class PurchasedTicketsViewModel {

    private List<TicketListItem> listItems = new ArrayList<>();


    public PurchasedTicketsViewModel(){

    }

    public PurchasedTicketsViewModel(List<TicketListItem> activeTickets, List<TicketListItem> ticketsToActivate, List<TicketListItem> inactiveTickets, List<TicketListItem> notYetActiveTickets) {

        // All four lists must be non-null, since each one is checked with isEmpty.
        if(activeTickets.isEmpty() && inactiveTickets.isEmpty() && ticketsToActivate.isEmpty() && notYetActiveTickets.isEmpty()){
            listItems.add(new TicketListItem().createNoTicketsItemWithMarginTop());
        } else {
            addTickets(activeTickets, getActiveHeader());

            addTickets(notYetActiveTickets, getToActivateMtHeader());

            addTickets(ticketsToActivate, getToActivateHeader());

            addTickets(inactiveTickets, getInactiveHeader());
        }

    }

    public void addHistoryButton() {
        listItems.add(getShowHistoryButton());
    }

    private void addTickets(List<TicketListItem> tickets, TicketListItem ticketsHeader) {
        if (!tickets.isEmpty()) {
            this.listItems.add(ticketsHeader);
            this.listItems.addAll(tickets);
        }
    }


    private TicketListItem getActiveHeader() {
        return new TicketListItem().createHeader(R.string.active, R.drawable.ic_my_tickets);
    }

    private TicketListItem getToActivateMtHeader() {
        // Heads the notYetActiveTickets group, which is placed second, between active and
        // to-activate.
        return new TicketListItem().createHeader(R.string.valid_to_active, R.drawable.ic_my_tickets);
    }

    private TicketListItem getToActivateHeader() {
        return new TicketListItem().createHeader(R.string.to_active, R.drawable.ic_my_tickets);
    }

    private TicketListItem getInactiveHeader() {
        return new TicketListItem().createHeader(R.string.inactive, R.drawable.ic_my_tickets);
    }

    private TicketListItem getShowHistoryButton() {
        return new TicketListItem().createButtonItem(R.string.show_history);
    }

    public List<TicketListItem> getListItems() {
        return listItems;
    }
}
