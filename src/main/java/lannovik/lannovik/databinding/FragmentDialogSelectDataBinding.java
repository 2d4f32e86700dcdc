/*
 * Holds typed references to the views of the R.layout.fragment_dialog_select_data layout, whose
 * root is a ScrollView. Instances come only from bind, which both inflate methods reach after
 * inflating the layout. bind looks up each required child by ID in a fixed order and throws at the
 * first one that is absent, naming it in the message. Once built, the object never changes, and
 * its references stay tied to the one view tree it was bound to.
 */
package lannovik.lannovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lannovik.lannovik.R;
import lannovik.lannovik.views.AppSearchView;
import lannovik.lannovik.views.TitleTopBar;

/**
 * Every public field is final and non-null, so a caller holding an instance can use any of these
 * views without null checks.
 */
public final class FragmentDialogSelectDataBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout emptySearchView;

  @NonNull
  public final AppCompatButton emptySearchViewSelectButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout scanQrCodeButton;

  @NonNull
  public final AppSearchView searchView;

  @NonNull
  public final TitleTopBar toolbar;

  /**
   * Private, so instances come only from bind, which passes in views it has already checked for
   * null.
   */
  private FragmentDialogSelectDataBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout emptySearchView, @NonNull AppCompatButton emptySearchViewSelectButton,
      @NonNull RecyclerView recyclerView, @NonNull LinearLayout scanQrCodeButton,
      @NonNull AppSearchView searchView, @NonNull TitleTopBar toolbar) {
    this.rootView = rootView;
    this.emptySearchView = emptySearchView;
    this.emptySearchViewSelectButton = emptySearchViewSelectButton;
    this.recyclerView = recyclerView;
    this.scanQrCodeButton = scanQrCodeButton;
    this.searchView = searchView;
    this.toolbar = toolbar;
  }

  /**
   * Returns the object that was passed to bind, already cast there to ScrollView, so callers need
   * no cast of their own.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout attributes are not turned into LayoutParams until something
   * later adds it to a container.
   */
  @NonNull
  public static FragmentDialogSelectDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogSelectDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. A non-null parent still supplies LayoutParams for
    // the root, and inflate then returns the layout's own root rather than the parent. Attaching
    // is done by hand below so that bind always receives that root.
    View root = inflater.inflate(R.layout.fragment_dialog_select_data, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogSelectDataBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    // id is reassigned before each lookup, so after a break it holds the first ID that was not
    // found. For example, if recyclerView is absent, id is R.id.recyclerView and the lookups for
    // scanQrCodeButton, searchView and toolbar never run.
    missingId: {
      id = R.id.emptySearchView;
      LinearLayout emptySearchView = ViewBindings.findChildViewById(rootView, id);
      if (emptySearchView == null) {
        break missingId;
      }

      id = R.id.emptySearchViewSelectButton;
      AppCompatButton emptySearchViewSelectButton = ViewBindings.findChildViewById(rootView, id);
      if (emptySearchViewSelectButton == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.scanQrCodeButton;
      LinearLayout scanQrCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (scanQrCodeButton == null) {
        break missingId;
      }

      id = R.id.searchView;
      AppSearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      TitleTopBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast expects the bound root to be a ScrollView; any other root type fails here with
      // ClassCastException instead of the missing-view error.
      return new FragmentDialogSelectDataBinding((ScrollView) rootView, emptySearchView,
          emptySearchViewSelectButton, recyclerView, scanQrCodeButton, searchView, toolbar);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name, so the message
    // names the absent view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
