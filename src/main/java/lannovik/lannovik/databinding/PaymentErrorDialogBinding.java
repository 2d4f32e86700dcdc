/*
 * Wraps the views of the payment_error_dialog layout in typed fields, with a NestedScrollView as
 * the root. There are two ways to get an instance: inflate builds the layout and hands its root to
 * bind, or bind is called on a view that is already inflated. bind looks up each required child by
 * ID and stops at the first one it cannot find, so once an instance exists every public field
 * holds a view. The object keeps no state beyond these final references.
 */
package lannovik.lannovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lannovik.lannovik.R;

public final class PaymentErrorDialogBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView apiError;

  @NonNull
  public final Button button2;

  @NonNull
  public final Button button3;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView moreInfo;

  @NonNull
  public final TextView refundText;

  @NonNull
  public final View view3;

  /**
   * The constructor is private so instances come only from bind, which has already checked every
   * argument.
   */
  private PaymentErrorDialogBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView apiError, @NonNull Button button2, @NonNull Button button3,
      @NonNull LinearLayout container, @NonNull TextView moreInfo, @NonNull TextView refundText,
      @NonNull View view3) {
    this.rootView = rootView;
    this.apiError = apiError;
    this.button2 = button2;
    this.button3 = button3;
    this.container = container;
    this.moreInfo = moreInfo;
    this.refundText = refundText;
    this.view3 = view3;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentErrorDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // The layout is inflated with no parent, so the root gets no layout params from a container
    // and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentErrorDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can derive the root's layout
    // params from it while attaching stays with the check below. If attachToParent is true but
    // parent is null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.payment_error_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentErrorDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup. When a lookup returns null and the break leaves this block, id
    // still holds the missing view's ID for the message below.
    missingId: {
      id = R.id.api_error;
      TextView apiError = ViewBindings.findChildViewById(rootView, id);
      if (apiError == null) {
        break missingId;
      }

      id = R.id.button2;
      Button button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.button3;
      Button button3 = ViewBindings.findChildViewById(rootView, id);
      if (button3 == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.more_info;
      TextView moreInfo = ViewBindings.findChildViewById(rootView, id);
      if (moreInfo == null) {
        break missingId;
      }

      id = R.id.refund_text;
      TextView refundText = ViewBindings.findChildViewById(rootView, id);
      if (refundText == null) {
        break missingId;
      }

      id = R.id.view3;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the given view is not a NestedScrollView.
      return new PaymentErrorDialogBinding((NestedScrollView) rootView, apiError, button2, button3,
          container, moreInfo, refundText, view3);
    }
    // getResourceName turns the numeric ID into a readable name of the form package:id/button3 for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
