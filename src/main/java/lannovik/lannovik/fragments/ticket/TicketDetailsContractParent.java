/*
 * Shared base contract for ticket detail screens, which the per-ticket contracts extend. The
 * presenter is resumed with a context and a ticket id and paused with the screen. It answers
 * whether the ticket is extended, can be bought again or can be returned. The view renders a
 * PurchasedTicketDetailsViewModel, refreshes its colors as validity changes, toggles a progress
 * overlay and can ask for the alarms and reminders permission.
 */
package lannovik.lannovik.fragments.ticket;

import android.content.Context;

import lannovik.lannovik.fragments.ticket.one_time_details.viewmodel.PurchasedOneTimeTicketDetailsViewModel;
import lannovik.lannovik.fragments.ticket.viewmodel.PurchasedTicketDetailsViewModel;
import lannovik.lannovik.utils.CityType;

public interface TicketDetailsContractParent {
    interface View {

        void setVisuals(PurchasedTicketDetailsViewModel purchasedTicket);

        void refreshViewColors(PurchasedTicketDetailsViewModel purchasedTicket);

        void hideActiveFromRow();

        Context getContext();


        void showProgressOverlay();

        void hideProgrssOverlay();

        void openDetailFragment(int idOrderItem);

        void askFroAlarmsAndRemindersPermission();

    }

    interface Presenter {
        void checkForAlarmAndReminderPermission();

        void resume(Context context, String ticketId);

        void pause();

        boolean isAlreadyExtended();

        boolean canBuyAgain();

        void incrementEntryCounter(PurchasedOneTimeTicketDetailsViewModel viewModel);

        CityType cityTypeTicket();

        void startCount(String ticketId);

        void checkIfExtendValidity(PurchasedOneTimeTicketDetailsViewModel viewModel);

        boolean isTicketRetunrnable();

        void forceGetTicket(Context context, String ticketId);

        void checkLocationAndActivateMtTicket(String ticketId);
    }
}
