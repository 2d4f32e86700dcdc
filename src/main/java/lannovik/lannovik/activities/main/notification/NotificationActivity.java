/*
 * Hosts the notification screens: depending on intent extras it opens either the notification
 * history list or a single internal notification view, and it turns a tapped notification into
 * navigation. A tap from the history list goes to the presenter, which marks the push as read and
 * fetches its NotificationData. The presenter then calls redirectToViewByType here to open an
 * internal view, a web link, a ticket purchase screen or a ticket details screen. The presenter's
 * requests are cleared in onPause, so work still running when the activity pauses is dropped. The
 * isPushSelected flag links onItemSelected to redirectToViewByType, so only one tap is processed
 * at a time.
 */
package lannovik.lannovik.activities.main.notification;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;

import lannovik.lannovik.R;
import lannovik.lannovik.activities.main.about.SettingsActivity;
import lannovik.lannovik.activities.main.base.BaseMainActivity;
import lannovik.lannovik.activities.main.details.TicketDetailsActivity;
import lannovik.lannovik.activities.main.purchase.PurchaseTicketActivity;
import lannovik.lannovik.analitics.Analytics;
import lannovik.lannovik.analitics.AppScreensNames;
import lannovik.lannovik.analitics.ConsentModeManager;
import lannovik.lannovik.fragments.notification.internalViewNotification.InternalNotificationFragment;
import lannovik.lannovik.fragments.notification.notificationHistory.NotificationHistoryFragment;
import lannovik.lannovik.fragments.notification.notificationHistory.adapter.NotificationHistoryAdapter;
import lannovik.lannovik.interaction.listeners.InteractionListener;
import lannovik.lannovik.push.model.NotificationData;
import lannovik.lannovik.push.utils.NotificationToolsKt;

public class NotificationActivity extends BaseMainActivity implements InteractionListener.NotificationHistoryInteractionListener,
        NotificationActivityContract.View {

    /**
     * Built once in onCreate and used for every read-marking and lookup request; the activity
     * never replaces it.
     */
    private NotificationActivityPresenter presenter;

    /**
     * Set when a tapped notification goes to the presenter and reset when redirectToViewByType
     * runs, so further taps are ignored while a lookup is pending.
     */
    private boolean isPushSelected = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate; its constructor only calls getViewContext(), which
        // returns this activity, so it needs nothing from the base setup.
        presenter = new NotificationActivityPresenter(this);

        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            // -1 means the intent names no notification; it both skips read-marking and prevents
            // opening the internal view.
            int notificationId = getIntent().getIntExtra("notification_clicked_id", -1);
            // Read-marking defaults to on, so a caller must pass false explicitly to open a
            // notification without marking it.
            boolean markAsRead = getIntent().getBooleanExtra("notification_mark_as_read", true);

            // This runs before onResume, so the presenter creates its own subscription container
            // for this request.
            if (notificationId != -1 && markAsRead)
                presenter.markPushAsRead(notificationId);

            // The history flag wins over a notification id: when both are present the list is
            // shown and the internal view is not opened, though the read-mark above still happens.
            boolean goToHistory = getIntent().getBooleanExtra("notification_go_to_history", false);

            if (goToHistory) {
                getToolbar().setTitle(R.string.notification);
                redirectToHistoryView();
            } else if (notificationId != -1) {
                getToolbar().setTitle("");
                redirectToInternalView(
                        notificationId,
                        getIntent().getBooleanExtra("notification_clicked", false),
                        getIntent().getStringExtra("notification_html_url"),
                        getIntent().getStringExtra("notification_html_url_en"));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        Analytics.logScreenName(
                AppScreensNames.NOTIFICATION_LIST.getScreenName(),
                this.getClass().getSimpleName()
        );

        // Recreates the presenter's subscription container if onPause cleared it.
        presenter.onResume();

        ConsentModeManager.Companion.getInstance(this).checkConsent(getSupportFragmentManager(), this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.onPause();
    }


    @Override
    public void showTutorial() {
        // not available for the moment
    }

    @Override
    public void hideTutorial() {
        // not available for the moment

    }

    private void redirectToHistoryView() {
        // Avoids stacking a second copy of the history list when it is already on screen.
        if (checkIfFragmentVisible(NotificationHistoryFragment.class.getName())) {
            return;
        }

        createAndReplaceFragment(NotificationHistoryFragment.newInstance(), 0);
    }

    private void redirectToInternalView(int notificationId, boolean shouldInform, String urlPL, String urlEN) {
        createAndReplaceFragment(InternalNotificationFragment.newInstance(notificationId, shouldInform, urlPL, urlEN), 0);
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getVisibleFragment();
        // A popup open over the history list is closed first, so Back only dismisses it and the
        // screen stays in place.
        if (fragment instanceof NotificationHistoryFragment) {
            NotificationHistoryAdapter adapter = ((NotificationHistoryFragment) fragment).getAdapter();
            if (adapter != null && adapter.isNotificationShown()) {
                ((NotificationHistoryFragment) fragment).closePopUp();
                return;
            }
        }
        // With only one entry left, Back ends the activity rather than popping that last fragment.
        if (ifOnlyFragmentManagerInstanceOnBackStack()) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        // Finishing also removes the task, so this screen does not linger in the recent tasks list
        // after it closes.
        super.finishAndRemoveTask();
    }

    @Override
    public void goToTransactionHistory() {
        // nothing to do
    }

    @Override
    public void hideBottomBar() {
        // not available for the moment
    }

    @Override
    public boolean notificationPopUpShown() {
        return false;
    }

    @Override
    public void onItemSelected(NotificationData data) {
        // Ignores taps while an earlier one is still being marked and looked up; the flag is
        // cleared in redirectToViewByType.
        if (!isPushSelected) {
            isPushSelected = true;
            presenter.markSelectedPushAsRead(data);
        }
    }

    @Override
    public void onPopUpItemSelected(int position, NotificationData notificationData) {
        // not available for the moment
    }

    @Override
    public void goToSettings() {
        Intent intent = new Intent(this, SettingsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("go_to_notification_settings", true);
        startNewActivity(intent);
    }

    @Override
    public void redirectToViewByType(NotificationData data) {
        // Cleared first, so another tap is accepted even if this data turns out not to be
        // openable.
        isPushSelected = false;
        switch (NotificationToolsKt.castToNotificationType(data.getType())) {
            case OPEN_INTERNAL_VIEW:
                // An internal view needs a template id. It is told to inform about reading only
                // when the notification is still unread (shouldInform = !isRead).
                if (data.getTemplateId() != null) {
                    redirectToInternalView(data.getTemplateId(), !data.isRead(), data.getUrls().getHtmlBodyUrl(), data.getUrls().getHtmlBodyEnUrl());
                    getToolbar().setTitle("");
                } else
                    showCantOpenPush();
                break;
            case OPEN_EXTERNAL_VIEW:
                // Only absolute http or https URLs are handed to a browser through ACTION_VIEW.
                // Anything else, such as an address with no scheme, shows the can't-open message.
                if (data.getExternalData() != null && (data.getExternalData().startsWith("http://") || data.getExternalData().startsWith("https://"))) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(data.getExternalData()));
                    startActivity(intent);
                } else
                    showCantOpenPush();
                break;
            case OPEN_TICKET_VIEW:
                // The presenter works out whether externalData names a one-time ticket or a
                // communication ticket, then calls navigateToTicket.
                presenter.checkTicketType(data);
                break;
            case TICKET_TYPE_VIEW:
                if (data.getExternalData() != null && !data.getExternalData().isEmpty()) {
                    Intent intent = new Intent(getViewContext(), PurchaseTicketActivity.class);
                    // True only when marking is wanted and the push is still unread; for example,
                    // shouldMarkAsRead true with isRead true gives false.
                    intent.putExtra("notification_clicked", data.getShouldMarkAsRead() && !data.isRead());
                    intent.putExtra("notification_clicked_id", data.getTemplateId());
                    intent.putExtra("notification_mark_as_read", data.getShouldMarkAsRead());
                    // externalData carries the ticket type id as decimal text, so "12" becomes 12;
                    // non-numeric text makes parseInt throw.
                    intent.putExtra("ticket_type_id", Integer.parseInt(data.getExternalData()));
                    startActivity(intent);
                } else
                    showCantOpenPush();
                break;
            // Any other notification type does nothing, and isPushSelected stays cleared.
            default:
                break;
        }
    }

    @Override
    public void navigateToTicket(Context context, NotificationData data, boolean isCommunicationTicket) {
        // Uses the context passed by the presenter and the same read-marking extras as the ticket
        // purchase path. isCommunicationTicket tells the details screen which lookup found the
        // ticket.
        Intent intent = new Intent(context, TicketDetailsActivity.class);
        intent.putExtra("notification_clicked", data.getShouldMarkAsRead() && !data.isRead());
        intent.putExtra("notification_clicked_id", data.getTemplateId());
        intent.putExtra("notification_mark_as_read", data.getShouldMarkAsRead());
        intent.putExtra("ticket_id", data.getExternalData());
        intent.putExtra("is_communication_ticket", isCommunicationTicket);
        startActivity(intent);
    }

    @Override
    public void showCantOpenPush() {
        Snackbar.make(getAppBarLayout(), R.string.notification_cant_open, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void refreshWalletView() {
        // not available for the moment
    }

    @Override
    public void onHistoryFragmentBack() {
        // Restores the list title that opening an internal view had cleared.
        getToolbar().setTitle(R.string.notification);
    }

    @Override
    public void onRefreshUnread() {
        refreshUnreadMessages();
    }

    @Override
    public Context getViewContext() {
        return this;
    }
}
