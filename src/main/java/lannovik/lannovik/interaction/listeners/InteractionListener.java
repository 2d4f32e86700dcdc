/*
 * Groups the callback contracts through which screens ask their host to navigate, reconfigure the
 * toolbar or badges, and hand over shared views. Each nested interface is one screen's view of the
 * host. Nine of them extend CommonInteractionListener, so a host implementing any of those also
 * supplies toolbar setup, the notification icon and connectivity notices. Several interfaces
 * repeat identical signatures, such as goToPayment(int), goToCityFragment() and
 * inflateViewAboveNotificationLabel. One host class implementing several of them therefore
 * satisfies each repeated signature with a single method.
 */
package lannovik.lannovik.interaction.listeners;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;
import java.util.List;

import lannovik.lannovik.fragments.notification.notificationHistory.adapter.NotificationHistoryAdapter;
import lannovik.lannovik.model.takeAndDrive.Stop;
import lannovik.lannovik.model.ticket.activation.TicketActivation;
import lannovik.lannovik.views.CircleView;
import lannovik.lannovik.views.LogoView;
import lannovik.lannovik.views.TimerProgressBar;

public interface InteractionListener {

    /**
     * Shared base for nine of the interfaces below; whatever implements one of those must
     * implement these three methods as well.
     */
    interface CommonInteractionListener {
        /**
         * Takes resource ids for title, subtitle and menu, flags for the home, search and clock
         * buttons, and the click listener paired with home.
         */
        void setupToolbarForFragment(
                int titleResourceId,
                int subtitleResourceId,
                int menuResourceId,
                boolean showHome,
                boolean showSearchButton,
                boolean showClockButton,
                View.OnClickListener homeListener
        );


        ConstraintLayout getNotificationIcon();

        void notifyAboutConnectivityStatus();
    }

    interface WelcomeActivityInteractions {
        void goToCitiesListFromRequest();
    }

    /**
     * Extends the adapter's callback interface, so one object receives both the adapter's
     * callbacks and these three.
     */
    interface NotificationHistoryInteractionListener extends NotificationHistoryAdapter.NotificationHistoryInteractions {
        void onHistoryFragmentBack();

        boolean notificationPopUpShown();

        void onRefreshUnread();
    }

    /**
     * goToPayment(int, String, int) has the same signature as in TicketDetailsInteractionListener,
     * so a host implementing both writes it once.
     */
    interface PaymentInteractionListener extends CommonInteractionListener {
        void onTimeout();

        void onNoPrivateKey();

        void goFromPaymentToDetails(String ticketId);

        void goFromPaymentToMyTickets();

        void goToSettingsView();

        void goToMainViewOnPinError(String message);

        void noTicketToBuyFound(boolean isSeniorTicket);

        void onPaymentError(String errorTitle, String errorMessage, boolean isVisibleOkButton);

        void goToPayment(int paymentType, String ticketId, int ptaId);

        void onPinDialogDismiss();

        /**
         * Same signature as inflateViewAboveNotificationLabel in CityInteractionListener,
         * TicketDetailsInteractionListener and ActivateTicketInteractionListener. The last int is
         * named animationId here and in CityInteractionListener, and yOffset in the other two, but
         * a single implementation serves all four.
         */
        View inflateViewAboveNotificationLabel(int layoutId, int amount, int date, int animationId);

        TimerProgressBar getPaymentTimerProgressBar();

        TextView getPaymentCounterTextView();

        void onCityLock(String dialogMessage, String cityName);
    }

    interface SettingsInteractions {
        void setUpToolbar();

        void goToCitiesList();

        void goToUserQrCode();

        void goToWallet();

        void goToMoreSettings();
        void goToAddCard();
    }

    interface TransactionHistoryInteractionListener {
        void goToTransactionHistory();

        void hideBottomBar();
    }

    /**
     * goToTicketDetails, goToCommunicationTicketDetails and goToActivationFragment match
     * MainViewInteractionLister's signatures, so a host implementing both shares those methods.
     */
    interface MyTicketsInteractionListener extends CommonInteractionListener {
        void goToTicketDetails(String ticketId);

        void goToCommunicationTicketDetails(String ticketId, boolean isOneLineTicketOverTimeLimit, boolean isTimeTicket);

        void goToTicketFilter();

        void updateBottomCount();

        void goToActivationFragment(TicketActivation ticketActivation);

        void hideScanerButtonIfVisible();

        void showBlockedTicketsInfo(boolean areTicketsBlocked);

        void goToHistoryFragment();
    }

    /**
     * goToCityFragment() also appears in MainViewInteractionLister and
     * TicketToBuyInteractionListener. goToPayment(int) appears in those two and in
     * TicketDetailsInteractionListener. onNoPrivateKey matches PaymentInteractionListener.
     */
    interface FiltersTicketInteractionListener extends CommonInteractionListener {
        void goToCityFragment();

        void goToAvailableTicketsFragment(ArrayList<Integer> ticketTypesList);

        void goToPayment(int paymentType);

        void goToMyTicketsFragment();

        void onNoPrivateKey();
    }

    interface HomeViewInteractionListener {
        void updateKatowiceScannedButton(Long scannedCount);
    }

    /**
     * Declares the most methods of these interfaces. goToPayment is overloaded: one form takes
     * only a payment type, the other adds a city id and a list of type strings.
     */
    interface MainViewInteractionLister extends CommonInteractionListener {
        void goToCityFragment();

        void goToPayment(int paymentType);

        void goToPayment(int paymentType, int cityId, List<String> typesToCities);

        void goToPeriodicalSide();

        /**
         * Takes the same seven argument types in the same order as
         * ActivateTicketInteractionListener.goToScannerFragment, though the method names differ.
         * The boolean is named isTimeTicket here and isOneLineTicketOverTimeLimit there.
         */
        void goToScanner(int cityId, int paymentTypeId, boolean isTimeTicket, int oneLineStationCount, String ticketId, String activatedAt, String qrCode);

        void goToTicketDetails(String ticketId);

        void refreshUnreadNotifications();

        void goToCommunicationTicketDetails(String ticketNumber, boolean isOneLine, boolean isTimeTicket);

        void goToMyTickets();

        void prepareKatowiceScanner(int cityId);

        /**
         * Same signature as SetupPinDialogInteractionListener.onDismiss, so a host implementing
         * both has one onDismiss answering both.
         */
        void onDismiss();

        void goToTicketFiltersSteps();

        void prepareScannerButton();

        void findTicketToActivate(int cityId, int paymentTypeId, List<String> scanningTypes);

        void goToPaymentForKatowice(int paymentType);

        void showTicketsBlockedInfo(boolean areTicketsBlocked);

        void updateBottomBadge();

        void goToActivateTickets();

        void goToActivationFragment(TicketActivation ticketActivation);
    }

    /**
     * goToTicketFiltersSteps() matches MainViewInteractionLister. Both
     * inflateViewBelowNotificationLabel and inflateViewAboveNotificationLabel take the same
     * parameter list.
     */
    interface CityInteractionListener extends CommonInteractionListener {
        void recreateBottomView();

        void goBack();

        void goToTicketFilterStepsWithFragmentRemove();

        void goToTicketFiltersSteps();

        void goToMainViewFragment();

        void goToLoginActivity();

        View inflateViewBelowNotificationLabel(int layoutId, int amount, int date, int animationId);

        View inflateViewAboveNotificationLabel(int layoutId, int amount, int date, int animationId);

        void onCityChangedActivityRequestSuccess();
    }

    interface TicketToBuyInteractionListener extends CommonInteractionListener {
        void goToPayment(int paymentType);

        void goToKatowicePayment(int paymentType);

        void goToCityFragment();

        void gotoMyTickets();

        void runPurchaseScanner();
    }

    /**
     * Does not extend CommonInteractionListener, so implementing it alone needs no toolbar setup.
     * gotoMyTickets() here matches TicketToBuyInteractionListener.
     */
    interface TicketDetailsInteractionListener {
        void goToTicketQrForInspection();

        void goToPayment(int paymentType);

        void goToPayment(int paymentType, String ticketId, int ptaId);

        void gotoTicketToBuy(int ptaId, int typeId, List<String> pta);

        void goToKatowicePurchase(int typeId);

        void goToTicketDetailsQR(String ticketId);

        void hideAnimatedBar();

        void showAnimatedBar();

        void gotoActivation(int activationType, int ptaId, List<String> pta, String ticketId);

        void showActivationDialog(String ticketId, boolean isOneLineTicketOverTimeLimit, boolean isTimeTicket, int ptaId, int paymentType, List<String> pta);

        void setToolbarColor(int selectedColor, int primaryDarkColor);

        CircleView getCircleView();

        LogoView getLogoView();

        View inflateViewAboveNotificationLabel(int layoutId, int amount, int date, int yOffset);

        void gotoMyTickets();
    }

    interface ActivateTicketInteractionListener extends CommonInteractionListener {
        void goToScannerFragment(int cityId, int paymentTypeId, boolean isOneLineTicketOverTimeLimit, int oneLineStationCount, String ticketId, String activatedAt, String qrCodeString);

        void goToTicketView(String ticketId);

        void gotoMainView();

        View inflateViewAboveNotificationLabel(int layoutId, int amount, int date, int yOffset);
    }

    interface CommunicationTicketInteractionListener {
        void goToScannerActivity(String ticketNumber, int paymentType, boolean isOneLineTicketOverTimeLimit, boolean isTimeTicket);
    }

    /**
     * Inherits goToScannerActivity. gotoMyTickets(boolean) here is an overload distinct from the
     * no-argument gotoMyTickets declared elsewhere in this file.
     */
    interface CommunicationTicketDetailsInteractionListener extends CommunicationTicketInteractionListener {
        void goToCommunicationTicketDetailsQR(String ticketId);

        void gotoMyTickets(boolean isNeedShowActivated);

        void requestInAppReview();
    }

    /**
     * setTitle(String, boolean) here and setTitle(String) in StopsAdapterInteractions are separate
     * overloads, so a host implementing both must provide each.
     */
    interface TakeAndDriveInteractionListener extends CommonInteractionListener {
        void goToStops(String cityName, String line);

        void setTitle(String title, boolean clearStopTitle);

        void updateSelectedStop(Stop stop);
    }

    interface StopsAdapterInteractions extends CommonInteractionListener {
        void goToStopsDepartmens(String stopId, String stopType, String stopName, Stop stop);

        void setTitle(String title);
    }

}
