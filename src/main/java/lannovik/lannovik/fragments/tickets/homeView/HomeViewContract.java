/*
 * Extends the shared tickets view contract with calls to show the main lists and a QR code
 * timeout, and redeclares the entry lock pop-up.
 */
package lannovik.lannovik.fragments.tickets.homeView;

import lannovik.lannovik.fragments.tickets.TicketsContract;
import lannovik.lannovik.fragments.tickets.viewmodels.MainViewViewModel;

public interface HomeViewContract {

    interface View extends TicketsContract.View {
        void updateTicketLists(MainViewViewModel lists);

        @Override
        void showEntryLockPopUpLocActive(int entryId, boolean isNoConnection);

        void showQrCodeTimeout();
    }
}
