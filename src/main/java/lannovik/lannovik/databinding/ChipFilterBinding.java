/*
 * Wraps the chip_filter layout, whose root is a single Material Chip with no bound children. The
 * binding therefore exposes only that root, through getRoot as a View and through getRootView as a
 * Chip.
 */
package lannovik.lannovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.chip.Chip;

import lannovik.lannovik.R;

public final class ChipFilterBinding {
  @NonNull
  private final Chip rootView;

  private ChipFilterBinding(@NonNull Chip rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public Chip getRootView() {
    return rootView;
  }

  @NonNull
  public static ChipFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChipFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chip_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChipFilterBinding bind(@NonNull View rootView) {
    // With no child lookups, nothing else would touch rootView before the cast. This check makes a
    // null root fail with an NPE naming the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException when the root is not a Chip.
    return new ChipFilterBinding((Chip) rootView);
  }
}
