/*
 * Exposes the views of the dialog_filter_tickets layout as typed fields: an app bar, a toolbar, a
 * recycler and a text view used as the filter button, all under a ConstraintLayout root. inflate
 * builds the tree and delegates to bind. bind searches the root's descendants for each required id
 * and throws, naming the first one it cannot find. After that, the binding keeps the same
 * references for as long as it exists.
 */
package lannovik.lannovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

import lannovik.lannovik.R;

public final class DialogFilterTicketsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout filterActionBar;

  @NonNull
  public final MaterialTextView filterButton;

  @NonNull
  public final RecyclerView filterRecycler;

  @NonNull
  public final MaterialToolbar filterToolbar;

  private DialogFilterTicketsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout filterActionBar, @NonNull MaterialTextView filterButton,
      @NonNull RecyclerView filterRecycler, @NonNull MaterialToolbar filterToolbar) {
    this.rootView = rootView;
    this.filterActionBar = filterActionBar;
    this.filterButton = filterButton;
    this.filterRecycler = filterRecycler;
    this.filterToolbar = filterToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFilterTicketsBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent; the root's layout params from the XML therefore have no
    // parent to be generated against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFilterTicketsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; attaching, when requested, happens through addView so that
    // root stays the inflated layout root.
    View root = inflater.inflate(R.layout.dialog_filter_tickets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFilterTicketsBinding bind(@NonNull View rootView) {
    int id;
    // Each of the four lookups must succeed in turn; toolbar and app bar are found independently
    // by id, even if one sits inside the other.
    missingId: {
      id = R.id.filterActionBar;
      AppBarLayout filterActionBar = ViewBindings.findChildViewById(rootView, id);
      if (filterActionBar == null) {
        break missingId;
      }

      id = R.id.filterButton;
      MaterialTextView filterButton = ViewBindings.findChildViewById(rootView, id);
      if (filterButton == null) {
        break missingId;
      }

      id = R.id.filterRecycler;
      RecyclerView filterRecycler = ViewBindings.findChildViewById(rootView, id);
      if (filterRecycler == null) {
        break missingId;
      }

      id = R.id.filterToolbar;
      MaterialToolbar filterToolbar = ViewBindings.findChildViewById(rootView, id);
      if (filterToolbar == null) {
        break missingId;
      }

      // Constructed only after every lookup passed; the root is cast to ConstraintLayout, which
      // throws if the layout root has another type.
      return new DialogFilterTicketsBinding((ConstraintLayout) rootView, filterActionBar,
          filterButton, filterRecycler, filterToolbar);
    }
    // The message joins a fixed prefix with the resource name of the id left in the id variable by
    // the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
