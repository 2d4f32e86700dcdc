/*
 * Declares the view and presenter for the user QR code screen: the presenter follows resume and
 * pause, loads stored codes from the database and drives the progress, no-network dialog and QR
 * display.
 */
package lannovik.lannovik.activities.main.about.userQrCode;

import android.content.Context;

import lannovik.lannovik.model.ticket.TicketQrCodes;

public interface UserQrCodeContract {
    interface View {
        void showProgress();

        void hideProgress();

        void showTurnOnNetwork();

        boolean isNoInternetDialogVisible();

        void dissMissNoInternetDialog();

        Context viewContext();

        void updateQrView(TicketQrCodes ticketQrCodes);
    }

    interface Presenter {
        void resume();

        void pause();

        void getQrCodeFromDb();
    }
}
