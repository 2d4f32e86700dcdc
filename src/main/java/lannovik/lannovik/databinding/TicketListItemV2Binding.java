/*
 * Binds the v2 ticket row, giving typed final fields for its children, among them a
 * StartStopTicketCardDetails view, and exposing the root a second time as
 * purchasedTicketRowBackground. inflate builds ticket_list_item_v2 and hands the root to bind,
 * which resolves each child id in order, stops at the first one absent and otherwise calls the
 * private constructor. rootView and purchasedTicketRowBackground refer to one object, so anything
 * done through one is seen through the other and through getRoot.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import lannovik.lannovik.R;
import lannovik.lannovik.views.StartStopTicketCardDetails;

/**
 * A view binding class for the layout: ticket_list_item_v2.xml
 * 
 * This class contains references to all of the views in the layout, with field names
 * derived from the id of each view in the XML.
 */
@SuppressWarnings({"unchecked", "deprecation", "rawtypes"})
public final class TicketListItemV2Binding {
  // Same object as purchasedTicketRowBackground, exposed through getRoot and getRoot_2.
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button activeButton;

  @NonNull
  public final TextView expireLabel;

  @NonNull
  public final TextView expireTimeTextView;

  @NonNull
  public final TextView expireTimeUnit;

  @NonNull
  public final View myTicketsShadow;

  // Not a separate child: bind sets it to the cast root, so it is identical to getRoot_2().
  @NonNull
  public final ConstraintLayout purchasedTicketRowBackground;

  // A view type from this program; bind requires it to be found below the root and assigns it to
  // this type.
  @NonNull
  public final StartStopTicketCardDetails startStopDetails;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final ImageView ticketIcon;

  @NonNull
  public final TextView ticketTypeTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final View view7;

  // Delegates to getRoot_2, so both accessors return one object, here widened to View.
  @NonNull
  public View getRoot() {
    return getRoot_2();
  }

  // Receives the root twice, as rootView and as purchasedTicketRowBackground; it stores both
  // without checks because bind has already rejected nulls.
  private TicketListItemV2Binding(@NonNull ConstraintLayout rootView, @NonNull Button activeButton,
      @NonNull TextView expireLabel, @NonNull TextView expireTimeTextView,
      @NonNull TextView expireTimeUnit, @NonNull View myTicketsShadow,
      @NonNull ConstraintLayout purchasedTicketRowBackground,
      @NonNull StartStopTicketCardDetails startStopDetails, @NonNull TextView subtitleTextView,
      @NonNull ImageView ticketIcon, @NonNull TextView ticketTypeTextView,
      @NonNull TextView titleTextView, @NonNull View view7) {
    this.rootView = rootView;
    this.activeButton = activeButton;
    this.expireLabel = expireLabel;
    this.expireTimeTextView = expireTimeTextView;
    this.expireTimeUnit = expireTimeUnit;
    this.myTicketsShadow = myTicketsShadow;
    this.purchasedTicketRowBackground = purchasedTicketRowBackground;
    this.startStopDetails = startStopDetails;
    this.subtitleTextView = subtitleTextView;
    this.ticketIcon = ticketIcon;
    this.ticketTypeTextView = ticketTypeTextView;
    this.titleTextView = titleTextView;
    this.view7 = view7;
  }

  @NonNull
  public ConstraintLayout getRoot_2() {
    return rootView;
  }

  @NonNull
  public static TicketListItemV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false leave the root detached with no parent-based layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TicketListItemV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only guides how the root's layout attributes resolve; attaching is done by
    // addView below, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.ticket_list_item_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  // Needs a ConstraintLayout root with all eleven looked-up ids below it; otherwise the call
  // throws NullPointerException for the first absent id or ClassCastException for a wrong root
  // type.
  @NonNull
  public static TicketListItemV2Binding bind(@NonNull View rootView) {
    // Set before each lookup so the shared error path below knows which id failed; if expire_label
    // is found but expire_time_text_view is not, id ends as R.id.expire_time_text_view.
    int id;
    // Every failed check breaks out of this block to one throw after it.
    missingId: {
      // findChildViewById searches below the root and returns the first match or null, never the
      // root itself.
      id = R.id.active_button;
      @Nullable
      Button activeButton = ViewBindings.findChildViewById(rootView, id);
      if (activeButton == null) {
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

      // The row background is the root layout itself
      ConstraintLayout purchasedTicketRowBackground = (ConstraintLayout) rootView;

      // The row background just above is taken by cast instead of lookup because findChildViewById
      // never returns the root; that cast runs before this lookup, so a root of another type
      // throws ClassCastException here even if later views are absent.
      id = R.id.start_stop_details;
      @Nullable
      StartStopTicketCardDetails startStopDetails = ViewBindings.findChildViewById(rootView, id);
      if (startStopDetails == null) {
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

      id = R.id.view7;
      @Nullable
      View view7 = ViewBindings.findChildViewById(rootView, id);
      if (view7 == null) {
        break missingId;
      }

      // The cast root is passed twice, filling both rootView and purchasedTicketRowBackground.
      return new TicketListItemV2Binding(purchasedTicketRowBackground, activeButton, expireLabel,
          expireTimeTextView, expireTimeUnit, myTicketsShadow, purchasedTicketRowBackground,
          startStopDetails, subtitleTextView, ticketIcon, ticketTypeTextView, titleTextView, view7);
    }
    // Reached only by a break; getResourceName gives the full name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
