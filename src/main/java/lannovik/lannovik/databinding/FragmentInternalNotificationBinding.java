/*
 * Wraps R.layout.fragment_internal_notification, whose root is a ConstraintLayout, in typed
 * references to its WebView and ProgressBar. The inflate methods inflate the layout and pass its
 * root to bind. bind checks both children and throws, naming the missing one, if either is absent.
 */
package lannovik.lannovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lannovik.lannovik.R;

public final class FragmentInternalNotificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WebView contentWebView;

  @NonNull
  public final ProgressBar pageContentProgress;

  /**
   * Private; only bind creates instances, after both children have been found.
   */
  private FragmentInternalNotificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull WebView contentWebView, @NonNull ProgressBar pageContentProgress) {
    this.rootView = rootView;
    this.contentWebView = contentWebView;
    this.pageContentProgress = pageContentProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInternalNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInternalNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater, so bind always receives the layout's own root; a
    // given parent still supplies LayoutParams. When attachToParent is true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_internal_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInternalNotificationBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    // contentWebView is checked first. If it is absent, the error names it and
    // page_content_progress is never looked up.
    missingId: {
      id = R.id.contentWebView;
      WebView contentWebView = ViewBindings.findChildViewById(rootView, id);
      if (contentWebView == null) {
        break missingId;
      }

      id = R.id.page_content_progress;
      ProgressBar pageContentProgress = ViewBindings.findChildViewById(rootView, id);
      if (pageContentProgress == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root; any other root type throws ClassCastException
      // here.
      return new FragmentInternalNotificationBinding((ConstraintLayout) rootView, contentWebView,
          pageContentProgress);
    }
    // Converts the failed ID into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
