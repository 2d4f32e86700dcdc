/*
 * Binds the views of R.layout.fragment_filters, whose root is a SwipeRefreshLayout, into one
 * object of final, non-null references. The inflate methods inflate that layout and pass its root
 * to bind. bind finds the children by ID in a fixed order and throws a NullPointerException naming
 * the first one absent. Two children, loading_layout and no_data_view, are wrapped in their own
 * binding classes, whose bind calls run during the same pass. The root itself appears twice, as
 * the private root and as the public swipeToRefreshFilters field.
 */
package lannovik.lannovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lannovik.lannovik.R;
import lannovik.lannovik.views.CityLabel;

/**
 * All public fields are assigned once in the private constructor, so an instance always reflects
 * the tree it was bound from.
 */
public final class FragmentFiltersBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final CityLabel cityLabel;

  @NonNull
  public final TextView filterTitleTextView;

  @NonNull
  public final RecyclerView filtersRecyclerView;

  @NonNull
  public final Button goToWebButton;

  /**
   * A nested binding whose root is the view found under R.id.loading_layout; its inner views are
   * reached through it.
   */
  @NonNull
  public final LoadingOverlayBinding loadingLayout;

  /**
   * Likewise a nested binding, built from the view found under R.id.no_data_view.
   */
  @NonNull
  public final NoDataViewHeroBinding noDataView;

  @NonNull
  public final View shadowView;

  @NonNull
  public final Button showAllTicketsToBuyButton;

  /**
   * The same object as the root returned by getRoot. bind assigns it by casting rather than by an
   * ID lookup.
   */
  @NonNull
  public final SwipeRefreshLayout swipeToRefreshFilters;

  /**
   * Reached only from bind, after every looked-up child has passed its null check.
   */
  private FragmentFiltersBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull LinearLayout buttonLayout, @NonNull CityLabel cityLabel,
      @NonNull TextView filterTitleTextView, @NonNull RecyclerView filtersRecyclerView,
      @NonNull Button goToWebButton, @NonNull LoadingOverlayBinding loadingLayout,
      @NonNull NoDataViewHeroBinding noDataView, @NonNull View shadowView,
      @NonNull Button showAllTicketsToBuyButton, @NonNull SwipeRefreshLayout swipeToRefreshFilters) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.cityLabel = cityLabel;
    this.filterTitleTextView = filterTitleTextView;
    this.filtersRecyclerView = filtersRecyclerView;
    this.goToWebButton = goToWebButton;
    this.loadingLayout = loadingLayout;
    this.noDataView = noDataView;
    this.shadowView = shadowView;
    this.showAllTicketsToBuyButton = showAllTicketsToBuyButton;
    this.swipeToRefreshFilters = swipeToRefreshFilters;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false means the returned view is always the layout's own root,
    // even when a parent is given to supply LayoutParams.
    View root = inflater.inflate(R.layout.fragment_filters, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true fails here, because addView is called on
      // it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFiltersBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    // id is updated before every lookup, so a break leaves it on the first missing ID. For
    // example, if goToWebButton is absent, the message names goToWebButton and loading_layout is
    // never searched for.
    missingId: {
      id = R.id.button_layout;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.city_label;
      CityLabel cityLabel = ViewBindings.findChildViewById(rootView, id);
      if (cityLabel == null) {
        break missingId;
      }

      id = R.id.filter_title_text_view;
      TextView filterTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (filterTitleTextView == null) {
        break missingId;
      }

      id = R.id.filters_recycler_view;
      RecyclerView filtersRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (filtersRecyclerView == null) {
        break missingId;
      }

      id = R.id.goToWebButton;
      Button goToWebButton = ViewBindings.findChildViewById(rootView, id);
      if (goToWebButton == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      // Found as a plain View because it is the root of an included layout that gets its own
      // binding below.
      View loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }
      // This nested bind runs before the later lookups, so a child missing inside the included
      // layout is reported before a later view missing here.
      LoadingOverlayBinding binding_loadingLayout = LoadingOverlayBinding.bind(loadingLayout);

      id = R.id.no_data_view;
      View noDataView = ViewBindings.findChildViewById(rootView, id);
      if (noDataView == null) {
        break missingId;
      }
      // Same pattern as loading_layout. Any failure inside NoDataViewHeroBinding.bind comes from
      // that class, not from the missing-view error at the end of this method.
      NoDataViewHeroBinding binding_noDataView = NoDataViewHeroBinding.bind(noDataView);

      id = R.id.shadow_view;
      View shadowView = ViewBindings.findChildViewById(rootView, id);
      if (shadowView == null) {
        break missingId;
      }

      id = R.id.show_all_tickets_to_buy_button;
      Button showAllTicketsToBuyButton = ViewBindings.findChildViewById(rootView, id);
      if (showAllTicketsToBuyButton == null) {
        break missingId;
      }

      // The root is cast instead of looked up, so this step cannot reach the missing-view error. A
      // root that is not a SwipeRefreshLayout throws ClassCastException here.
      SwipeRefreshLayout swipeToRefreshFilters = (SwipeRefreshLayout) rootView;

      // The root is passed twice, once as rootView for getRoot and once as swipeToRefreshFilters.
      return new FragmentFiltersBinding((SwipeRefreshLayout) rootView, buttonLayout, cityLabel,
          filterTitleTextView, filtersRecyclerView, goToWebButton, binding_loadingLayout,
          binding_noDataView, shadowView, showAllTicketsToBuyButton, swipeToRefreshFilters);
    }
    // id holds the ID that was not found; its full resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
