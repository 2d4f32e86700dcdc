/*
 * Binds the communication ticket details layout, which has a NestedScrollView root, to fifteen
 * typed references, including buttons, custom check-in views and detail rows. inflate inflates
 * without attaching, optionally adds the view to a parent, and hands the root to bind. bind looks
 * up fourteen child IDs in order and takes the fifteenth field, nestedScrollView, from the root
 * itself. No include bindings are involved, so every field is a plain view reference.
 */
package lannovik.lannovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lannovik.lannovik.R;
import lannovik.lannovik.views.CheckinCheckedLayout;
import lannovik.lannovik.views.CheckinLayout;
import lannovik.lannovik.views.SocialMediaContainerView;
import lannovik.lannovik.views.TicketDetailsRow;

/**
 * After bind, rootView and nestedScrollView refer to the same object, so they are interchangeable.
 */
public final class FragmentCommunicationTicketDetailsBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AppCompatButton btBuyAgainTicket;

  @NonNull
  public final AppCompatButton btQrcodeForInspection;

  @NonNull
  public final AppCompatButton btReturnTicket;

  @NonNull
  public final CheckinCheckedLayout checkinCheckedPanel;

  @NonNull
  public final CheckinLayout checkinLayout;

  @NonNull
  public final TicketDetailsRow dailyCodeRow;

  @NonNull
  public final SocialMediaContainerView followUsView;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final LinearLayout loadingOverlay;

  /**
   * Set from the root by cast rather than by lookup, so it is the same instance that getRoot
   * returns.
   */
  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final TicketDetailsRow priceRow;

  @NonNull
  public final TicketDetailsRow ticketNumberRow;

  @NonNull
  public final LinearLayout ticketParametersLayout;

  @NonNull
  public final TicketDetailsRow validFromRow;

  @NonNull
  public final TicketDetailsRow validToRow;

  /**
   * The root arrives twice, once as rootView and once as nestedScrollView, and bind passes the
   * same cast view for both.
   */
  private FragmentCommunicationTicketDetailsBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatButton btBuyAgainTicket, @NonNull AppCompatButton btQrcodeForInspection,
      @NonNull AppCompatButton btReturnTicket, @NonNull CheckinCheckedLayout checkinCheckedPanel,
      @NonNull CheckinLayout checkinLayout, @NonNull TicketDetailsRow dailyCodeRow,
      @NonNull SocialMediaContainerView followUsView, @NonNull LinearLayout linearLayout2,
      @NonNull LinearLayout loadingOverlay, @NonNull NestedScrollView nestedScrollView,
      @NonNull TicketDetailsRow priceRow, @NonNull TicketDetailsRow ticketNumberRow,
      @NonNull LinearLayout ticketParametersLayout, @NonNull TicketDetailsRow validFromRow,
      @NonNull TicketDetailsRow validToRow) {
    this.rootView = rootView;
    this.btBuyAgainTicket = btBuyAgainTicket;
    this.btQrcodeForInspection = btQrcodeForInspection;
    this.btReturnTicket = btReturnTicket;
    this.checkinCheckedPanel = checkinCheckedPanel;
    this.checkinLayout = checkinLayout;
    this.dailyCodeRow = dailyCodeRow;
    this.followUsView = followUsView;
    this.linearLayout2 = linearLayout2;
    this.loadingOverlay = loadingOverlay;
    this.nestedScrollView = nestedScrollView;
    this.priceRow = priceRow;
    this.ticketNumberRow = ticketNumberRow;
    this.ticketParametersLayout = ticketParametersLayout;
    this.validFromRow = validFromRow;
    this.validToRow = validToRow;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommunicationTicketDetailsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommunicationTicketDetailsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the returned view is this layout's NestedScrollView root,
    // which bind casts. Inflating with attach true would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_communication_ticket_details, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws, the view has already been added to the parent whenever attachToParent was
    // true.
    return bind(root);
  }

  @NonNull
  public static FragmentCommunicationTicketDetailsBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block so the first missing view ID is reported.
    int id;
    missingId: {
      // Lookups run in field order, so with both checkin_layout and price_row absent, only
      // checkin_layout is reported.
      id = R.id.bt_buy_again_ticket;
      AppCompatButton btBuyAgainTicket = ViewBindings.findChildViewById(rootView, id);
      if (btBuyAgainTicket == null) {
        break missingId;
      }

      id = R.id.bt_qrcode_for_inspection;
      AppCompatButton btQrcodeForInspection = ViewBindings.findChildViewById(rootView, id);
      if (btQrcodeForInspection == null) {
        break missingId;
      }

      id = R.id.bt_return_ticket;
      AppCompatButton btReturnTicket = ViewBindings.findChildViewById(rootView, id);
      if (btReturnTicket == null) {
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

      // This ID is camel-case, unlike most here, so a rename in the layout must keep
      // R.id.followUsView in step with this lookup.
      id = R.id.followUsView;
      SocialMediaContainerView followUsView = ViewBindings.findChildViewById(rootView, id);
      if (followUsView == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.loading_overlay;
      LinearLayout loadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }

      // This field is the root itself, so it is taken by cast instead of by findChildViewById,
      // which looks among the root's children. The step never breaks out of the block and leaves
      // id unchanged. A root of another type throws ClassCastException here, before the remaining
      // lookups run.
      NestedScrollView nestedScrollView = (NestedScrollView) rootView;

      id = R.id.price_row;
      TicketDetailsRow priceRow = ViewBindings.findChildViewById(rootView, id);
      if (priceRow == null) {
        break missingId;
      }

      id = R.id.ticket_number_row;
      TicketDetailsRow ticketNumberRow = ViewBindings.findChildViewById(rootView, id);
      if (ticketNumberRow == null) {
        break missingId;
      }

      id = R.id.ticket_parameters_layout;
      LinearLayout ticketParametersLayout = ViewBindings.findChildViewById(rootView, id);
      if (ticketParametersLayout == null) {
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

      // This cast repeats the earlier one on the same object, so it can't fail once that cast has
      // passed.
      return new FragmentCommunicationTicketDetailsBinding((NestedScrollView) rootView,
          btBuyAgainTicket, btQrcodeForInspection, btReturnTicket, checkinCheckedPanel,
          checkinLayout, dailyCodeRow, followUsView, linearLayout2, loadingOverlay,
          nestedScrollView, priceRow, ticketNumberRow, ticketParametersLayout, validFromRow,
          validToRow);
    }
    // id holds the ID whose lookup failed. It never refers to the root cast, because that step
    // assigns no id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
