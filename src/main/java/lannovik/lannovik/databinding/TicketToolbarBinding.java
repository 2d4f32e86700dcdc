/*
 * Binds the ticket toolbar, a FlexboxLayout root holding discount, name and title text views, and
 * exposes that root again as paymentHeader. inflate builds ticket_toolbar and passes the root to
 * bind, which looks up the three text views in order, throwing at the first absent one, then casts
 * the root. rootView and paymentHeader are one object.
 */
package lannovik.lannovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;

import lannovik.lannovik.R;

/**
 * A view binding class for the layout: ticket_toolbar.xml
 * 
 * This class contains references to all of the views in the layout, with field names
 * derived from the id of each view in the XML.
 */
@SuppressWarnings({"unchecked", "deprecation", "rawtypes"})
public final class TicketToolbarBinding {
  // Same object as paymentHeader, read through getRoot or getRoot_2.
  @NonNull
  private final FlexboxLayout rootView;

  @NonNull
  public final TextView headerDiscount;

  @NonNull
  public final TextView headerPtaName;

  @NonNull
  public final TextView headerTitle;

  // Not a separate child: bind sets it to the cast root, so it equals getRoot_2().
  @NonNull
  public final FlexboxLayout paymentHeader;

  // Delegates to getRoot_2, so both accessors return one object.
  @NonNull
  public View getRoot() {
    return getRoot_2();
  }

  private TicketToolbarBinding(@NonNull FlexboxLayout rootView,
      @NonNull TextView headerDiscount, @NonNull TextView headerPtaName,
      @NonNull TextView headerTitle, @NonNull FlexboxLayout paymentHeader) {
    this.rootView = rootView;
    this.headerDiscount = headerDiscount;
    this.headerPtaName = headerPtaName;
    this.headerTitle = headerTitle;
    this.paymentHeader = paymentHeader;
  }

  @NonNull
  public FlexboxLayout getRoot_2() {
    return rootView;
  }

  @NonNull
  public static TicketToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false return a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TicketToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only guides layout attribute resolution; addView attaches afterwards, so parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.ticket_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  // Each lookup throws on its own instead of jumping to a shared path; findChildViewById searches
  // only below the root and returns the first match.
  @NonNull
  public static TicketToolbarBinding bind(@NonNull View rootView) {
    int id = R.id.header_discount;
    @Nullable
    TextView headerDiscount = ViewBindings.findChildViewById(rootView, id);
    if (headerDiscount == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // id is reused so a failure here names header_pta_name even though header_discount was found.
    id = R.id.header_pta_name;
    @Nullable
    TextView headerPtaName = ViewBindings.findChildViewById(rootView, id);
    if (headerPtaName == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    id = R.id.header_title;
    @Nullable
    TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
    if (headerTitle == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Taken by cast because findChildViewById never returns the root; this cast runs only after
    // all three lookups pass, so a non-FlexboxLayout root fails here with ClassCastException.
    FlexboxLayout paymentHeader = (FlexboxLayout) rootView;

    // The cast root fills both rootView and paymentHeader.
    return new TicketToolbarBinding((FlexboxLayout) rootView, headerDiscount, headerPtaName,
        headerTitle, paymentHeader);
  }
}
