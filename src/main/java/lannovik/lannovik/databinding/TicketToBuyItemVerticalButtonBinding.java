/*
 * Binds the vertical button layout, whose CardView root is also exposed as buttonCard, with a
 * single child text view. inflate builds ticket_to_buy_item_vertical_button and passes the root to
 * bind; bind casts the root, looks up buttonTitle and throws NullPointerException if it is absent.
 */
package lannovik.lannovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import lannovik.lannovik.R;

/**
 * A view binding class for the layout: ticket_to_buy_item_vertical_button.xml
 * 
 * This class contains references to all of the views in the layout, with field names
 * derived from the id of each view in the XML.
 */
@SuppressWarnings({"unchecked", "deprecation", "rawtypes"})
public final class TicketToBuyItemVerticalButtonBinding {
  // Same object as buttonCard, since bind passes the one cast root for both.
  @NonNull
  private final CardView rootView;

  // Not a separate child: it is the root card itself, identical to getRoot_2().
  @NonNull
  public final CardView buttonCard;

  @NonNull
  public final TextView buttonTitle;

  // Delegates to getRoot_2, so all three references reach one CardView.
  @NonNull
  public View getRoot() {
    return getRoot_2();
  }

  private TicketToBuyItemVerticalButtonBinding(@NonNull CardView rootView,
      @NonNull CardView buttonCard, @NonNull TextView buttonTitle) {
    this.rootView = rootView;
    this.buttonCard = buttonCard;
    this.buttonTitle = buttonTitle;
  }

  @NonNull
  public CardView getRoot_2() {
    return rootView;
  }

  @NonNull
  public static TicketToBuyItemVerticalButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false return a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TicketToBuyItemVerticalButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only guides layout attribute resolution; addView attaches afterwards, so parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.ticket_to_buy_item_vertical_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TicketToBuyItemVerticalButtonBinding bind(@NonNull View rootView) {
    // Taken by cast because findChildViewById never returns the root; the cast runs first, so a
    // root of another type throws ClassCastException before the title is looked up.
    CardView buttonCard = (CardView) rootView;

    // With one lookup there is no labeled block; a missing title throws right away with its
    // resource name.
    int id = R.id.buttonTitle;
    @Nullable
    TextView buttonTitle = ViewBindings.findChildViewById(rootView, id);
    if (buttonTitle == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast root fills both rootView and buttonCard.
    return new TicketToBuyItemVerticalButtonBinding((CardView) rootView, buttonCard, buttonTitle);
  }
}
