/*
 * Holds direct references to the notification-option row's root ConstraintLayout, its title and
 * description texts, and its on/off switch. inflate builds the layout and passes it to bind; bind
 * can also be used on a view that is already inflated. bind looks up each child by id and fails at
 * once, naming the resource of the first missing id.
 */
package lannovik.lannovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lannovik.lannovik.R;

/**
 * Typed references to each view with an id in item_notification_setting (the row that
 * NotificationOptionsAdapter also inflates).
 */
public final class ItemNotificationSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView optionDesc;

  @NonNull
  public final SwitchCompat optionSwitch;

  @NonNull
  public final TextView optionTitle;

  private ItemNotificationSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView optionDesc, @NonNull SwitchCompat optionSwitch,
      @NonNull TextView optionTitle) {
    this.rootView = rootView;
    this.optionDesc = optionDesc;
    this.optionSwitch = optionSwitch;
    this.optionTitle = optionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotificationSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotificationSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated without attaching, because LayoutInflater returns the parent instead of
    // the row when asked to attach. Adding the row by hand lets bind still receive the row.
    // attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.item_notification_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotificationSettingBinding bind(@NonNull View rootView) {
    int id;
    // id holds the id currently being looked up, so a break reports exactly that one. For example,
    // a layout without the switch stops at R.id.optionSwitch.
    missingId: {
      id = R.id.optionDesc;
      TextView optionDesc = ViewBindings.findChildViewById(rootView, id);
      if (optionDesc == null) {
        break missingId;
      }

      id = R.id.optionSwitch;
      SwitchCompat optionSwitch = ViewBindings.findChildViewById(rootView, id);
      if (optionSwitch == null) {
        break missingId;
      }

      id = R.id.optionTitle;
      TextView optionTitle = ViewBindings.findChildViewById(rootView, id);
      if (optionTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemNotificationSettingBinding((ConstraintLayout) rootView, optionDesc,
          optionSwitch, optionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
