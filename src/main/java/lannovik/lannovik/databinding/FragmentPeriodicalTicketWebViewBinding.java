/*
 * Gives typed access to the three views of the fragment_periodical_ticket_web_view layout under
 * its ConstraintLayout root. The inflate methods build the tree and call bind, which looks up the
 * web view, the progress bar and the toolbar in that order. It constructs the binding only if all
 * three are found; otherwise it throws a NullPointerException naming the first missing id.
 */
package lannovik.lannovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lannovik.lannovik.R;

/** Wygenerowana klasa wiązająca widoki dla fragment_periodical_ticket_web_view.xml. */
public final class FragmentPeriodicalTicketWebViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WebView periodicalTicketWebView;

  @NonNull
  public final ProgressBar progressPage;

  @NonNull
  public final Toolbar toolbar;

  private FragmentPeriodicalTicketWebViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull WebView periodicalTicketWebView, @NonNull ProgressBar progressPage,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.periodicalTicketWebView = periodicalTicketWebView;
    this.progressPage = progressPage;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPeriodicalTicketWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPeriodicalTicketWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout root is returned and bind can cast it. Adding it to
    // parent happens separately below.
    View root = inflater.inflate(R.layout.fragment_periodical_ticket_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPeriodicalTicketWebViewBinding bind(@NonNull View rootView) {
    int id;
    // A break from this block skips the return and reaches the throw with id still set to the view
    // that was not found.
    missingId: {
      id = R.id.periodical_ticket_web_view;
      WebView periodicalTicketWebView = ViewBindings.findChildViewById(rootView, id);
      if (periodicalTicketWebView == null) {
        break missingId;
      }

      id = R.id.progress_page;
      ProgressBar progressPage = ViewBindings.findChildViewById(rootView, id);
      if (progressPage == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // This Toolbar is the AppCompat widget, so the layout must use that class for this id, not
      // the platform Toolbar.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws a ClassCastException.
      return new FragmentPeriodicalTicketWebViewBinding((ConstraintLayout) rootView,
          periodicalTicketWebView, progressPage, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
