/*
 * Binds the view_app_search layout: two image views, an editable text field and the root
 * ConstraintLayout, which also serves as contentView. inflate builds the layout and hands it to
 * bind. bind looks up the three children by id and returns a holder, or throws a
 * NullPointerException naming the first id that is absent.
 */
package lannovik.lannovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lannovik.lannovik.R;

public final class ViewAppSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView cleanButton;

  /**
   * Same object as getRoot: bind assigns the root here instead of searching for a child.
   */
  @NonNull
  public final ConstraintLayout contentView;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final AppCompatEditText textView;

  private ViewAppSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView cleanButton, @NonNull ConstraintLayout contentView,
      @NonNull AppCompatImageView image, @NonNull AppCompatEditText textView) {
    this.rootView = rootView;
    this.cleanButton = cleanButton;
    this.contentView = contentView;
    this.image = image;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAppSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAppSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets a parent provide layout parameters. Attaching then happens
    // only through the explicit addView call.
    View root = inflater.inflate(R.layout.view_app_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAppSearchBinding bind(@NonNull View rootView) {
    int id;
    // Each id is written just before its lookup, so the throw after this block names whichever
    // view was missing first, in the order cleanButton, image, textView.
    missingId: {
      id = R.id.cleanButton;
      AppCompatImageView cleanButton = ViewBindings.findChildViewById(rootView, id);
      if (cleanButton == null) {
        break missingId;
      }

      // This cast runs between two lookups. If the root is not a ConstraintLayout it throws a
      // ClassCastException, and the missing-id message is never built.
      ConstraintLayout contentView = (ConstraintLayout) rootView;

      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.textView;
      AppCompatEditText textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new ViewAppSearchBinding((ConstraintLayout) rootView, cleanButton, contentView, image,
          textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
