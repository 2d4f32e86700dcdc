/*
 * Holds typed references to the children of the widget_favourite_tickets layout: a list view and a
 * refresh area made of a container, an icon and a progress bar. Both inflate overloads create the
 * view tree and pass its root to bind. bind requires all four children and builds the holder only
 * when every lookup succeeds, otherwise throwing with the first missing id's name. The root must
 * be a LinearLayout, because bind casts it to one.
 */
package lannovik.lannovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lannovik.lannovik.R;

public final class WidgetFavouriteTicketsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView favouritesTicketsList;

  @NonNull
  public final TextView refreshIcon;

  @NonNull
  public final ProgressBar refreshProgress;

  @NonNull
  public final RelativeLayout refreshWidget;

  private WidgetFavouriteTicketsBinding(@NonNull LinearLayout rootView,
      @NonNull ListView favouritesTicketsList, @NonNull TextView refreshIcon,
      @NonNull ProgressBar refreshProgress, @NonNull RelativeLayout refreshWidget) {
    this.rootView = rootView;
    this.favouritesTicketsList = favouritesTicketsList;
    this.refreshIcon = refreshIcon;
    this.refreshProgress = refreshProgress;
    this.refreshWidget = refreshWidget;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetFavouriteTicketsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetFavouriteTicketsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done below with addView, not by the inflater, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.widget_favourite_tickets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetFavouriteTicketsBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    // The lookups run in the order favouritesTicketsList, refreshIcon, refreshProgress,
    // refreshWidget, and id keeps the id being tried. For example, if the list and the icon are
    // found but refreshProgress is not, the block is left with id equal to R.id.refreshProgress,
    // and only that id is reported even if refreshWidget is also missing.
    missingId: {
      id = R.id.favouritesTicketsList;
      ListView favouritesTicketsList = ViewBindings.findChildViewById(rootView, id);
      if (favouritesTicketsList == null) {
        break missingId;
      }

      id = R.id.refreshIcon;
      TextView refreshIcon = ViewBindings.findChildViewById(rootView, id);
      if (refreshIcon == null) {
        break missingId;
      }

      id = R.id.refreshProgress;
      ProgressBar refreshProgress = ViewBindings.findChildViewById(rootView, id);
      if (refreshProgress == null) {
        break missingId;
      }

      id = R.id.refreshWidget;
      RelativeLayout refreshWidget = ViewBindings.findChildViewById(rootView, id);
      if (refreshWidget == null) {
        break missingId;
      }

      // Only the children are checked above, so a root that is not a LinearLayout throws a
      // ClassCastException here.
      return new WidgetFavouriteTicketsBinding((LinearLayout) rootView, favouritesTicketsList,
          refreshIcon, refreshProgress, refreshWidget);
    }
    // The numeric id is turned into its resource name so the error names the layout entry that is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
