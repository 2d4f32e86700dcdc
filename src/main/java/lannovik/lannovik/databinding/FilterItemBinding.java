/*
 * Binds the filter_item layout, whose root is itself a Button, so no child lookup is needed:
 * rootView and stepNameButton refer to the same object.
 */
package lannovik.lannovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import lannovik.lannovik.R;

public final class FilterItemBinding implements ViewBinding {
  @NonNull
  private final Button rootView;

  @NonNull
  public final Button stepNameButton;

  private FilterItemBinding(@NonNull Button rootView, @NonNull Button stepNameButton) {
    this.rootView = rootView;
    this.stepNameButton = stepNameButton;
  }

  @Override
  @NonNull
  public Button getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.filter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterItemBinding bind(@NonNull View rootView) {
    // The explicit check matters because casting null succeeds in Java, so without it bind would
    // return a binding whose fields are both null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the button itself; a root of another class throws ClassCastException here.
    Button stepNameButton = (Button) rootView;

    return new FilterItemBinding((Button) rootView, stepNameButton);
  }
}
