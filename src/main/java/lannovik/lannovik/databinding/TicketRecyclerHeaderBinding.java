/*
 * Binds the recycler header layout, a RelativeLayout root with an icon, two text views and a top
 * line view, to typed final fields. inflate builds ticket_recycler_header and passes the root to
 * bind, which checks the four ids in order and creates the instance only when all are found.
 * getRoot and getRoot_2 return the same root object, typed as View and as RelativeLayout.
 */
package lannovik.lannovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import lannovik.lannovik.R;

/**
 * A view binding class for the layout: ticket_recycler_header.xml
 * 
 * This class contains references to all of the views in the layout, with field names
 * derived from the id of each view in the XML.
 */
@SuppressWarnings({"unchecked", "deprecation", "rawtypes"})
public final class TicketRecyclerHeaderBinding {
  // The view bind received, cast to RelativeLayout and read through getRoot or getRoot_2.
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ticketRecyclerHeaderIcon;

  @NonNull
  public final TextView ticketRecyclerHeaderTitle;

  @NonNull
  public final TextView ticketRecyclerRightTextView;

  @NonNull
  public final View topLine;

  // Delegates to getRoot_2, so both accessors return one object.
  @NonNull
  public View getRoot() {
    return getRoot_2();
  }

  // Private, so only bind fills these fields, after it has rejected every null.
  private TicketRecyclerHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ticketRecyclerHeaderIcon, @NonNull TextView ticketRecyclerHeaderTitle,
      @NonNull TextView ticketRecyclerRightTextView, @NonNull View topLine) {
    this.rootView = rootView;
    this.ticketRecyclerHeaderIcon = ticketRecyclerHeaderIcon;
    this.ticketRecyclerHeaderTitle = ticketRecyclerHeaderTitle;
    this.ticketRecyclerRightTextView = ticketRecyclerRightTextView;
    this.topLine = topLine;
  }

  @NonNull
  public RelativeLayout getRoot_2() {
    return rootView;
  }

  @NonNull
  public static TicketRecyclerHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false leave the root detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TicketRecyclerHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only guides layout attribute resolution; addView attaches it afterwards, so
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.ticket_recycler_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  // findChildViewById searches below the root, not the root itself, and returns the first match,
  // so if two children share an id the earlier one in child order is bound.
  @NonNull
  public static TicketRecyclerHeaderBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup; if the icon is found but the title is not, id ends as
    // R.id.ticket_recycler_header_title and the message names it.
    int id;
    missingId: {
      id = R.id.ticket_recycler_header_icon;
      @Nullable
      ImageView ticketRecyclerHeaderIcon = ViewBindings.findChildViewById(rootView, id);
      if (ticketRecyclerHeaderIcon == null) {
        break missingId;
      }

      id = R.id.ticket_recycler_header_title;
      @Nullable
      TextView ticketRecyclerHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (ticketRecyclerHeaderTitle == null) {
        break missingId;
      }

      id = R.id.ticket_recycler_right_text_view;
      @Nullable
      TextView ticketRecyclerRightTextView = ViewBindings.findChildViewById(rootView, id);
      if (ticketRecyclerRightTextView == null) {
        break missingId;
      }

      id = R.id.top_line;
      @Nullable
      View topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      // Cast only after all four lookups pass; a root that is not a RelativeLayout fails here with
      // ClassCastException.
      return new TicketRecyclerHeaderBinding((RelativeLayout) rootView, ticketRecyclerHeaderIcon,
          ticketRecyclerHeaderTitle, ticketRecyclerRightTextView, topLine);
    }
    // Reached only by a break from a failed lookup; getResourceName supplies the readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
