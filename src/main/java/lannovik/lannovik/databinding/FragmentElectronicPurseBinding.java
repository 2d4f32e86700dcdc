/*
 * Gives typed access to the views of R.layout.fragment_electronic_purse, whose root is a
 * ConstraintLayout. Both inflate methods inflate that layout and pass its root to bind. bind looks
 * up twenty-one children by ID, one after another, and stops with a NullPointerException naming
 * the first one that is missing. Among them, processing_overlay is not stored as a View: it is
 * wrapped in its own PaymentOverlayBinding. That nested bind runs in the middle of the lookup
 * sequence, so its own checks are part of the same pass. The finished object holds final, non-null
 * references and is never modified.
 */
package lannovik.lannovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.slider.Slider;

import lannovik.lannovik.R;

/**
 * Each public field is a final reference set once by the private constructor from views that bind
 * has already found. Holding an instance therefore means every listed view exists in the bound
 * tree.
 */
public final class FragmentElectronicPurseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button addFoundsButton;

  @NonNull
  public final TextView askForTopAppSubtitle;

  @NonNull
  public final TextView askForTopAppTitle;

  @NonNull
  public final Button askForTopUp;

  @NonNull
  public final ConstraintLayout ballanceContainer;

  @NonNull
  public final TextView chargeSubtitle;

  @NonNull
  public final TextView chargeTitle;

  @NonNull
  public final ConstraintLayout constraintLayout5;

  @NonNull
  public final ConstraintLayout errorContainer;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final TextView maxValue;

  @NonNull
  public final TextView minValue;

  @NonNull
  public final ConstraintLayout paymentOverlayInfo;

  /**
   * A nested binding rather than a view: its child views are reached through this object, and its
   * root is the view found under R.id.processing_overlay.
   */
  @NonNull
  public final PaymentOverlayBinding processingOverlay;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final NestedScrollView scrollView2;

  @NonNull
  public final MaterialButton transactionHistory;

  @NonNull
  public final Slider valueSlider;

  @NonNull
  public final TextView valueToCharge;

  @NonNull
  public final TextView walletBalance;

  @NonNull
  public final TextView walletBallanceTitle;

  @NonNull
  public final ConstraintLayout walletInfoContainer;

  /**
   * Only bind calls this, so every argument has already passed its null check. The parameter order
   * matches the order of the lookups in bind.
   */
  private FragmentElectronicPurseBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button addFoundsButton, @NonNull TextView askForTopAppSubtitle,
      @NonNull TextView askForTopAppTitle, @NonNull Button askForTopUp,
      @NonNull ConstraintLayout ballanceContainer, @NonNull TextView chargeSubtitle,
      @NonNull TextView chargeTitle, @NonNull ConstraintLayout constraintLayout5,
      @NonNull ConstraintLayout errorContainer, @NonNull ImageView imageView4,
      @NonNull TextView maxValue, @NonNull TextView minValue,
      @NonNull ConstraintLayout paymentOverlayInfo, @NonNull PaymentOverlayBinding processingOverlay,
      @NonNull ProgressBar progress, @NonNull NestedScrollView scrollView2,
      @NonNull MaterialButton transactionHistory, @NonNull Slider valueSlider,
      @NonNull TextView valueToCharge, @NonNull TextView walletBalance,
      @NonNull TextView walletBallanceTitle, @NonNull ConstraintLayout walletInfoContainer) {
    this.rootView = rootView;
    this.addFoundsButton = addFoundsButton;
    this.askForTopAppSubtitle = askForTopAppSubtitle;
    this.askForTopAppTitle = askForTopAppTitle;
    this.askForTopUp = askForTopUp;
    this.ballanceContainer = ballanceContainer;
    this.chargeSubtitle = chargeSubtitle;
    this.chargeTitle = chargeTitle;
    this.constraintLayout5 = constraintLayout5;
    this.errorContainer = errorContainer;
    this.imageView4 = imageView4;
    this.maxValue = maxValue;
    this.minValue = minValue;
    this.paymentOverlayInfo = paymentOverlayInfo;
    this.processingOverlay = processingOverlay;
    this.progress = progress;
    this.scrollView2 = scrollView2;
    this.transactionHistory = transactionHistory;
    this.valueSlider = valueSlider;
    this.valueToCharge = valueToCharge;
    this.walletBalance = walletBalance;
    this.walletBallanceTitle = walletBallanceTitle;
    this.walletInfoContainer = walletInfoContainer;
  }

  /**
   * Returns the view that was handed to bind, cast there to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attaching, leaving the caller to add the
   * returned root wherever it belongs.
   */
  @NonNull
  public static FragmentElectronicPurseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentElectronicPurseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the inflater's return value as the layout's root even when a parent
    // is given, while the parent still supplies LayoutParams; bind depends on receiving that root.
    View root = inflater.inflate(R.layout.fragment_electronic_purse, parent, false);
    if (attachToParent) {
      // When attachToParent is true, a non-null parent is required, since addView is called on it
      // without a check.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException if any required child is absent, and ClassCastException at
   * construction if the root is not a ConstraintLayout.
   */
  @NonNull
  public static FragmentElectronicPurseBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    // Lookups run in the order written and id is overwritten before each one, so when several
    // views are missing only the earliest is reported. For example, with both min_value and
    // value_slider absent, the message names min_value.
    missingId: {
      id = R.id.addFoundsButton;
      Button addFoundsButton = ViewBindings.findChildViewById(rootView, id);
      if (addFoundsButton == null) {
        break missingId;
      }

      id = R.id.ask_for_top_app_subtitle;
      TextView askForTopAppSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (askForTopAppSubtitle == null) {
        break missingId;
      }

      id = R.id.ask_for_top_app_title;
      TextView askForTopAppTitle = ViewBindings.findChildViewById(rootView, id);
      if (askForTopAppTitle == null) {
        break missingId;
      }

      id = R.id.askForTopUp;
      Button askForTopUp = ViewBindings.findChildViewById(rootView, id);
      if (askForTopUp == null) {
        break missingId;
      }

      id = R.id.ballance_container;
      ConstraintLayout ballanceContainer = ViewBindings.findChildViewById(rootView, id);
      if (ballanceContainer == null) {
        break missingId;
      }

      id = R.id.charge_subtitle;
      TextView chargeSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (chargeSubtitle == null) {
        break missingId;
      }

      id = R.id.charge_title;
      TextView chargeTitle = ViewBindings.findChildViewById(rootView, id);
      if (chargeTitle == null) {
        break missingId;
      }

      id = R.id.constraintLayout5;
      ConstraintLayout constraintLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout5 == null) {
        break missingId;
      }

      id = R.id.error_container;
      ConstraintLayout errorContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorContainer == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.max_value;
      TextView maxValue = ViewBindings.findChildViewById(rootView, id);
      if (maxValue == null) {
        break missingId;
      }

      id = R.id.min_value;
      TextView minValue = ViewBindings.findChildViewById(rootView, id);
      if (minValue == null) {
        break missingId;
      }

      // The lookups above and below use IDs from the layout exactly as declared there, and each is
      // checked for null before the next one starts.
      id = R.id.payment_overlay_info;
      ConstraintLayout paymentOverlayInfo = ViewBindings.findChildViewById(rootView, id);
      if (paymentOverlayInfo == null) {
        break missingId;
      }

      id = R.id.processing_overlay;
      // Found as a plain View because it is the root of an included layout; its type is not
      // checked here.
      View processingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (processingOverlay == null) {
        break missingId;
      }
      // This nested bind runs before the remaining lookups. If the included layout lacks one of
      // its own children, that nested check throws first, even when a later view in this layout is
      // also missing.
      PaymentOverlayBinding binding_processingOverlay = PaymentOverlayBinding.bind(processingOverlay);

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.scrollView2;
      NestedScrollView scrollView2 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView2 == null) {
        break missingId;
      }

      id = R.id.transaction_history;
      MaterialButton transactionHistory = ViewBindings.findChildViewById(rootView, id);
      if (transactionHistory == null) {
        break missingId;
      }

      id = R.id.value_slider;
      Slider valueSlider = ViewBindings.findChildViewById(rootView, id);
      if (valueSlider == null) {
        break missingId;
      }

      id = R.id.value_to_charge;
      TextView valueToCharge = ViewBindings.findChildViewById(rootView, id);
      if (valueToCharge == null) {
        break missingId;
      }

      id = R.id.wallet_balance;
      TextView walletBalance = ViewBindings.findChildViewById(rootView, id);
      if (walletBalance == null) {
        break missingId;
      }

      id = R.id.wallet_ballance_title;
      TextView walletBallanceTitle = ViewBindings.findChildViewById(rootView, id);
      if (walletBallanceTitle == null) {
        break missingId;
      }

      id = R.id.walletInfoContainer;
      ConstraintLayout walletInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (walletInfoContainer == null) {
        break missingId;
      }

      // The cast assumes the root passed to bind is a ConstraintLayout; the nested binding is
      // stored in place of the processing_overlay view.
      return new FragmentElectronicPurseBinding((ConstraintLayout) rootView, addFoundsButton,
          askForTopAppSubtitle, askForTopAppTitle, askForTopUp, ballanceContainer, chargeSubtitle,
          chargeTitle, constraintLayout5, errorContainer, imageView4, maxValue, minValue,
          paymentOverlayInfo, binding_processingOverlay, progress, scrollView2, transactionHistory,
          valueSlider, valueToCharge, walletBalance, walletBallanceTitle, walletInfoContainer);
    }
    // By this point id holds the ID whose lookup returned null; getResourceName converts it to
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
