/*
 * Gives typed access to the views of the fragment_select_city layout under its ConstraintLayout
 * root. The inflate methods build the tree and hand its root to bind. bind finds the shadow view,
 * the progress indicator, the recycler view, the loader label, the included no-cities layout and
 * the swipe-to-refresh layout, in that order. Only when all six are found does it construct the
 * immutable binding; otherwise a NullPointerException names the first missing id.
 */
package lannovik.lannovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lannovik.lannovik.R;

/** Wygenerowana klasa wiązająca widoki dla fragment_select_city.xml. */
public final class FragmentSelectCityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Stored as a plain View, so a view of any class under this id satisfies the lookup.
   */
  @NonNull
  public final View appBarShadow;

  @NonNull
  public final ProgressBar cityIndicator;

  @NonNull
  public final RecyclerView cityRecyclerView;

  @NonNull
  public final TextView loaderLabel;

  /**
   * Holds the binding of the included layout rather than a View, so its inner views are reached
   * through it.
   */
  @NonNull
  public final NoCitiesViewBinding noCitiesView;

  @NonNull
  public final SwipeRefreshLayout swipeToRefresh;

  private FragmentSelectCityBinding(@NonNull ConstraintLayout rootView, @NonNull View appBarShadow,
      @NonNull ProgressBar cityIndicator, @NonNull RecyclerView cityRecyclerView,
      @NonNull TextView loaderLabel, @NonNull NoCitiesViewBinding noCitiesView,
      @NonNull SwipeRefreshLayout swipeToRefresh) {
    this.rootView = rootView;
    this.appBarShadow = appBarShadow;
    this.cityIndicator = cityIndicator;
    this.cityRecyclerView = cityRecyclerView;
    this.loaderLabel = loaderLabel;
    this.noCitiesView = noCitiesView;
    this.swipeToRefresh = swipeToRefresh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectCityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectCityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated layout root rather than parent because attachToRoot is false. The
    // parent, if any, only supplies layout parameters before the optional addView.
    View root = inflater.inflate(R.layout.fragment_select_city, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectCityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.app_bar_shadow;
      View appBarShadow = ViewBindings.findChildViewById(rootView, id);
      if (appBarShadow == null) {
        break missingId;
      }

      id = R.id.city_indicator;
      ProgressBar cityIndicator = ViewBindings.findChildViewById(rootView, id);
      if (cityIndicator == null) {
        break missingId;
      }

      id = R.id.city_recycler_view;
      RecyclerView cityRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (cityRecyclerView == null) {
        break missingId;
      }

      id = R.id.loader_label;
      TextView loaderLabel = ViewBindings.findChildViewById(rootView, id);
      if (loaderLabel == null) {
        break missingId;
      }

      // Found as a plain View under the include's id, then passed to NoCitiesViewBinding.bind. The
      // null check comes first, so that bind never receives null.
      id = R.id.no_cities_view;
      View noCitiesView = ViewBindings.findChildViewById(rootView, id);
      if (noCitiesView == null) {
        break missingId;
      }
      NoCitiesViewBinding binding_noCitiesView = NoCitiesViewBinding.bind(noCitiesView);

      id = R.id.swipe_to_refresh;
      SwipeRefreshLayout swipeToRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeToRefresh == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded. The root cast requires the layout's top element
      // to be a ConstraintLayout.
      return new FragmentSelectCityBinding((ConstraintLayout) rootView, appBarShadow, cityIndicator,
          cityRecyclerView, loaderLabel, binding_noCitiesView, swipeToRefresh);
    }
    // Example: in a layout missing only swipe_to_refresh, the five earlier lookups pass and id is
    // left as R.id.swipe_to_refresh. The message then ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
