/*
 * Wraps the views of the payment_stop_selector layout, a ConstraintLayout root holding a text view
 * and a switch. inflate builds the layout and passes its root to bind. bind is also usable on a
 * view that is already inflated. bind checks both children and throws, naming the first missing
 * ID, so a finished instance always holds both views.
 */
package lannovik.lannovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lannovik.lannovik.R;

public final class PaymentStopSelectorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView paymentStopSelectorText;

  @NonNull
  public final SwitchCompat turnOnSwitcher;

  private PaymentStopSelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView paymentStopSelectorText, @NonNull SwitchCompat turnOnSwitcher) {
    this.rootView = rootView;
    this.paymentStopSelectorText = paymentStopSelectorText;
    this.turnOnSwitcher = turnOnSwitcher;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentStopSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used here, so the root is neither attached nor given a container's layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentStopSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the check below, and the parent only informs layout params. If
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.payment_stop_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentStopSelectorBinding bind(@NonNull View rootView) {
    int id;
    // id holds the ID currently being searched for, so a break leaves it pointing at the first
    // view that is absent.
    missingId: {
      id = R.id.payment_stop_selector_text;
      TextView paymentStopSelectorText = ViewBindings.findChildViewById(rootView, id);
      if (paymentStopSelectorText == null) {
        break missingId;
      }

      id = R.id.turn_on_switcher;
      SwitchCompat turnOnSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (turnOnSwitcher == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws a ClassCastException here.
      return new PaymentStopSelectorBinding((ConstraintLayout) rootView, paymentStopSelectorText,
          turnOnSwitcher);
    }
    // The name is resolved from the ID that caused the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
