/*
 * Binds the view_filter_view layout, a CardView holding ten required children: text labels, clear
 * and close buttons, icons, two ConstraintLayouts and a RecyclerView. inflate creates the layout,
 * optionally attaches it to a parent, then calls bind. bind checks each child by id in a fixed
 * order and returns a holder of final references. Unlike some sibling bindings, no child field
 * reuses the root here: every field comes from an id lookup.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lannovik.lannovik.R;

public final class ViewFilterViewBinding implements ViewBinding {
  /**
   * The CardView root returned by getRoot; no public field refers to it.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView availableFilterValue;

  @NonNull
  public final AppCompatButton clearFilters;

  @NonNull
  public final AppCompatButton closeFilters;

  /**
   * Found by id as a descendant, not taken from the root, so it is a different view from getRoot.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView filterIcon;

  @NonNull
  public final TextView filterTickets;

  @NonNull
  public final ImageView filterTitleImage;

  @NonNull
  public final TextView filterTitleValue;

  @NonNull
  public final ConstraintLayout filtersContainer;

  /**
   * Only the reference is stored. This class sets no adapter or layout manager, so the caller must
   * supply them before the list shows items.
   */
  @NonNull
  public final RecyclerView filtersRecyclerView;

  private ViewFilterViewBinding(@NonNull CardView rootView,
      @NonNull TextView availableFilterValue, @NonNull AppCompatButton clearFilters,
      @NonNull AppCompatButton closeFilters, @NonNull ConstraintLayout container,
      @NonNull ImageView filterIcon, @NonNull TextView filterTickets,
      @NonNull ImageView filterTitleImage, @NonNull TextView filterTitleValue,
      @NonNull ConstraintLayout filtersContainer, @NonNull RecyclerView filtersRecyclerView) {
    this.rootView = rootView;
    this.availableFilterValue = availableFilterValue;
    this.clearFilters = clearFilters;
    this.closeFilters = closeFilters;
    this.container = container;
    this.filterIcon = filterIcon;
    this.filterTickets = filterTickets;
    this.filterTitleImage = filterTitleImage;
    this.filterTitleValue = filterTitleValue;
    this.filtersContainer = filtersContainer;
    this.filtersRecyclerView = filtersRecyclerView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFilterViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root is left detached for the caller
    // to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFilterViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false. The parent, when present, contributes layout parameters, and the
    // addView below does the attaching.
    View root = inflater.inflate(R.layout.view_filter_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFilterViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order. For example, if both clearFilters and filtersRecyclerView
    // are missing, only clearFilters is reported, because the first failed check breaks out with
    // id still set to it.
    missingId: {
      id = R.id.available_filter_value;
      TextView availableFilterValue = ViewBindings.findChildViewById(rootView, id);
      if (availableFilterValue == null) {
        break missingId;
      }

      id = R.id.clearFilters;
      AppCompatButton clearFilters = ViewBindings.findChildViewById(rootView, id);
      if (clearFilters == null) {
        break missingId;
      }

      id = R.id.closeFilters;
      AppCompatButton closeFilters = ViewBindings.findChildViewById(rootView, id);
      if (closeFilters == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.filter_icon;
      ImageView filterIcon = ViewBindings.findChildViewById(rootView, id);
      if (filterIcon == null) {
        break missingId;
      }

      id = R.id.filterTickets;
      TextView filterTickets = ViewBindings.findChildViewById(rootView, id);
      if (filterTickets == null) {
        break missingId;
      }

      id = R.id.filterTitleImage;
      ImageView filterTitleImage = ViewBindings.findChildViewById(rootView, id);
      if (filterTitleImage == null) {
        break missingId;
      }

      id = R.id.filterTitleValue;
      TextView filterTitleValue = ViewBindings.findChildViewById(rootView, id);
      if (filterTitleValue == null) {
        break missingId;
      }

      id = R.id.filtersContainer;
      ConstraintLayout filtersContainer = ViewBindings.findChildViewById(rootView, id);
      if (filtersContainer == null) {
        break missingId;
      }

      id = R.id.filtersRecyclerView;
      RecyclerView filtersRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (filtersRecyclerView == null) {
        break missingId;
      }

      // The CardView cast happens only after every lookup succeeds. A root of another type fails
      // here with a ClassCastException.
      return new ViewFilterViewBinding((CardView) rootView, availableFilterValue, clearFilters,
          closeFilters, container, filterIcon, filterTickets, filterTitleImage, filterTitleValue,
          filtersContainer, filtersRecyclerView);
    }
    // getResourceName turns the stored id into a readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
