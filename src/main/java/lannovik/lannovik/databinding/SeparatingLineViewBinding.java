/*
 * Wraps the separating_line_view layout, whose root is a plain View. The same object is exposed
 * twice, as the root and as the line field. inflate creates the view and passes it to bind, which
 * checks it only for null, so any non-null view is accepted.
 */
package lannovik.lannovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import lannovik.lannovik.R;

public final class SeparatingLineViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View line;

  private SeparatingLineViewBinding(@NonNull View rootView, @NonNull View line) {
    this.rootView = rootView;
    this.line = line;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SeparatingLineViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeparatingLineViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params. If attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.separating_line_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeparatingLineViewBinding bind(@NonNull View rootView) {
    // A null root fails here with a named exception, because nothing later would dereference it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the line itself, so no lookup is done. line and getRoot always return the same
    // object.
    View line = rootView;

    return new SeparatingLineViewBinding(rootView, line);
  }
}
