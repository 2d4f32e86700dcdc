/*
 * Holds typed references to the LinearLayoutCompat root of the view_start_stop_ticket_details
 * layout and to its six child views: three images and three text views. Callers then reach the
 * children without repeated id lookups. Both inflate overloads inflate the layout and pass the
 * root to bind. bind looks up every child by id in a fixed order and builds the holder only when
 * all six are found. A layout that loses or renames one of these ids makes bind throw a
 * NullPointerException naming that id, so the layout and this class must change together.
 */
package lannovik.lannovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lannovik.lannovik.R;

public final class ViewStartStopTicketDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView lineImage;

  @NonNull
  public final ImageView pinEndImage;

  @NonNull
  public final ImageView pinStartImage;

  @NonNull
  public final TextView ticketEnd;

  @NonNull
  public final TextView ticketLine;

  @NonNull
  public final TextView ticketStart;

  private ViewStartStopTicketDetailsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageView lineImage, @NonNull ImageView pinEndImage,
      @NonNull ImageView pinStartImage, @NonNull TextView ticketEnd, @NonNull TextView ticketLine,
      @NonNull TextView ticketStart) {
    this.rootView = rootView;
    this.lineImage = lineImage;
    this.pinEndImage = pinEndImage;
    this.pinStartImage = pinStartImage;
    this.ticketEnd = ticketEnd;
    this.ticketLine = ticketLine;
    this.ticketStart = ticketStart;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStartStopTicketDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout_ attributes are not turned into LayoutParams and
    // the caller must attach and size the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStartStopTicketDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout's own root instead of
    // parent; attaching is done separately below, and bind therefore always receives the inflated
    // root.
    View root = inflater.inflate(R.layout.view_start_stop_ticket_details, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView is called on null
    // and throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStartStopTicketDetailsBinding bind(@NonNull View rootView) {
    // On the first missing child view, breaks out with its id to report it.
    int id;
    missingId: {
      id = R.id.line_image;
      ImageView lineImage = ViewBindings.findChildViewById(rootView, id);
      if (lineImage == null) {
        break missingId;
      }

      id = R.id.pin_end_image;
      ImageView pinEndImage = ViewBindings.findChildViewById(rootView, id);
      if (pinEndImage == null) {
        break missingId;
      }

      id = R.id.pin_start_image;
      ImageView pinStartImage = ViewBindings.findChildViewById(rootView, id);
      if (pinStartImage == null) {
        break missingId;
      }

      id = R.id.ticket_end;
      TextView ticketEnd = ViewBindings.findChildViewById(rootView, id);
      if (ticketEnd == null) {
        break missingId;
      }

      id = R.id.ticket_line;
      TextView ticketLine = ViewBindings.findChildViewById(rootView, id);
      if (ticketLine == null) {
        break missingId;
      }

      id = R.id.ticket_start;
      TextView ticketStart = ViewBindings.findChildViewById(rootView, id);
      if (ticketStart == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayoutCompat; any other root type
      // fails here with a ClassCastException.
      return new ViewStartStopTicketDetailsBinding((LinearLayoutCompat) rootView, lineImage,
          pinEndImage, pinStartImage, ticketEnd, ticketLine, ticketStart);
    }
    // id still holds the last id tried, so if only ticket_end is absent the message carries the
    // full resource name ending in id/ticket_end.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
