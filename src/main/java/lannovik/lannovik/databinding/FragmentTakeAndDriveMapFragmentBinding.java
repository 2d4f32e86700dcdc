/*
 * Binds the take-and-drive map layout, whose root is a ConstraintLayout. It holds ten required
 * children: a Google Maps MapView, a SearchView, a custom StopsDetailsView, error and progress
 * overlays, a refresh button and a location button. inflate creates the view tree from the layout
 * resource and hands the root to bind. bind resolves each ID in a fixed order and builds the
 * instance only when none is missing.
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
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import lannovik.lannovik.R;
import lannovik.lannovik.fragments.takeanddrive.customViews.StopsDetailsView;

/**
 * Instances come only from bind, since the constructor is private. Each field is final and refers
 * to the view found at bind time.
 */
public final class FragmentTakeAndDriveMapFragmentBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView errorImage;

  public final ConstraintLayout errorOverlay;

  public final TextView errormsg;

  public final ConstraintLayout progressOverlay;

  public final AppCompatButton refreshStopData;

  public final FloatingActionButton requestUserLocation;

  public final SearchView simpleSearchView;

  /**
   * Typed as the app's StopsDetailsView, so the view found under this ID is used as that class.
   */
  public final StopsDetailsView stopDetail;

  /**
   * The binding only stores the MapView. Nothing here forwards lifecycle calls to it, and MapView
   * needs those from its host.
   */
  public final MapView takeAndDriveMap;

  public final TextView textView2;

  /**
   * Called only by bind with views already checked for null. Its parameter order must match the
   * argument order used there.
   */
  private FragmentTakeAndDriveMapFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView errorImage, @NonNull ConstraintLayout errorOverlay,
      @NonNull TextView errormsg, @NonNull ConstraintLayout progressOverlay,
      @NonNull AppCompatButton refreshStopData,
      @NonNull FloatingActionButton requestUserLocation, @NonNull SearchView simpleSearchView,
      @NonNull StopsDetailsView stopDetail, @NonNull MapView takeAndDriveMap,
      @NonNull TextView textView2) {
    this.rootView = rootView;
    this.errorImage = errorImage;
    this.errorOverlay = errorOverlay;
    this.errormsg = errormsg;
    this.progressOverlay = progressOverlay;
    this.refreshStopData = refreshStopData;
    this.requestUserLocation = requestUserLocation;
    this.simpleSearchView = simpleSearchView;
    this.stopDetail = stopDetail;
    this.takeAndDriveMap = takeAndDriveMap;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTakeAndDriveMapFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attaching, so the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTakeAndDriveMapFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching. The parent, if any, only supplies layout
    // params for the root.
    View root = inflater.inflate(R.layout.fragment_take_and_drive_map_fragment, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null, or addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTakeAndDriveMapFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // Each step records its ID before the lookup, so the break leaves id on the failing view.
    // Example: error_image and error_overlay are found and errormsg is null. The exception message
    // then carries errormsg's full resource name.
    missingId: {
      id = R.id.error_image;
      ImageView errorImage = ViewBindings.findChildViewById(rootView, id);
      if (errorImage == null) {
        break missingId;
      }

      id = R.id.error_overlay;
      ConstraintLayout errorOverlay = ViewBindings.findChildViewById(rootView, id);
      if (errorOverlay == null) {
        break missingId;
      }

      id = R.id.errormsg;
      TextView errormsg = ViewBindings.findChildViewById(rootView, id);
      if (errormsg == null) {
        break missingId;
      }

      id = R.id.progress_overlay;
      ConstraintLayout progressOverlay = ViewBindings.findChildViewById(rootView, id);
      if (progressOverlay == null) {
        break missingId;
      }

      id = R.id.refresh_stop_data;
      AppCompatButton refreshStopData = ViewBindings.findChildViewById(rootView, id);
      if (refreshStopData == null) {
        break missingId;
      }

      id = R.id.request_user_location;
      FloatingActionButton requestUserLocation = ViewBindings.findChildViewById(rootView, id);
      if (requestUserLocation == null) {
        break missingId;
      }

      id = R.id.simpleSearchView;
      SearchView simpleSearchView = ViewBindings.findChildViewById(rootView, id);
      if (simpleSearchView == null) {
        break missingId;
      }

      id = R.id.stopDetail;
      StopsDetailsView stopDetail = ViewBindings.findChildViewById(rootView, id);
      if (stopDetail == null) {
        break missingId;
      }

      id = R.id.take_and_drive_map;
      MapView takeAndDriveMap = ViewBindings.findChildViewById(rootView, id);
      if (takeAndDriveMap == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout. The cast happens only after all ten lookups
      // succeed.
      return new FragmentTakeAndDriveMapFragmentBinding((ConstraintLayout) rootView, errorImage,
          errorOverlay, errormsg, progressOverlay, refreshStopData, requestUserLocation,
          simpleSearchView, stopDetail, takeAndDriveMap, textView2);
    }
    // Runs only after a break. A complete lookup returns from inside the block and never reaches
    // this.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
