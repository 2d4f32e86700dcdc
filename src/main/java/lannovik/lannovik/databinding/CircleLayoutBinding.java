/*
 * Binds circle_layout, whose root is the app's CircleView, together with the two text views
 * circularLabelTextView and circularNumberTextView found under it. inflate and bind follow the
 * same path as the other bindings: inflate creates the root, optionally attaches it, then hands it
 * to bind, which resolves both children or throws.
 */
package lannovik.lannovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import lannovik.lannovik.R;
import lannovik.lannovik.views.CircleView;

public final class CircleLayoutBinding {
  @NonNull
  private final CircleView rootView;

  @NonNull
  public final TextView circularLabelTextView;

  @NonNull
  public final TextView circularNumberTextView;

  /**
   * Private; bind is the only caller, and it passes the root already cast to CircleView.
   */
  private CircleLayoutBinding(@NonNull CircleView rootView,
      @NonNull TextView circularLabelTextView, @NonNull TextView circularNumberTextView) {
    this.rootView = rootView;
    this.circularLabelTextView = circularLabelTextView;
    this.circularNumberTextView = circularNumberTextView;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Typed as CircleView, so callers can reach CircleView's own methods without a cast.
   */
  @NonNull
  public CircleView getRootView() {
    return rootView;
  }

  @NonNull
  public static CircleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CircleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes layout params; it is not attached here.
    View root = inflater.inflate(R.layout.circle_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CircleLayoutBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id, which is then reported.
    int id;
    missingId: {
      // The label view is checked first, so when both text views are absent the error names
      // circular_label_text_view.
      id = R.id.circular_label_text_view;
      TextView circularLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (circularLabelTextView == null) {
        break missingId;
      }

      id = R.id.circular_number_text_view;
      TextView circularNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (circularNumberTextView == null) {
        break missingId;
      }

      // Throws ClassCastException if circle_layout's root is not a CircleView.
      return new CircleLayoutBinding((CircleView) rootView, circularLabelTextView,
          circularNumberTextView);
    }
    // id holds whichever lookup failed; for example, a missing number view gives a message ending
    // in id/circular_number_text_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
