/*
 * Binds the item_simple_text layout, whose only child view is the titleSimpleText text view under
 * a ConstraintLayout root. The inflate methods create the layout and pass its root to bind, which
 * builds the binding or throws when the text view is missing.
 */
package lannovik.lannovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import lannovik.lannovik.R;

public final class ItemSimpleTextBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView titleSimpleText;

  /**
   * Both arguments come from bind: the root is cast and titleSimpleText has already been checked
   * for null.
   */
  private ItemSimpleTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView titleSimpleText) {
    this.rootView = rootView;
    this.titleSimpleText = titleSimpleText;
  }

  @NonNull
  public View getRoot() {
    // Same object as getRoot_2, typed as View.
    return getRoot_2();
  }

  @NonNull
  public ConstraintLayout getRoot_2() {
    return rootView;
  }

  @NonNull
  public static ItemSimpleTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSimpleTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root rather than parent, so bind receives the
    // view it expects.
    View root = inflater.inflate(R.layout.item_simple_text, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSimpleTextBinding bind(@NonNull View rootView) {
    int id;
    // There is only one lookup, so a missing titleSimpleText is the only way to reach the error
    // path below.
    missingId: {
      id = R.id.titleSimpleText;
      AppCompatTextView titleSimpleText = ViewBindings.findChildViewById(rootView, id);
      if (titleSimpleText == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout, or it throws
      // ClassCastException.
      return new ItemSimpleTextBinding((ConstraintLayout) rootView, titleSimpleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
