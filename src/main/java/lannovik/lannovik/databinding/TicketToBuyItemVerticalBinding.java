/*
 * Binds the vertical ticket purchase card, a CardView root with a buy button, price, subtitle, two
 * title views and a LinearLayoutCompat of top indicators, to typed final fields. inflate builds
 * ticket_to_buy_item_vertical and passes the root to bind, which resolves the six ids in order and
 * builds the instance only when all are found. getRoot and getRoot_2 return the same CardView.
 */
package lannovik.lannovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import lannovik.lannovik.R;

/**
 * A view binding class for the layout: ticket_to_buy_item_vertical.xml
 * 
 * This class contains references to all of the views in the layout, with field names
 * derived from the id of each view in the XML.
 */
@SuppressWarnings({"unchecked", "deprecation", "rawtypes"})
public final class TicketToBuyItemVerticalBinding {
  // The view bind received, cast to CardView and read through getRoot or getRoot_2.
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatButton buyButton;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final TextView titlePtaTextView;

  @NonNull
  public final TextView titleTextView;

  // A LinearLayoutCompat found below the root; a view of another type under this id fails with
  // ClassCastException in bind.
  @NonNull
  public final LinearLayoutCompat topIndicators;

  // Delegates to getRoot_2, so both accessors return one object, here widened to View.
  @NonNull
  public View getRoot() {
    return getRoot_2();
  }

  // Private, so only bind fills these fields, and only after every lookup has returned a non-null
  // view.
  private TicketToBuyItemVerticalBinding(@NonNull CardView rootView,
      @NonNull AppCompatButton buyButton, @NonNull TextView priceTextView,
      @NonNull TextView subtitleTextView, @NonNull TextView titlePtaTextView,
      @NonNull TextView titleTextView, @NonNull LinearLayoutCompat topIndicators) {
    this.rootView = rootView;
    this.buyButton = buyButton;
    this.priceTextView = priceTextView;
    this.subtitleTextView = subtitleTextView;
    this.titlePtaTextView = titlePtaTextView;
    this.titleTextView = titleTextView;
    this.topIndicators = topIndicators;
  }

  @NonNull
  public CardView getRoot_2() {
    return rootView;
  }

  @NonNull
  public static TicketToBuyItemVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false return a detached root for the caller to attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TicketToBuyItemVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only guides layout attribute resolution; addView attaches afterwards, so parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.ticket_to_buy_item_vertical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  // Requires a CardView root with all six ids below it; findChildViewById never matches the root
  // itself and returns the first match in child order.
  @NonNull
  public static TicketToBuyItemVerticalBinding bind(@NonNull View rootView) {
    // Set before each lookup so the shared throw below names the one that failed; if the first
    // three are found but title_pta_text_view is not, id ends as R.id.title_pta_text_view.
    int id;
    // Every failed check breaks out of this block to the single error path after it.
    missingId: {
      id = R.id.buy_button;
      @Nullable
      AppCompatButton buyButton = ViewBindings.findChildViewById(rootView, id);
      if (buyButton == null) {
        break missingId;
      }

      id = R.id.price_text_view;
      @Nullable
      TextView priceTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceTextView == null) {
        break missingId;
      }

      id = R.id.subtitle_text_view;
      @Nullable
      TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.title_pta_text_view;
      @Nullable
      TextView titlePtaTextView = ViewBindings.findChildViewById(rootView, id);
      if (titlePtaTextView == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      @Nullable
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.top_indicators;
      @Nullable
      LinearLayoutCompat topIndicators = ViewBindings.findChildViewById(rootView, id);
      if (topIndicators == null) {
        break missingId;
      }

      // Cast only after all lookups pass; a root that is not a CardView fails here with
      // ClassCastException.
      return new TicketToBuyItemVerticalBinding((CardView) rootView, buyButton, priceTextView,
          subtitleTextView, titlePtaTextView, titleTextView, topIndicators);
    }
    // Reached only by a break; getResourceName gives the full name of the failed id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
