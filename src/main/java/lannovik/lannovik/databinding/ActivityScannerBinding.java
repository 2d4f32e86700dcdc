/*
 * Binds the scanner screen's layout to typed fields so callers can reach its views directly. The
 * inflate methods build the view tree and pass it to bind, which looks up each required child by
 * id in a fixed order. The first lookup that returns null stops the sequence, and the method
 * throws with that id's resource name. If every lookup succeeds, the root is cast to
 * RelativeLayout and the holder is built. The holder keeps that root twice: once privately for
 * getRoot and once as the public rootView field.
 */
package lannovik.lannovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.camera.view.PreviewView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import lannovik.lannovik.R;
import lannovik.lannovik.views.CustomTextView;
import lannovik.lannovik.views.TimerProgressBar;

/**
 * An instance exists only once bind has found every listed view, so each public field is non-null
 * for the life of the binding.
 */
public final class ActivityScannerBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as the public rootView field, since bind passes the
   * same root into both constructor slots.
   */
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final ConstraintLayout bottomContainer;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final FrameLayout dialogContainer;

  @NonNull
  public final MaterialButton googleBarcodeScanner;

  @NonNull
  public final Guideline guideline9;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final ConstraintLayout manualTypeQrCodeContainer;

  @NonNull
  public final ConstraintLayout manualTypeQrCodeContainerTwo;

  @NonNull
  public final Button okButton;

  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final ProgressBar progressbarScanner;

  @NonNull
  public final ComposeView reportView;

  /**
   * Not a looked-up child but the layout's root itself, kept public so callers can use it under
   * this name alongside getRoot.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button skipButton;

  @NonNull
  public final View skipSeparator;

  @NonNull
  public final ConstraintLayout timerContainer;

  /**
   * A view class from the app's own views package; the layout must declare this exact type for the
   * id, or the assignment fails.
   */
  @NonNull
  public final CustomTextView toolbarPaymentTimeCounter;

  @NonNull
  public final TimerProgressBar toolbarPaymentTimerProgressbar;

  @NonNull
  public final TextView toolbarWhereFindCode;

  @NonNull
  public final AppCompatButton typeCodeManuallyButton;

  /**
   * Declared as EditText, so any subclass placed in the layout under this id also binds here.
   */
  @NonNull
  public final EditText typeSideNumber;

  @NonNull
  public final ImageView lannovikImageView;

  @NonNull
  public final TextView lannovikPhotoInfoView;

  /**
   * Private and called only from bind; the first and the fourteenth arguments receive the same
   * root view.
   */
  private ActivityScannerBinding(@NonNull RelativeLayout rootLayout,
      @NonNull ConstraintLayout bottomContainer, @NonNull FrameLayout contentFrame,
      @NonNull FrameLayout dialogContainer, @NonNull MaterialButton googleBarcodeScanner,
      @NonNull Guideline guideline9, @NonNull TextView headerTitle,
      @NonNull ConstraintLayout manualTypeQrCodeContainer,
      @NonNull ConstraintLayout manualTypeQrCodeContainerTwo, @NonNull Button okButton,
      @NonNull PreviewView previewView, @NonNull ProgressBar progressbarScanner,
      @NonNull ComposeView reportView, @NonNull RelativeLayout rootView, @NonNull Button skipButton,
      @NonNull View skipSeparator, @NonNull ConstraintLayout timerContainer,
      @NonNull CustomTextView toolbarPaymentTimeCounter,
      @NonNull TimerProgressBar toolbarPaymentTimerProgressbar,
      @NonNull TextView toolbarWhereFindCode, @NonNull AppCompatButton typeCodeManuallyButton,
      @NonNull EditText typeSideNumber, @NonNull ImageView lannovikImageView,
      @NonNull TextView lannovikPhotoInfoView) {
    this.rootLayout = rootLayout;
    this.bottomContainer = bottomContainer;
    this.contentFrame = contentFrame;
    this.dialogContainer = dialogContainer;
    this.googleBarcodeScanner = googleBarcodeScanner;
    this.guideline9 = guideline9;
    this.headerTitle = headerTitle;
    this.manualTypeQrCodeContainer = manualTypeQrCodeContainer;
    this.manualTypeQrCodeContainerTwo = manualTypeQrCodeContainerTwo;
    this.okButton = okButton;
    this.previewView = previewView;
    this.progressbarScanner = progressbarScanner;
    this.reportView = reportView;
    this.rootView = rootView;
    this.skipButton = skipButton;
    this.skipSeparator = skipSeparator;
    this.timerContainer = timerContainer;
    this.toolbarPaymentTimeCounter = toolbarPaymentTimeCounter;
    this.toolbarPaymentTimerProgressbar = toolbarPaymentTimerProgressbar;
    this.toolbarWhereFindCode = toolbarWhereFindCode;
    this.typeCodeManuallyButton = typeCodeManuallyButton;
    this.typeSideNumber = typeSideNumber;
    this.lannovikImageView = lannovikImageView;
    this.lannovikPhotoInfoView = lannovikPhotoInfoView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Gives the root from the private field, which is identical to rootView.
    return rootLayout;
  }

  @NonNull
  public static ActivityScannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout parameters are not resolved against a
    // container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; the parent, if present, only shapes the root's layout
    // parameters.
    View root = inflater.inflate(R.layout.activity_scanner, parent, false);
    // A true flag requires a non-null parent, because addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind does the same work whether or not the root was attached above.
    return bind(root);
  }

  @NonNull
  public static ActivityScannerBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id, reported below.
    int id;
    missingId: {
      // Lookups run in this order, so with several ids absent the exception names the earliest,
      // for example bottom_container before ok_button.
      id = R.id.bottom_container;
      ConstraintLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.content_frame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.dialog_container;
      FrameLayout dialogContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogContainer == null) {
        break missingId;
      }

      id = R.id.googleBarcodeScanner;
      MaterialButton googleBarcodeScanner = ViewBindings.findChildViewById(rootView, id);
      if (googleBarcodeScanner == null) {
        break missingId;
      }

      id = R.id.guideline9;
      Guideline guideline9 = ViewBindings.findChildViewById(rootView, id);
      if (guideline9 == null) {
        break missingId;
      }

      id = R.id.header_title;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.manual_type_qr_code_container;
      ConstraintLayout manualTypeQrCodeContainer = ViewBindings.findChildViewById(rootView, id);
      if (manualTypeQrCodeContainer == null) {
        break missingId;
      }

      id = R.id.manual_type_qr_code_container_two;
      ConstraintLayout manualTypeQrCodeContainerTwo = ViewBindings.findChildViewById(rootView, id);
      if (manualTypeQrCodeContainerTwo == null) {
        break missingId;
      }

      id = R.id.ok_button;
      Button okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.preview_view;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.progressbar_scanner;
      ProgressBar progressbarScanner = ViewBindings.findChildViewById(rootView, id);
      if (progressbarScanner == null) {
        break missingId;
      }

      id = R.id.report_view;
      ComposeView reportView = ViewBindings.findChildViewById(rootView, id);
      if (reportView == null) {
        break missingId;
      }

      // The root is cast here, between the report_view and skip_button lookups, with no null check
      // because it is the view passed in; a root of another type throws ClassCastException before
      // the later children are checked.
      RelativeLayout rootView1 = (RelativeLayout) rootView;

      // This and each later lookup stop the sequence at the first missing id, just like the ones
      // before the cast.
      id = R.id.skip_button;
      Button skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      id = R.id.skip_separator;
      View skipSeparator = ViewBindings.findChildViewById(rootView, id);
      if (skipSeparator == null) {
        break missingId;
      }

      id = R.id.timer_container;
      ConstraintLayout timerContainer = ViewBindings.findChildViewById(rootView, id);
      if (timerContainer == null) {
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

      id = R.id.toolbar_where_find_code;
      TextView toolbarWhereFindCode = ViewBindings.findChildViewById(rootView, id);
      if (toolbarWhereFindCode == null) {
        break missingId;
      }

      id = R.id.type_code_manually_button;
      AppCompatButton typeCodeManuallyButton = ViewBindings.findChildViewById(rootView, id);
      if (typeCodeManuallyButton == null) {
        break missingId;
      }

      id = R.id.type_side_number;
      EditText typeSideNumber = ViewBindings.findChildViewById(rootView, id);
      if (typeSideNumber == null) {
        break missingId;
      }

      id = R.id.lannovik_image_view;
      ImageView lannovikImageView = ViewBindings.findChildViewById(rootView, id);
      if (lannovikImageView == null) {
        break missingId;
      }

      id = R.id.lannovik_photo_info_view;
      TextView lannovikPhotoInfoView = ViewBindings.findChildViewById(rootView, id);
      if (lannovikPhotoInfoView == null) {
        break missingId;
      }

      // The first argument casts the root again, which yields the same object as rootView1, so
      // both the private and public root references match.
      return new ActivityScannerBinding((RelativeLayout) rootView, bottomContainer, contentFrame,
          dialogContainer, googleBarcodeScanner, guideline9, headerTitle, manualTypeQrCodeContainer,
          manualTypeQrCodeContainerTwo, okButton, previewView, progressbarScanner, reportView,
          rootView1, skipButton, skipSeparator, timerContainer, toolbarPaymentTimeCounter,
          toolbarPaymentTimerProgressbar, toolbarWhereFindCode, typeCodeManuallyButton,
          typeSideNumber, lannovikImageView, lannovikPhotoInfoView);
    }
    // Reached only by a break; id still holds the last id assigned, which is the one that failed,
    // giving a name like lannovik.lannovik:id/skip_button.
    String missingId = rootView.getResources().getResourceName(id);
    // The thrown message joins the fixed prefix with that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
