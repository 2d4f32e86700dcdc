/*
 * Wraps one inflated ticket card row so callers reach its eleven child views through typed final
 * fields instead of repeated lookups. An instance is made either by inflate, which inflates
 * ticket_list_item_card_to_activate and passes the root to bind, or by calling bind on a tree
 * inflated elsewhere. bind resolves every child id first and only then calls the private
 * constructor, so a finished instance never holds a null reference. getRoot and getRoot_2 hand
 * back the same root object, the first typed as View and the second as ConstraintLayout.
 */
package lannovik.lannovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import lannovik.lannovik.R;

/**
 * A view binding class for the layout: ticket_list_item_card_to_activate.xml
 * 
 * This class contains references to all of the views in the layout, with field names
 * derived from the id of each view in the XML.
 */
@SuppressWarnings({"unchecked", "deprecation", "rawtypes"})
public final class TicketListItemCardToActivateBinding {
  // Private and reached only through getRoot or getRoot_2; it is the exact view that bind
  // received, cast to ConstraintLayout.
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button activeButton;

  @NonNull
  public final CardView card;

  @NonNull
  public final TextView expireLabel;

  @NonNull
  public final TextView expireTimeTextView;

  @NonNull
  public final TextView expireTimeUnit;

  @NonNull
  public final View myTicketsShadow;

  @NonNull
  public final ConstraintLayout purchasedTicketRowBackground;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final ImageView ticketIcon;

  @NonNull
  public final TextView ticketTypeTextView;

  @NonNull
  public final TextView titleTextView;

  // Delegates to getRoot_2, so both accessors return one object; this one widens the type to View
  // for callers that need only a plain View.
  @NonNull
  public View getRoot() {
    return getRoot_2();
  }

  // Private, so bind is the only way to fill these fields; it stores the references as given and
  // checks nothing because bind has already rejected every null.
  private TicketListItemCardToActivateBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button activeButton, @NonNull CardView card, @NonNull TextView expireLabel,
      @NonNull TextView expireTimeTextView, @NonNull TextView expireTimeUnit,
      @NonNull View myTicketsShadow, @NonNull ConstraintLayout purchasedTicketRowBackground,
      @NonNull TextView subtitleTextView, @NonNull ImageView ticketIcon,
      @NonNull TextView ticketTypeTextView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.activeButton = activeButton;
    this.card = card;
    this.expireLabel = expireLabel;
    this.expireTimeTextView = expireTimeTextView;
    this.expireTimeUnit = expireTimeUnit;
    this.myTicketsShadow = myTicketsShadow;
    this.purchasedTicketRowBackground = purchasedTicketRowBackground;
    this.subtitleTextView = subtitleTextView;
    this.ticketIcon = ticketIcon;
    this.ticketTypeTextView = ticketTypeTextView;
    this.titleTextView = titleTextView;
  }

  @NonNull
  public ConstraintLayout getRoot_2() {
    return rootView;
  }

  // Passes a null parent and false, so the root gets no parent-based layout params and stays
  // detached until the caller adds it somewhere.
  @NonNull
  public static TicketListItemCardToActivateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TicketListItemCardToActivateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so the root's layout attributes are resolved
    // against it; attaching is left to addView below, so the returned root is the layout's own
    // root rather than the parent. When attachToParent is true, parent must be non-null because
    // addView is called on it directly.
    View root = inflater.inflate(R.layout.ticket_list_item_card_to_activate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  // Preconditions: rootView must be this layout's ConstraintLayout root and all eleven ids must
  // occur below it, or the call ends in NullPointerException or, for a wrong root type,
  // ClassCastException.
  @NonNull
  public static TicketListItemCardToActivateBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so after a failed one it still holds the id that was not found;
    // for example, if active_button is found but card is not, the break leaves id equal to
    // R.id.card and the message names that resource.
    int id;
    // The labeled block lets every failed check jump to the one shared error path after it instead
    // of repeating the throw eleven times.
    missingId: {
      // ViewBindings.findChildViewById searches the root's children and their descendants and
      // returns the first match or null; the root itself is never matched, so every view fetched
      // here must sit below it.
      id = R.id.active_button;
      @Nullable
      Button activeButton = ViewBindings.findChildViewById(rootView, id);
      if (activeButton == null) {
        break missingId;
      }

      id = R.id.card;
      @Nullable
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.expire_label;
      @Nullable
      TextView expireLabel = ViewBindings.findChildViewById(rootView, id);
      if (expireLabel == null) {
        break missingId;
      }

      id = R.id.expire_time_text_view;
      @Nullable
      TextView expireTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (expireTimeTextView == null) {
        break missingId;
      }

      id = R.id.expire_time_unit;
      @Nullable
      TextView expireTimeUnit = ViewBindings.findChildViewById(rootView, id);
      if (expireTimeUnit == null) {
        break missingId;
      }

      id = R.id.my_tickets_shadow;
      @Nullable
      View myTicketsShadow = ViewBindings.findChildViewById(rootView, id);
      if (myTicketsShadow == null) {
        break missingId;
      }

      id = R.id.purchased_ticket_row_background;
      @Nullable
      ConstraintLayout purchasedTicketRowBackground = ViewBindings.findChildViewById(rootView, id);
      if (purchasedTicketRowBackground == null) {
        break missingId;
      }

      id = R.id.subtitle_text_view;
      @Nullable
      TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.ticket_icon;
      @Nullable
      ImageView ticketIcon = ViewBindings.findChildViewById(rootView, id);
      if (ticketIcon == null) {
        break missingId;
      }

      id = R.id.ticket_type_text_view;
      @Nullable
      TextView ticketTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (ticketTypeTextView == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      @Nullable
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast runs only after all lookups succeed, so a root of another type fails here with
      // ClassCastException, not NullPointerException.
      return new TicketListItemCardToActivateBinding((ConstraintLayout) rootView, activeButton,
          card, expireLabel, expireTimeTextView, expireTimeUnit, myTicketsShadow,
          purchasedTicketRowBackground, subtitleTextView, ticketIcon, ticketTypeTextView,
          titleTextView);
    }
    // Reached only by a break; getResourceName turns the numeric id into its full resource name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
