/*
 * Binds the all-tickets-to-buy list layout, whose root is a ConstraintLayout, to three typed child
 * references. inflate inflates without attaching, optionally adds the view to the parent, and
 * hands the root to bind. bind looks up each ID in order and throws on the first one that is
 * missing.
 */
package lannovik.lannovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lannovik.lannovik.R;

public final class FragmentAllTicketsToBuyListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button b;

  @NonNull
  public final RecyclerView filtersRecyclerView;

  @NonNull
  public final LinearLayout ticketsListContainer;

  private FragmentAllTicketsToBuyListBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button b, @NonNull RecyclerView filtersRecyclerView,
      @NonNull LinearLayout ticketsListContainer) {
    this.rootView = rootView;
    this.b = b;
    this.filtersRecyclerView = filtersRecyclerView;
    this.ticketsListContainer = ticketsListContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAllTicketsToBuyListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAllTicketsToBuyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so that bind receives the layout root, and with a null parent the
    // root gets no parent layout params.
    View root = inflater.inflate(R.layout.fragment_all_tickets_to_buy_list, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAllTicketsToBuyListBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block so the first missing view ID is reported.
    int id;
    missingId: {
      // The three lookups run in this order, so with both filters_recycler_view and
      // tickets_list_container missing, the message names filters_recycler_view.
      id = R.id.b;
      Button b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.filters_recycler_view;
      RecyclerView filtersRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (filtersRecyclerView == null) {
        break missingId;
      }

      id = R.id.tickets_list_container;
      LinearLayout ticketsListContainer = ViewBindings.findChildViewById(rootView, id);
      if (ticketsListContainer == null) {
        break missingId;
      }

      // The cast requires the bound root to be a ConstraintLayout, and any other type fails here
      // with ClassCastException.
      return new FragmentAllTicketsToBuyListBinding((ConstraintLayout) rootView, b,
          filtersRecyclerView, ticketsListContainer);
    }
    // id still holds the ID whose lookup returned null, which getResourceName turns into a
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
