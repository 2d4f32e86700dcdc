/*
 * Binds the fragment_notification_history layout: a SwipeRefreshLayout root holding an included
 * loading overlay and a RecyclerView. bind finds the two children and wraps the overlay in
 * LoadingOverlayBinding. It exposes the root twice, as rootView and as swiperefresh.
 */
package lannovik.lannovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import lannovik.lannovik.R;

public final class FragmentNotificationHistoryBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final LoadingOverlayBinding loadingOverlay;

  @NonNull
  public final RecyclerView notificationRecyclerView;

  /**
   * Refers to the same object as rootView; bind takes the root itself for this field instead of
   * searching.
   */
  @NonNull
  public final SwipeRefreshLayout swiperefresh;

  private FragmentNotificationHistoryBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull LoadingOverlayBinding loadingOverlay,
      @NonNull RecyclerView notificationRecyclerView,
      @NonNull SwipeRefreshLayout swiperefresh) {
    this.rootView = rootView;
    this.loadingOverlay = loadingOverlay;
    this.notificationRecyclerView = notificationRecyclerView;
    this.swiperefresh = swiperefresh;
  }

  @NonNull
  public View getRoot() {
    return getRoot_2();
  }

  @NonNull
  public SwipeRefreshLayout getRoot_2() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given only for layout params; the attach step below needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_notification_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationHistoryBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    // Only two ids are searched, overlay first, so a tree lacking both reports loading_overlay.
    missingId: {
      id = R.id.loading_overlay;
      View loadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }
      // Runs only after the container is found; the nested binding then handles the overlay's own
      // children.
      LoadingOverlayBinding binding_loadingOverlay = LoadingOverlayBinding.bind(loadingOverlay);

      id = R.id.notification_recycler_view;
      RecyclerView notificationRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (notificationRecyclerView == null) {
        break missingId;
      }

      // The cast comes after both lookups, so missing children are reported before a wrong root
      // type throws ClassCastException.
      SwipeRefreshLayout swiperefresh = (SwipeRefreshLayout) rootView;

      return new FragmentNotificationHistoryBinding((SwipeRefreshLayout) rootView,
          binding_loadingOverlay, notificationRecyclerView, swiperefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
