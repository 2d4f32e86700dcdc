/*
 * Binds the item_transaction_history layout to typed view references. inflate builds the view tree
 * from the layout resource and passes its root to bind. bind looks up each required child by id
 * and hands them all to the private constructor. The result keeps the root ConstraintLayout and
 * eight children in final fields, so a caller can set amount, cityName, orderId, status and title
 * text without its own lookups.
 */
package lannovik.lannovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import lannovik.lannovik.R;

public final class ItemTransactionHistoryBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. bind casts the root to ConstraintLayout, so a layout with
   * another root type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView amount;

  @NonNull
  public final TextView cityName;

  @NonNull
  public final Guideline guideline9;

  @NonNull
  public final TextView orderId;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView showOrderId;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView title;

  private ItemTransactionHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView amount, @NonNull TextView cityName, @NonNull Guideline guideline9,
      @NonNull TextView orderId, @NonNull View separator, @NonNull TextView showOrderId,
      @NonNull TextView status, @NonNull TextView title) {
    this.rootView = rootView;
    this.amount = amount;
    this.cityName = cityName;
    this.guideline9 = guideline9;
    this.orderId = orderId;
    this.separator = separator;
    this.showOrderId = showOrderId;
    this.status = status;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTransactionHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTransactionHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params. Attachment stays false so
    // inflate returns the layout's own root rather than the parent, and that root is the view bind
    // expects. With attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_transaction_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTransactionHistoryBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is set before each lookup, so a null result breaks out with id naming that view. For
    // example, if amount is found but cityName is not, id holds R.id.cityName. Checks run in field
    // order, so only the first missing view is reported.
    missingId: {
      id = R.id.amount;
      MaterialTextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.cityName;
      TextView cityName = ViewBindings.findChildViewById(rootView, id);
      if (cityName == null) {
        break missingId;
      }

      id = R.id.guideline9;
      Guideline guideline9 = ViewBindings.findChildViewById(rootView, id);
      if (guideline9 == null) {
        break missingId;
      }

      id = R.id.orderId;
      TextView orderId = ViewBindings.findChildViewById(rootView, id);
      if (orderId == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.show_order_id;
      TextView showOrderId = ViewBindings.findChildViewById(rootView, id);
      if (showOrderId == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemTransactionHistoryBinding((ConstraintLayout) rootView, amount, cityName,
          guideline9, orderId, separator, showOrderId, status, title);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
