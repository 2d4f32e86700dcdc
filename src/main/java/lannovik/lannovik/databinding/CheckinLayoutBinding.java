/*
 * Binds checkin_layout, a ConstraintLayout root with nineteen required descendants. These include
 * two nested ConstraintLayouts, withNFC and withoutNFC, and several views that come in pairs where
 * one member carries a NoNfc suffix. bind looks up each id in a fixed order and either returns a
 * holder with every field set or throws, naming the first id not found. Because all fields are
 * required, code using the binding never has to null-check them, but any layout variant must
 * contain every one of these ids.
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

public final class CheckinLayoutBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomLine;

  /**
   * Paired with checkinHeaderTextViewNoNfc below; both must exist in the layout even though they
   * are separate views.
   */
  @NonNull
  public final TextView checkinHeaderTextView;

  @NonNull
  public final TextView checkinHeaderTextViewNoNfc;

  @NonNull
  public final TextView futureTicketInfo;

  /**
   * Typed only as View, so any view class with this id satisfies bind.
   */
  @NonNull
  public final View nfcClickableArea;

  @NonNull
  public final ImageView nfcImageView;

  @NonNull
  public final TextView nfcLabelTextView;

  @NonNull
  public final TextView orLabel;

  /**
   * qrClickableArea and qrClickableAreaNoNfc are distinct views, each resolved by its own id.
   */
  @NonNull
  public final View qrClickableArea;

  @NonNull
  public final View qrClickableAreaNoNfc;

  @NonNull
  public final ImageView qrIconImageView;

  @NonNull
  public final ImageView qrIconImageViewNoNfc;

  /**
   * scanQrButton and scanQrButtonNoNfc must both be Button subclasses, or the assignment from
   * findChildViewById fails with a ClassCastException.
   */
  @NonNull
  public final Button scanQrButton;

  @NonNull
  public final Button scanQrButtonNoNfc;

  /**
   * Uses the id name shadow, which button_adapter also uses; the lookup is scoped to this root, so
   * the two layouts do not interfere.
   */
  @NonNull
  public final View shadow;

  @NonNull
  public final View shadowNoNfc;

  @NonNull
  public final View topLine;

  /**
   * Both containers are required, so a layout missing either withNFC or withoutNFC cannot be bound
   * at all.
   */
  @NonNull
  public final ConstraintLayout withNFC;

  @NonNull
  public final ConstraintLayout withoutNFC;

  /**
   * Parameters follow field order. Many share the type View or TextView, so arguments swapped in
   * the call from bind would still compile but wire the wrong views.
   */
  private CheckinLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomLine,
      @NonNull TextView checkinHeaderTextView, @NonNull TextView checkinHeaderTextViewNoNfc,
      @NonNull TextView futureTicketInfo, @NonNull View nfcClickableArea,
      @NonNull ImageView nfcImageView, @NonNull TextView nfcLabelTextView,
      @NonNull TextView orLabel, @NonNull View qrClickableArea,
      @NonNull View qrClickableAreaNoNfc, @NonNull ImageView qrIconImageView,
      @NonNull ImageView qrIconImageViewNoNfc, @NonNull Button scanQrButton,
      @NonNull Button scanQrButtonNoNfc, @NonNull View shadow, @NonNull View shadowNoNfc,
      @NonNull View topLine, @NonNull ConstraintLayout withNFC,
      @NonNull ConstraintLayout withoutNFC) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.checkinHeaderTextView = checkinHeaderTextView;
    this.checkinHeaderTextViewNoNfc = checkinHeaderTextViewNoNfc;
    this.futureTicketInfo = futureTicketInfo;
    this.nfcClickableArea = nfcClickableArea;
    this.nfcImageView = nfcImageView;
    this.nfcLabelTextView = nfcLabelTextView;
    this.orLabel = orLabel;
    this.qrClickableArea = qrClickableArea;
    this.qrClickableAreaNoNfc = qrClickableAreaNoNfc;
    this.qrIconImageView = qrIconImageView;
    this.qrIconImageViewNoNfc = qrIconImageViewNoNfc;
    this.scanQrButton = scanQrButton;
    this.scanQrButtonNoNfc = scanQrButtonNoNfc;
    this.shadow = shadow;
    this.shadowNoNfc = shadowNoNfc;
    this.topLine = topLine;
    this.withNFC = withNFC;
    this.withoutNFC = withoutNFC;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    // Same object as getRoot, typed as ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static CheckinLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckinLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attachment is left to the branch below.
    View root = inflater.inflate(R.layout.checkin_layout, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckinLayoutBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id, which is then reported.
    int id;
    missingId: {
      // The lookups run in this order, from bottom_line to withoutNFC, and the first one to return
      // null ends the block.
      id = R.id.bottom_line;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.checkin_header_text_view;
      TextView checkinHeaderTextView = ViewBindings.findChildViewById(rootView, id);
      if (checkinHeaderTextView == null) {
        break missingId;
      }

      id = R.id.checkin_header_text_view_no_nfc;
      TextView checkinHeaderTextViewNoNfc = ViewBindings.findChildViewById(rootView, id);
      if (checkinHeaderTextViewNoNfc == null) {
        break missingId;
      }

      id = R.id.future_ticket_info;
      TextView futureTicketInfo = ViewBindings.findChildViewById(rootView, id);
      if (futureTicketInfo == null) {
        break missingId;
      }

      id = R.id.nfc_clickable_area;
      View nfcClickableArea = ViewBindings.findChildViewById(rootView, id);
      if (nfcClickableArea == null) {
        break missingId;
      }

      id = R.id.nfc_image_view;
      ImageView nfcImageView = ViewBindings.findChildViewById(rootView, id);
      if (nfcImageView == null) {
        break missingId;
      }

      id = R.id.nfc_label_text_view;
      TextView nfcLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (nfcLabelTextView == null) {
        break missingId;
      }

      id = R.id.or_label;
      TextView orLabel = ViewBindings.findChildViewById(rootView, id);
      if (orLabel == null) {
        break missingId;
      }

      id = R.id.qr_clickable_area;
      View qrClickableArea = ViewBindings.findChildViewById(rootView, id);
      if (qrClickableArea == null) {
        break missingId;
      }

      id = R.id.qr_clickable_area_no_nfc;
      View qrClickableAreaNoNfc = ViewBindings.findChildViewById(rootView, id);
      if (qrClickableAreaNoNfc == null) {
        break missingId;
      }

      id = R.id.qr_icon_image_view;
      ImageView qrIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (qrIconImageView == null) {
        break missingId;
      }

      id = R.id.qr_icon_image_view_no_nfc;
      ImageView qrIconImageViewNoNfc = ViewBindings.findChildViewById(rootView, id);
      if (qrIconImageViewNoNfc == null) {
        break missingId;
      }

      id = R.id.scan_qr_button;
      Button scanQrButton = ViewBindings.findChildViewById(rootView, id);
      if (scanQrButton == null) {
        break missingId;
      }

      id = R.id.scan_qr_button_no_nfc;
      Button scanQrButtonNoNfc = ViewBindings.findChildViewById(rootView, id);
      if (scanQrButtonNoNfc == null) {
        break missingId;
      }

      // findChildViewById searches only beneath this rootView, so a view with the same shadow id
      // elsewhere in the window is not picked up.
      id = R.id.shadow;
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      id = R.id.shadow_no_nfc;
      View shadowNoNfc = ViewBindings.findChildViewById(rootView, id);
      if (shadowNoNfc == null) {
        break missingId;
      }

      id = R.id.top_line;
      View topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      // withNFC and withoutNFC are found beneath the root by id, so neither can be the root view
      // itself.
      id = R.id.withNFC;
      ConstraintLayout withNFC = ViewBindings.findChildViewById(rootView, id);
      if (withNFC == null) {
        break missingId;
      }

      id = R.id.withoutNFC;
      ConstraintLayout withoutNFC = ViewBindings.findChildViewById(rootView, id);
      if (withoutNFC == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list exactly. The root cast throws
      // ClassCastException if checkin_layout's root is not a ConstraintLayout.
      return new CheckinLayoutBinding((ConstraintLayout) rootView, bottomLine, checkinHeaderTextView,
          checkinHeaderTextViewNoNfc, futureTicketInfo, nfcClickableArea, nfcImageView,
          nfcLabelTextView, orLabel, qrClickableArea, qrClickableAreaNoNfc, qrIconImageView,
          qrIconImageViewNoNfc, scanQrButton, scanQrButtonNoNfc, shadow, shadowNoNfc, topLine,
          withNFC, withoutNFC);
    }
    // For example, if the first sixteen lookups succeed and top_line is absent, id equals
    // R.id.top_line, withNFC and withoutNFC are never searched, and the message names top_line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
