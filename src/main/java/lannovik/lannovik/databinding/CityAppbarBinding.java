/*
 * Binds city_appbar, whose root view is a CurrentLocationLabel. No children are looked up, and
 * currentLocationLayout refers to the root itself. inflate creates and optionally attaches the
 * root, then bind checks it for null and casts it.
 */
package lannovik.lannovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import lannovik.lannovik.R;
import lannovik.lannovik.views.CurrentLocationLabel;

public final class CityAppbarBinding {
  @NonNull
  private final CurrentLocationLabel rootView;

  /**
   * The same object as rootView, so this field and getRootView return an identical reference.
   */
  @NonNull
  public final CurrentLocationLabel currentLocationLayout;

  private CityAppbarBinding(@NonNull CurrentLocationLabel rootView,
      @NonNull CurrentLocationLabel currentLocationLayout) {
    this.rootView = rootView;
    this.currentLocationLayout = currentLocationLayout;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public CurrentLocationLabel getRootView() {
    return rootView;
  }

  @NonNull
  public static CityAppbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CityAppbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.city_appbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CityAppbarBinding bind(@NonNull View rootView) {
    // Needed because the cast below would accept a null root silently.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root doubles as the currentLocationLayout view, so no lookup by id is made. The cast
    // throws ClassCastException if the root is not a CurrentLocationLabel.
    CurrentLocationLabel currentLocationLayout = (CurrentLocationLabel) rootView;

    return new CityAppbarBinding((CurrentLocationLabel) rootView, currentLocationLayout);
  }
}
