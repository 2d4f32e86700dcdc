/*
 * Declares the tickets list contract on top of BaseContract: the view shows loading, error, empty
 * and blocked states and refreshes a bottom badge, while the presenter handles pause, resume, a
 * tutorial check and a forced fetch.
 */
package lannovik.lannovik.fragments.tickets;

import android.content.Context;

import lannovik.lannovik.fragments.base.BaseContract;

/**
 * Contract class for tickets list.
 *
 */

public interface TicketsContract {
    interface View extends BaseContract.View {
        void startLoading(boolean showOverlay);

        void stopLoading();

        void showErrorOverlay();

        void showErrorSnackbar(String message);

        Context getContext();

        void showNoTicketView();

        void updateBottomBadge();

        void showBlockedTickets(boolean b);
    }

    interface Presenter extends BaseContract.Presenter {
        void pause();

        void resume();

        void checkTutorialRequired();

        void fetchTicketsForced();
    }
}
