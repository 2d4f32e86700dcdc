/*
 * Binds the views of the fragment_add_card layout. inflate builds the view tree detached from any
 * parent, adds it to the parent only when asked, and passes the root to bind. bind looks up the
 * card-entry view and the save button by id and wraps them with the root in an immutable holder,
 * so callers read the public fields instead of searching the tree again.
 */
package lannovik.lannovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.payu.android.front.sdk.payment_add_card_module.view.NewCardView;

import lannovik.lannovik.R;

public final class FragmentAddCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NewCardView newCardView;

  @NonNull
  public final Button saveCard;

  private FragmentAddCardBinding(@NonNull ConstraintLayout rootView, @NonNull NewCardView newCardView,
      @NonNull Button saveCard) {
    this.rootView = rootView;
    this.newCardView = newCardView;
    this.saveCard = saveCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes inflate return the layout root itself rather than
    // the parent. The root is then added by hand, which requires parent to be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_add_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddCardBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block sends each failed lookup straight to the error below, with id still
    // holding the view that was absent. The message therefore names the first missing id instead
    // of leaving a null field to fail later.
    missingId: {
      id = R.id.new_card_view;
      NewCardView newCardView = ViewBindings.findChildViewById(rootView, id);
      if (newCardView == null) {
        break missingId;
      }

      id = R.id.saveCard;
      Button saveCard = ViewBindings.findChildViewById(rootView, id);
      if (saveCard == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; a root of any other type throws
      // ClassCastException here.
      return new FragmentAddCardBinding((ConstraintLayout) rootView, newCardView, saveCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
