/*
 * Wraps the root of the widget_favourite_stops_loading layout, exposing it as a LinearLayout with
 * no child fields. The inflate overloads create the view and hand it to bind, which only checks it
 * for null and casts it.
 */
package lannovik.lannovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import lannovik.lannovik.R;

public final class WidgetFavouriteStopsLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private WidgetFavouriteStopsLoadingBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetFavouriteStopsLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetFavouriteStopsLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_favourite_stops_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetFavouriteStopsLoadingBinding bind(@NonNull View rootView) {
    // The NonNull annotation is not enforced at run time, so this check is what gives a null root
    // its "rootView" message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails here with a ClassCastException.
    return new WidgetFavouriteStopsLoadingBinding((LinearLayout) rootView);
  }
}
