/*
 * Wraps the widget_active_ticket_loading layout, which exposes no child views, only its
 * LinearLayout root. inflate creates the view and passes it to bind. bind checks the root for null
 * and casts it, so a wrong root type or a null view are the only ways it fails.
 */
package lannovik.lannovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import lannovik.lannovik.R;

public final class WidgetActiveTicketLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private WidgetActiveTicketLoadingBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetActiveTicketLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetActiveTicketLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the loading layout's root; attaching, if asked,
    // follows.
    View root = inflater.inflate(R.layout.widget_active_ticket_loading, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetActiveTicketLoadingBinding bind(@NonNull View rootView) {
    // With no children to look up, this null check is the only validation, and its message is just
    // "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root element is not a LinearLayout.
    return new WidgetActiveTicketLoadingBinding((LinearLayout) rootView);
  }
}
