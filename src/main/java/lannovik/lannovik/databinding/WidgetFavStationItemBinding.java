/*
 * Holds typed references to the children of the widget_fav_station_item layout so callers reach
 * them without repeated id lookups. Both inflate overloads create the view tree and pass its root
 * to bind, and a caller with an already inflated root can call bind directly. bind looks up five
 * required children by id and builds the holder only when all are found; otherwise it throws,
 * naming the first id that is missing. The root must be a RelativeLayout, because bind casts it to
 * one.
 */
package lannovik.lannovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lannovik.lannovik.R;

public final class WidgetFavStationItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buyButton;

  @NonNull
  public final TextView stationCity;

  @NonNull
  public final LinearLayout stationContainer;

  @NonNull
  public final TextView stationName;

  @NonNull
  public final ImageView stationType;

  private WidgetFavStationItemBinding(@NonNull RelativeLayout rootView, @NonNull Button buyButton,
      @NonNull TextView stationCity, @NonNull LinearLayout stationContainer,
      @NonNull TextView stationName, @NonNull ImageView stationType) {
    this.rootView = rootView;
    this.buyButton = buyButton;
    this.stationCity = stationCity;
    this.stationContainer = stationContainer;
    this.stationName = stationName;
    this.stationType = stationType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetFavStationItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the returned root stands alone, and no parent supplies
    // its layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetFavStationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the root is attached by the explicit addView
    // below. With attachToParent true, parent must be non-null, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.widget_fav_station_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetFavStationItemBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    // The lookup order is buy_button, stationCity, station_container, stationName, stationType,
    // and id always holds the id being tried. For example, if buy_button and stationCity are found
    // but station_container is not, id is R.id.station_container when the block is left, and the
    // message names it.
    missingId: {
      id = R.id.buy_button;
      Button buyButton = ViewBindings.findChildViewById(rootView, id);
      if (buyButton == null) {
        break missingId;
      }

      id = R.id.stationCity;
      TextView stationCity = ViewBindings.findChildViewById(rootView, id);
      if (stationCity == null) {
        break missingId;
      }

      id = R.id.station_container;
      LinearLayout stationContainer = ViewBindings.findChildViewById(rootView, id);
      if (stationContainer == null) {
        break missingId;
      }

      id = R.id.stationName;
      TextView stationName = ViewBindings.findChildViewById(rootView, id);
      if (stationName == null) {
        break missingId;
      }

      id = R.id.stationType;
      ImageView stationType = ViewBindings.findChildViewById(rootView, id);
      if (stationType == null) {
        break missingId;
      }

      // None of the checks above tests the root's own type, so a root that is not a RelativeLayout
      // fails here with a ClassCastException.
      return new WidgetFavStationItemBinding((RelativeLayout) rootView, buyButton, stationCity,
          stationContainer, stationName, stationType);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
