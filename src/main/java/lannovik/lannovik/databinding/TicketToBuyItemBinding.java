/*
 * Binds the ticket purchase row, a RelativeLayout root holding a buy button, price, shadow,
 * subtitle and title views, to typed final fields. inflate builds ticket_to_buy_item and passes
 * the root to bind, which resolves the five ids in order and calls the private constructor only
 * when every one is found. getRoot and getRoot_2 return the same root object.
 */
package lannovik.lannovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBindings;

import lannovik.lannovik.R;

/**
 * A view binding class for the layout: ticket_to_buy_item.xml
 * 
 * This class contains references to all of the views in the layout, with field names
 * derived from the id of each view in the XML.
 */
@SuppressWarnings({"unchecked", "deprecation", "rawtypes"})
public final class TicketToBuyItemBinding {
  // The view bind received, cast to RelativeLayout and read through getRoot or getRoot_2.
  @NonNull
  private final RelativeLayout rootView;

  // An AppCompatButton rather than a plain Button; the lookup assigns it to this type, so a view
  // of another type under this id fails with ClassCastException.
  @NonNull
  public final AppCompatButton buyButton;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final View shadow;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final TextView titleTextView;

  // Delegates to getRoot_2, so both accessors return one object, here widened to View.
  @NonNull
  public View getRoot() {
    return getRoot_2();
  }

  private TicketToBuyItemBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton buyButton, @NonNull TextView priceTextView, @NonNull View shadow,
      @NonNull TextView subtitleTextView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.buyButton = buyButton;
    this.priceTextView = priceTextView;
    this.shadow = shadow;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
  }

  @NonNull
  public RelativeLayout getRoot_2() {
    return rootView;
  }

  @NonNull
  public static TicketToBuyItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false return a detached root for the caller to attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TicketToBuyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only guides layout attribute resolution; addView attaches afterwards, so parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.ticket_to_buy_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  // findChildViewById searches only below the root and returns the first match or null; a null
  // stops the method with NullPointerException naming the id.
  @NonNull
  public static TicketToBuyItemBinding bind(@NonNull View rootView) {
    // Set before each lookup so the error path knows which id failed; if buy_button and
    // price_text_view are found but shadow is not, id ends as R.id.shadow.
    int id;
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

      id = R.id.shadow;
      @Nullable
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      id = R.id.subtitle_text_view;
      @Nullable
      TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      @Nullable
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Cast only after all five lookups succeed; a root that is not a RelativeLayout fails here
      // with ClassCastException.
      return new TicketToBuyItemBinding((RelativeLayout) rootView, buyButton, priceTextView, shadow,
          subtitleTextView, titleTextView);
    }
    // Reached only by a break; getResourceName turns the failed id into its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
