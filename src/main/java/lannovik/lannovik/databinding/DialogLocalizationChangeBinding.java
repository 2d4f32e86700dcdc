/*
 * Binds the dialog_localization_change layout, whose root is a MaterialCardView, to typed fields
 * for its eight child views. inflate builds the tree from the layout and passes its root to bind,
 * and bind can also be called on an existing tree. bind checks the children by id in a fixed order
 * and either returns a binding in which every field is non-null or throws naming the first missing
 * id.
 */
package lannovik.lannovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import lannovik.lannovik.R;
import lannovik.lannovik.views.TextButtonWithDescription;

/**
 * Three fields share the TextButtonWithDescription type, and the Buttons and MaterialTextViews
 * come in pairs, so only the constructor's argument order decides which view each field gets.
 */
public final class DialogLocalizationChangeBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final LinearLayoutCompat additionOptions;

  @NonNull
  public final TextButtonWithDescription dialogAutomaticChange;

  @NonNull
  public final Button dialogCancelButton;

  @NonNull
  public final TextButtonWithDescription dialogDeniedChange;

  @NonNull
  public final TextButtonWithDescription dialogManualChange;

  @NonNull
  public final MaterialTextView dialogMessage;

  @NonNull
  public final Button dialogOkButton;

  @NonNull
  public final MaterialTextView dialogTitle;

  /**
   * Private; only bind calls it, after every lookup has succeeded.
   */
  private DialogLocalizationChangeBinding(@NonNull MaterialCardView rootView,
      @NonNull LinearLayoutCompat additionOptions,
      @NonNull TextButtonWithDescription dialogAutomaticChange,
      @NonNull Button dialogCancelButton,
      @NonNull TextButtonWithDescription dialogDeniedChange,
      @NonNull TextButtonWithDescription dialogManualChange,
      @NonNull MaterialTextView dialogMessage, @NonNull Button dialogOkButton,
      @NonNull MaterialTextView dialogTitle) {
    this.rootView = rootView;
    this.additionOptions = additionOptions;
    this.dialogAutomaticChange = dialogAutomaticChange;
    this.dialogCancelButton = dialogCancelButton;
    this.dialogDeniedChange = dialogDeniedChange;
    this.dialogManualChange = dialogManualChange;
    this.dialogMessage = dialogMessage;
    this.dialogOkButton = dialogOkButton;
    this.dialogTitle = dialogTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the caller must place getRoot() in a container.
   */
  @NonNull
  public static DialogLocalizationChangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLocalizationChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately below so that inflate returns the card itself rather than
    // parent, which bind then casts to MaterialCardView.
    View root = inflater.inflate(R.layout.dialog_localization_change, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The order of checks fixes which id is reported when several are absent: for example, if
   * dialog_message and dialog_title are both missing, dialog_message is named because it is looked
   * up first.
   */
  @NonNull
  public static DialogLocalizationChangeBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // A break leaves the block with id set to the failing lookup; success returns from inside, so
    // the lines after the block run only on failure.
    missingId: {
      id = R.id.addition_options;
      LinearLayoutCompat additionOptions = ViewBindings.findChildViewById(rootView, id);
      if (additionOptions == null) {
        break missingId;
      }

      id = R.id.dialog_automatic_change;
      // A view found under this id but of a different class fails the assignment's cast with
      // ClassCastException, not with the missing-view message.
      TextButtonWithDescription dialogAutomaticChange = ViewBindings.findChildViewById(rootView, id);
      if (dialogAutomaticChange == null) {
        break missingId;
      }

      id = R.id.dialog_cancel_button;
      Button dialogCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogCancelButton == null) {
        break missingId;
      }

      id = R.id.dialog_denied_change;
      TextButtonWithDescription dialogDeniedChange = ViewBindings.findChildViewById(rootView, id);
      if (dialogDeniedChange == null) {
        break missingId;
      }

      id = R.id.dialog_manual_change;
      TextButtonWithDescription dialogManualChange = ViewBindings.findChildViewById(rootView, id);
      if (dialogManualChange == null) {
        break missingId;
      }

      id = R.id.dialog_message;
      MaterialTextView dialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (dialogMessage == null) {
        break missingId;
      }

      id = R.id.dialog_ok_button;
      Button dialogOkButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogOkButton == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      MaterialTextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      // rootView must be a MaterialCardView here, or the cast throws ClassCastException.
      return new DialogLocalizationChangeBinding((MaterialCardView) rootView, additionOptions,
          dialogAutomaticChange, dialogCancelButton, dialogDeniedChange, dialogManualChange,
          dialogMessage, dialogOkButton, dialogTitle);
    }
    // The numeric id is turned into its resource name so the exception text identifies the layout
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
