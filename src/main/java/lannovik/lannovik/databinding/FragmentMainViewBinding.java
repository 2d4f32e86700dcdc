/*
 * Ties the views of the fragment_main_view layout to typed fields so callers reach them without
 * repeated id lookups. Either inflate overload inflates the layout and hands the new tree to bind.
 * bind looks up each required child in a fixed order, wraps the two included overlays in their own
 * bindings and passes everything to the private constructor. The root must be a
 * SwipeRefreshLayout, and that same root object is exposed both through getRoot_2 and through the
 * myTicketsSwipeLayout field.
 */
package lannovik.lannovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import lannovik.lannovik.R;

public final class FragmentMainViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final AppCompatButton activateTicket;

  @NonNull
  public final ImageView addAsWidget;

  @NonNull
  public final AppCompatButton buyPeriodicalTicket;

  /**
   * Holds the included error layout as a nested binding rather than a raw view, so its children
   * are reached through that binding.
   */
  @NonNull
  public final NoDataViewHeroBinding errorOverlay;

  @NonNull
  public final LinearLayoutCompat linearLayoutCompat;

  @NonNull
  public final LoadingOverlayBinding loadingOverlay;

  @NonNull
  public final RecyclerView mainViewRecyclerPurchasedTicket;

  @NonNull
  public final RecyclerView mainViewRecyclerSuggestedTickets;

  /**
   * Refers to the same object as rootView, because bind assigns the root itself here rather than
   * searching the descendants for it.
   */
  @NonNull
  public final SwipeRefreshLayout myTicketsSwipeLayout;

  @NonNull
  public final LinearLayoutCompat seeMoreTickets;

  @NonNull
  public final LinearLayoutCompat suggestedTicketsHeader;

  @NonNull
  public final LinearLayoutCompat suggestedTicketsSection;

  @NonNull
  public final ImageView ticketRecyclerHeaderIcon;

  @NonNull
  public final TextView ticketRecyclerHeaderTitle;

  private FragmentMainViewBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull AppCompatButton activateTicket, @NonNull ImageView addAsWidget,
      @NonNull AppCompatButton buyPeriodicalTicket, @NonNull NoDataViewHeroBinding errorOverlay,
      @NonNull LinearLayoutCompat linearLayoutCompat, @NonNull LoadingOverlayBinding loadingOverlay,
      @NonNull RecyclerView mainViewRecyclerPurchasedTicket,
      @NonNull RecyclerView mainViewRecyclerSuggestedTickets,
      @NonNull SwipeRefreshLayout myTicketsSwipeLayout,
      @NonNull LinearLayoutCompat seeMoreTickets,
      @NonNull LinearLayoutCompat suggestedTicketsHeader,
      @NonNull LinearLayoutCompat suggestedTicketsSection, @NonNull ImageView ticketRecyclerHeaderIcon,
      @NonNull TextView ticketRecyclerHeaderTitle) {
    this.rootView = rootView;
    this.activateTicket = activateTicket;
    this.addAsWidget = addAsWidget;
    this.buyPeriodicalTicket = buyPeriodicalTicket;
    this.errorOverlay = errorOverlay;
    this.linearLayoutCompat = linearLayoutCompat;
    this.loadingOverlay = loadingOverlay;
    this.mainViewRecyclerPurchasedTicket = mainViewRecyclerPurchasedTicket;
    this.mainViewRecyclerSuggestedTickets = mainViewRecyclerSuggestedTickets;
    this.myTicketsSwipeLayout = myTicketsSwipeLayout;
    this.seeMoreTickets = seeMoreTickets;
    this.suggestedTicketsHeader = suggestedTicketsHeader;
    this.suggestedTicketsSection = suggestedTicketsSection;
    this.ticketRecyclerHeaderIcon = ticketRecyclerHeaderIcon;
    this.ticketRecyclerHeaderTitle = ticketRecyclerHeaderTitle;
  }

  @NonNull
  public View getRoot() {
    return getRoot_2();
  }

  /**
   * Returns the same object as getRoot, but typed as SwipeRefreshLayout so refresh methods need no
   * cast.
   */
  @NonNull
  public SwipeRefreshLayout getRoot_2() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached
   * nowhere.
   */
  @NonNull
  public static FragmentMainViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build layout params from the
    // parent while leaving attachment to the check below, so the root is added at most once.
    View root = inflater.inflate(R.layout.fragment_main_view, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView is called on null
    // and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree inflated from this layout, including one not made by inflate. Lookups run in
   * the order written, so with both activateTicket and addAsWidget absent only activateTicket is
   * reported.
   */
  @NonNull
  public static FragmentMainViewBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    // Each step sets id before searching, so when a break leaves the block, id still names the
    // view that was not found.
    missingId: {
      id = R.id.activateTicket;
      AppCompatButton activateTicket = ViewBindings.findChildViewById(rootView, id);
      if (activateTicket == null) {
        break missingId;
      }

      id = R.id.addAsWidget;
      ImageView addAsWidget = ViewBindings.findChildViewById(rootView, id);
      if (addAsWidget == null) {
        break missingId;
      }

      id = R.id.buy_periodical_ticket;
      AppCompatButton buyPeriodicalTicket = ViewBindings.findChildViewById(rootView, id);
      if (buyPeriodicalTicket == null) {
        break missingId;
      }

      id = R.id.error_overlay;
      View errorOverlay = ViewBindings.findChildViewById(rootView, id);
      if (errorOverlay == null) {
        break missingId;
      }
      // The included layout is bound only after its container view is confirmed present; a missing
      // container breaks out before this call.
      NoDataViewHeroBinding binding_errorOverlay = NoDataViewHeroBinding.bind(errorOverlay);

      id = R.id.linearLayoutCompat;
      LinearLayoutCompat linearLayoutCompat = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutCompat == null) {
        break missingId;
      }

      id = R.id.loading_overlay;
      View loadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }
      LoadingOverlayBinding binding_loadingOverlay = LoadingOverlayBinding.bind(loadingOverlay);

      id = R.id.main_view_recycler_purchased_ticket;
      RecyclerView mainViewRecyclerPurchasedTicket = ViewBindings.findChildViewById(rootView, id);
      if (mainViewRecyclerPurchasedTicket == null) {
        break missingId;
      }

      id = R.id.main_view_recycler_suggested_tickets;
      RecyclerView mainViewRecyclerSuggestedTickets = ViewBindings.findChildViewById(rootView, id);
      if (mainViewRecyclerSuggestedTickets == null) {
        break missingId;
      }

      // No lookup here: the root itself is the swipe layout, so it is cast directly instead of
      // being searched for among its descendants.
      SwipeRefreshLayout myTicketsSwipeLayout = (SwipeRefreshLayout) rootView;

      id = R.id.see_more_tickets;
      LinearLayoutCompat seeMoreTickets = ViewBindings.findChildViewById(rootView, id);
      if (seeMoreTickets == null) {
        break missingId;
      }

      id = R.id.suggestedTicketsHeader;
      LinearLayoutCompat suggestedTicketsHeader = ViewBindings.findChildViewById(rootView, id);
      if (suggestedTicketsHeader == null) {
        break missingId;
      }

      id = R.id.suggestedTicketsSection;
      LinearLayoutCompat suggestedTicketsSection = ViewBindings.findChildViewById(rootView, id);
      if (suggestedTicketsSection == null) {
        break missingId;
      }

      id = R.id.ticket_recycler_header_icon;
      ImageView ticketRecyclerHeaderIcon = ViewBindings.findChildViewById(rootView, id);
      if (ticketRecyclerHeaderIcon == null) {
        break missingId;
      }

      id = R.id.ticket_recycler_header_title;
      TextView ticketRecyclerHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (ticketRecyclerHeaderTitle == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so none of the constructor's @NonNull arguments
      // is null.
      return new FragmentMainViewBinding((SwipeRefreshLayout) rootView, activateTicket, addAsWidget,
          buyPeriodicalTicket, binding_errorOverlay, linearLayoutCompat, binding_loadingOverlay,
          mainViewRecyclerPurchasedTicket, mainViewRecyclerSuggestedTickets, myTicketsSwipeLayout,
          seeMoreTickets, suggestedTicketsHeader, suggestedTicketsSection,
          ticketRecyclerHeaderIcon, ticketRecyclerHeaderTitle);
    }
    // Turns the numeric id into its full resource name for the message, in the form
    // package:id/name, for example ending in id/addAsWidget when that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
