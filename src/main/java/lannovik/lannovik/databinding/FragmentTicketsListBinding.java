/*
 * Binds the tickets list screen, whose root is a SwipeRefreshLayout. inflate loads
 * fragment_tickets_list, and bind walks the required children in field order, failing on the first
 * absent one with its resource name. error_overlay and loading_overlay are included layouts. bind
 * finds each as a plain View and wraps it in its own binding class, so those fields expose nested
 * bindings rather than views. The root is stored both as the private rootView and as
 * myTicketsSwipeLayout.
 */
package lannovik.lannovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lannovik.lannovik.R;

public final class FragmentTicketsListBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final Button buyTicket;

  @NonNull
  public final ConstraintLayout emptyActivationTicketView;

  /**
   * Holds the binding built from the view found under error_overlay, not that view itself.
   */
  @NonNull
  public final NoDataViewHeroBinding errorOverlay;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final LoadingOverlayBinding loadingOverlay;

  /**
   * bind casts the root into this field, so it is the same instance getRoot() returns.
   */
  @NonNull
  public final SwipeRefreshLayout myTicketsSwipeLayout;

  @NonNull
  public final TextView noDataTextView;

  @NonNull
  public final ConstraintLayout rvHolder;

  @NonNull
  public final RecyclerView ticketsRecyclerView;

  /**
   * Private, so only bind creates instances, after every lookup and both nested binds have
   * succeeded.
   */
  private FragmentTicketsListBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull Button buyTicket, @NonNull ConstraintLayout emptyActivationTicketView,
      @NonNull NoDataViewHeroBinding errorOverlay, @NonNull ImageView imageView2,
      @NonNull LoadingOverlayBinding loadingOverlay,
      @NonNull SwipeRefreshLayout myTicketsSwipeLayout, @NonNull TextView noDataTextView,
      @NonNull ConstraintLayout rvHolder, @NonNull RecyclerView ticketsRecyclerView) {
    this.rootView = rootView;
    this.buyTicket = buyTicket;
    this.emptyActivationTicketView = emptyActivationTicketView;
    this.errorOverlay = errorOverlay;
    this.imageView2 = imageView2;
    this.loadingOverlay = loadingOverlay;
    this.myTicketsSwipeLayout = myTicketsSwipeLayout;
    this.noDataTextView = noDataTextView;
    this.rvHolder = rvHolder;
    this.ticketsRecyclerView = ticketsRecyclerView;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTicketsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTicketsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that bind receives the layout's root rather than the parent.
    // The explicit addView attaches the root when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_tickets_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTicketsListBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below with its id.
    int id;
    // id holds the id of the lookup in progress, so after a break it names the first absent view.
    // For example, with no_data_text_view absent, the error reports that id even if rv_holder is
    // also missing.
    missingId: {
      id = R.id.buy_ticket;
      Button buyTicket = ViewBindings.findChildViewById(rootView, id);
      if (buyTicket == null) {
        break missingId;
      }

      id = R.id.empty_activation_ticket_view;
      ConstraintLayout emptyActivationTicketView = ViewBindings.findChildViewById(rootView, id);
      if (emptyActivationTicketView == null) {
        break missingId;
      }

      id = R.id.error_overlay;
      // Looked up as a plain View because the next step binds its children. The nested bind runs
      // only after this null check, so an absent include is reported under error_overlay.
      View errorOverlay = ViewBindings.findChildViewById(rootView, id);
      if (errorOverlay == null) {
        break missingId;
      }
      // Any exception from the nested bind leaves this method directly. It does not pass through
      // the missingId error below.
      NoDataViewHeroBinding binding_errorOverlay = NoDataViewHeroBinding.bind(errorOverlay);

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.loading_overlay;
      View loadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }
      LoadingOverlayBinding binding_loadingOverlay = LoadingOverlayBinding.bind(loadingOverlay);

      // The child search skips the root, so the root is cast instead. A root that is not a
      // SwipeRefreshLayout throws ClassCastException here, but only after both overlays have
      // bound.
      SwipeRefreshLayout myTicketsSwipeLayout = (SwipeRefreshLayout) rootView;

      id = R.id.no_data_text_view;
      TextView noDataTextView = ViewBindings.findChildViewById(rootView, id);
      if (noDataTextView == null) {
        break missingId;
      }

      id = R.id.rv_holder;
      ConstraintLayout rvHolder = ViewBindings.findChildViewById(rootView, id);
      if (rvHolder == null) {
        break missingId;
      }

      id = R.id.tickets_recycler_view;
      RecyclerView ticketsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (ticketsRecyclerView == null) {
        break missingId;
      }

      // Reached only when all lookups and nested binds succeed. myTicketsSwipeLayout and the
      // private rootView are one object.
      return new FragmentTicketsListBinding((SwipeRefreshLayout) rootView, buyTicket,
          emptyActivationTicketView, binding_errorOverlay, imageView2, binding_loadingOverlay,
          myTicketsSwipeLayout, noDataTextView, rvHolder, ticketsRecyclerView);
    }
    // The resource name has the form package:id/entry, for example one ending in ":id/rv_holder".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
