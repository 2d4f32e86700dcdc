/*
 * Binds the view_social_media_container layout, whose content is inflated straight into a
 * caller-supplied parent. That parent then becomes the binding's root. bind finds headerText and
 * iconContainer under whatever root it is given. It throws a NullPointerException naming the first
 * id that is absent.
 */
package lannovik.lannovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lannovik.lannovik.R;

public final class ViewSocialMediaContainerBinding implements ViewBinding {
  /**
   * Typed as View because the root is whichever view was passed to bind; after inflate it is the
   * caller's parent, not a view created here.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final LinearLayout iconContainer;

  private ViewSocialMediaContainerBinding(@NonNull View rootView, @NonNull TextView headerText,
      @NonNull LinearLayout iconContainer) {
    this.rootView = rootView;
    this.headerText = headerText;
    this.iconContainer = iconContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no parent-less overload, because the content must be inflated into an existing
   * parent.
   */
  @NonNull
  public static ViewSocialMediaContainerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly despite the annotation, so a null parent fails with a clear "parent"
    // message before inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's content to parent.
    inflater.inflate(R.layout.view_social_media_container, parent);
    // Binds over the parent, so getRoot returns the caller's own ViewGroup and the lookups search
    // the children just added.
    return bind(parent);
  }

  @NonNull
  public static ViewSocialMediaContainerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.headerText;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.iconContainer;
      LinearLayout iconContainer = ViewBindings.findChildViewById(rootView, id);
      if (iconContainer == null) {
        break missingId;
      }

      return new ViewSocialMediaContainerBinding(rootView, headerText, iconContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
