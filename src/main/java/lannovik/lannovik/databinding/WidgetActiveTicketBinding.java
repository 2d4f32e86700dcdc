/*
 * Gives typed access to the widget_active_ticket layout: a LinearLayout root, two RelativeLayouts
 * (refreshWidget and ticketContainer) and three TextViews for title, subtitle and ticket type.
 * inflate creates the view tree and always routes its root through bind. bind resolves the five
 * children in a fixed order and builds the holder only when all are found, otherwise reporting the
 * first missing id. The same ids refreshWidget and ticket_type_text_view recur in the error and
 * no-tickets bindings, but each bind searches only beneath the root it is given.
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

public final class WidgetActiveTicketBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout refreshWidget;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final RelativeLayout ticketContainer;

  @NonNull
  public final TextView ticketTypeTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Private, so every instance comes from bind with all five children present and non-null.
   */
  private WidgetActiveTicketBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout refreshWidget, @NonNull TextView subtitleTextView,
      @NonNull RelativeLayout ticketContainer, @NonNull TextView ticketTypeTextView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.refreshWidget = refreshWidget;
    this.subtitleTextView = subtitleTextView;
    this.ticketContainer = ticketContainer;
    this.ticketTypeTextView = ticketTypeTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetActiveTicketBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes produce no LayoutParams until it
    // is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetActiveTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's LinearLayout root and not parent;
    // attaching is handled separately below.
    View root = inflater.inflate(R.layout.widget_active_ticket, parent, false);
    // With attachToParent true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetActiveTicketBinding bind(@NonNull View rootView) {
    // On the first missing child view, breaks out with its id to report it.
    int id;
    missingId: {
      id = R.id.refreshWidget;
      // Order of checks is refreshWidget, subtitle_text_view, ticketContainer,
      // ticket_type_text_view, title_text_view; the first one absent ends the block.
      RelativeLayout refreshWidget = ViewBindings.findChildViewById(rootView, id);
      if (refreshWidget == null) {
        break missingId;
      }

      id = R.id.subtitle_text_view;
      TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.ticketContainer;
      RelativeLayout ticketContainer = ViewBindings.findChildViewById(rootView, id);
      if (ticketContainer == null) {
        break missingId;
      }

      id = R.id.ticket_type_text_view;
      TextView ticketTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (ticketTypeTextView == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The layout's root element must be a LinearLayout, or this cast throws ClassCastException.
      return new WidgetActiveTicketBinding((LinearLayout) rootView, refreshWidget,
          subtitleTextView, ticketContainer, ticketTypeTextView, titleTextView);
    }
    // For example, a layout without title_text_view yields a message whose name ends in
    // id/title_text_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
