/*
 * Renders a mixed ticket list in which each TicketListItem's own type code selects the layout and
 * view holder. updateItems replaces the list and redraws it. getItemViewType reads each item's
 * type, onCreateViewHolder inflates a layout for that type, using card layouts when isMainView is
 * set, and onBindViewHolder casts the item at that position to the matching subclass and hands it
 * to the holder. Clicks become calls on the PurchasedTicketsAdapterInteraction listener, and some
 * rows are set up by checking whether the previous item is a header or a no-tickets row.
 */
package lannovik.lannovik.fragments.tickets.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import lannovik.lannovik.R;
import lannovik.lannovik.fragments.tickets.adapters.viewHolders.ButtonViewHolder;
import lannovik.lannovik.fragments.tickets.adapters.viewHolders.ForActivationViewHolder;
import lannovik.lannovik.fragments.tickets.adapters.viewHolders.ForActivationWithStopsViewHolder;
import lannovik.lannovik.fragments.tickets.adapters.viewHolders.HeaderViewHolder;
import lannovik.lannovik.fragments.tickets.adapters.viewHolders.NoTicketsViewHolder;
import lannovik.lannovik.fragments.tickets.adapters.viewHolders.PeriodicalButtonViewHolder;
import lannovik.lannovik.fragments.tickets.adapters.viewHolders.PurchasedTicketViewHolder;
import lannovik.lannovik.fragments.tickets.viewmodels.PurchasedTicketListItemViewModel;
import lannovik.lannovik.fragments.tickets.viewmodels.TicketListItem;
import lannovik.lannovik.model.ticket.activation.TicketActivation;

/**
 * Recycler adapter class for showing lists of tickets.
 *
 */
public class PurchasedTicketsAdapter extends RecyclerView.Adapter {

    /**
     * A fraction of the parent width, not a percent: 0.7 means 70%.
     */
    protected static final double VERTICAL_TICKET_WIDTH_PERCENT_IN_PHONES = 0.7;

    /**
     * View type codes; each TicketListItem's getTicketListItemType must return one of these for
     * its row to get the intended layout and binding.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_TICKET = 1;
    private static final int TYPE_BUTTON = 2;
    protected static final int TYPE_SUGGESTED_TICKET = 3;
    private static final int TYPE_NO_TICKETS = 4;
    private static final int TYPE_TICKET_TO_ACTIVATE = 5;
    private static final int TYPE_PERIODICAL_BUTTON = 6;
    private static final int TYPE_TICKET_PENDING_PAYMENT = 7;
    private static final int TYPE_TICKET_TO_ACTIVATE_WITH_STOPS = 8;

    /**
     * Backing list owned by the adapter; updateItems refills this same instance rather than
     * replacing it.
     */
    protected List<TicketListItem> ticketList = new ArrayList<>();

    /**
     * Chooses card layouts for ticket and activation rows, and is passed on to the no-tickets
     * holder.
     */
    protected boolean isMainView;

    protected boolean isHistoryView;

    protected PurchasedTicketsAdapter.PurchasedTicketsAdapterInteraction purchasedTicketsAdapterInteraction;

    protected Context context;

    /**
     * The flags are fixed for the adapter's lifetime and decide layouts when holders are created.
     */
    public PurchasedTicketsAdapter(Context context, boolean isMainView, boolean isHistoryView) {
        this.context = context;
        this.isMainView = isMainView;
        this.isHistoryView = isHistoryView;
    }

    @Override
    public int getItemViewType(int position) {
        // Throws if position is outside ticketList, so it relies on RecyclerView asking only for
        // positions below getItemCount.
        return ticketList.get(position).getTicketListItemType();
    }

    /**
     * Replaces the listener used by all click callbacks; PurchasedAndSuggestedAdapter also sets it
     * through its own setter.
     */
    public void setPurchasedTicketsAdapterInteraction(PurchasedTicketsAdapterInteraction purchasedTicketsAdapterInteraction) {
        this.purchasedTicketsAdapterInteraction = purchasedTicketsAdapterInteraction;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View view;

        switch (viewType) {
            case TYPE_HEADER:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ticket_recycler_header, viewGroup, false);
                viewHolder = new HeaderViewHolder(view);
                break;

            case TYPE_TICKET:
                // The card layout is used in the main view and the v2 list layout elsewhere.
                if (isMainView) {
                    view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ticket_list_item_card, viewGroup, false);
                } else {
                    view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ticket_list_item_v2, viewGroup, false);
                }
                viewHolder = new PurchasedTicketViewHolder(view);
                break;

            // TYPE_BUTTON and TYPE_PERIODICAL_BUTTON inflate the same button layout but use
            // different holders and click callbacks.
            case TYPE_BUTTON:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.button_adapter, viewGroup, false);
                viewHolder = new ButtonViewHolder(view);
                break;

            case TYPE_NO_TICKETS:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.no_data_view_hero_small, viewGroup, false);
                viewHolder = new NoTicketsViewHolder(view, isMainView, isHistoryView);
                break;

            case TYPE_TICKET_TO_ACTIVATE:
                if (isMainView) {
                    view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_ticket_for_activation_card, viewGroup, false);
                } else {
                    view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_ticket_for_activation, viewGroup, false);
                }
                viewHolder = new ForActivationViewHolder(view);
                break;

            case TYPE_PERIODICAL_BUTTON:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.button_adapter, viewGroup, false);
                viewHolder = new PeriodicalButtonViewHolder(view);
                break;

            // Pending payment rows use the to-activate card layout in every view, with a regular
            // purchased-ticket holder.
            case TYPE_TICKET_PENDING_PAYMENT:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ticket_list_item_card_to_activate, viewGroup, false);
                viewHolder = new PurchasedTicketViewHolder(view);
                break;
            case TYPE_TICKET_TO_ACTIVATE_WITH_STOPS:
                if (isMainView) {
                    view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_ticket_for_activation_card_with_stops, viewGroup, false);
                } else {
                    view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_ticket_for_activation_with_stops, viewGroup, false);
                }
                viewHolder = new ForActivationWithStopsViewHolder(view);
                break;
            // Unknown type codes fall back to the v2 list layout with a purchased-ticket holder.
            default:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ticket_list_item_v2, viewGroup, false);
                viewHolder = new PurchasedTicketViewHolder(view);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Types without a case here, TYPE_SUGGESTED_TICKET and TYPE_TICKET_PENDING_PAYMENT, are
        // not bound; PurchasedAndSuggestedAdapter binds the suggested type before it calls this
        // method.
        switch (viewHolder.getItemViewType()) {
            case TYPE_HEADER:
                setHeaderViewHolder((HeaderViewHolder) viewHolder, position);
                break;

            case TYPE_TICKET:
                setTicketViewHolder((PurchasedTicketViewHolder) viewHolder, position);
                break;

            case TYPE_TICKET_TO_ACTIVATE:
                setTicketToActivateViewHolder((ForActivationViewHolder) viewHolder, position);
                break;
            case TYPE_TICKET_TO_ACTIVATE_WITH_STOPS:
                setTicketToActivateWithStopsViewHolder((ForActivationWithStopsViewHolder) viewHolder, position);
                break;
            case TYPE_BUTTON:
                setButtonViewHolder((ButtonViewHolder) viewHolder, position);
                break;

            case TYPE_NO_TICKETS:
                setNoTicketsViewHolder((NoTicketsViewHolder) viewHolder, position);
                break;

            case TYPE_PERIODICAL_BUTTON:
                setPeriodicalButtonViewHolder((PeriodicalButtonViewHolder) viewHolder, position);
                break;

            default:
                break;
        }
    }

    private void setNoTicketsViewHolder(NoTicketsViewHolder noTicketsViewHolder, int position) {
        // The cast assumes that the item at a TYPE_NO_TICKETS position is a NoTicketsOverlayItem;
        // a mismatched item throws ClassCastException.
        TicketListItem.NoTicketsOverlayItem noTicketsOverlayItem = (TicketListItem.NoTicketsOverlayItem) ticketList.get(position);

        if (noTicketsOverlayItem.isNoTicketsTopMargin()) {
            noTicketsViewHolder.setTopMargin();
        }
        // Whether the shadow is shown depends on whether the row sits directly under a header.
        noTicketsViewHolder.setShadow(isPreviousItemHeader(position));
        noTicketsViewHolder.setHeroVisible();
        noTicketsViewHolder.changeNoDataText();
    }

    private void setButtonViewHolder(ButtonViewHolder buttonViewHolder, int position) {
        TicketListItem itemButton = ticketList.get(position);
        // Footer rows, like header rows, are given whether a no-tickets row directly precedes
        // them.
        buttonViewHolder.setupView(itemButton, isPreviousNoTicketView(position), view -> {

            // The listener is read when the click happens, so with no listener set the click does
            // nothing.
            if (purchasedTicketsAdapterInteraction != null) {
                purchasedTicketsAdapterInteraction.onFooterButtonClick();
            }
        });
    }

    private void setPeriodicalButtonViewHolder(PeriodicalButtonViewHolder periodicalButtonViewHolder, int position) {
        TicketListItem itemButton = ticketList.get(position);

        // Periodical buttons call onPeriodicalTicketClick instead of the footer callback.
        periodicalButtonViewHolder.setupView(itemButton, view -> {

            if (purchasedTicketsAdapterInteraction != null) {
                purchasedTicketsAdapterInteraction.onPeriodicalTicketClick();
            }
        });
    }

    private void setHeaderViewHolder(HeaderViewHolder headerViewHolder, int position) {
        TicketListItem headerTicketListItem = ticketList.get(position);
        headerViewHolder.setupView(headerTicketListItem, isPreviousNoTicketView(position));
    }

    private void setTicketViewHolder(PurchasedTicketViewHolder purchasedTicketViewHolder, int position) {
        TicketListItem.TicketItem ticketItem = (TicketListItem.TicketItem) ticketList.get(position);
        PurchasedTicketListItemViewModel purchasedTicketListItemViewModel = ticketItem.getTicketListItemViewModel();
        // The holder receives two listeners: one for opening the ticket and one for its MT
        // activation action.
        purchasedTicketViewHolder.setupView(purchasedTicketListItemViewModel, isPreviousItemHeader(position),
                ticketItemOnClick(purchasedTicketListItemViewModel), mtTicketActivate(purchasedTicketListItemViewModel));
    }

    private void setTicketToActivateViewHolder(ForActivationViewHolder forActivationViewHolder, int position) {
        // Both activation binders pass the row's TicketActivation to the holder, together with a
        // click listener built from it.
        TicketListItem.TicketToActivationItem ticketToActivationItem = (TicketListItem.TicketToActivationItem) ticketList.get(position);
        TicketActivation ticketActivation = ticketToActivationItem.getTicketActivation();
        forActivationViewHolder.setupView(ticketActivation, isPreviousItemHeader(position), ticketToActiveItemOnClick(ticketActivation));
    }

    private void setTicketToActivateWithStopsViewHolder(ForActivationWithStopsViewHolder forActivationWithStopsViewHolder, int position) {
        TicketListItem.TicketToActivationWithStopsItem ticketToActivationItem = (TicketListItem.TicketToActivationWithStopsItem) ticketList.get(position);
        TicketActivation ticketActivation = ticketToActivationItem.getTicketActivation();
        forActivationWithStopsViewHolder.setupView(ticketActivation, isPreviousItemHeader(position), ticketToActiveItemOnClick(ticketActivation));
    }

    /**
     * Shared by both activation row types, so rows with and without stops report clicks the same
     * way.
     */
    private View.OnClickListener ticketToActiveItemOnClick(TicketActivation ticketActivation) {

        return view -> purchasedTicketsAdapterInteraction.onActivateTicket(ticketActivation);
    }

    /**
     * The listener field is read at click time, so a listener set after binding still receives the
     * click.
     */
    private View.OnClickListener mtTicketActivate(PurchasedTicketListItemViewModel purchasedTicketListItemViewModel) {
        return view -> purchasedTicketsAdapterInteraction.goToMtActivation(purchasedTicketListItemViewModel);
    }

    private View.OnClickListener ticketItemOnClick(PurchasedTicketListItemViewModel purchasedTicketListItemViewModel) {

        return view -> {
            if (purchasedTicketsAdapterInteraction != null) {
                // One-time tickets report a user ticket id; every other ticket is reported through
                // communicationTicketSelected with the view model's id as it stands.
                if (purchasedTicketListItemViewModel.isOneTimeTicket()) {
                    String userTicketId = purchasedTicketListItemViewModel.getId();
                    if (userTicketId == null) {
                        userTicketId = purchasedTicketListItemViewModel.getVariousTicket().getOneTimeTicket().getId();
                    }
                    // Without a user ticket id, the one-time ticket id is used instead.
                    purchasedTicketsAdapterInteraction.oneTimeTicketSelected(userTicketId);
                } else {
                    purchasedTicketsAdapterInteraction.communicationTicketSelected(purchasedTicketListItemViewModel.getId());
                }
            }
        };
    }

    /**
     * Checks if previous item is header.
     *
     * @param position Position in adapter items.
     * @return Boolean value which indicates if previous item is header.
     */
    protected boolean isPreviousItemHeader(int position) {
        // Position 0 has no previous item and returns false; e.g. for the list [header, ticket],
        // position 1 returns true and position 0 returns false.
        return position != 0 && ticketList.get(position - 1).getTicketListItemType() == TYPE_HEADER;
    }

    private boolean isPreviousNoTicketView(int position) {
        // Same check as isPreviousItemHeader, but for a no-tickets row.
        return position != 0 && ticketList.get(position - 1).getTicketListItemType() == TYPE_NO_TICKETS;
    }

    @Override
    public int getItemCount() {
        return ticketList.size();
    }

    /**
     * Updates adapter list with new list.
     *
     * @param tickets List to be updated to.
     */
    public void updateItems(List<TicketListItem> tickets) {
        // Clearing and refilling keeps the backing list instance; addAll copies the element
        // references, so later changes to the caller's list do not reach the adapter.
        ticketList.clear();
        ticketList.addAll(tickets);

        // Every row is rebound, since the change is not described any more finely.
        notifyDataSetChanged();
    }

    /**
     * Callbacks the hosting screen implements to handle row clicks; PurchasedAndSuggestedAdapter
     * extends it with a buy action.
     */
    public interface PurchasedTicketsAdapterInteraction {
        void oneTimeTicketSelected(String id);

        void communicationTicketSelected(String id);

        void onPeriodicalTicketClick();

        void onFooterButtonClick();

        void goToMtActivation(PurchasedTicketListItemViewModel purchasedTicketListItemViewModel);

        void onActivateTicket(TicketActivation ticketActivation);
    }
}
