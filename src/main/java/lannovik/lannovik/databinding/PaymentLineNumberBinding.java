/*
 * Wraps the views of the payment_line_number layout in typed fields, with a RelativeLayout as the
 * root. inflate creates the layout and passes its root to bind. bind also accepts any view that is
 * already inflated. It resolves the six children in a fixed order and stops at the first ID it
 * cannot find, so a built instance never holds a null field. After construction the references
 * never change, and the root is exposed through getRoot.
 */
package lannovik.lannovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lannovik.lannovik.R;

public final class PaymentLineNumberBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView infoMessage;

  @NonNull
  public final AppCompatEditText lineNumberEditText;

  @NonNull
  public final TextView lineNumberError;

  @NonNull
  public final LinearLayout linenumberContainer;

  @NonNull
  public final TextView numberOfLineLabel;

  @NonNull
  public final ImageButton scanQrButton;

  /**
   * The constructor is private, so callers must go through bind, which validates each child first.
   */
  private PaymentLineNumberBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView infoMessage, @NonNull AppCompatEditText lineNumberEditText,
      @NonNull TextView lineNumberError, @NonNull LinearLayout linenumberContainer,
      @NonNull TextView numberOfLineLabel, @NonNull ImageButton scanQrButton) {
    this.rootView = rootView;
    this.infoMessage = infoMessage;
    this.lineNumberEditText = lineNumberEditText;
    this.lineNumberError = lineNumberError;
    this.linenumberContainer = linenumberContainer;
    this.numberOfLineLabel = numberOfLineLabel;
    this.scanQrButton = scanQrButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentLineNumberBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload has no parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentLineNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only to build layout params, because attaching is done manually
    // below. attachToParent set to true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.payment_line_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentLineNumberBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id. A failed lookup breaks out of the block with that ID
    // still in id, and the views after it are never searched.
    missingId: {
      id = R.id.info_message;
      TextView infoMessage = ViewBindings.findChildViewById(rootView, id);
      if (infoMessage == null) {
        break missingId;
      }

      id = R.id.line_number_edit_text;
      // findChildViewById is generic, so the target type comes from this declaration. A view of an
      // incompatible class under this ID throws a ClassCastException here instead of returning
      // null.
      AppCompatEditText lineNumberEditText = ViewBindings.findChildViewById(rootView, id);
      if (lineNumberEditText == null) {
        break missingId;
      }

      id = R.id.line_number_error;
      TextView lineNumberError = ViewBindings.findChildViewById(rootView, id);
      if (lineNumberError == null) {
        break missingId;
      }

      id = R.id.linenumber_container;
      LinearLayout linenumberContainer = ViewBindings.findChildViewById(rootView, id);
      if (linenumberContainer == null) {
        break missingId;
      }

      id = R.id.number_of_line_label;
      TextView numberOfLineLabel = ViewBindings.findChildViewById(rootView, id);
      if (numberOfLineLabel == null) {
        break missingId;
      }

      id = R.id.scan_qr_button;
      ImageButton scanQrButton = ViewBindings.findChildViewById(rootView, id);
      if (scanQrButton == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a different root type throws a ClassCastException
      // at this point.
      return new PaymentLineNumberBinding((RelativeLayout) rootView, infoMessage,
          lineNumberEditText, lineNumberError, linenumberContainer, numberOfLineLabel,
          scanQrButton);
    }
    // The ID of the first missing view is turned into its resource name, such as
    // package:id/scan_qr_button, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
