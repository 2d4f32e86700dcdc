/*
 * Binds the large_qr_view layout, which has a ConstraintLayout root and twelve required children.
 * These are text views for the current date and time and for the pesel label and value, their
 * LinearLayout containers, a progress bar, image views of the project's QrCodeSvgView and
 * SquareImageView types, and a Barrier and two Guideline helpers. inflate creates the tree and
 * calls bind. bind finds every child by id, fails on the first one missing, and passes them all to
 * the private constructor. Callers then reach the views through the public final fields, with no
 * lookups of their own.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lannovik.lannovik.R;
import lannovik.lannovik.views.QrCodeSvgView;
import lannovik.lannovik.views.SquareImageView;

public final class LargeQrViewBinding implements ViewBinding {
  /**
   * Returned by getRoot. Its ConstraintLayout type comes from the cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Barrier and Guideline are layout helpers, but bind still requires them to be present under
   * their ids.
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

  /**
   * Typed as the project's QrCodeSvgView. findChildViewById is generic, so a view of another class
   * under this id fails with ClassCastException when bind assigns it.
   */
  @NonNull
  public final QrCodeSvgView qrGifImageView;

  @NonNull
  public final SquareImageView qrImageView;

  private LargeQrViewBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barier,
      @NonNull TextView currentDate, @NonNull TextView currentTime,
      @NonNull LinearLayout dateTimeLayout, @NonNull Guideline guideline,
      @NonNull Guideline guideline2, @NonNull TextView peselLabel,
      @NonNull LinearLayout peselLayout, @NonNull TextView peselTextView,
      @NonNull ProgressBar progressBarQr, @NonNull QrCodeSvgView qrGifImageView,
      @NonNull SquareImageView qrImageView) {
    this.rootView = rootView;
    this.barier = barier;
    this.currentDate = currentDate;
    this.currentTime = currentTime;
    this.dateTimeLayout = dateTimeLayout;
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
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LargeQrViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent or attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LargeQrViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is this layout's root even when a parent is
    // given. The parent only supplies layout params, and addView attaches the root afterwards when
    // asked.
    View root = inflater.inflate(R.layout.large_qr_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LargeQrViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Leaving this block by break means a lookup returned null, with id still set to that view's
    // id. The block cannot finish normally because it ends in a return. Example: if the first five
    // views exist and guideline2 is missing, id equals R.id.guideline2 and the remaining six views
    // are never looked up.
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

      // Reached only when all twelve lookups succeeded. The arguments must follow the
      // constructor's parameter order, since several parameters share the TextView or Guideline
      // type and a swap would still compile.
      return new LargeQrViewBinding((ConstraintLayout) rootView, barier, currentDate, currentTime,
          dateTimeLayout, guideline, guideline2, peselLabel, peselLayout, peselTextView,
          progressBarQr, qrGifImageView, qrImageView);
    }
    // The resource name replaces the bare integer in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
