/*
 * Binds the take-and-drive cities layout. The root is a CoordinatorLayout, and the binding holds
 * ten required children: a loading overlay, message views, a RecyclerView, a shadow view and an
 * included no-data layout. The included layout is not stored as a view. bind wraps it in its own
 * NoDataViewHeroBinding, so its inner views are reached through that object. As in the other
 * bindings, inflate builds the tree and hands it to bind. bind checks each ID in order and either
 * returns a complete instance or throws.
 */
package lannovik.lannovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lannovik.lannovik.R;

/**
 * The constructor is private, so bind is the only way to get an instance. All references are fixed
 * at that point.
 */
public final class FragmentTakeAndDriveCitiesBinding implements ViewBinding {
  private final CoordinatorLayout rootView;

  public final TextView loaderLabel;

  public final RelativeLayout loadingOverlay;

  public final ConstraintLayout messageAllContainer;

  public final LinearLayout messageContainer;

  public final ImageView messageIcon;

  public final TextView messageTv;

  /**
   * Holds the binding of the included layout, not a View. The included views are reached through
   * this object's own fields.
   */
  public final NoDataViewHeroBinding noDataView;

  public final RecyclerView recycler;

  public final TextView showMessage;

  /**
   * Typed as plain View, so a view of any class with this ID passes the lookup.
   */
  public final View topShadow;

  private FragmentTakeAndDriveCitiesBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView loaderLabel, @NonNull RelativeLayout loadingOverlay,
      @NonNull ConstraintLayout messageAllContainer, @NonNull LinearLayout messageContainer,
      @NonNull ImageView messageIcon, @NonNull TextView messageTv,
      @NonNull NoDataViewHeroBinding noDataView, @NonNull RecyclerView recycler,
      @NonNull TextView showMessage, @NonNull View topShadow) {
    this.rootView = rootView;
    this.loaderLabel = loaderLabel;
    this.loadingOverlay = loadingOverlay;
    this.messageAllContainer = messageAllContainer;
    this.messageContainer = messageContainer;
    this.messageIcon = messageIcon;
    this.messageTv = messageTv;
    this.noDataView = noDataView;
    this.recycler = recycler;
    this.showMessage = showMessage;
    this.topShadow = topShadow;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTakeAndDriveCitiesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTakeAndDriveCitiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params here. Attaching happens below, if requested.
    View root = inflater.inflate(R.layout.fragment_take_and_drive_cities, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTakeAndDriveCitiesBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // id is set before each lookup, so a break leaves it on the first missing view. Example:
    // loader_label and loading_overlay are found and message_all_container is null. The exception
    // then names message_all_container.
    missingId: {
      id = R.id.loader_label;
      TextView loaderLabel = ViewBindings.findChildViewById(rootView, id);
      if (loaderLabel == null) {
        break missingId;
      }

      id = R.id.loading_overlay;
      RelativeLayout loadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }

      id = R.id.message_all_container;
      ConstraintLayout messageAllContainer = ViewBindings.findChildViewById(rootView, id);
      if (messageAllContainer == null) {
        break missingId;
      }

      id = R.id.message_container;
      LinearLayout messageContainer = ViewBindings.findChildViewById(rootView, id);
      if (messageContainer == null) {
        break missingId;
      }

      id = R.id.message_icon;
      ImageView messageIcon = ViewBindings.findChildViewById(rootView, id);
      if (messageIcon == null) {
        break missingId;
      }

      id = R.id.message_tv;
      TextView messageTv = ViewBindings.findChildViewById(rootView, id);
      if (messageTv == null) {
        break missingId;
      }

      id = R.id.no_data_view;
      // Looked up as a plain View because it is only passed on to NoDataViewHeroBinding.bind.
      View noDataView = ViewBindings.findChildViewById(rootView, id);
      if (noDataView == null) {
        break missingId;
      }
      // The nested binding is built before the later lookups run. It is created even when, say,
      // recycler then turns out to be missing and this method throws.
      NoDataViewHeroBinding binding_noDataView = NoDataViewHeroBinding.bind(noDataView);

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.show_message;
      TextView showMessage = ViewBindings.findChildViewById(rootView, id);
      if (showMessage == null) {
        break missingId;
      }

      id = R.id.top_shadow;
      View topShadow = ViewBindings.findChildViewById(rootView, id);
      if (topShadow == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout. The cast runs only after every lookup has succeeded.
      return new FragmentTakeAndDriveCitiesBinding((CoordinatorLayout) rootView, loaderLabel,
          loadingOverlay, messageAllContainer, messageContainer, messageIcon, messageTv,
          binding_noDataView, recycler, showMessage, topShadow);
    }
    // Reached only through a break out of the labeled block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
