/*
 * Declares the QR screen contract: the view shows a code as a bitmap or an animated QrCodeSvgView
 * and reports its size, and the presenter adds resume and destroy hooks.
 */
package lannovik.lannovik.fragments.ticket.one_time_details.qr;

import android.graphics.Bitmap;

import lannovik.lannovik.fragments.ticket.TicketDetailsContractParent;
import lannovik.lannovik.model.ticket.TicketQrCodes;

public interface TicketDetailsQRContract {
    interface View extends TicketDetailsContractParent.View {
        void showQR(Bitmap bitmap);

        void showGifQr(TicketQrCodes qrCode);

        int getSizeOfQR();
    }

    interface Presenter extends TicketDetailsContractParent.Presenter {

        void resume();

        void destroy();

    }
}
