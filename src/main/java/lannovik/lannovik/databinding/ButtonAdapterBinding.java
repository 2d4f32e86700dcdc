/*
 * Wraps the button_adapter layout, whose root is a LinearLayout holding a button and a shadow
 * view, and exposes both children as final fields. Callers either inflate the layout here or pass
 * an already inflated root to bind. bind resolves each child and only then builds the holder.
 */
package lannovik.lannovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBindings;

import lannovik.lannovik.R;

public final class ButtonAdapterBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton button;

  @NonNull
  public final View shadow;

  /**
   * Private, so instances come only from bind, after every child has been found; that keeps the
   * non-null field annotations true.
   */
  private ButtonAdapterBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton button,
      @NonNull View shadow) {
    this.rootView = rootView;
    this.button = button;
    this.shadow = shadow;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Returns the same object as getRoot, but typed as LinearLayout so callers need no cast.
   */
  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ButtonAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // without adding the view. Attaching happens below, and when attachToParent is true the parent
    // must be non-null or addView throws.
    View root = inflater.inflate(R.layout.button_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonAdapterBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.button;
      AppCompatButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.shadow;
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a LinearLayout.
      return new ButtonAdapterBinding((LinearLayout) rootView, button, shadow);
    }
    // For example, if the button is found but the shadow is not, id still holds R.id.shadow, so
    // the message names the shadow resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
