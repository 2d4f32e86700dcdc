/*
 * Holds typed references to the views the activation layout needs and builds them from an inflated
 * view tree. Either inflate overload inflates R.layout.fragment_activation without attaching,
 * optionally adds the result to a parent, and passes it to bind. bind looks up each required child
 * ID in turn and calls the private constructor only after every lookup has succeeded. Included
 * sub-layouts are found as plain views and handed to their own binding classes, so callers reach
 * them through nested bindings rather than as direct views. Every public field is final and was
 * non-null when it was looked up.
 */
package lannovik.lannovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lannovik.lannovik.R;
import lannovik.lannovik.views.TicketDetailsRow;

/**
 * Instances come only from bind, because the constructor is private, and getRoot returns the same
 * FrameLayout that bind was given.
 */
public final class FragmentActivationBinding implements ViewBinding {
  /**
   * This is the top of the inflated tree. bind casts the view it receives to FrameLayout, so a
   * root of any other type fails with ClassCastException after all the ID lookups have passed.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton activateButton;

  @NonNull
  public final TicketDetailsRow endName;

  @NonNull
  public final NestedScrollView layoutContainer;

  /**
   * Held as a binding rather than a view, because the included separator layout is resolved
   * through SeparatingLineViewBinding.bind, so the views inside it are reached through that
   * binding.
   */
  @NonNull
  public final SeparatingLineViewBinding line;

  @NonNull
  public final SeparatingLineViewBinding line2;

  @NonNull
  public final SeparatingLineViewBinding line3;

  /**
   * The separator bindings line, line2, line3, lineFirst and lineSecond are five separate
   * includes, each bound on its own.
   */
  @NonNull
  public final SeparatingLineViewBinding lineFirst;

  /**
   * A TicketDetailsRow found directly, distinct from lineNumberInclude, which is an include
   * wrapped in its own binding.
   */
  @NonNull
  public final TicketDetailsRow lineNumber;

  /**
   * This field and sideNumberInclude bind the same include type, PaymentLineNumberBinding, over
   * two different subtrees that are told apart only by their include IDs.
   */
  @NonNull
  public final PaymentLineNumberBinding lineNumberInclude;

  @NonNull
  public final SeparatingLineViewBinding lineSecond;

  @NonNull
  public final ImageButton minusButton;

  @NonNull
  public final TextView numberOfTicketsTextView;

  @NonNull
  public final TextView paymentDescriptionTextView;

  @NonNull
  public final TextView paymentSecondInfo;

  @NonNull
  public final ImageButton plusButton;

  @NonNull
  public final TextView priceLabel;

  @NonNull
  public final TextView retailPriceTextView;

  @NonNull
  public final TextView rulesTextView;

  @NonNull
  public final PaymentLineNumberBinding sideNumberInclude;

  @NonNull
  public final TicketDetailsRow startName;

  @NonNull
  public final LinearLayoutCompat startStopDetailsContainer;

  /**
   * The constructor only stores references and does no checks of its own, so it relies on bind
   * having passed it non-null lookup results.
   */
  private FragmentActivationBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatButton activateButton, @NonNull TicketDetailsRow endName,
      @NonNull NestedScrollView layoutContainer, @NonNull SeparatingLineViewBinding line,
      @NonNull SeparatingLineViewBinding line2, @NonNull SeparatingLineViewBinding line3,
      @NonNull SeparatingLineViewBinding lineFirst, @NonNull TicketDetailsRow lineNumber,
      @NonNull PaymentLineNumberBinding lineNumberInclude,
      @NonNull SeparatingLineViewBinding lineSecond, @NonNull ImageButton minusButton,
      @NonNull TextView numberOfTicketsTextView, @NonNull TextView paymentDescriptionTextView,
      @NonNull TextView paymentSecondInfo, @NonNull ImageButton plusButton,
      @NonNull TextView priceLabel, @NonNull TextView retailPriceTextView,
      @NonNull TextView rulesTextView, @NonNull PaymentLineNumberBinding sideNumberInclude,
      @NonNull TicketDetailsRow startName,
      @NonNull LinearLayoutCompat startStopDetailsContainer) {
    this.rootView = rootView;
    this.activateButton = activateButton;
    this.endName = endName;
    this.layoutContainer = layoutContainer;
    this.line = line;
    this.line2 = line2;
    this.line3 = line3;
    this.lineFirst = lineFirst;
    this.lineNumber = lineNumber;
    this.lineNumberInclude = lineNumberInclude;
    this.lineSecond = lineSecond;
    this.minusButton = minusButton;
    this.numberOfTicketsTextView = numberOfTicketsTextView;
    this.paymentDescriptionTextView = paymentDescriptionTextView;
    this.paymentSecondInfo = paymentSecondInfo;
    this.plusButton = plusButton;
    this.priceLabel = priceLabel;
    this.retailPriceTextView = retailPriceTextView;
    this.rulesTextView = rulesTextView;
    this.sideNumberInclude = sideNumberInclude;
    this.startName = startName;
    this.startStopDetailsContainer = startStopDetailsContainer;
  }

  /**
   * Returns the FrameLayout type instead of View, which the ViewBinding interface allows through a
   * covariant return.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActivationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a parent, and attachToParent
    // false keeps the null parent from being touched.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActivationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false, even when attachToParent is true. The parent only
    // supplies layout params here, and attaching happens separately below so that bind receives
    // this layout's own root instead of the parent, which inflate returns when attaching.
    View root = inflater.inflate(R.layout.fragment_activation, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the view is added, so a missing-ID failure still leaves the view attached to
    // the parent.
    return bind(root);
  }

  /**
   * bind can also be called on a tree inflated elsewhere, as long as its root is a FrameLayout
   * with every ID below among its descendants.
   */
  @NonNull
  public static FragmentActivationBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block so the first missing view ID is reported.
    int id;
    // The labeled block lets any lookup jump to the error path while id still holds the ID that
    // failed. Control can't fall off the end of the block, because its last statement returns.
    missingId: {
      // Lookups run in this fixed order, so if several IDs are missing only the earliest one
      // appears in the exception. For example, with both minus_button and plus_button absent, the
      // message names minus_button.
      id = R.id.activate_button;
      AppCompatButton activateButton = ViewBindings.findChildViewById(rootView, id);
      if (activateButton == null) {
        break missingId;
      }

      id = R.id.end_name;
      TicketDetailsRow endName = ViewBindings.findChildViewById(rootView, id);
      if (endName == null) {
        break missingId;
      }

      id = R.id.layout_container;
      NestedScrollView layoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }
      // The include's root is found by its include ID and null-checked first, then handed to the
      // separator binding, which resolves the views inside it.
      SeparatingLineViewBinding binding_line = SeparatingLineViewBinding.bind(line);

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }
      SeparatingLineViewBinding binding_line2 = SeparatingLineViewBinding.bind(line2);

      id = R.id.line3;
      View line3 = ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }
      SeparatingLineViewBinding binding_line3 = SeparatingLineViewBinding.bind(line3);

      id = R.id.line_first;
      View lineFirst = ViewBindings.findChildViewById(rootView, id);
      if (lineFirst == null) {
        break missingId;
      }
      SeparatingLineViewBinding binding_lineFirst = SeparatingLineViewBinding.bind(lineFirst);

      id = R.id.line_number;
      TicketDetailsRow lineNumber = ViewBindings.findChildViewById(rootView, id);
      if (lineNumber == null) {
        break missingId;
      }

      id = R.id.line_number_include;
      View lineNumberInclude = ViewBindings.findChildViewById(rootView, id);
      if (lineNumberInclude == null) {
        break missingId;
      }
      // This is the same include type as side_number_include below, and each gets its own
      // PaymentLineNumberBinding over a different subtree.
      PaymentLineNumberBinding binding_lineNumberInclude = PaymentLineNumberBinding.bind(lineNumberInclude);

      id = R.id.line_second;
      View lineSecond = ViewBindings.findChildViewById(rootView, id);
      if (lineSecond == null) {
        break missingId;
      }
      SeparatingLineViewBinding binding_lineSecond = SeparatingLineViewBinding.bind(lineSecond);

      id = R.id.minus_button;
      ImageButton minusButton = ViewBindings.findChildViewById(rootView, id);
      if (minusButton == null) {
        break missingId;
      }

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

      id = R.id.start_name;
      TicketDetailsRow startName = ViewBindings.findChildViewById(rootView, id);
      if (startName == null) {
        break missingId;
      }

      id = R.id.start_stop_details_container;
      LinearLayoutCompat startStopDetailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (startStopDetailsContainer == null) {
        break missingId;
      }

      // Reached only when all lookups succeed. The cast to FrameLayout is the one check not tied
      // to an ID, so a wrong root type shows up as ClassCastException rather than as the
      // missing-view message.
      return new FragmentActivationBinding((FrameLayout) rootView, activateButton, endName,
          layoutContainer, binding_line, binding_line2, binding_line3, binding_lineFirst,
          lineNumber, binding_lineNumberInclude, binding_lineSecond, minusButton,
          numberOfTicketsTextView, paymentDescriptionTextView, paymentSecondInfo, plusButton,
          priceLabel, retailPriceTextView, rulesTextView, binding_sideNumberInclude, startName,
          startStopDetailsContainer);
    }
    // id holds the last assigned ID, which is the one whose lookup returned null, and
    // getResourceName turns it into package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull return contract on every path that
    // returns.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
