/*
 * Binds the logo_layout layout, whose root is the project's LogoView with an ImageView child. bind
 * takes the root itself as logoBackground and finds the image by id.
 */
package lannovik.lannovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lannovik.lannovik.R;
import lannovik.lannovik.views.LogoView;

public final class LogoLayoutBinding implements ViewBinding {
  @NonNull
  private final LogoView rootView;

  /**
   * Refers to the same object as the root returned by getRoot.
   */
  @NonNull
  public final LogoView logoBackground;

  @NonNull
  public final ImageView logoImage;

  private LogoLayoutBinding(@NonNull LogoView rootView, @NonNull LogoView logoBackground,
      @NonNull ImageView logoImage) {
    this.rootView = rootView;
    this.logoBackground = logoBackground;
    this.logoImage = logoImage;
  }

  @Override
  @NonNull
  public LogoView getRoot() {
    return rootView;
  }

  @NonNull
  public static LogoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LogoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.logo_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LogoLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The background is the root cast to LogoView rather than a child lookup, so it cannot be
      // missing. A root of another type throws ClassCastException here, before any id is set.
      LogoView logoBackground = (LogoView) rootView;

      // logo_image is the only lookup, so it is the only id the failure path can report.
      id = R.id.logo_image;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      return new LogoLayoutBinding((LogoView) rootView, logoBackground, logoImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
