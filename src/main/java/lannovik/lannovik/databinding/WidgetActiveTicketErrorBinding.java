/*
 * Binds the widget_active_ticket_error layout, holding its LinearLayout root, a refreshWidget
 * RelativeLayout and a ticket_type_text_view TextView. inflate builds the views and passes the
 * root to bind. bind checks the two ids, refreshWidget first, and constructs the holder only when
 * both are present. When one is absent, bind throws a NullPointerException naming it.
 */
package lannovik.lannovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lannovik.lannovik.R;

public final class WidgetActiveTicketErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout refreshWidget;

  @NonNull
  public final TextView ticketTypeTextView;

  /**
   * Private, so the two child fields are non-null for every instance, since bind calls this only
   * after both lookups succeed.
   */
  private WidgetActiveTicketErrorBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout refreshWidget, @NonNull TextView ticketTypeTextView) {
    this.rootView = rootView;
    this.refreshWidget = refreshWidget;
    this.ticketTypeTextView = ticketTypeTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetActiveTicketErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetActiveTicketErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns this layout's root rather than parent, which is
    // what bind must receive.
    View root = inflater.inflate(R.layout.widget_active_ticket_error, parent, false);
    // A true attachToParent with a null parent throws from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetActiveTicketErrorBinding bind(@NonNull View rootView) {
    // On the first missing child view, breaks out with its id to report it.
    int id;
    missingId: {
      id = R.id.refreshWidget;
      RelativeLayout refreshWidget = ViewBindings.findChildViewById(rootView, id);
      if (refreshWidget == null) {
        break missingId;
      }

      // Runs only after refreshWidget was found, so with both ids missing the message names
      // refreshWidget.
      id = R.id.ticket_type_text_view;
      TextView ticketTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (ticketTypeTextView == null) {
        break missingId;
      }

      // Throws ClassCastException unless the layout's root element is a LinearLayout.
      return new WidgetActiveTicketErrorBinding((LinearLayout) rootView, refreshWidget,
          ticketTypeTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
