/*
 * Binds the QR variant of the communication ticket details layout, which has a NestedScrollView
 * root, to three required custom views. inflate inflates without attaching, optionally adds the
 * view to the parent, and passes it to bind. bind looks up the three IDs in order and throws with
 * the name of the first one absent.
 */
package lannovik.lannovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lannovik.lannovik.R;
import lannovik.lannovik.views.CheckinCheckedLayout;
import lannovik.lannovik.views.CheckinLayout;
import lannovik.lannovik.views.SocialMediaContainerView;

/**
 * All three IDs and view types match fields of FragmentCommunicationTicketDetailsBinding, so bind
 * here also succeeds on that class's layout. Binding the other way needs the eleven further IDs
 * that class looks up.
 */
public final class FragmentCommunicationTicketDetailsQrBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final CheckinCheckedLayout checkinCheckedPanel;

  @NonNull
  public final CheckinLayout checkinLayout;

  @NonNull
  public final SocialMediaContainerView followUsView;

  private FragmentCommunicationTicketDetailsQrBinding(@NonNull NestedScrollView rootView,
      @NonNull CheckinCheckedLayout checkinCheckedPanel, @NonNull CheckinLayout checkinLayout,
      @NonNull SocialMediaContainerView followUsView) {
    this.rootView = rootView;
    this.checkinCheckedPanel = checkinCheckedPanel;
    this.checkinLayout = checkinLayout;
    this.followUsView = followUsView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommunicationTicketDetailsQrBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommunicationTicketDetailsQrBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so bind gets the NestedScrollView root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_communication_ticket_details_qr, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommunicationTicketDetailsQrBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block so the first missing view ID is reported.
    int id;
    missingId: {
      // With checkin_checked_panel and followUsView both absent, the message names
      // checkin_checked_panel, the earlier lookup.
      id = R.id.checkin_checked_panel;
      CheckinCheckedLayout checkinCheckedPanel = ViewBindings.findChildViewById(rootView, id);
      if (checkinCheckedPanel == null) {
        break missingId;
      }

      id = R.id.checkin_layout;
      CheckinLayout checkinLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkinLayout == null) {
        break missingId;
      }

      id = R.id.followUsView;
      SocialMediaContainerView followUsView = ViewBindings.findChildViewById(rootView, id);
      if (followUsView == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed, and a root that is not a NestedScrollView
      // fails here with ClassCastException.
      return new FragmentCommunicationTicketDetailsQrBinding((NestedScrollView) rootView,
          checkinCheckedPanel, checkinLayout, followUsView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
