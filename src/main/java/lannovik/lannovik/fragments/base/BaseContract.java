package lannovik.lannovik.fragments.base;

/**
 * What the ticket lists share: opening a ticket goes through the city's entry lock, and the lock's
 * pop-ups are shown by the view.
 */
public interface BaseContract {

    interface View {
        void openDetailFragment(int id);

        void showEntryLockPopUpLocActive(int id, boolean entryCounterLimitReached);

        void showEntryLockPopUpWarning(int id);

        void showEntryLockPopUpWarning(String message);

        void showTimeoutLockPopUpLocActive(int id, boolean entryCounterLimitReached);

        void showActivatePopUpLockActive();
    }

    interface Presenter {
        /**
         * Counts an entry into the ticket with this id under the city lock, then opens it or shows
         * the lock's pop-up.
         */
        void incrementEntryCounter(int id);
    }
}
