/*
 * Shows the user's notification history in a swipe-to-refresh list and forwards list events to a
 * presenter and to the hosting activity, which must implement the history interaction listener.
 * The presenter is created in onCreate and loads on every resume. It pushes results back through
 * updateNotificationData, which stores the list and hands it to the adapter. Deleting from an
 * item's pop-up removes the item locally at once and queues it in deletingList while an undo
 * snackbar is shown. Queued items go to the presenter for deletion when that snackbar is dismissed
 * or the fragment pauses, while undo reloads the list instead.
 */
package lannovik.lannovik.fragments.notification.notificationHistory;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

import lannovik.lannovik.R;
import lannovik.lannovik.analitics.Analytics;
import lannovik.lannovik.analitics.AppScreensNames;
import lannovik.lannovik.fragments.notification.notificationHistory.adapter.NotificationHistoryAdapter;
import lannovik.lannovik.interaction.listeners.InteractionListener;
import lannovik.lannovik.push.model.NotificationData;
import lannovik.lannovik.utils.TicketsListsUtilsKt;

/**
 * Notification History Fragment
 */
public class NotificationHistoryFragment extends Fragment implements NotificationHistoryContract.View {

    // ======================================================================
    // Common
    // ======================================================================
    private InteractionListener.NotificationHistoryInteractionListener interactionListener;

    // ======================================================================
    // View
    // ======================================================================
    private RecyclerView notificationRecycler;
    private View loadingOverlay;
    /**
     * Current list on screen; it never becomes null, since updateNotificationData swaps null or
     * empty input for a new empty list. Pop-up deletes remove items from it directly.
     */
    private List<NotificationData> data = new ArrayList<>();
    /**
     * Items already removed from the screen whose server deletion waits for the undo snackbar to
     * go away; an item joins only when its snackbar is shown.
     */
    private List<NotificationData> deletingList = new ArrayList<>();
    private NotificationHistoryAdapter adapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Most recent undo snackbar; clearRemovedMessages checks it on pause to flush pending
     * deletions.
     */
    private Snackbar undoSnackBar;

    // ======================================================================
    // Presenter
    // ======================================================================
    private NotificationHistoryContract.Presenter presenter;

    // ======================================================================
    // Constructor
    // ======================================================================
    public NotificationHistoryFragment() {
        // Required empty public constructor
    }

    public static NotificationHistoryFragment newInstance() {
        return new NotificationHistoryFragment();
    }

    // ======================================================================
    // Lifecycle Events
    // ======================================================================
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter reads getContext() in its constructor, so it is created here, after
        // attachment, when the override below yields the application context.
        presenter = new NotificationHistoryPresenter(this);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_notification_history, container, false);
        initializeComponents(view);
        return view;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is built here, so it stays null until the view exists; loading begins only
        // from onResume, which runs later.
        setUpNotificationRecycler();
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.logScreenName(AppScreensNames.NOTIFICATION_LIST.getScreenName(), getClass().getSimpleName());
        // Starts a fresh load each time the screen returns, then tells the host this screen is
        // back in front.
        presenter.resume();
        interactionListener.onHistoryFragmentBack();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.pause();
        // Runs after presenter.pause(); deletions sent from here are not tracked by the
        // presenter's composite subscription, so pausing does not cancel them.
        clearRemovedMessages();
    }

    // ======================================================================
    // Listeners
    // ======================================================================
    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // super.onAttach(context) also calls the onAttach(Activity) overload when the host is an
        // activity, so this check can run twice with the same result.
        checkListenerImplementation(context);
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        checkListenerImplementation(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped on detach so the fragment keeps no reference to the departed host.
        this.interactionListener = null;
    }

    /**
     * Throws a RuntimeException when the host does not implement the history listener, because the
     * fragment calls that listener on resume and on item events without further checks.
     */
    private void checkListenerImplementation(Context context) {
        if (context instanceof InteractionListener.NotificationHistoryInteractionListener) {
            interactionListener = (InteractionListener.NotificationHistoryInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement NotificationHistoryInteractionListener");
        }
    }


    // ======================================================================
    // Initialize
    // ======================================================================
    private void initializeComponents(final View view) {
        notificationRecycler = view.findViewById(R.id.notification_recycler_view);
        loadingOverlay = view.findViewById(R.id.loading_overlay);
        swipeRefreshLayout = view.findViewById(R.id.swiperefresh);

        // Pull-to-refresh reloads through the presenter; the spinner is stopped in
        // updateNotificationData once results or an error arrive.
        swipeRefreshLayout.setOnRefreshListener(() -> presenter.getUserNotifications());
    }


    private void setUpNotificationRecycler() {
        adapter = new NotificationHistoryAdapter();
        notificationRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        notificationRecycler.setItemAnimator(new DefaultItemAnimator());
        notificationRecycler.setAdapter(adapter);
        adapter.setNotificationHistoryInteractions(notificationHistoryInteractions);
        // Seeds the adapter with the list currently held, which is empty on first creation,
        // without marking an interaction.
        adapter.updateData(data, false);
    }

    private void showLoadingOverlay() {
        loadingOverlay.setVisibility(View.VISIBLE);
    }

    private void hideLoadingOverlay() {
        loadingOverlay.setVisibility(View.GONE);
    }


    // ======================================================================
    // Contract View
    // ======================================================================
    @Override
    public void startLoading(final boolean doneAfter) {
        // The overlay is shown only when doneAfter is true; the presenter always passes true
        // before a load.
        if (doneAfter) {
            showLoadingOverlay();
        }
    }

    @Override
    public void stopLoading() {
        hideLoadingOverlay();
    }

    @Override
    public Context getContext() {
        // Returns the application context while attached, so the presenter, which keeps this
        // context, does not hold the activity; when detached it falls back to the fragment's own
        // context.
        return getActivity() != null ? getActivity().getApplicationContext() : super.getContext();
    }

    @Override
    public void updateNotificationData(final List<NotificationData> data, final boolean interactionHappen) {
        // Null input (sent on a load error) and an empty list both leave this.data as a fresh
        // empty list.
        if (data != null && !data.isEmpty()) {
            this.data = data;
        } else {
            this.data = new ArrayList<>();
        }

        // The adapter gets the argument as received, and interactionHappen is passed through: true
        // after a load error, false otherwise.
        adapter.updateData(data, interactionHappen);
        hideLoadingOverlay();
        stopLoading();
        // Ends the pull-to-refresh spinner whether the update came from a swipe, a resume or a
        // deletion refresh.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }


    @Override
    public void refreshView() {
        // Called by the presenter after a server deletion succeeds or fails. Only while visible
        // does it refresh the host's unread count and re-bind the local list, which already lacks
        // the deleted items.
        if (isVisible()) {
            interactionListener.onRefreshUnread();
            updateNotificationData(data, false);
        }
    }

    @Override
    public void showUnfollowSuccess() {
        final Snackbar unFollowSnackBar = Snackbar.make(notificationRecycler, R.string.unfollow_success, Snackbar.LENGTH_SHORT);
        final View snackBarView = unFollowSnackBar.getView();
        // The colour lookup needs a context; without one the snackbar is shown unstyled. When
        // styled, the message may span up to five lines.
        if (getContext() != null) {
            TextView textView = snackBarView.findViewById(R.id.snackbar_text);
            textView.setMaxLines(5);
            snackBarView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.ticket_icon_valid));
        }
        unFollowSnackBar.show();
    }

    @Override
    public void showUnfollowError() {
        final Snackbar unFollowSnackBar = Snackbar.make(notificationRecycler, R.string.unfollow_error, Snackbar.LENGTH_SHORT);
        final View snackBarView = unFollowSnackBar.getView();
        if (getContext() != null) {
            snackBarView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.ticket_details_invalid));
        }
        unFollowSnackBar.show();
    }


    /**
     * Adapter callbacks, created with the fragment; each one forwards to the host listener or runs
     * the delete-with-undo flow.
     */
    private final NotificationHistoryAdapter.NotificationHistoryInteractions notificationHistoryInteractions = new NotificationHistoryAdapter.NotificationHistoryInteractions() {

        @Override
        public void onItemSelected(final NotificationData data) {
            interactionListener.onItemSelected(data);
            // Opening an item is followed by an unread-count refresh in the host.
            interactionListener.onRefreshUnread();
        }

        @Override
        public void goToSettings() {

        }

        @Override
        public void onPopUpItemSelected(int position, NotificationData notificationData) {
            // Pop-up position 0 deletes with undo and position 1 opens settings through the host;
            // any other position does nothing.
            switch (position) {
                case 0:
                    // Items without a template ID are neither removed nor queued.
                    if (notificationData.getTemplateId() != null) {
                        // Removes the item from the local list right away; the server deletion is
                        // deferred until the snackbar is dismissed.
                        final int deleteId = TicketsListsUtilsKt.getIndexByTemplateId(data, notificationData.getTemplateId());
                        data.remove(deleteId);
                        updateNotificationData(data, false);
                        undoSnackBar = Snackbar.make(NotificationHistoryFragment.this.getView(), R.string.notification_deleted, Snackbar.LENGTH_SHORT)
                                .setAction(R.string.notification_cancel, view -> {
                                    // Undo drops the most recently queued item, which is this
                                    // snackbar's item when only one is pending. It then reloads
                                    // from the repository to bring the locally removed row back.
                                    deletingList.remove(deletingList.size() - 1);
                                    presenter.getUserNotifications();
                                });

                        // Queueing happens in onShown and sending in onDismissed. Pressing the
                        // action also ends in onDismissed, so undo must remove its item from the
                        // queue before that callback runs.
                        undoSnackBar.addCallback(new Snackbar.Callback() {
                            @Override
                            public void onDismissed(Snackbar transientBottomBar, int event) {
                                super.onDismissed(transientBottomBar, event);
                                // Sends every queued deletion, including ones from earlier
                                // snackbars still pending, then empties the queue. Example: delete
                                // A and press undo; A leaves the queue, the reload restores it,
                                // and this loop sends nothing.
                                for (NotificationData data : deletingList) {
                                    presenter.deleteNotification(data.getTemplateId());
                                }
                                deletingList.clear();
                            }

                            @Override
                            public void onShown(Snackbar sb) {
                                super.onShown(sb);
                                deletingList.add(notificationData);
                            }
                        });
                        undoSnackBar.show();
                    }
                    break;
                case 1:
                    interactionListener.goToSettings();
                    break;
            }
        }

    };

    public NotificationHistoryAdapter getAdapter() {
        return this.adapter;
    }

    public void closePopUp() {
        // Delegates to the adapter, which exists only after onViewCreated has run.
        this.adapter.closePopUp();
    }

    /**
     * Clear messages that are waiting to be deleted before close the activity
     */
    private void clearRemovedMessages() {
        // Acts only while an undo snackbar is still on screen. dismiss() hides it asynchronously,
        // so pending items are deleted here directly.
        if (undoSnackBar != null && undoSnackBar.isShown()) {
            undoSnackBar.dismiss();
            if (deletingList.size() > 0) {
                for (NotificationData data : deletingList) {
                    presenter.deleteNotification(data.getTemplateId());
                }
                // Clearing now means the snackbar's onDismissed, if it runs afterwards, finds
                // nothing left and does not delete twice.
                deletingList.clear();
            }
        }
    }
}
