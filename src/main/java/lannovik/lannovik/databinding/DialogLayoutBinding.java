/*
 * Binds the views of the dialog_layout resource into one object whose public final fields give
 * typed access to each child. Callers either call inflate, which builds the view tree from the
 * layout and then hands its root to bind, or call bind directly on a tree they already hold. bind
 * looks up twenty child views by id in a fixed order and either returns a complete binding or
 * throws, so a caller never receives a binding with a null field. getRoot returns the
 * ConstraintLayout that bind was given, cast from its View argument.
 */
package lannovik.lannovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chaos.view.PinView;

import lannovik.lannovik.R;
import lannovik.lannovik.views.TimerProgressBar;

/**
 * Holds the root and twenty child views in final fields, set once by the private constructor, so a
 * binding's references cannot change after bind returns.
 */
public final class DialogLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which meets the ViewBinding contract with the
   * narrower ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline buttonsGuideline;

  @NonNull
  public final Button dialogCancelButton;

  @NonNull
  public final Button dialogConfirmationButton;

  @NonNull
  public final TextView dialogHeaderTextView;

  @NonNull
  public final Button dialogOkButton;

  @NonNull
  public final Button dialogResetPinButton;

  @NonNull
  public final TextView dialogTextTextView;

  @NonNull
  public final CheckBox dontShowAgainCheckbox;

  @NonNull
  public final EditText editText;

  @NonNull
  public final TextView leftSeconds;

  @NonNull
  public final PinView pinView;

  @NonNull
  public final ImageView previewPwdIcon;

  @NonNull
  public final TimerProgressBar progressBarHorizontal;

  @NonNull
  public final ProgressBar progressBarPin;

  @NonNull
  public final TextView purchaseConfirmationLabel;

  @NonNull
  public final Button sendSmsAgainButton;

  @NonNull
  public final Button sendSmsChangeButton;

  @NonNull
  public final TextView timeLeftLabel;

  @NonNull
  public final EditText verificationCodeEditText;

  @NonNull
  public final TextView wrongPinMessage;

  /**
   * Private so that bind is the only way to build an instance, which keeps every field non-null:
   * bind checks each view before calling this.
   */
  private DialogLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline buttonsGuideline, @NonNull Button dialogCancelButton,
      @NonNull Button dialogConfirmationButton, @NonNull TextView dialogHeaderTextView,
      @NonNull Button dialogOkButton, @NonNull Button dialogResetPinButton,
      @NonNull TextView dialogTextTextView, @NonNull CheckBox dontShowAgainCheckbox,
      @NonNull EditText editText, @NonNull TextView leftSeconds, @NonNull PinView pinView,
      @NonNull ImageView previewPwdIcon, @NonNull TimerProgressBar progressBarHorizontal,
      @NonNull ProgressBar progressBarPin, @NonNull TextView purchaseConfirmationLabel,
      @NonNull Button sendSmsAgainButton, @NonNull Button sendSmsChangeButton,
      @NonNull TextView timeLeftLabel, @NonNull EditText verificationCodeEditText,
      @NonNull TextView wrongPinMessage) {
    this.rootView = rootView;
    this.buttonsGuideline = buttonsGuideline;
    this.dialogCancelButton = dialogCancelButton;
    this.dialogConfirmationButton = dialogConfirmationButton;
    this.dialogHeaderTextView = dialogHeaderTextView;
    this.dialogOkButton = dialogOkButton;
    this.dialogResetPinButton = dialogResetPinButton;
    this.dialogTextTextView = dialogTextTextView;
    this.dontShowAgainCheckbox = dontShowAgainCheckbox;
    this.editText = editText;
    this.leftSeconds = leftSeconds;
    this.pinView = pinView;
    this.previewPwdIcon = previewPwdIcon;
    this.progressBarHorizontal = progressBarHorizontal;
    this.progressBarPin = progressBarPin;
    this.purchaseConfirmationLabel = purchaseConfirmationLabel;
    this.sendSmsAgainButton = sendSmsAgainButton;
    this.sendSmsChangeButton = sendSmsChangeButton;
    this.timeLeftLabel = timeLeftLabel;
    this.verificationCodeEditText = verificationCodeEditText;
    this.wrongPinMessage = wrongPinMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, so the caller must add getRoot() to a container
   * itself.
   */
  @NonNull
  public static DialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is called on it
   * directly.
   */
  @NonNull
  public static DialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false even when attaching, because inflating with true would return
    // parent instead of the layout root, and bind would then search and cast the wrong view.
    // Passing parent still lets the inflater build the root's layout params for that container.
    View root = inflater.inflate(R.layout.dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the dialog_layout root, a ConstraintLayout, or the cast at the end throws
   * ClassCastException; lookups run from buttonsGuideline down to wrongPinMessage and stop at the
   * first id that is absent.
   */
  @NonNull
  public static DialogLayoutBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // Any break leaves this block with id still holding the failed lookup and falls through to the
    // error path below; the only normal exit is the return inside.
    missingId: {
      id = R.id.buttonsGuideline;
      // The generic lookup result is assigned to the declared type, so a view with this id but a
      // different class throws ClassCastException here rather than returning null.
      Guideline buttonsGuideline = ViewBindings.findChildViewById(rootView, id);
      if (buttonsGuideline == null) {
        break missingId;
      }

      id = R.id.dialog_cancel_button;
      Button dialogCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogCancelButton == null) {
        break missingId;
      }

      id = R.id.dialog_confirmation_button;
      Button dialogConfirmationButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogConfirmationButton == null) {
        break missingId;
      }

      id = R.id.dialog_header_text_view;
      TextView dialogHeaderTextView = ViewBindings.findChildViewById(rootView, id);
      if (dialogHeaderTextView == null) {
        break missingId;
      }

      id = R.id.dialog_ok_button;
      Button dialogOkButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogOkButton == null) {
        break missingId;
      }

      id = R.id.dialog_reset_pin_button;
      Button dialogResetPinButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogResetPinButton == null) {
        break missingId;
      }

      id = R.id.dialog_text_text_view;
      TextView dialogTextTextView = ViewBindings.findChildViewById(rootView, id);
      if (dialogTextTextView == null) {
        break missingId;
      }

      id = R.id.dont_show_again_checkbox;
      CheckBox dontShowAgainCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (dontShowAgainCheckbox == null) {
        break missingId;
      }

      id = R.id.editText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.left_seconds;
      TextView leftSeconds = ViewBindings.findChildViewById(rootView, id);
      if (leftSeconds == null) {
        break missingId;
      }

      id = R.id.pin_view;
      PinView pinView = ViewBindings.findChildViewById(rootView, id);
      if (pinView == null) {
        break missingId;
      }

      id = R.id.preview_pwd_icon;
      ImageView previewPwdIcon = ViewBindings.findChildViewById(rootView, id);
      if (previewPwdIcon == null) {
        break missingId;
      }

      id = R.id.progress_bar_horizontal;
      TimerProgressBar progressBarHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (progressBarHorizontal == null) {
        break missingId;
      }

      id = R.id.progress_bar_pin;
      ProgressBar progressBarPin = ViewBindings.findChildViewById(rootView, id);
      if (progressBarPin == null) {
        break missingId;
      }

      id = R.id.purchase_confirmation_label;
      TextView purchaseConfirmationLabel = ViewBindings.findChildViewById(rootView, id);
      if (purchaseConfirmationLabel == null) {
        break missingId;
      }

      id = R.id.send_sms_again_button;
      Button sendSmsAgainButton = ViewBindings.findChildViewById(rootView, id);
      if (sendSmsAgainButton == null) {
        break missingId;
      }

      id = R.id.send_sms_change_button;
      Button sendSmsChangeButton = ViewBindings.findChildViewById(rootView, id);
      if (sendSmsChangeButton == null) {
        break missingId;
      }

      id = R.id.time_left_label;
      TextView timeLeftLabel = ViewBindings.findChildViewById(rootView, id);
      if (timeLeftLabel == null) {
        break missingId;
      }

      // Because the block exits at the first failure, if both verification_code_edit_text and
      // wrong_pin_message were absent, the error would name verification_code_edit_text, since it
      // is checked first.
      id = R.id.verification_code_edit_text;
      EditText verificationCodeEditText = ViewBindings.findChildViewById(rootView, id);
      if (verificationCodeEditText == null) {
        break missingId;
      }

      id = R.id.wrong_pin_message;
      TextView wrongPinMessage = ViewBindings.findChildViewById(rootView, id);
      if (wrongPinMessage == null) {
        break missingId;
      }

      // Reached only after all twenty lookups succeed; the argument order must match the
      // constructor's parameter order, since neighbouring parameters often share a type, such as
      // the runs of Buttons and TextViews, and a swap would still compile.
      return new DialogLayoutBinding((ConstraintLayout) rootView, buttonsGuideline,
          dialogCancelButton, dialogConfirmationButton, dialogHeaderTextView, dialogOkButton,
          dialogResetPinButton, dialogTextTextView, dontShowAgainCheckbox, editText, leftSeconds,
          pinView, previewPwdIcon, progressBarHorizontal, progressBarPin, purchaseConfirmationLabel,
          sendSmsAgainButton, sendSmsChangeButton, timeLeftLabel, verificationCodeEditText,
          wrongPinMessage);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry, for
    // example one ending in id/pin_view when the PinView lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException carrying that name, so callers see which
    // required view is missing from the layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
