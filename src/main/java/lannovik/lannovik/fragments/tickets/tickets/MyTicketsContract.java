/*
 * Declares the view callbacks for the my-tickets screen. It extends the shared tickets view with a
 * list update and an entry-lock pop-up.
 */
package lannovik.lannovik.fragments.tickets.tickets;

import lannovik.lannovik.fragments.tickets.TicketsContract;
import lannovik.lannovik.fragments.tickets.viewmodels.PurchasedTicketsViewModel;

interface MyTicketsContract {

    interface View extends TicketsContract.View {

        void updateTickets(PurchasedTicketsViewModel tickets);

        void showEntryLockPopUpLocActive(int position, boolean entryCounterLimitReached);

    }
}
