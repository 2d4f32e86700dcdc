/*
 * Binds the QR ticket screen. inflate loads fragment_ticket_details_qr and passes its root to
 * bind. bind finds thirteen required descendants by id in field order, including a barrier and two
 * guidelines, and returns an immutable holder of typed references. A null lookup stops the walk,
 * and bind reports that view's resource name in a NullPointerException. The root must be a
 * NestedScrollView. Unlike the ticket details binding, it has no public field of its own and is
 * reachable only through getRoot.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lannovik.lannovik.R;
import lannovik.lannovik.views.QrCodeSvgView;
import lannovik.lannovik.views.SocialMediaContainerView;
import lannovik.lannovik.views.SquareImageView;

public final class FragmentTicketDetailsQrBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Barrier and Guideline are ConstraintLayout helpers that draw nothing, yet bind still requires
   * them. Removing one from the layout makes every bind call fail.
   */
  @NonNull
  public final Barrier barier;

  @NonNull
  public final TextView currentDate;

  @NonNull
  public final TextView currentTime;

  @NonNull
  public final LinearLayout dateTimeLayout;

  @NonNull
  public final SocialMediaContainerView followUsView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final TextView peselLabel;

  @NonNull
  public final LinearLayout peselLayout;

  @NonNull
  public final TextView peselTextView;

  @NonNull
  public final ProgressBar progressBarQr;

  @NonNull
  public final QrCodeSvgView qrGifImageView;

  @NonNull
  public final SquareImageView qrImageView;

  /**
   * Private, so instances come only from bind after all thirteen lookups have returned non-null
   * views.
   */
  private FragmentTicketDetailsQrBinding(@NonNull NestedScrollView rootView,
      @NonNull Barrier barier, @NonNull TextView currentDate, @NonNull TextView currentTime,
      @NonNull LinearLayout dateTimeLayout, @NonNull SocialMediaContainerView followUsView,
      @NonNull Guideline guideline, @NonNull Guideline guideline2, @NonNull TextView peselLabel,
      @NonNull LinearLayout peselLayout, @NonNull TextView peselTextView,
      @NonNull ProgressBar progressBarQr, @NonNull QrCodeSvgView qrGifImageView,
      @NonNull SquareImageView qrImageView) {
    this.rootView = rootView;
    this.barier = barier;
    this.currentDate = currentDate;
    this.currentTime = currentTime;
    this.dateTimeLayout = dateTimeLayout;
    this.followUsView = followUsView;
    this.guideline = guideline;
    this.guideline2 = guideline2;
    this.peselLabel = peselLabel;
    this.peselLayout = peselLayout;
    this.peselTextView = peselTextView;
    this.progressBarQr = progressBarQr;
    this.qrGifImageView = qrGifImageView;
    this.qrImageView = qrImageView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTicketDetailsQrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTicketDetailsQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the returned view is the layout's own root, which bind
    // casts. The attaching is left to the addView below.
    View root = inflater.inflate(R.layout.fragment_ticket_details_qr, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups start at rootView's children. The root's type is checked only by the cast in the
   * return, so a root that is not a NestedScrollView throws ClassCastException only when every
   * child was found.
   */
  @NonNull
  public static FragmentTicketDetailsQrBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below with its id.
    int id;
    // id keeps the last id tried, so it names the failing view after the break. For example, if
    // current_date is present and current_time is absent, the walk exits with id set to
    // R.id.current_time.
    missingId: {
      id = R.id.barier;
      Barrier barier = ViewBindings.findChildViewById(rootView, id);
      if (barier == null) {
        break missingId;
      }

      id = R.id.current_date;
      TextView currentDate = ViewBindings.findChildViewById(rootView, id);
      if (currentDate == null) {
        break missingId;
      }

      id = R.id.current_time;
      TextView currentTime = ViewBindings.findChildViewById(rootView, id);
      if (currentTime == null) {
        break missingId;
      }

      id = R.id.date_time_layout;
      LinearLayout dateTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateTimeLayout == null) {
        break missingId;
      }

      id = R.id.followUsView;
      SocialMediaContainerView followUsView = ViewBindings.findChildViewById(rootView, id);
      if (followUsView == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.pesel_label;
      TextView peselLabel = ViewBindings.findChildViewById(rootView, id);
      if (peselLabel == null) {
        break missingId;
      }

      id = R.id.pesel_layout;
      LinearLayout peselLayout = ViewBindings.findChildViewById(rootView, id);
      if (peselLayout == null) {
        break missingId;
      }

      id = R.id.pesel_text_view;
      TextView peselTextView = ViewBindings.findChildViewById(rootView, id);
      if (peselTextView == null) {
        break missingId;
      }

      id = R.id.progress_bar_qr;
      ProgressBar progressBarQr = ViewBindings.findChildViewById(rootView, id);
      if (progressBarQr == null) {
        break missingId;
      }

      id = R.id.qr_gif_image_view;
      QrCodeSvgView qrGifImageView = ViewBindings.findChildViewById(rootView, id);
      if (qrGifImageView == null) {
        break missingId;
      }

      id = R.id.qr_image_view;
      SquareImageView qrImageView = ViewBindings.findChildViewById(rootView, id);
      if (qrImageView == null) {
        break missingId;
      }

      // Reached only when all thirteen views were found. This cast is the only check of the root's
      // type.
      return new FragmentTicketDetailsQrBinding((NestedScrollView) rootView, barier, currentDate,
          currentTime, dateTimeLayout, followUsView, guideline, guideline2, peselLabel, peselLayout,
          peselTextView, progressBarQr, qrGifImageView, qrImageView);
    }
    // The message carries the full package:type/entry name, for example one ending in
    // ":id/current_time".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
