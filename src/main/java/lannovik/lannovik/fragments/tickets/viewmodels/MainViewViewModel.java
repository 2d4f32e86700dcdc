/*
 * Builds the flat, ordered list of rows for the main tickets screen: a purchased-tickets header
 * followed by those tickets or a no-tickets placeholder, then suggested tickets under their own
 * header when there are any, then buy buttons that depend on the current city. All the work
 * happens in the constructor, and getTickets only returns the built list. Both headers carry click
 * handlers that log an analytics event and then call the HeaderInteractionListener passed in at
 * construction.
 */
package lannovik.lannovik.fragments.tickets.viewmodels;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import lannovik.lannovik.R;
import lannovik.lannovik.analitics.Analytics;
import lannovik.lannovik.cache.city.CityCache;
import lannovik.lannovik.model.city.CityPurchaseType;
import lannovik.lannovik.utils.TicketsListsUtilsKt;

public class MainViewViewModel {
    private HeaderInteractionListener headerInteractionListener;
    private List<TicketListItem> tickets = new ArrayList<>();

    public MainViewViewModel(List<TicketListItem> purchasedTickets, List<TicketListItem> activatedTickets,
                             List<TicketListItem> suggestedTickets, HeaderInteractionListener headerInteractionListener,
                             Context context) {

        this.headerInteractionListener = headerInteractionListener;
        // A null or empty purchased list is replaced by a fresh list, so activated tickets go into
        // a list this class owns; a non-empty one is appended to in place, which changes the
        // caller's list. activatedTickets and suggestedTickets must not be null.
        if (purchasedTickets == null || purchasedTickets.isEmpty()) {
            purchasedTickets = new ArrayList<>();
        }

        purchasedTickets.addAll(activatedTickets);
        // Activated tickets are merged in first, so both kinds pass through getForMainViewSingle
        // together and share one purchased section.
        addPurchasedTickets(TicketsListsUtilsKt.getForMainViewSingle(purchasedTickets), getPurchasedTicketHeader());
        addSuggestedTickets(suggestedTickets, getSuggestedTicketsHeader());
        // The button wording depends on whether suggestions were shown: buy_other_ticket if there
        // are any, buy_ticket otherwise.
        addBuyTicketButton(!suggestedTickets.isEmpty(), context);
    }

    private void addSuggestedTickets(List<TicketListItem> suggestedTickets, TicketListItem suggestedTicketsHeader) {
        if (!suggestedTickets.isEmpty()) {
            this.tickets.add(getSuggestedTicketsHeader());
            this.tickets.addAll(suggestedTickets);
        }
    }

    private void addPurchasedTickets(List<TicketListItem> purchasedTickets, TicketListItem purchasedTicketsHeader) {
        // The header is always added, so the purchased section never disappears; an empty list
        // gets a placeholder row instead.
        this.tickets.add(purchasedTicketsHeader);
        if (purchasedTickets.isEmpty()) {
            this.tickets.add(new TicketListItem().createNoTicketsItem());
        } else {
            this.tickets.addAll(purchasedTickets);
        }
    }

    private TicketListItem getPurchasedTicketHeader() {

        return new TicketListItem().createHeaderWithButtonItem(R.string.my_tickets, R.string.see_all, R.drawable.ic_my_tickets, view -> {
            Analytics.allTicketButtonTappedEvent();
            this.headerInteractionListener.onMyTicketsHeaderClick();
        });
    }

    private TicketListItem getSuggestedTicketsHeader() {

        return new TicketListItem().createHeaderWithButtonItem(R.string.buy_short, R.string.other_tickets, R.drawable.ic_account_balance_wallet, view -> {
            Analytics.showOtherTicketButtonTapped();
            this.headerInteractionListener.onSuggestedHeaderClick();
        });
    }

    private void addBuyTicketButton(boolean areOtherTickets, Context context) {
        // Cities with the MANUAL purchase type get no buy buttons at all; any other type gets the
        // regular button, followed by the periodical button only when the city offers periodical
        // tickets.
        if (CityCache.getInstance().getCity(context).getCityPurchaseType() != CityPurchaseType.MANUAL) {
            this.tickets.add(getBuyTicketButton(areOtherTickets, context));

            if (CityCache.getInstance().getCity(context).isCityPeriodicalAvailable()) {
                this.tickets.add(getBuyPeriodicalTicketButton());
            }
        }
    }

    private TicketListItem getBuyTicketButton(boolean areOtherTickets, Context context) {

        if (areOtherTickets) {
            return new TicketListItem().createButtonItem(R.string.buy_other_ticket);
        } else {
            return new TicketListItem().createButtonItem(R.string.buy_ticket);
        }
    }

    private TicketListItem getBuyPeriodicalTicketButton() {
        return new TicketListItem().createPeriodicalButtonItem(R.string.buy_periodical_ticket);
    }

    public List<TicketListItem> getTickets() {
        return this.tickets;
    }

    public interface HeaderInteractionListener {
        void onMyTicketsHeaderClick();

        void onSuggestedHeaderClick();
    }
}
