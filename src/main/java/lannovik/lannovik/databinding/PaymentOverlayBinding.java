/*
 * Wraps the views of the payment_overlay layout in typed fields, with a ConstraintLayout as the
 * root. inflate creates the layout and forwards its root to bind. bind resolves the children by ID
 * in order and throws on the first one that is absent. The overlay field is not looked up: it is
 * the root itself, so overlay and getRoot return the same object. All references are final and
 * none of them is null once the constructor has run.
 */
package lannovik.lannovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lannovik.lannovik.R;

public final class PaymentOverlayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final ConstraintLayout overlay;

  @NonNull
  public final TextView paymentProcessingLabel;

  @NonNull
  public final TextView paymentProcessingLabelUnlock;

  @NonNull
  public final ProgressBar progressBar2;

  @NonNull
  public final TextView tooLongPaymentProcessingLabel;

  /**
   * The constructor is private, so the null checks in bind always run before an instance exists.
   */
  private PaymentOverlayBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideline2,
      @NonNull ConstraintLayout overlay, @NonNull TextView paymentProcessingLabel,
      @NonNull TextView paymentProcessingLabelUnlock, @NonNull ProgressBar progressBar2,
      @NonNull TextView tooLongPaymentProcessingLabel) {
    this.rootView = rootView;
    this.guideline2 = guideline2;
    this.overlay = overlay;
    this.paymentProcessingLabel = paymentProcessingLabel;
    this.paymentProcessingLabelUnlock = paymentProcessingLabelUnlock;
    this.progressBar2 = progressBar2;
    this.tooLongPaymentProcessingLabel = tooLongPaymentProcessingLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets default layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params; attaching happens below. A true
    // flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.payment_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentOverlayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Storing the ID before the lookup lets the break carry the missing view's ID out of the
      // block.
      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      // findChildViewById searches only below the view it is given, so the root cannot be found by
      // its own ID. It is cast directly instead. A root that is not a ConstraintLayout throws a
      // ClassCastException here, before any of the later lookups.
      ConstraintLayout overlay = (ConstraintLayout) rootView;

      id = R.id.payment_processing_label;
      TextView paymentProcessingLabel = ViewBindings.findChildViewById(rootView, id);
      if (paymentProcessingLabel == null) {
        break missingId;
      }

      id = R.id.payment_processing_label_unlock;
      TextView paymentProcessingLabelUnlock = ViewBindings.findChildViewById(rootView, id);
      if (paymentProcessingLabelUnlock == null) {
        break missingId;
      }

      id = R.id.progressBar2;
      ProgressBar progressBar2 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar2 == null) {
        break missingId;
      }

      id = R.id.too_long_payment_processing_label;
      TextView tooLongPaymentProcessingLabel = ViewBindings.findChildViewById(rootView, id);
      if (tooLongPaymentProcessingLabel == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView field, so both fields refer to the same
      // view.
      return new PaymentOverlayBinding((ConstraintLayout) rootView, guideline2, overlay,
          paymentProcessingLabel, paymentProcessingLabelUnlock, progressBar2,
          tooLongPaymentProcessingLabel);
    }
    // The numeric ID is turned into a name like package:id/progressBar2 so the exception names the
    // view that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
