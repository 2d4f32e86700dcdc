/*
 * Declares the two sides of the ticket activation screen: a View that shows errors, the line and
 * side number inputs, the ticket count and activation results, and a Presenter that prepares that
 * view, changes the ticket count, activates tickets and holds expiration-extension data. The View
 * exposes getSideNumberEditText and getLineNumber so the entered values can be read back from it.
 */
package lannovik.lannovik.fragments.ticketActivation;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import lannovik.lannovik.model.LineItem;

public interface TicketActivationContract {

    interface View {
        void  setVisuals();

        void showActivatedError(String message);

        void showNoSideNumberError();

        void showNoLineNumberError();

        void showLineNumberView();

        void hideNoLineNumberError();

        void showSideNumberView();

        void hideNoSideNumberError();

        void setNumberOfTickets(String numberOfTickets);

        void onActivationSuccess();

        void onActivationSuccessTicket(String mCurrentTicketID);

        String getSideNumberEditText();

        String getLineNumber();

        /**
         * Hands every activation parameter to the scanner step in one call, including the ticket
         * count, the expiration-extension flag, the zone id and the entered side and line numbers.
         */
        void goToScanner(int ticketsCount, int variousTicketType, boolean isExpirationExtension, int activationMethod, String zoneId, String sideNumber, String lineNumber);

        Context viewContext();

        void enablePlusButton(boolean enable);

        void enableMinusButton(boolean enable);
    }

    interface Presenter {
        void prepareView();

        void activateTicket();

        void setIsExpirationExtension(boolean isExpirationExtension);

        void setInitialTicketNumber(int initialTicketNumber);

        void showNumberOfTickets();

        void increaseNumberOfTickets();

        void decreaseNumberOfTickets();

        List<LineItem> getLineList();

        boolean isTicketHaveNumericLine();

        boolean isSideNumberNumericOnly();

        void setExpirationTicketQrCode(String qrCode);

        void setExpirationIdsList(ArrayList<String> expirationIds);

        void onStop();
    }

}
