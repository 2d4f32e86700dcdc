/*
 * Extends the shared ticket detail contract for communication tickets. The view adds QR display as
 * a Bitmap or as TicketQrCodes, a daily code, and check-in with a wrong-code reply. It also adds
 * refund and complete-refund pop-ups, buy-again links, and entry or timeout lock warnings. The
 * presenter builds the QR bitmap, checks check-in codes, returns tickets, checks refund responses
 * and fetches the buy-again URL.
 */
package lannovik.lannovik.fragments.ticket.communication;

import android.content.Context;
import android.graphics.Bitmap;

import lannovik.lannovik.fragments.ticket.TicketDetailsContractParent;
import lannovik.lannovik.fragments.ticket.communication.viewmodel.CommunicationTicketDetailsViewModel;
import lannovik.lannovik.model.Refund.CompleteRefundResponse;
import lannovik.lannovik.model.Refund.RefundResponse;
import lannovik.lannovik.model.ticket.TicketQrCodes;
import lannovik.lannovik.utils.CityType;

public interface CommunicationTicketDetailsContract {
    interface View extends TicketDetailsContractParent.View {
        void setDailyCode(String dailyCode);

        void showQR(Bitmap bitmap);

        void showTicketToBuyAgain(String linkUrl);

        void showGifQr(TicketQrCodes qrCodes);

        void checkinWrongCode();

        void showCheckInLayout(CommunicationTicketDetailsViewModel communicationTicket);

        /**
         * This overload takes the communication view model, alongside the inherited setVisuals for
         * the parent view model type.
         */
        void setVisuals(CommunicationTicketDetailsViewModel purchasedTicket);

        void showRefundTicketPopUp(RefundResponse refundResponse);

        void showCompleteRefundTicketPopUp(CompleteRefundResponse refundResponse);

        void openWebsite(String url);

        void showCheckinInformationDialogBox();

        void showEntryLockPopUpWarning(int entryTime);

        void showEntryLockPopUpLocActive(int format, boolean isVehicleLocalization);

        void showTimeoutLockPopUpLocActive(int inHours, boolean isVehicleLocalization);

        int getSizeOfQR();

    }

    interface Presenter extends TicketDetailsContractParent.Presenter {

        String getPesel();

        Bitmap getQRBitmap();

        boolean isCheckinEnabled();

        void checkAndSendCode(String line, Context context);

        /**
         * Redeclares the inherited cityTypeTicket with the same signature, so an implementer
         * writes one method for both.
         */
        CityType cityTypeTicket();

        void returnTicket(Context context);

        void destroy();

        void checkRefundResponse();

        void getTicketBuyAgainUrl();

        String getTicketNumber(boolean isPesselTicket);

        String getTicketVerificationContentString(Context context);

        int getTicketCityId();
    }
}
