/*
 * MVP contract for the stepwise ticket filter screen. View lists what the screen can show or
 * navigate to. Presenter lists the lifecycle hooks (create, start, pause) and the user actions the
 * screen forwards.
 */
package lannovik.lannovik.fragments.filters.steps;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import lannovik.lannovik.model.FilterParam;

public interface TicketFiltersContract {

    interface View {
        Context getContext();

        void showError(String message);

        void showLoadingTickets();

        void showOneTimeTicketsNoAvailable();

        void showGoToWebView();

        void showNoTickets();

        void goToPurchaseScreen(int id);

        void goToMyTickets();

        void goToCityView();

        void showFilters(List<FilterParam> filters, boolean isFirst);

        void showFilterTitle(String title);

        void showListOfTicketsToBuy(ArrayList<Integer> typesId);

        void setCityName(String cityName);

        void onNoPrivateKey();
    }

    interface Presenter {
        void create();

        void start();

        void pause();

        void refresh();

        void resetFiltersAndSetFirst();

        void onFilterSelected(FilterParam item);

        /**
         * In the shown presenter this returns false when it stepped back to an earlier filter, and
         * true when the caller should handle back itself.
         */
        boolean goBack();

        void checkIfAnyActicationTicketAvailable();

        String getPurchaseTicketUrl();
    }
}
