/*
 * Models the rows of the ticket lists as one base class tagged with an int TicketListItemType plus
 * one subclass per row kind, where each subclass constructor sets its own tag. Builders call the
 * factory methods on a throwaway new TicketListItem(), and each method returns a filled subclass
 * instance typed as the base class. Code that reads a row switches on getTicketListItemType and
 * casts to the matching subclass to reach its fields; TicketItem can change its tag after
 * creation, so the tag and the class may then disagree.
 */
package lannovik.lannovik.fragments.tickets.viewmodels;

import android.view.View;

import lannovik.lannovik.R;
import lannovik.lannovik.model.TicketType;
import lannovik.lannovik.model.ticket.activation.TicketActivation;

public class TicketListItem {
    /**
     * Set by the subclass constructors and by changeListItemType; a bare TicketListItem keeps 0,
     * which is the HEADER value.
     */
    @TicketListItemType
    protected int ticketListItemType;

    public int getTicketListItemType() {
        return ticketListItemType;
    }

    public TicketListItem createTicketItem(PurchasedTicketListItemViewModel viewModel) {
        TicketListItem.TicketItem ticketItem = new TicketListItem.TicketItem();
        ticketItem.setTicketListItemViewModel(viewModel);
        return ticketItem;
    }

    /**
     * This method and the with-stops variant below take the same activation data, so only the row
     * tag differs: TO_ACTIVE here, TO_ACTIVATE_WITH_STOPS there.
     */
    public TicketListItem createTicketToActiveItem(TicketActivation ticketActivation) {
        TicketListItem.TicketToActivationItem ticketItem = new TicketListItem.TicketToActivationItem();
        ticketItem.setTicketActivation(ticketActivation);
        return ticketItem;
    }

    public TicketListItem createTicketToActivateWithStops(TicketActivation ticketActivation) {
        TicketToActivationWithStopsItem ticketItem = new TicketToActivationWithStopsItem();
        ticketItem.setTicketActivation(ticketActivation);
        return ticketItem;
    }

    public TicketListItem createTicketType(TicketType ticketType) {
        TicketListItem.SuggestedTicketItem ticketItem = new TicketListItem.SuggestedTicketItem();
        ticketItem.setTicketType(ticketType);
        return ticketItem;
    }

    /**
     * Plain BUTTON row; the main screen uses it for the buy button and the purchased screen for
     * show history.
     */
    public TicketListItem createButtonItem(int buttonText) {
        TicketListItem.ButtonItem button = new TicketListItem.ButtonItem();
        button.setButtonText(buttonText);
        return button;
    }

    public TicketListItem createPeriodicalButtonItem(int buttonText) {
        TicketListItem.PeriodicalButton button = new TicketListItem.PeriodicalButton();
        button.setButtonText(buttonText);
        return button;
    }

    public TicketListItem createHeaderWithButtonItem(int headerTitle, int headerRightButtonText,
                                                     int headerIcon, View.OnClickListener headerRightButttonOnClickListener) {
        TicketListItem.HeaderItem header = new TicketListItem.HeaderItem();
        header.setHeaderTitle(headerTitle);
        header.setHeaderRightButtonText(headerRightButtonText);
        header.setHeaderIcon(headerIcon);
        header.setHeaderRightButttonOnClickListener(headerRightButttonOnClickListener);
        return header;
    }

    /**
     * Headers built here get R.string.empty as right button text and no click listener, so the
     * listener getter returns null; use createHeaderWithButtonItem for a clickable header.
     */
    public TicketListItem createHeader(int headerTitle, int headerIcon) {
        TicketListItem.HeaderItem header = new TicketListItem.HeaderItem();
        header.setHeaderTitle(headerTitle);
        header.setHeaderRightButtonText(R.string.empty);
        header.setHeaderIcon(headerIcon);
        return header;
    }

    /**
     * Placeholder without top margin, as the main screen uses it; createNoTicketsItemWithMarginTop
     * is the variant PurchasedTicketsViewModel uses.
     */
    public TicketListItem createNoTicketsItem() {
        TicketListItem.NoTicketsOverlayItem ticket = new TicketListItem.NoTicketsOverlayItem();
        return ticket;
    }

    public TicketListItem createNoTicketsItemWithMarginTop() {
        TicketListItem.NoTicketsOverlayItem ticket = new TicketListItem.NoTicketsOverlayItem();
        ticket.setNoTicketsTopMargin(true);
        return ticket;
    }


    public static class TicketItem extends TicketListItem {
        public PurchasedTicketListItemViewModel ticketListItemViewModel;

        public TicketItem() {
            this.ticketListItemType = TicketListItemType.TICKETS;
        }

        public PurchasedTicketListItemViewModel getTicketListItemViewModel() {
            return ticketListItemViewModel;
        }

        public void setTicketListItemViewModel(PurchasedTicketListItemViewModel ticketListItemViewModel) {
            this.ticketListItemViewModel = ticketListItemViewModel;
        }

        /**
         * Overwrites the TICKETS tag with any int, with no check against TicketListItemType, while
         * the item keeps its TicketItem class and view model.
         */
        public void changeListItemType(int newType) {
            this.ticketListItemType = newType;
        }
    }

    public static class TicketToActivationItem extends TicketListItem {

        public TicketActivation ticketActivation;

        public TicketToActivationItem() {
            this.ticketListItemType = TicketListItemType.TO_ACTIVE;
        }

        public TicketActivation getTicketActivation() {
            return ticketActivation;
        }

        public void setTicketActivation(TicketActivation ticketActivation) {
            this.ticketActivation = ticketActivation;
        }
    }

    public static class TicketToActivationWithStopsItem extends TicketToActivationItem {

        /**
         * This field hides the inherited ticketActivation; both accessors are overridden to use
         * it, so reads through either type see the value set here, while the inherited field stays
         * null unless assigned directly.
         */
        public TicketActivation ticketActivation;

        public TicketToActivationWithStopsItem() {
            this.ticketListItemType = TicketListItemType.TO_ACTIVATE_WITH_STOPS;
        }

        @Override
        public TicketActivation getTicketActivation() {
            return ticketActivation;
        }

        @Override
        public void setTicketActivation(TicketActivation ticketActivation) {
            this.ticketActivation = ticketActivation;
        }
    }

    public static class SuggestedTicketItem extends TicketListItem {
        public TicketType ticketType;

        public TicketType getTicketType() {
            return ticketType;
        }

        public SuggestedTicketItem() {
            this.ticketListItemType = TicketListItemType.SUGGESTED_TICKET;
        }

        public void setTicketType(TicketType ticketType) {
            this.ticketType = ticketType;
        }
    }

    public static class ButtonItem extends TicketListItem {
        /**
         * Holds a string resource id, not text; whatever renders the button resolves it.
         */
        public int buttonText;

        public ButtonItem() {
            this.ticketListItemType = TicketListItemType.BUTTON;
        }

        public int getButtonText() {
            return buttonText;
        }

        public void setButtonText(int buttonText) {
            this.buttonText = buttonText;
        }
    }

    public static class PeriodicalButton extends TicketListItem {
        /**
         * Same shape as ButtonItem but tagged PERIODICAL_TICKET, so it is told apart by its tag,
         * not by the class hierarchy.
         */
        public int buttonText;

        public PeriodicalButton() {
            this.ticketListItemType = TicketListItemType.PERIODICAL_TICKET;
        }

        public int getButtonText() {
            return buttonText;
        }

        public void setButtonText(int buttonText) {
            this.buttonText = buttonText;
        }
    }

    public static class HeaderItem extends TicketListItem {
        /**
         * Title, button text and icon are resource ids; the listener is null for headers built by
         * createHeader.
         */
        public int headerTitle;
        public int headerRightButtonText;
        public int headerIcon;
        public View.OnClickListener headerRightButttonOnClickListener;

        public HeaderItem() {
            this.ticketListItemType = TicketListItemType.HEADER;
        }

        public int getHeaderTitle() {
            return headerTitle;
        }

        public void setHeaderTitle(int headerTitle) {
            this.headerTitle = headerTitle;
        }

        public int getHeaderRightButtonText() {
            return headerRightButtonText;
        }

        public void setHeaderRightButtonText(int headerRightButtonText) {
            this.headerRightButtonText = headerRightButtonText;
        }

        public int getHeaderIcon() {
            return headerIcon;
        }

        public void setHeaderIcon(int headerIcon) {
            this.headerIcon = headerIcon;
        }

        public View.OnClickListener getHeaderRightButttonOnClickListener() {
            return headerRightButttonOnClickListener;
        }

        public void setHeaderRightButttonOnClickListener(View.OnClickListener headerRightButttonOnClickListener) {
            this.headerRightButttonOnClickListener = headerRightButttonOnClickListener;
        }
    }

    public static class NoTicketsOverlayItem extends TicketListItem {
        /**
         * False by default; createNoTicketsItemWithMarginTop sets it to true.
         */
        private boolean isNoTicketsTopMargin;

        public NoTicketsOverlayItem() {
            this.ticketListItemType = TicketListItemType.NO_TICKETS;
        }

        public boolean isNoTicketsTopMargin() {
            return isNoTicketsTopMargin;
        }

        public void setNoTicketsTopMargin(boolean noTicketsTopMargin) {
            isNoTicketsTopMargin = noTicketsTopMargin;
        }
    }
}
