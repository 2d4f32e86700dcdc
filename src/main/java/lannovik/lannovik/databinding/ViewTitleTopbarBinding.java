/*
 * Wraps the view_title_topbar layout, whose root is an appcompat Toolbar, and holds a back-button
 * View, a back-button text view and a title text view. inflate turns the layout into views and
 * forwards the root to bind. bind checks onBackButton, onBackButtonView and titleToolbarTitle in
 * that order and constructs the holder only when all three exist.
 */
package lannovik.lannovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lannovik.lannovik.R;

public final class ViewTitleTopbarBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final View onBackButton;

  @NonNull
  public final AppCompatTextView onBackButtonView;

  @NonNull
  public final AppCompatTextView titleToolbarTitle;

  /**
   * Private, so instances exist only after bind found every child; this is what backs the non-null
   * fields.
   */
  private ViewTitleTopbarBinding(@NonNull Toolbar rootView, @NonNull View onBackButton,
      @NonNull AppCompatTextView onBackButtonView,
      @NonNull AppCompatTextView titleToolbarTitle) {
    this.rootView = rootView;
    this.onBackButton = onBackButton;
    this.onBackButtonView = onBackButtonView;
    this.titleToolbarTitle = titleToolbarTitle;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTitleTopbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTitleTopbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the Toolbar root instead of parent, which bind
    // depends on.
    View root = inflater.inflate(R.layout.view_title_topbar, parent, false);
    // Attaching with a null parent would throw from addView, so a true flag needs a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTitleTopbarBinding bind(@NonNull View rootView) {
    // On the first missing child view, breaks out with its id to report it.
    int id;
    missingId: {
      id = R.id.onBackButton;
      View onBackButton = ViewBindings.findChildViewById(rootView, id);
      if (onBackButton == null) {
        break missingId;
      }

      id = R.id.onBackButtonView;
      AppCompatTextView onBackButtonView = ViewBindings.findChildViewById(rootView, id);
      if (onBackButtonView == null) {
        break missingId;
      }

      id = R.id.titleToolbarTitle;
      AppCompatTextView titleToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (titleToolbarTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be an androidx.appcompat Toolbar; a
      // platform Toolbar or other type throws ClassCastException.
      return new ViewTitleTopbarBinding((Toolbar) rootView, onBackButton, onBackButtonView,
          titleToolbarTitle);
    }
    // If, say, only titleToolbarTitle is missing, both earlier checks pass and the message carries
    // the name ending in id/titleToolbarTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
