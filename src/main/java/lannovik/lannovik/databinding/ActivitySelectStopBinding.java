/*
 * Binds the stop-selection layout to typed fields, including a nested binding for an included
 * separator layout. The inflate methods build the tree and pass it to bind, which finds each child
 * by id in order and throws on the first missing one. The separator's view is wrapped in its own
 * binding class before the last lookup runs, and the root is cast to ConstraintLayout only after
 * all checks pass.
 */
package lannovik.lannovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import lannovik.lannovik.R;

/**
 * An instance exists only after bind has found every listed view, so no field is null.
 */
public final class ActivitySelectStopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton cancelSearch;

  @NonNull
  public final RecyclerView lastSearchRecycler;

  @NonNull
  public final TextInputEditText searchInputEdit;

  @NonNull
  public final TextInputLayout searchInputLayout;

  /**
   * Holds a binding object, not a view; callers reach the separator's own views through it.
   */
  @NonNull
  public final SeparatingLineViewBinding separatorSearchAndRecently;

  @NonNull
  public final RecyclerView stopsRecycler;

  /**
   * Private and called only from bind, which passes views it has already checked.
   */
  private ActivitySelectStopBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton cancelSearch, @NonNull RecyclerView lastSearchRecycler,
      @NonNull TextInputEditText searchInputEdit, @NonNull TextInputLayout searchInputLayout,
      @NonNull SeparatingLineViewBinding separatorSearchAndRecently,
      @NonNull RecyclerView stopsRecycler) {
    this.rootView = rootView;
    this.cancelSearch = cancelSearch;
    this.lastSearchRecycler = lastSearchRecycler;
    this.searchInputEdit = searchInputEdit;
    this.searchInputLayout = searchInputLayout;
    this.separatorSearchAndRecently = separatorSearchAndRecently;
    this.stopsRecycler = stopsRecycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectStopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectStopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and a true attachToParent needs a non-null parent for
    // the addView call below.
    View root = inflater.inflate(R.layout.activity_select_stop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectStopBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id, reported below.
    int id;
    missingId: {
      // The order here decides which id is named when several are absent; cancelSearch is checked
      // first.
      id = R.id.cancelSearch;
      AppCompatImageButton cancelSearch = ViewBindings.findChildViewById(rootView, id);
      if (cancelSearch == null) {
        break missingId;
      }

      id = R.id.lastSearchRecycler;
      RecyclerView lastSearchRecycler = ViewBindings.findChildViewById(rootView, id);
      if (lastSearchRecycler == null) {
        break missingId;
      }

      id = R.id.searchInputEdit;
      TextInputEditText searchInputEdit = ViewBindings.findChildViewById(rootView, id);
      if (searchInputEdit == null) {
        break missingId;
      }

      id = R.id.searchInputLayout;
      TextInputLayout searchInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchInputLayout == null) {
        break missingId;
      }

      id = R.id.separatorSearchAndRecently;
      // Found as a plain View because it only serves as the root handed to the nested binding on
      // the next step.
      View separatorSearchAndRecently = ViewBindings.findChildViewById(rootView, id);
      if (separatorSearchAndRecently == null) {
        break missingId;
      }
      // The nested binding is built before stopsRecycler is looked up, so it exists before the
      // final check runs.
      SeparatingLineViewBinding binding_separatorSearchAndRecently = SeparatingLineViewBinding.bind(separatorSearchAndRecently);

      id = R.id.stopsRecycler;
      RecyclerView stopsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (stopsRecycler == null) {
        break missingId;
      }

      // The cast runs only after all children are found; a root of another type throws
      // ClassCastException here.
      return new ActivitySelectStopBinding((ConstraintLayout) rootView, cancelSearch,
          lastSearchRecycler, searchInputEdit, searchInputLayout,
          binding_separatorSearchAndRecently, stopsRecycler);
    }
    // The name comes out as package:type/entry, for example lannovik.lannovik:id/stopsRecycler
    // when the list is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
