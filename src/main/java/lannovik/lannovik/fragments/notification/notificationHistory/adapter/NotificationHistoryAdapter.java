/*
 * Feeds a RecyclerView with notification history: one row per notification, or a single
 * placeholder row when there is nothing to show. updateData replaces the held list, sorted by the
 * newest-first helper, together with the download-error flag, then refreshes every row.
 * getItemCount and getItemViewType both depend only on whether the list is empty, so the
 * placeholder sits at position 0. Binding a notification row picks English or default text, sets
 * the read colouring and routes taps to the interactions callback, which must be set before the
 * user taps. The overflow button opens a two-entry popup and passes the chosen index back with its
 * notification.
 */
package lannovik.lannovik.fragments.notification.notificationHistory.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListPopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import lannovik.lannovik.R;
import lannovik.lannovik.fragments.notification.notificationHistory.popUp.ListPopupItem;
import lannovik.lannovik.fragments.notification.notificationHistory.popUp.ListPopupWindowAdapter;
import lannovik.lannovik.fragments.notification.notificationHistory.viewHolders.NoNotificationViewHolder;
import lannovik.lannovik.fragments.notification.notificationHistory.viewHolders.NotificationViewHolder;
import lannovik.lannovik.fragments.tickets.adapters.viewHolders.NoTicketsViewHolder;
import lannovik.lannovik.push.model.NotificationData;
import lannovik.lannovik.utils.TicketsListsUtilsKt;

public class NotificationHistoryAdapter extends RecyclerView.Adapter {

    /**
     * The adapter owns this list: updateData clears and refills it in place instead of keeping the
     * caller's list.
     */
    protected List<NotificationData> notificationsList = new ArrayList<>();
    private NotificationHistoryInteractions notificationHistoryInteractions;
    private ListPopupWindow listPopupWindow;
    private boolean isDownloadProblem;

    /**
     * Read once when the adapter is created, so a later locale change only takes effect in a new
     * adapter.
     */
    private boolean isPolishLanguage = Locale.getDefault().getLanguage().equals("pl");

    public void setNotificationHistoryInteractions(NotificationHistoryInteractions notificationHistoryInteractions) {
        this.notificationHistoryInteractions = notificationHistoryInteractions;
    }

    @Override
    public int getItemViewType(int position) {
        // Position is ignored because the whole list decides the type; when it is empty the count
        // is 1, so only position 0 asks.
        if (this.notificationsList.isEmpty())
            return NotificationListViewType.NO_NOTIFICATIONS;
        else
            return NotificationListViewType.NOTIFICATION;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case NotificationListViewType.NOTIFICATION:
                return new NotificationViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification, parent, false));
            case NotificationListViewType.NO_NOTIFICATIONS:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.no_notification, parent, false);

                // Match-parent size lets the placeholder fill the whole list area instead of
                // wrapping its text.
                view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT));

                // Half the parent height as top padding pushes the message to about the middle,
                // e.g. a parent 800 px tall gives 400 px; a parent not yet laid out has height 0
                // and gives no padding.
                view.setPadding(0, (parent.getHeight() / 2), 0, 0);

                return new NoNotificationViewHolder(view);
            default:
                return new NoTicketsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification, parent, false), false, false);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case NotificationListViewType.NOTIFICATION:
                setNotificationViewHolder((NotificationViewHolder) holder, position);
                break;
            case NotificationListViewType.NO_NOTIFICATIONS:
                setNoNotificationViewHolder((NoNotificationViewHolder) holder, position);
                break;
        }
    }

    private void setNotificationViewHolder(NotificationViewHolder holder, int position) {
        final NotificationData notificationData = notificationsList.get(position);

        // English text is used only when the locale is not Polish and the English field is
        // non-empty; a German locale with an empty English title falls back to the default title.
        holder.title.setText((!isPolishLanguage && !TextUtils.isEmpty(notificationData.getTitleEn())) ? notificationData.getTitleEn() : notificationData.getTitle());
        holder.content.setText((!isPolishLanguage && !TextUtils.isEmpty(notificationData.getMessageEn())) ? notificationData.getMessageEn() : notificationData.getMessage());

        holder.markAsUnread(holder.itemView.getContext(), notificationData.isRead());

        // Listeners are set again on every bind because holders are recycled and must point at the
        // notification now at this position.
        holder.itemView.setOnClickListener(v -> {
            notificationHistoryInteractions.onItemSelected(notificationData);
        });
        holder.moreOptions.setOnClickListener(v -> {
            displayPopUpMenu(v, notificationData);
        });
    }

    private void setNoNotificationViewHolder(NoNotificationViewHolder holder, int position) {
        // The same placeholder shows either the download error or the plain empty message, chosen
        // by the flag stored in updateData.
        holder.message.setText(holder.itemView.getContext().getString(isDownloadProblem ? R.string.download_notification_error : R.string.you_dont_have_any_notification));
    }

    @Override
    public int getItemCount() {
        // Returns 1 for an empty list so that exactly one placeholder row is laid out.
        if (notificationsList.size() == 0)
            return 1;
        else
            return notificationsList.size();
    }

    public void updateData(List<NotificationData> notificationsList, boolean isDownloadProblem) {
        // Clearing first means a null or empty argument leaves the list empty, which switches the
        // view to the placeholder.
        this.notificationsList.clear();
        if (notificationsList != null && !notificationsList.isEmpty()) {
            this.notificationsList.addAll(TicketsListsUtilsKt.sortListByNewest(notificationsList));
        }
        this.isDownloadProblem = isDownloadProblem;
        // A full refresh is needed because rows may switch between the placeholder and
        // notification view types.
        notifyDataSetChanged();
    }

    private void displayPopUpMenu(View view, NotificationData notificationData) {
        List<ListPopupItem> listPopUpItems = new ArrayList<>();

        listPopUpItems.add(new ListPopupItem(R.string.notificatin_item_delete, R.string.notification_item_delete_desc, R.drawable.ic_menu_delete));
        // The order of the entries sets the index that reaches onPopUpItemSelected: 0 for delete,
        // 1 for settings.
        listPopUpItems.add(new ListPopupItem(R.string.notification_item_settings, -1, R.drawable.ic_menu_settings));

        // Each call replaces the field, so isNotificationShown and closePopUp see only the most
        // recently opened popup.
        listPopupWindow = createListPopupWindow(view, -1, listPopUpItems);

        listPopupWindow.setOnItemClickListener((parent, popupWindowView, position, id) -> {
            // The popup is dismissed before the callback runs, so the host acts with the menu
            // already closed.
            listPopupWindow.dismiss();
            notificationHistoryInteractions.onPopUpItemSelected(position, notificationData);
        });
        listPopupWindow.show();
    }

    public boolean isNotificationShown() {
        // Returns false when no popup has been opened yet.
        return listPopupWindow != null ? listPopupWindow.isShowing() : false;
    }

    public void closePopUp() {
        if (listPopupWindow != null) {
            if (listPopupWindow.isShowing())
                listPopupWindow.dismiss();
        }
    }

    private ListPopupWindow createListPopupWindow(final View anchor, final int gravity, final List<ListPopupItem> listItems) {
        ListPopupWindow popup = new ListPopupWindow(anchor.getContext());

        // Width is the anchor's parent width minus 20%, e.g. a parent 1000 px wide gives an 800 px
        // popup.
        int popUpWidth = (int) (((View) anchor.getParent()).getWidth() - (((View) anchor.getParent()).getWidth() * 0.2));

        ListPopupWindowAdapter adapter = new ListPopupWindowAdapter(listItems);

        popup.setAnchorView(anchor);
        popup.setWidth(popUpWidth);
        popup.setAdapter(adapter);

        return popup;
    }

    public interface NotificationHistoryInteractions {
        void onItemSelected(NotificationData notificationData);

        void onPopUpItemSelected(int position, NotificationData notificationData);

        void goToSettings();
    }

}
