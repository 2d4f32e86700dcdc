/*
 * Gives typed access to the views of the fragment_payment layout, so callers need no lookups by
 * id. Both inflate methods build the view tree and pass its root to bind. bind finds each required
 * view by id, wraps each included sub-layout in its own binding object, and calls the private
 * constructor only after every lookup has succeeded. The first missing view, in bind's fixed check
 * order, ends the lookups with a NullPointerException that names its id. The finished object is
 * immutable: each field is final and set once, and getRoot returns the FrameLayout under which
 * every other view was found.
 */
package lannovik.lannovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textview.MaterialTextView;

import lannovik.lannovik.R;
import lannovik.lannovik.views.PaymentSelectorView;

/** Wygenerowana klasa wiązająca widoki dla fragment_payment.xml. */
public final class FragmentPaymentBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. bind casts the inflated root to FrameLayout, so
   * the layout's top element must be one.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton buyButton;

  @NonNull
  public final AppCompatEditText endStop;

  @NonNull
  public final NestedScrollView layoutContainer;

  /**
   * Fields typed as another binding class, such as this one and the other separating lines, hold
   * that included layout's binding rather than its bare View. Reach the inner views through that
   * binding.
   */
  @NonNull
  public final SeparatingLineViewBinding line;

  @NonNull
  public final SeparatingLineViewBinding lineFirst;

  /**
   * Four fields share the PaymentLineNumberBinding type, one for each include of the same
   * sub-layout. Only their include ids tell them apart.
   */
  @NonNull
  public final PaymentLineNumberBinding lineNumberInclude;

  @NonNull
  public final SeparatingLineViewBinding lineSecond;

  @NonNull
  public final MaterialAutoCompleteTextView lineStop;

  @NonNull
  public final ImageButton minusButton;

  @NonNull
  public final PaymentLineNumberBinding nameAndSurnameInclude;

  @NonNull
  public final TextView numberOfTicketsTextView;

  @NonNull
  public final TextView paymentDescriptionTextView;

  @NonNull
  public final TextView paymentSecondInfo;

  /**
   * Typed as the app's own PaymentSelectorView, so the layout must use that class under this id,
   * not a plain view.
   */
  @NonNull
  public final PaymentSelectorView paymentWidgetTwo;

  @NonNull
  public final FrameLayout payuWidgetBorder;

  @NonNull
  public final ImageButton plusButton;

  @NonNull
  public final TextView priceLabel;

  /**
   * Unlike the plain progress bars and text views, the overlay is an include and is reached only
   * through its binding object.
   */
  @NonNull
  public final PaymentOverlayBinding processingOverlay;

  @NonNull
  public final ProgressBar progressBarCalculating;

  @NonNull
  public final ProgressBar progressBarPayment;

  @NonNull
  public final ConstraintLayout purchaseDetailsContainer;

  @NonNull
  public final MaterialTextView reportError;

  @NonNull
  public final ComposeView reportView;

  @NonNull
  public final TextView retailPriceTextView;

  @NonNull
  public final TextView rulesTextView;

  @NonNull
  public final PaymentLineNumberBinding sideNumberInclude;

  @NonNull
  public final AppCompatEditText startStop;

  /**
   * The only field bound through PaymentStopSelectorBinding.
   */
  @NonNull
  public final PaymentStopSelectorBinding stopSelectorCheckInclude;

  @NonNull
  public final LinearLayoutCompat stopsSelectorContainer;

  @NonNull
  public final TextView toPayLabel;

  @NonNull
  public final TextView totalPriceTextView;

  @NonNull
  public final PaymentLineNumberBinding transportTypeInclude;

  /**
   * Named after the layout id R.id.view and typed as plain View, so only View methods are
   * available without a cast.
   */
  @NonNull
  public final View view;

  @NonNull
  public final ImageView walletImageView;

  private FragmentPaymentBinding(@NonNull FrameLayout rootView, @NonNull AppCompatButton buyButton,
      @NonNull AppCompatEditText endStop, @NonNull NestedScrollView layoutContainer,
      @NonNull SeparatingLineViewBinding line, @NonNull SeparatingLineViewBinding lineFirst,
      @NonNull PaymentLineNumberBinding lineNumberInclude,
      @NonNull SeparatingLineViewBinding lineSecond,
      @NonNull MaterialAutoCompleteTextView lineStop, @NonNull ImageButton minusButton,
      @NonNull PaymentLineNumberBinding nameAndSurnameInclude,
      @NonNull TextView numberOfTicketsTextView, @NonNull TextView paymentDescriptionTextView,
      @NonNull TextView paymentSecondInfo, @NonNull PaymentSelectorView paymentWidgetTwo,
      @NonNull FrameLayout payuWidgetBorder, @NonNull ImageButton plusButton,
      @NonNull TextView priceLabel, @NonNull PaymentOverlayBinding processingOverlay,
      @NonNull ProgressBar progressBarCalculating, @NonNull ProgressBar progressBarPayment,
      @NonNull ConstraintLayout purchaseDetailsContainer, @NonNull MaterialTextView reportError,
      @NonNull ComposeView reportView, @NonNull TextView retailPriceTextView,
      @NonNull TextView rulesTextView, @NonNull PaymentLineNumberBinding sideNumberInclude,
      @NonNull AppCompatEditText startStop,
      @NonNull PaymentStopSelectorBinding stopSelectorCheckInclude,
      @NonNull LinearLayoutCompat stopsSelectorContainer, @NonNull TextView toPayLabel,
      @NonNull TextView totalPriceTextView,
      @NonNull PaymentLineNumberBinding transportTypeInclude, @NonNull View view,
      @NonNull ImageView walletImageView) {
    // Plain assignments in parameter order. Many parameters share a type, so when the layout
    // changes, the call in bind must keep the same order or views of equal type can be swapped
    // without any error.
    this.rootView = rootView;
    this.buyButton = buyButton;
    this.endStop = endStop;
    this.layoutContainer = layoutContainer;
    this.line = line;
    this.lineFirst = lineFirst;
    this.lineNumberInclude = lineNumberInclude;
    this.lineSecond = lineSecond;
    this.lineStop = lineStop;
    this.minusButton = minusButton;
    this.nameAndSurnameInclude = nameAndSurnameInclude;
    this.numberOfTicketsTextView = numberOfTicketsTextView;
    this.paymentDescriptionTextView = paymentDescriptionTextView;
    this.paymentSecondInfo = paymentSecondInfo;
    this.paymentWidgetTwo = paymentWidgetTwo;
    this.payuWidgetBorder = payuWidgetBorder;
    this.plusButton = plusButton;
    this.priceLabel = priceLabel;
    this.processingOverlay = processingOverlay;
    this.progressBarCalculating = progressBarCalculating;
    this.progressBarPayment = progressBarPayment;
    this.purchaseDetailsContainer = purchaseDetailsContainer;
    this.reportError = reportError;
    this.reportView = reportView;
    this.retailPriceTextView = retailPriceTextView;
    this.rulesTextView = rulesTextView;
    this.sideNumberInclude = sideNumberInclude;
    this.startStop = startStop;
    this.stopSelectorCheckInclude = stopSelectorCheckInclude;
    this.stopsSelectorContainer = stopsSelectorContainer;
    this.toPayLabel = toPayLabel;
    this.totalPriceTextView = totalPriceTextView;
    this.transportTypeInclude = transportTypeInclude;
    this.view = view;
    this.walletImageView = walletImageView;
  }

  /**
   * Returns the same FrameLayout object that bind received and stored.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root's layout parameters from the XML
   * are not resolved against any container. Use the three-argument form when a parent is known.
   */
  @NonNull
  public static FragmentPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because it is dereferenced to add the
   * view.
   */
  @NonNull
  public static FragmentPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the call returns the layout's own root rather than parent, which is
    // what bind needs for its cast and lookups. A given parent still supplies the layout
    // parameters.
    View root = inflater.inflate(R.layout.fragment_payment, parent, false);
    // Attaching by hand after inflation keeps root as the returned value while still adding it as
    // the last child of parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can also bind a view tree that was inflated elsewhere, as long as it contains every required
   * id.
   */
  @NonNull
  public static FragmentPaymentBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after a break it names the view that was not
    // found.
    int id;
    // Each failed lookup breaks out of this labeled block, skips the constructor call and falls
    // through to the exception below. The checks run in a fixed order, so when several views are
    // missing, only the first in this order is reported.
    missingId: {
      id = R.id.buy_button;
      // findChildViewById searches below rootView, not rootView itself. The result is assigned to
      // the declared type without a check, so a view with this id of another class fails here with
      // a ClassCastException.
      AppCompatButton buyButton = ViewBindings.findChildViewById(rootView, id);
      if (buyButton == null) {
        break missingId;
      }

      id = R.id.end_stop;
      AppCompatEditText endStop = ViewBindings.findChildViewById(rootView, id);
      if (endStop == null) {
        break missingId;
      }

      id = R.id.layout_container;
      NestedScrollView layoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }

      id = R.id.line;
      // Included layouts are first found as plain Views under the include's id, then handed to the
      // binding class of that sub-layout.
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }
      // The sub-binding is created only after the null check above, so it never receives null.
      SeparatingLineViewBinding binding_line = SeparatingLineViewBinding.bind(line);

      id = R.id.line_first;
      View lineFirst = ViewBindings.findChildViewById(rootView, id);
      if (lineFirst == null) {
        break missingId;
      }
      SeparatingLineViewBinding binding_lineFirst = SeparatingLineViewBinding.bind(lineFirst);

      id = R.id.line_number_include;
      View lineNumberInclude = ViewBindings.findChildViewById(rootView, id);
      if (lineNumberInclude == null) {
        break missingId;
      }
      PaymentLineNumberBinding binding_lineNumberInclude = PaymentLineNumberBinding.bind(lineNumberInclude);

      id = R.id.line_second;
      View lineSecond = ViewBindings.findChildViewById(rootView, id);
      if (lineSecond == null) {
        break missingId;
      }
      SeparatingLineViewBinding binding_lineSecond = SeparatingLineViewBinding.bind(lineSecond);

      id = R.id.line_stop;
      MaterialAutoCompleteTextView lineStop = ViewBindings.findChildViewById(rootView, id);
      if (lineStop == null) {
        break missingId;
      }

      id = R.id.minus_button;
      ImageButton minusButton = ViewBindings.findChildViewById(rootView, id);
      if (minusButton == null) {
        break missingId;
      }

      id = R.id.name_and_surname_include;
      View nameAndSurnameInclude = ViewBindings.findChildViewById(rootView, id);
      if (nameAndSurnameInclude == null) {
        break missingId;
      }
      PaymentLineNumberBinding binding_nameAndSurnameInclude = PaymentLineNumberBinding.bind(nameAndSurnameInclude);

      id = R.id.number_of_tickets_text_view;
      TextView numberOfTicketsTextView = ViewBindings.findChildViewById(rootView, id);
      if (numberOfTicketsTextView == null) {
        break missingId;
      }

      id = R.id.payment_description_text_view;
      TextView paymentDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (paymentDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.payment_second_info;
      TextView paymentSecondInfo = ViewBindings.findChildViewById(rootView, id);
      if (paymentSecondInfo == null) {
        break missingId;
      }

      id = R.id.payment_widget_two;
      PaymentSelectorView paymentWidgetTwo = ViewBindings.findChildViewById(rootView, id);
      if (paymentWidgetTwo == null) {
        break missingId;
      }

      id = R.id.payu_widget_border;
      FrameLayout payuWidgetBorder = ViewBindings.findChildViewById(rootView, id);
      if (payuWidgetBorder == null) {
        break missingId;
      }

      id = R.id.plus_button;
      ImageButton plusButton = ViewBindings.findChildViewById(rootView, id);
      if (plusButton == null) {
        break missingId;
      }

      id = R.id.price_label;
      TextView priceLabel = ViewBindings.findChildViewById(rootView, id);
      if (priceLabel == null) {
        break missingId;
      }

      id = R.id.processing_overlay;
      View processingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (processingOverlay == null) {
        break missingId;
      }
      PaymentOverlayBinding binding_processingOverlay = PaymentOverlayBinding.bind(processingOverlay);

      id = R.id.progress_bar_calculating;
      ProgressBar progressBarCalculating = ViewBindings.findChildViewById(rootView, id);
      if (progressBarCalculating == null) {
        break missingId;
      }

      id = R.id.progress_bar_payment;
      ProgressBar progressBarPayment = ViewBindings.findChildViewById(rootView, id);
      if (progressBarPayment == null) {
        break missingId;
      }

      id = R.id.purchase_details_container;
      ConstraintLayout purchaseDetailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (purchaseDetailsContainer == null) {
        break missingId;
      }

      id = R.id.report_error;
      MaterialTextView reportError = ViewBindings.findChildViewById(rootView, id);
      if (reportError == null) {
        break missingId;
      }

      id = R.id.report_view;
      // The ComposeView is looked up like any other view; its composable content is not set here.
      ComposeView reportView = ViewBindings.findChildViewById(rootView, id);
      if (reportView == null) {
        break missingId;
      }

      id = R.id.retail_price_text_view;
      TextView retailPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (retailPriceTextView == null) {
        break missingId;
      }

      id = R.id.rules_text_view;
      TextView rulesTextView = ViewBindings.findChildViewById(rootView, id);
      if (rulesTextView == null) {
        break missingId;
      }

      id = R.id.side_number_include;
      View sideNumberInclude = ViewBindings.findChildViewById(rootView, id);
      if (sideNumberInclude == null) {
        break missingId;
      }
      PaymentLineNumberBinding binding_sideNumberInclude = PaymentLineNumberBinding.bind(sideNumberInclude);

      id = R.id.start_stop;
      AppCompatEditText startStop = ViewBindings.findChildViewById(rootView, id);
      if (startStop == null) {
        break missingId;
      }

      id = R.id.stop_selector_check_include;
      View stopSelectorCheckInclude = ViewBindings.findChildViewById(rootView, id);
      if (stopSelectorCheckInclude == null) {
        break missingId;
      }
      PaymentStopSelectorBinding binding_stopSelectorCheckInclude = PaymentStopSelectorBinding.bind(stopSelectorCheckInclude);

      id = R.id.stops_selector_container;
      LinearLayoutCompat stopsSelectorContainer = ViewBindings.findChildViewById(rootView, id);
      if (stopsSelectorContainer == null) {
        break missingId;
      }

      id = R.id.to_pay_label;
      TextView toPayLabel = ViewBindings.findChildViewById(rootView, id);
      if (toPayLabel == null) {
        break missingId;
      }

      id = R.id.total_price_text_view;
      TextView totalPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (totalPriceTextView == null) {
        break missingId;
      }

      id = R.id.transport_type_include;
      View transportTypeInclude = ViewBindings.findChildViewById(rootView, id);
      if (transportTypeInclude == null) {
        break missingId;
      }
      PaymentLineNumberBinding binding_transportTypeInclude = PaymentLineNumberBinding.bind(transportTypeInclude);

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.wallet_image_view;
      ImageView walletImageView = ViewBindings.findChildViewById(rootView, id);
      if (walletImageView == null) {
        break missingId;
      }

      // Reached only when no lookup broke out of the block. The cast root and the found views or
      // sub-bindings are passed in the constructor's parameter order.
      return new FragmentPaymentBinding((FrameLayout) rootView, buyButton, endStop, layoutContainer,
          binding_line, binding_lineFirst, binding_lineNumberInclude, binding_lineSecond, lineStop,
          minusButton, binding_nameAndSurnameInclude, numberOfTicketsTextView,
          paymentDescriptionTextView, paymentSecondInfo, paymentWidgetTwo, payuWidgetBorder,
          plusButton, priceLabel, binding_processingOverlay, progressBarCalculating,
          progressBarPayment, purchaseDetailsContainer, reportError, reportView,
          retailPriceTextView, rulesTextView, binding_sideNumberInclude, startStop,
          binding_stopSelectorCheckInclude, stopsSelectorContainer, toPayLabel, totalPriceTextView,
          binding_transportTypeInclude, view, walletImageView);
    }
    // Example: every id up to line_stop is found but minus_button is not. id still holds
    // R.id.minus_button at the break, and getResourceName turns it into the full name, of the form
    // package:id/minus_button. The message becomes "Missing required view with ID: " followed by
    // that name.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception leaves bind without returning a binding, so no partly filled object ever
    // exists.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
