/*
 * Holds typed references to the children of the widget_favourite_tickets_not_found layout: a
 * not-available message, a title and a refresh area with a progress bar. Both inflate overloads
 * create the view tree and pass its root to bind, which also serves callers with an already
 * inflated root. bind requires all four children and builds the holder only when every lookup
 * succeeds; otherwise it throws with the first missing id's name. The root must be a LinearLayout,
 * because bind casts it to one.
 */
package lannovik.lannovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lannovik.lannovik.R;

public final class WidgetFavouriteTicketsNotFoundBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView favouritesTicketNotAvailable;

  @NonNull
  public final ProgressBar refreshProgress;

  @NonNull
  public final RelativeLayout refreshWidget;

  @NonNull
  public final TextView titleTextView;

  private WidgetFavouriteTicketsNotFoundBinding(@NonNull LinearLayout rootView,
      @NonNull TextView favouritesTicketNotAvailable, @NonNull ProgressBar refreshProgress,
      @NonNull RelativeLayout refreshWidget, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.favouritesTicketNotAvailable = favouritesTicketNotAvailable;
    this.refreshProgress = refreshProgress;
    this.refreshWidget = refreshWidget;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetFavouriteTicketsNotFoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetFavouriteTicketsNotFoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the root; the addView below does, and only when attachToParent
    // is true and parent is non-null.
    View root = inflater.inflate(R.layout.widget_favourite_tickets_not_found, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetFavouriteTicketsNotFoundBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    // The lookups run in the order favouritesTicketNotAvailable, refreshProgress, refreshWidget,
    // title_text_view, and id keeps the id being tried. For example, if the first three are found
    // and title_text_view is absent, id is R.id.title_text_view when the block exits, and that is
    // the name reported.
    missingId: {
      id = R.id.favouritesTicketNotAvailable;
      TextView favouritesTicketNotAvailable = ViewBindings.findChildViewById(rootView, id);
      if (favouritesTicketNotAvailable == null) {
        break missingId;
      }

      id = R.id.refreshProgress;
      ProgressBar refreshProgress = ViewBindings.findChildViewById(rootView, id);
      if (refreshProgress == null) {
        break missingId;
      }

      id = R.id.refreshWidget;
      RelativeLayout refreshWidget = ViewBindings.findChildViewById(rootView, id);
      if (refreshWidget == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // No check above tests the root's type, so a root that is not a LinearLayout throws a
      // ClassCastException here.
      return new WidgetFavouriteTicketsNotFoundBinding((LinearLayout) rootView,
          favouritesTicketNotAvailable, refreshProgress, refreshWidget, titleTextView);
    }
    // getResourceName gives the id's package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
