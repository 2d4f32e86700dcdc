/*
 * Holds typed references to the views of the ticket_toolbar_details layout, so callers reach them
 * without repeated lookups. Both inflate methods build the layout and pass its root to bind. bind
 * finds each required child by id, reuses the root as the payment header and returns an immutable
 * holder. A missing child stops binding with a NullPointerException that names the missing
 * resource id.
 */
package lannovik.lannovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;

import lannovik.lannovik.R;

public final class TicketToolbarDetailsBinding implements ViewBinding {
  @NonNull
  private final FlexboxLayout rootView;

  @NonNull
  public final TextView headerDiscount;

  @NonNull
  public final TextView headerPtaName;

  @NonNull
  public final TextView headerTitle;

  /**
   * Not looked up by id: bind fills it with the root view itself, so it and getRoot return the
   * same FlexboxLayout.
   */
  @NonNull
  public final FlexboxLayout paymentHeader;

  private TicketToolbarDetailsBinding(@NonNull FlexboxLayout rootView,
      @NonNull TextView headerDiscount, @NonNull TextView headerPtaName,
      @NonNull TextView headerTitle, @NonNull FlexboxLayout paymentHeader) {
    this.rootView = rootView;
    this.headerDiscount = headerDiscount;
    this.headerPtaName = headerPtaName;
    this.headerTitle = headerTitle;
    this.paymentHeader = paymentHeader;
  }

  @Override
  @NonNull
  public FlexboxLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TicketToolbarDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TicketToolbarDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the parent only supplies layout parameters. The root is
    // then added by hand when asked, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.ticket_toolbar_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TicketToolbarDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id in id, so breaking out of this block leaves the id of the
    // first missing view for the error message. For example, if header_discount and header_title
    // are both absent, only header_discount is reported.
    missingId: {
      id = R.id.header_discount;
      TextView headerDiscount = ViewBindings.findChildViewById(rootView, id);
      if (headerDiscount == null) {
        break missingId;
      }

      id = R.id.header_pta_name;
      TextView headerPtaName = ViewBindings.findChildViewById(rootView, id);
      if (headerPtaName == null) {
        break missingId;
      }

      id = R.id.header_title;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      // A root that is not a FlexboxLayout fails here with a ClassCastException rather than the
      // missing-id error.
      FlexboxLayout paymentHeader = (FlexboxLayout) rootView;

      return new TicketToolbarDetailsBinding((FlexboxLayout) rootView, headerDiscount,
          headerPtaName, headerTitle, paymentHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
