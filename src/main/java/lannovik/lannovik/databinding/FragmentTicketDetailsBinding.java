/*
 * Binds the ticket details screen. inflate loads the fragment_ticket_details layout and passes its
 * root to bind. bind looks up twenty required descendants by id, checking them one at a time in
 * field order, and builds an immutable holder of typed references. The first child it cannot find
 * stops the walk, and bind reports that child's resource name in a NullPointerException. The root
 * must be a NestedScrollView and is stored twice: as the private rootView returned by getRoot, and
 * as the public nestedScrollView field.
 */
package lannovik.lannovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lannovik.lannovik.R;
import lannovik.lannovik.views.CenteredIconButton;
import lannovik.lannovik.views.CheckinCheckedLayout;
import lannovik.lannovik.views.CheckinLayout;
import lannovik.lannovik.views.SocialMediaContainerView;
import lannovik.lannovik.views.TicketDetailsRow;

public final class FragmentTicketDetailsBinding implements ViewBinding {
  /**
   * Readable only through getRoot. bind passes this same view as nestedScrollView, so the two
   * references are always one object.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final CenteredIconButton buyAgainButton;

  @NonNull
  public final CheckinCheckedLayout checkinCheckedPanel;

  @NonNull
  public final CheckinLayout checkinLayout;

  @NonNull
  public final TicketDetailsRow dailyCodeRow;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final SocialMediaContainerView followUsView;

  @NonNull
  public final TicketDetailsRow lineNumberRow;

  /**
   * bind never searches for this view. It casts the root into it, so this field and getRoot()
   * return the same instance.
   */
  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final TicketDetailsRow priceRow;

  @NonNull
  public final CenteredIconButton showQrCodeButton;

  @NonNull
  public final TicketDetailsRow sideNumberRow;

  @NonNull
  public final TicketDetailsRow stopEndNameRow;

  @NonNull
  public final TicketDetailsRow stopStartNameRow;

  @NonNull
  public final TicketDetailsRow ticketActiveFrom;

  @NonNull
  public final LinearLayout ticketDetailsContent;

  @NonNull
  public final ProgressBar ticketDetailsProgressBar;

  @NonNull
  public final LinearLayout ticketParametersLayout;

  @NonNull
  public final TextView ticketUhashTextView;

  @NonNull
  public final TicketDetailsRow transportTypeRow;

  @NonNull
  public final TicketDetailsRow validFromRow;

  @NonNull
  public final TicketDetailsRow validToRow;

  /**
   * Private, so instances come only from bind, directly or through inflate. bind reaches this
   * constructor only after every lookup has returned a non-null view.
   */
  private FragmentTicketDetailsBinding(@NonNull NestedScrollView rootView,
      @NonNull CenteredIconButton buyAgainButton,
      @NonNull CheckinCheckedLayout checkinCheckedPanel, @NonNull CheckinLayout checkinLayout,
      @NonNull TicketDetailsRow dailyCodeRow, @NonNull TextView descriptionTextView,
      @NonNull SocialMediaContainerView followUsView, @NonNull TicketDetailsRow lineNumberRow,
      @NonNull NestedScrollView nestedScrollView, @NonNull TicketDetailsRow priceRow,
      @NonNull CenteredIconButton showQrCodeButton, @NonNull TicketDetailsRow sideNumberRow,
      @NonNull TicketDetailsRow stopEndNameRow, @NonNull TicketDetailsRow stopStartNameRow,
      @NonNull TicketDetailsRow ticketActiveFrom, @NonNull LinearLayout ticketDetailsContent,
      @NonNull ProgressBar ticketDetailsProgressBar, @NonNull LinearLayout ticketParametersLayout,
      @NonNull TextView ticketUhashTextView, @NonNull TicketDetailsRow transportTypeRow,
      @NonNull TicketDetailsRow validFromRow, @NonNull TicketDetailsRow validToRow) {
    this.rootView = rootView;
    this.buyAgainButton = buyAgainButton;
    this.checkinCheckedPanel = checkinCheckedPanel;
    this.checkinLayout = checkinLayout;
    this.dailyCodeRow = dailyCodeRow;
    this.descriptionTextView = descriptionTextView;
    this.followUsView = followUsView;
    this.lineNumberRow = lineNumberRow;
    this.nestedScrollView = nestedScrollView;
    this.priceRow = priceRow;
    this.showQrCodeButton = showQrCodeButton;
    this.sideNumberRow = sideNumberRow;
    this.stopEndNameRow = stopEndNameRow;
    this.stopStartNameRow = stopStartNameRow;
    this.ticketActiveFrom = ticketActiveFrom;
    this.ticketDetailsContent = ticketDetailsContent;
    this.ticketDetailsProgressBar = ticketDetailsProgressBar;
    this.ticketParametersLayout = ticketParametersLayout;
    this.ticketUhashTextView = ticketUhashTextView;
    this.transportTypeRow = transportTypeRow;
    this.validFromRow = validFromRow;
    this.validToRow = validToRow;
  }

  /**
   * Returns the root as its concrete NestedScrollView type. Callers need no cast to use scroll
   * methods on it.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the inflater gives the root no container layout params and does not
   * attach it. The caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static FragmentTicketDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTicketDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so parent only supplies layout params here and the
    // addView below does the attaching. With attach set to true, inflate would return the parent
    // instead of the layout's own root, and bind needs the layout's own root.
    View root = inflater.inflate(R.layout.fragment_ticket_details, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose descendants carry the required ids. The search starts at rootView's
   * children, so an id set on the root itself does not satisfy a lookup.
   */
  @NonNull
  public static FragmentTicketDetailsBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below with its id.
    int id;
    // id is declared outside the labelled block so its last value survives the break. Lookups run
    // in the same order as the fields. For example, if both price_row and valid_to_row are absent,
    // the walk stops at price_row, and the error names only that id.
    missingId: {
      id = R.id.buy_again_button;
      CenteredIconButton buyAgainButton = ViewBindings.findChildViewById(rootView, id);
      if (buyAgainButton == null) {
        break missingId;
      }

      id = R.id.checkin_checked_panel;
      CheckinCheckedLayout checkinCheckedPanel = ViewBindings.findChildViewById(rootView, id);
      if (checkinCheckedPanel == null) {
        break missingId;
      }

      id = R.id.checkin_layout;
      CheckinLayout checkinLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkinLayout == null) {
        break missingId;
      }

      id = R.id.daily_code_row;
      TicketDetailsRow dailyCodeRow = ViewBindings.findChildViewById(rootView, id);
      if (dailyCodeRow == null) {
        break missingId;
      }

      id = R.id.description_text_view;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.followUsView;
      SocialMediaContainerView followUsView = ViewBindings.findChildViewById(rootView, id);
      if (followUsView == null) {
        break missingId;
      }

      id = R.id.line_number_row;
      TicketDetailsRow lineNumberRow = ViewBindings.findChildViewById(rootView, id);
      if (lineNumberRow == null) {
        break missingId;
      }

      // The root is the scroll view, and the child search never inspects the root, so the root is
      // cast here instead of looked up. If the root is not a NestedScrollView, this throws
      // ClassCastException. That happens only after the first seven lookups pass, so a missing
      // buy_again_button is reported first.
      NestedScrollView nestedScrollView = (NestedScrollView) rootView;

      id = R.id.price_row;
      TicketDetailsRow priceRow = ViewBindings.findChildViewById(rootView, id);
      if (priceRow == null) {
        break missingId;
      }

      id = R.id.show_qr_code_button;
      CenteredIconButton showQrCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (showQrCodeButton == null) {
        break missingId;
      }

      id = R.id.side_number_row;
      TicketDetailsRow sideNumberRow = ViewBindings.findChildViewById(rootView, id);
      if (sideNumberRow == null) {
        break missingId;
      }

      id = R.id.stop_end_name_row;
      TicketDetailsRow stopEndNameRow = ViewBindings.findChildViewById(rootView, id);
      if (stopEndNameRow == null) {
        break missingId;
      }

      id = R.id.stop_start_name_row;
      TicketDetailsRow stopStartNameRow = ViewBindings.findChildViewById(rootView, id);
      if (stopStartNameRow == null) {
        break missingId;
      }

      id = R.id.ticket_active_from;
      TicketDetailsRow ticketActiveFrom = ViewBindings.findChildViewById(rootView, id);
      if (ticketActiveFrom == null) {
        break missingId;
      }

      id = R.id.ticket_details_content;
      LinearLayout ticketDetailsContent = ViewBindings.findChildViewById(rootView, id);
      if (ticketDetailsContent == null) {
        break missingId;
      }

      id = R.id.ticket_details_progress_bar;
      ProgressBar ticketDetailsProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (ticketDetailsProgressBar == null) {
        break missingId;
      }

      id = R.id.ticket_parameters_layout;
      LinearLayout ticketParametersLayout = ViewBindings.findChildViewById(rootView, id);
      if (ticketParametersLayout == null) {
        break missingId;
      }

      id = R.id.ticket_uhash_text_view;
      TextView ticketUhashTextView = ViewBindings.findChildViewById(rootView, id);
      if (ticketUhashTextView == null) {
        break missingId;
      }

      id = R.id.transport_type_row;
      TicketDetailsRow transportTypeRow = ViewBindings.findChildViewById(rootView, id);
      if (transportTypeRow == null) {
        break missingId;
      }

      id = R.id.valid_from_row;
      TicketDetailsRow validFromRow = ViewBindings.findChildViewById(rootView, id);
      if (validFromRow == null) {
        break missingId;
      }

      id = R.id.valid_to_row;
      TicketDetailsRow validToRow = ViewBindings.findChildViewById(rootView, id);
      if (validToRow == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeed. The root is cast again for the private
      // rootView and is the same object as nestedScrollView.
      return new FragmentTicketDetailsBinding((NestedScrollView) rootView, buyAgainButton,
          checkinCheckedPanel, checkinLayout, dailyCodeRow, descriptionTextView, followUsView,
          lineNumberRow, nestedScrollView, priceRow, showQrCodeButton, sideNumberRow,
          stopEndNameRow, stopStartNameRow, ticketActiveFrom, ticketDetailsContent,
          ticketDetailsProgressBar, ticketParametersLayout, ticketUhashTextView, transportTypeRow,
          validFromRow, validToRow);
    }
    // getResourceName returns the full package:type/entry form. A missing price_row therefore
    // produces a message ending in ":id/price_row".
    String missingId = rootView.getResources().getResourceName(id);
    // The unchecked exception fires at bind time, so a caller never receives a holder with a null
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
