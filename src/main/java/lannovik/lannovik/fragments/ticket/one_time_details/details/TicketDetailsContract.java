/*
 * Declares what a one-time ticket details screen must offer its presenter on top of the shared
 * parent view. This covers opening details, lock pop-ups that carry a location flag, refreshing
 * the daily code and activation time, and moving to ticket activation or purchase.
 */
package lannovik.lannovik.fragments.ticket.one_time_details.details;

import java.util.List;

import lannovik.lannovik.fragments.ticket.TicketDetailsContractParent;
import lannovik.lannovik.fragments.ticket.one_time_details.viewmodel.PurchasedOneTimeTicketDetailsViewModel;

public interface TicketDetailsContract {
    interface View extends TicketDetailsContractParent.View {

        void openDetailFragment(PurchasedOneTimeTicketDetailsViewModel ticketDetailsViewModel);

        /**
         * The two LocActive variants pass whether location is active, so the view can pick the
         * pop-up content.
         */
        void showTimeoutLockPopUpLocActive(PurchasedOneTimeTicketDetailsViewModel purchasedOneTimeTicketDetailsViewModel, boolean isLocationActive);

        void showEntryLockPopUpWarning(PurchasedOneTimeTicketDetailsViewModel purchasedOneTimeTicketDetailsViewModel);

        void showEntryLockPopUpLocActive(PurchasedOneTimeTicketDetailsViewModel purchasedOneTimeTicketDetailsViewModel, boolean isLocationActive);

        void refreshDailyCode(PurchasedOneTimeTicketDetailsViewModel viewModel);

        void refreshActivateFrom(Long activationTime);

        /**
         * uHash is the ticket hash, the same value the communication view model uses as its ticket
         * number.
         */
        void goToTicketActivation(int ticketTypeItemId, int type, List<String> options, String uHash);

        void goToTicketToBuy(int ticketTypeItemId, int type);

        /**
         * Carries the dialog type codes, the options and the device NFC and mobile data state so
         * the view can build the error dialog.
         */
        void showActivationError(String sectionName, boolean isNfcAllowed, boolean isMobileDataEnabled, int generalDialogType,
                                 int dialogType, List<String> options);
    }
}
