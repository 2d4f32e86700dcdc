/*
 * Defines the two sides of the ticket history screen: the view shows tickets, loading indicators
 * and errors, and the presenter loads the tickets and is driven by resume, pause and refresh
 * calls.
 */
package lannovik.lannovik.fragments.tickets.history;

import android.content.Context;

import java.util.List;

import lannovik.lannovik.fragments.tickets.viewmodels.TicketListItem;

public interface HistoryContract {

    interface View {
        void updateTickets(List<TicketListItem> items);

        void showErrorOverlay();

        void showConnectionErrorOverlay();

        void showErrorSnackbar(String message);

        void startLoading(boolean backgroundLoading);

        void stopLoading();

        Context getContext();
    }

    interface Presenter {

        void resume();

        void pause();

        void fetchTickets();
    }
}
