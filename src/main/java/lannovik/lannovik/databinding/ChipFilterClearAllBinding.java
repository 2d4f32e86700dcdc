/*
 * Same shape as ChipFilterBinding but for chip_filter_clear_all: the inflated root is itself a
 * Chip and no child views are looked up. inflate feeds bind, and bind only checks for null and
 * casts.
 */
package lannovik.lannovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.chip.Chip;

import lannovik.lannovik.R;

public final class ChipFilterClearAllBinding {
  @NonNull
  private final Chip rootView;

  private ChipFilterClearAllBinding(@NonNull Chip rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public Chip getRootView() {
    // Returns the root typed as Chip, so callers can use Chip methods without casting.
    return rootView;
  }

  @NonNull
  public static ChipFilterClearAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChipFilterClearAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given, so the parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.chip_filter_clear_all, parent, false);
    // A null parent combined with attachToParent true throws here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChipFilterClearAllBinding bind(@NonNull View rootView) {
    // Guards the cast below, which would otherwise let a null root through and produce a binding
    // with a null field.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if chip_filter_clear_all's root is not a Chip.
    return new ChipFilterClearAllBinding((Chip) rootView);
  }
}
