/*
 * Wraps the toolbar layout in a holder whose fields point straight at its ten named children,
 * including the app's own CustomTextView, TimerProgressBar and UnreadMessagesBadge widgets. The
 * two inflate methods share one path: the one-argument form passes a null parent and no
 * attachment, and the other inflates against the parent and then calls bind. bind resolves the
 * children in a fixed order. It either returns a new binding over the root, cast to Toolbar, or
 * throws a NullPointerException naming the first id it could not find.
 */
package lannovik.lannovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lannovik.lannovik.R;
import lannovik.lannovik.views.CustomTextView;
import lannovik.lannovik.views.TimerProgressBar;
import lannovik.lannovik.views.UnreadMessagesBadge;

public final class ToolbarBinding implements ViewBinding {
  /**
   * The inflated or supplied root, kept private and exposed only through getRoot as a Toolbar.
   */
  @NonNull
  private final Toolbar rootView;

  /**
   * Every field is final and set once by the private constructor, so a binding keeps pointing at
   * the views present when bind ran. A fresh view hierarchy needs a new binding.
   */
  @NonNull
  public final ImageButton cityAlert;

  @NonNull
  public final ImageView favItemIcon;

  @NonNull
  public final ConstraintLayout favouriteIcon;

  @NonNull
  public final UnreadMessagesBadge itemBadge;

  @NonNull
  public final ImageView itemIcon;

  @NonNull
  public final ConstraintLayout notificationPickerMainView;

  @NonNull
  public final ImageView toolbarLogo;

  @NonNull
  public final CustomTextView toolbarPaymentTimeCounter;

  @NonNull
  public final TimerProgressBar toolbarPaymentTimerProgressbar;

  @NonNull
  public final CustomTextView toolbarTitle;

  private ToolbarBinding(@NonNull Toolbar rootView, @NonNull ImageButton cityAlert,
      @NonNull ImageView favItemIcon, @NonNull ConstraintLayout favouriteIcon,
      @NonNull UnreadMessagesBadge itemBadge, @NonNull ImageView itemIcon,
      @NonNull ConstraintLayout notificationPickerMainView, @NonNull ImageView toolbarLogo,
      @NonNull CustomTextView toolbarPaymentTimeCounter,
      @NonNull TimerProgressBar toolbarPaymentTimerProgressbar,
      @NonNull CustomTextView toolbarTitle) {
    this.rootView = rootView;
    this.cityAlert = cityAlert;
    this.favItemIcon = favItemIcon;
    this.favouriteIcon = favouriteIcon;
    this.itemBadge = itemBadge;
    this.itemIcon = itemIcon;
    this.notificationPickerMainView = notificationPickerMainView;
    this.toolbarLogo = toolbarLogo;
    this.toolbarPaymentTimeCounter = toolbarPaymentTimeCounter;
    this.toolbarPaymentTimerProgressbar = toolbarPaymentTimerProgressbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the root gets no parent layout parameters
    // and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false even when attaching is wanted, so the parent only shapes the root's
    // layout parameters here. The actual attachment happens in the branch below.
    View root = inflater.inflate(R.layout.toolbar, parent, false);
    // With a null parent and attachToParent true, this addView call throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the lookup in progress, so a break from any check reaches the code
    // after this block with the id that failed. The order here decides which id is reported when
    // several are missing: city_alert first, toolbar_title last.
    missingId: {
      id = R.id.city_alert;
      ImageButton cityAlert = ViewBindings.findChildViewById(rootView, id);
      if (cityAlert == null) {
        break missingId;
      }

      id = R.id.fav_item_icon;
      ImageView favItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (favItemIcon == null) {
        break missingId;
      }

      id = R.id.favourite_icon;
      ConstraintLayout favouriteIcon = ViewBindings.findChildViewById(rootView, id);
      if (favouriteIcon == null) {
        break missingId;
      }

      id = R.id.item_badge;
      UnreadMessagesBadge itemBadge = ViewBindings.findChildViewById(rootView, id);
      if (itemBadge == null) {
        break missingId;
      }

      id = R.id.item_icon;
      ImageView itemIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemIcon == null) {
        break missingId;
      }

      id = R.id.notification_picker_main_view;
      ConstraintLayout notificationPickerMainView = ViewBindings.findChildViewById(rootView, id);
      if (notificationPickerMainView == null) {
        break missingId;
      }

      id = R.id.toolbar_logo;
      ImageView toolbarLogo = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLogo == null) {
        break missingId;
      }

      id = R.id.toolbar_payment_time_counter;
      CustomTextView toolbarPaymentTimeCounter = ViewBindings.findChildViewById(rootView, id);
      if (toolbarPaymentTimeCounter == null) {
        break missingId;
      }

      id = R.id.toolbar_payment_timer_progressbar;
      TimerProgressBar toolbarPaymentTimerProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbarPaymentTimerProgressbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      CustomTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The root is only cast here, after all ten lookups. A root that is not a Toolbar passes
      // every lookup and still ends in a ClassCastException.
      return new ToolbarBinding((Toolbar) rootView, cityAlert, favItemIcon, favouriteIcon,
          itemBadge, itemIcon, notificationPickerMainView, toolbarLogo, toolbarPaymentTimeCounter,
          toolbarPaymentTimerProgressbar, toolbarTitle);
    }
    // Turns the numeric id into its full resource name through the root's resources, so a missing
    // toolbar_title is reported by name rather than as a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
