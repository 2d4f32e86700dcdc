/*
 * Binds the filters_and_available_tickets_bottom layout, which is inflated straight into a parent
 * the caller supplies, so the binding's root is that parent rather than a view from the layout.
 * inflate adds the layout's content to parent and then calls bind on parent, which finds four
 * children by id and throws naming the first one that is missing.
 */
package lannovik.lannovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lannovik.lannovik.R;
import lannovik.lannovik.views.CityLabel;

public final class FiltersAndAvailableTicketsBottomBinding implements ViewBinding {
  /**
   * Typed as plain View because it holds whatever container bind was given, with no cast.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final CityLabel cityLabel;

  @NonNull
  public final View shadowView;

  @NonNull
  public final Button showAllTicketsToBuyButton;

  private FiltersAndAvailableTicketsBottomBinding(@NonNull View rootView,
      @NonNull LinearLayout buttonLayout, @NonNull CityLabel cityLabel, @NonNull View shadowView,
      @NonNull Button showAllTicketsToBuyButton) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.cityLabel = cityLabel;
    this.shadowView = shadowView;
    this.showAllTicketsToBuyButton = showAllTicketsToBuyButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no overload without a parent: the content has to be added to an existing container,
   * and parent must be non-null.
   */
  @NonNull
  public static FiltersAndAvailableTicketsBottomBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent because parent is non-null, so the content is
    // added to it immediately and parent is what bind searches.
    inflater.inflate(R.layout.filters_and_available_tickets_bottom, parent);
    return bind(parent);
  }

  @NonNull
  public static FiltersAndAvailableTicketsBottomBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // Lookups search every descendant of rootView, which here may include views that were in
    // parent before inflation, not only the ones just added.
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

      return new FiltersAndAvailableTicketsBottomBinding(rootView, buttonLayout, cityLabel,
          shadowView, showAllTicketsToBuyButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
