/*
 * Holds typed references to the children of the widget_ticket_to_buy_item layout: a buy button,
 * title, subtitle and price texts, and the container holding them. Both inflate overloads create
 * the view tree and pass its root to bind, which also serves callers with an already inflated
 * root. bind requires all five children and builds the holder only when every lookup succeeds;
 * otherwise it throws with the first missing id's name. The root must be a RelativeLayout, because
 * bind casts it to one.
 */
package lannovik.lannovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lannovik.lannovik.R;

public final class WidgetTicketToBuyItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buyButton;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final LinearLayout ticketContainer;

  @NonNull
  public final TextView titleTextView;

  private WidgetTicketToBuyItemBinding(@NonNull RelativeLayout rootView,
      @NonNull Button buyButton, @NonNull TextView priceTextView,
      @NonNull TextView subtitleTextView, @NonNull LinearLayout ticketContainer,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.buyButton = buyButton;
    this.priceTextView = priceTextView;
    this.subtitleTextView = subtitleTextView;
    this.ticketContainer = ticketContainer;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetTicketToBuyItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root comes back detached, and no parent supplies
    // its layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetTicketToBuyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the addView below does the attaching. When
    // attachToParent is true, a null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.widget_ticket_to_buy_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetTicketToBuyItemBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    // The lookups run in the order buy_button, price_text_view, subtitle_text_view,
    // ticket_container, title_text_view, and id holds the id being tried. For example, if the
    // button and the price are found but subtitle_text_view is missing, the block exits with id
    // equal to R.id.subtitle_text_view. Only that first missing id is reported, even if later ones
    // are also absent.
    missingId: {
      id = R.id.buy_button;
      Button buyButton = ViewBindings.findChildViewById(rootView, id);
      if (buyButton == null) {
        break missingId;
      }

      id = R.id.price_text_view;
      TextView priceTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceTextView == null) {
        break missingId;
      }

      id = R.id.subtitle_text_view;
      TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.ticket_container;
      LinearLayout ticketContainer = ViewBindings.findChildViewById(rootView, id);
      if (ticketContainer == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Only the children are verified above, so a root that is not a RelativeLayout fails here
      // with a ClassCastException.
      return new WidgetTicketToBuyItemBinding((RelativeLayout) rootView, buyButton, priceTextView,
          subtitleTextView, ticketContainer, titleTextView);
    }
    // The numeric id is turned into its resource name so the error message says which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
