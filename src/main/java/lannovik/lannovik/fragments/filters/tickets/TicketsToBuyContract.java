/*
 * Contract for the screen listing tickets to buy. The Presenter extends the base presenter with
 * filtering, loading ticket types and filter data, watching a FilterView, resuming with a list of
 * ticket IDs, and the purchase URL. The View shows ticket types, filter overlays and dialogs, lock
 * pop-ups by zone, progress, the show-all button and ticket details.
 */
package lannovik.lannovik.fragments.filters.tickets;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import lannovik.lannovik.fragments.base.BaseContract;
import lannovik.lannovik.model.TicketType;
import lannovik.lannovik.utils.filters.TicketsFilterModel;
import lannovik.lannovik.views.FilterView;

public interface TicketsToBuyContract {

    interface Presenter extends BaseContract.Presenter {


        void performFilter(Set<TicketsFilterModel> tickets);


        List<TicketType> getFilteredTicketsList();

        void getAllTicketTypes();

        void getFiltersData();

        /**
         * Meant to be paired with stopObservingFilterViewChanges so observation ends when the
         * screen goes away.
         */
        void observeFilterViewChanges(FilterView view);

        void stopObservingFilterViewChanges();

        void resume(ArrayList<Integer> ticketIds);

        void pause();

        String getPurchaseTicketUrl();

    }

    interface View {

        void showTicketTypes(List<TicketType> ticketTypes);

        void showFilterOverlay(boolean show);

        Context getContext();

        void showFiltersDialog(List<Object> filters);

        /**
         * Entry and timeout lock pop-ups take a zone number; the shouldCancelTimer flag is passed
         * on to the view as given.
         */
        void showEntryLockPopUpLocActive(int zone, boolean shouldCancelTimer);
        void showEntryLockPopUpWarning(int zone);
        void showTimeoutLockPopUpLocActive(int zone, boolean shouldCancelTimer);
        void showActivatePopUpLockActive();

        void openDetailFragment(int ticketId);

        void showFilterProgress(boolean show);

        void showAllTicketsButton();

        void hideShowAllTicketsButton();
    }

}
