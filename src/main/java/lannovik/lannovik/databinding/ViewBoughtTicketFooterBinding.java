/*
 * Binds the view_bought_ticket_footer layout, whose LinearLayout root doubles as bottomContainer
 * and holds one looked-up ImageView. inflate builds the view and passes it to bind, which returns
 * the holder or throws a NullPointerException naming scrollBottomView if it is absent.
 */
package lannovik.lannovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lannovik.lannovik.R;

public final class ViewBoughtTicketFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Points at the root itself, not a separate child, so it equals getRoot.
   */
  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final ImageView scrollBottomView;

  private ViewBoughtTicketFooterBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomContainer, @NonNull ImageView scrollBottomView) {
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.scrollBottomView = scrollBottomView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBoughtTicketFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBoughtTicketFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout parameters here. Attachment is left to the branch
    // below.
    View root = inflater.inflate(R.layout.view_bought_ticket_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBoughtTicketFooterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // No id is stored before this cast, yet id is assigned before the only break below, so the
      // error path always has a valid id. A non-LinearLayout root throws a ClassCastException here
      // instead.
      LinearLayout bottomContainer = (LinearLayout) rootView;

      id = R.id.scrollBottomView;
      ImageView scrollBottomView = ViewBindings.findChildViewById(rootView, id);
      if (scrollBottomView == null) {
        break missingId;
      }

      return new ViewBoughtTicketFooterBinding((LinearLayout) rootView, bottomContainer,
          scrollBottomView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
