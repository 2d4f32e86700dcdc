/*
 * Binds the drawer_header_v2 layout, a ConstraintLayout holding one required ImageView, to a typed
 * object. inflate builds the tree and passes its root to bind, which looks up header_image and
 * throws with the resource name if it is absent.
 */
package lannovik.lannovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lannovik.lannovik.R;

public final class DrawerHeaderV2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView headerImage;

  private DrawerHeaderV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView headerImage) {
    this.rootView = rootView;
    this.headerImage = headerImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerHeaderV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach set to false even when attachToParent is true, so bind receives the
   * ConstraintLayout root rather than parent; parent must be non-null when attaching.
   */
  @NonNull
  public static DrawerHeaderV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.drawer_header_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerHeaderV2Binding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.header_image;
      ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout; a root of another class throws ClassCastException
      // here.
      return new DrawerHeaderV2Binding((ConstraintLayout) rootView, headerImage);
    }
    // Reached only when header_image is not found under rootView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
