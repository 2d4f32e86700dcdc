/*
 * Wraps the root of the screen_scanner_error layout, which exposes no child views by id. Binding
 * therefore only checks and casts the root, while inflate detaches the root and then attaches it
 * only on request, as the other bindings do.
 */
package lannovik.lannovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import lannovik.lannovik.R;

public final class ScreenScannerErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ScreenScannerErrorBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenScannerErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenScannerErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.screen_scanner_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenScannerErrorBinding bind(@NonNull View rootView) {
    // The check is explicit because no child lookup runs here that would otherwise fail on a null
    // root; the message names the argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ScreenScannerErrorBinding((ConstraintLayout) rootView);
  }
}
