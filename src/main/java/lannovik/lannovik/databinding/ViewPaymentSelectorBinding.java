/*
 * Binds the view_payment_selector layout: a ConstraintLayout root, also exposed as container, with
 * nine required children, including an EditText field, several TextViews and two ImageViews.
 * inflate builds the layout and defers to bind. bind resolves children in a fixed order, casts the
 * root once it passes the first two lookups, and returns the holder. It throws a
 * NullPointerException naming the first id not found.
 */
package lannovik.lannovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lannovik.lannovik.R;

public final class ViewPaymentSelectorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * An EditText, so callers can read and change its text through this reference. Binding attaches
   * no listeners or input rules.
   */
  @NonNull
  public final EditText blikCodeField;

  @NonNull
  public final TextView blikDesc;

  /**
   * The root itself, assigned in bind without an id lookup, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView icArrow;

  @NonNull
  public final TextView paymentNotAvailable;

  @NonNull
  public final TextView selectedMethodButton;

  @NonNull
  public final TextView selectedMethodDesc;

  @NonNull
  public final ImageView selectedMethodImage;

  @NonNull
  public final TextView selectedMethodName;

  @NonNull
  public final TextView selectedMethodNameTitle;

  private ViewPaymentSelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText blikCodeField, @NonNull TextView blikDesc,
      @NonNull ConstraintLayout container, @NonNull ImageView icArrow,
      @NonNull TextView paymentNotAvailable, @NonNull TextView selectedMethodButton,
      @NonNull TextView selectedMethodDesc, @NonNull ImageView selectedMethodImage,
      @NonNull TextView selectedMethodName, @NonNull TextView selectedMethodNameTitle) {
    this.rootView = rootView;
    this.blikCodeField = blikCodeField;
    this.blikDesc = blikDesc;
    this.container = container;
    this.icArrow = icArrow;
    this.paymentNotAvailable = paymentNotAvailable;
    this.selectedMethodButton = selectedMethodButton;
    this.selectedMethodDesc = selectedMethodDesc;
    this.selectedMethodImage = selectedMethodImage;
    this.selectedMethodName = selectedMethodName;
    this.selectedMethodNameTitle = selectedMethodNameTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPaymentSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent with attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPaymentSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the choice of attaching with the caller. Passing the parent still
    // gives the root matching layout parameters.
    View root = inflater.inflate(R.layout.view_payment_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPaymentSelectorBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed check jump straight to the error code with id holding the
    // id that failed. If blik_desc is missing, for example, blik_code_field has already passed and
    // blik_desc is named.
    missingId: {
      id = R.id.blik_code_field;
      EditText blikCodeField = ViewBindings.findChildViewById(rootView, id);
      if (blikCodeField == null) {
        break missingId;
      }

      id = R.id.blik_desc;
      TextView blikDesc = ViewBindings.findChildViewById(rootView, id);
      if (blikDesc == null) {
        break missingId;
      }

      // Runs after the two blik lookups. A root that is not a ConstraintLayout throws a
      // ClassCastException here, not the missing-id error.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.ic_arrow;
      ImageView icArrow = ViewBindings.findChildViewById(rootView, id);
      if (icArrow == null) {
        break missingId;
      }

      id = R.id.payment_not_available;
      TextView paymentNotAvailable = ViewBindings.findChildViewById(rootView, id);
      if (paymentNotAvailable == null) {
        break missingId;
      }

      id = R.id.selected_method_button;
      TextView selectedMethodButton = ViewBindings.findChildViewById(rootView, id);
      if (selectedMethodButton == null) {
        break missingId;
      }

      id = R.id.selected_method_desc;
      TextView selectedMethodDesc = ViewBindings.findChildViewById(rootView, id);
      if (selectedMethodDesc == null) {
        break missingId;
      }

      id = R.id.selected_method_image;
      ImageView selectedMethodImage = ViewBindings.findChildViewById(rootView, id);
      if (selectedMethodImage == null) {
        break missingId;
      }

      id = R.id.selected_method_name;
      TextView selectedMethodName = ViewBindings.findChildViewById(rootView, id);
      if (selectedMethodName == null) {
        break missingId;
      }

      id = R.id.selected_method_name_title;
      TextView selectedMethodNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (selectedMethodNameTitle == null) {
        break missingId;
      }

      // The same root cast is used for both the private root and container, so the two always
      // refer to one view.
      return new ViewPaymentSelectorBinding((ConstraintLayout) rootView, blikCodeField, blikDesc,
          container, icArrow, paymentNotAvailable, selectedMethodButton, selectedMethodDesc,
          selectedMethodImage, selectedMethodName, selectedMethodNameTitle);
    }
    // Builds the message from the resource name of the failing id, read through the root's
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
