/*
 * Binds the checkin_checked_panel layout, a RelativeLayout root with an icon and two text views.
 * Construction always goes through bind, either on an existing root or via inflate. bind checks
 * the children in a fixed order before building the holder, whose fields never change afterwards.
 */
package lannovik.lannovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import lannovik.lannovik.R;

public final class CheckinCheckedPanelBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView checkinIcon;

  @NonNull
  public final TextView checkinText;

  @NonNull
  public final TextView pressToChange;

  /**
   * Every field is final and assigned once, so a binding keeps the views it was built from for its
   * whole life.
   */
  private CheckinCheckedPanelBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView checkinIcon, @NonNull TextView checkinText,
      @NonNull TextView pressToChange) {
    this.rootView = rootView;
    this.checkinIcon = checkinIcon;
    this.checkinText = checkinText;
    this.pressToChange = pressToChange;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static CheckinCheckedPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is inflated without parent layout params
    // and left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckinCheckedPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.checkin_checked_panel, parent, false);
    // attachToParent with a null parent fails in addView, so callers wanting attachment must
    // supply the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckinCheckedPanelBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id, which is then reported.
    int id;
    missingId: {
      // Order matters only for the error: checkin_icon, then checkin_text, then press_to_change,
      // and the first null stops the search.
      id = R.id.checkin_icon;
      ImageView checkinIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkinIcon == null) {
        break missingId;
      }

      id = R.id.checkin_text;
      TextView checkinText = ViewBindings.findChildViewById(rootView, id);
      if (checkinText == null) {
        break missingId;
      }

      id = R.id.press_to_change;
      TextView pressToChange = ViewBindings.findChildViewById(rootView, id);
      if (pressToChange == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new CheckinCheckedPanelBinding((RelativeLayout) rootView, checkinIcon, checkinText,
          pressToChange);
    }
    // Reached only through a break, so id is the one whose lookup returned null; a missing
    // press_to_change gives a message ending in id/press_to_change.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
