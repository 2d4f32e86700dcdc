/*
 * Binds the view_unread_messages_badge layout: a ConstraintLayout root holding a badge_count
 * TextView and a plain View with id view2. inflate builds the views and passes the root to bind.
 * bind confirms both children exist, badge_count first, before creating the holder. Otherwise it
 * throws a NullPointerException naming the missing id.
 */
package lannovik.lannovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lannovik.lannovik.R;

public final class ViewUnreadMessagesBadgeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView badgeCount;

  @NonNull
  public final View view2;

  /**
   * Private, reachable only from bind once both children have been found non-null.
   */
  private ViewUnreadMessagesBadgeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView badgeCount, @NonNull View view2) {
    this.rootView = rootView;
    this.badgeCount = badgeCount;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewUnreadMessagesBadgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewUnreadMessagesBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the badge's own root rather than parent, so bind
    // gets the right view.
    View root = inflater.inflate(R.layout.view_unread_messages_badge, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewUnreadMessagesBadgeBinding bind(@NonNull View rootView) {
    // On the first missing child view, breaks out with its id to report it.
    int id;
    missingId: {
      id = R.id.badge_count;
      TextView badgeCount = ViewBindings.findChildViewById(rootView, id);
      if (badgeCount == null) {
        break missingId;
      }

      // Reached only when badge_count was found; if both ids are absent, badge_count is the one
      // reported.
      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout's root element is not a ConstraintLayout.
      return new ViewUnreadMessagesBadgeBinding((ConstraintLayout) rootView, badgeCount, view2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
