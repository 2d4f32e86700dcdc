/*
 * Binds the tickets-to-buy list screen, whose root is a ConstraintLayout. inflate loads
 * fragment_tickets_to_buy_list, and bind finds eight required descendants by id, in field order,
 * before building the holder. no_data_view is an included layout. bind finds it as a View and
 * wraps it in a NoDataViewHeroBinding, so that field is a nested binding. A missing child ends the
 * walk with a NullPointerException naming its resource, and the root's type is checked only by the
 * final cast.
 */
package lannovik.lannovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lannovik.lannovik.R;
import lannovik.lannovik.views.FilterView;

public final class FragmentTicketsToBuyListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FilterView filterView;

  @NonNull
  public final LinearLayoutCompat linearLayoutCompat2;

  /**
   * A nested binding built from the view found under no_data_view. Its inner views are reached
   * through it.
   */
  @NonNull
  public final NoDataViewHeroBinding noDataView;

  /**
   * Typed as a plain View, so any widget carrying this id satisfies bind.
   */
  @NonNull
  public final View overlayFilter;

  @NonNull
  public final ProgressBar progressTicketFilter;

  @NonNull
  public final View shadow;

  @NonNull
  public final ImageView test;

  @NonNull
  public final RecyclerView ticketTypeRecyclerView;

  /**
   * Private, so instances come only from bind once all eight lookups and the nested bind have
   * succeeded.
   */
  private FragmentTicketsToBuyListBinding(@NonNull ConstraintLayout rootView,
      @NonNull FilterView filterView, @NonNull LinearLayoutCompat linearLayoutCompat2,
      @NonNull NoDataViewHeroBinding noDataView, @NonNull View overlayFilter,
      @NonNull ProgressBar progressTicketFilter, @NonNull View shadow, @NonNull ImageView test,
      @NonNull RecyclerView ticketTypeRecyclerView) {
    this.rootView = rootView;
    this.filterView = filterView;
    this.linearLayoutCompat2 = linearLayoutCompat2;
    this.noDataView = noDataView;
    this.overlayFilter = overlayFilter;
    this.progressTicketFilter = progressTicketFilter;
    this.shadow = shadow;
    this.test = test;
    this.ticketTypeRecyclerView = ticketTypeRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTicketsToBuyListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTicketsToBuyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so that bind receives the layout's own root. When attachToParent is
    // true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.fragment_tickets_to_buy_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTicketsToBuyListBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below with its id.
    int id;
    // id keeps the id being looked up, so after a break it names the first absent view. For
    // example, if shadow and test are both missing, only shadow is reported.
    missingId: {
      id = R.id.filterView;
      FilterView filterView = ViewBindings.findChildViewById(rootView, id);
      if (filterView == null) {
        break missingId;
      }

      id = R.id.linearLayoutCompat2;
      LinearLayoutCompat linearLayoutCompat2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutCompat2 == null) {
        break missingId;
      }

      id = R.id.no_data_view;
      // Fetched as a plain View because NoDataViewHeroBinding binds its children next. This null
      // check runs first, so an absent include is reported under no_data_view.
      View noDataView = ViewBindings.findChildViewById(rootView, id);
      if (noDataView == null) {
        break missingId;
      }
      // An exception from this nested bind propagates straight out of bind, bypassing the
      // missingId error.
      NoDataViewHeroBinding binding_noDataView = NoDataViewHeroBinding.bind(noDataView);

      id = R.id.overlayFilter;
      View overlayFilter = ViewBindings.findChildViewById(rootView, id);
      if (overlayFilter == null) {
        break missingId;
      }

      id = R.id.progressTicketFilter;
      ProgressBar progressTicketFilter = ViewBindings.findChildViewById(rootView, id);
      if (progressTicketFilter == null) {
        break missingId;
      }

      id = R.id.shadow;
      // Also a plain View, so any widget type with this id passes the check.
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      id = R.id.test;
      ImageView test = ViewBindings.findChildViewById(rootView, id);
      if (test == null) {
        break missingId;
      }

      id = R.id.ticket_type_recycler_view;
      RecyclerView ticketTypeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (ticketTypeRecyclerView == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. If the root is not a ConstraintLayout, this cast
      // throws ClassCastException even though every child was found.
      return new FragmentTicketsToBuyListBinding((ConstraintLayout) rootView, filterView,
          linearLayoutCompat2, binding_noDataView, overlayFilter, progressTicketFilter, shadow,
          test, ticketTypeRecyclerView);
    }
    // The resource name has the form package:id/entry, for example one ending in ":id/shadow".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
