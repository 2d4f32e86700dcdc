/*
 * Binds the view_text_button_with_description layout: a ConstraintLayout root plus a separator
 * View and two MaterialTextViews for title and description. inflate creates the tree and passes
 * its root to bind. bind checks the three child ids in order and builds the holder only when all
 * are found. The root is stored twice, as the private rootView returned by getRoot and as the
 * public container field, so both name the same object.
 */
package lannovik.lannovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import lannovik.lannovik.R;

public final class ViewTextButtonWithDescriptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final View separator;

  @NonNull
  public final MaterialTextView textDescription;

  @NonNull
  public final MaterialTextView textTitle;

  /**
   * rootView and container arrive as the same ConstraintLayout from bind; keeping both lets
   * callers use either getRoot or container.
   */
  private ViewTextButtonWithDescriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull View separator,
      @NonNull MaterialTextView textDescription, @NonNull MaterialTextView textTitle) {
    this.rootView = rootView;
    this.container = container;
    this.separator = separator;
    this.textDescription = textDescription;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTextButtonWithDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTextButtonWithDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build the root's LayoutParams, because attachToRoot is false; the
    // optional attach happens next.
    View root = inflater.inflate(R.layout.view_text_button_with_description, parent, false);
    // parent must not be null when attachToParent is true, or the addView call throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTextButtonWithDescriptionBinding bind(@NonNull View rootView) {
    // On the first missing child view, breaks out with its id to report it.
    int id;
    missingId: {
      // container is the root itself, obtained by cast rather than id lookup; if the root is not a
      // ConstraintLayout this throws ClassCastException before any child is checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // Lookups run separator, text_description, then text_title, so with several ids absent the
      // exception names the earliest in that order.
      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.text_description;
      MaterialTextView textDescription = ViewBindings.findChildViewById(rootView, id);
      if (textDescription == null) {
        break missingId;
      }

      id = R.id.text_title;
      MaterialTextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      return new ViewTextButtonWithDescriptionBinding((ConstraintLayout) rootView, container,
          separator, textDescription, textTitle);
    }
    // The resource name of the failing id, such as one ending in id/text_title, is appended to the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
