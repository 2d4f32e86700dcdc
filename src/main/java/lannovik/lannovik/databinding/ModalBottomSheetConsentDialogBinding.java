/*
 * Binds the modal_bottom_sheet_consent_dialog layout to typed references. The layout has a
 * ConstraintLayout root with two buttons, three text views, a ProgressBar, two LinearLayout
 * containers, a separator View and a Guideline. inflate creates the tree and calls bind. bind
 * requires all ten children, stops at the first id it cannot find, and otherwise passes them to
 * the private constructor. Callers reach acceptAllButton, denyButton and the text and progress
 * views through the public final fields.
 */
package lannovik.lannovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lannovik.lannovik.R;

public final class ModalBottomSheetConsentDialogBinding implements ViewBinding {
  /**
   * The root is private and reached through getRoot, as the ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button acceptAllButton;

  @NonNull
  public final Guideline buttonsGuideline;

  @NonNull
  public final TextView cmpMore;

  @NonNull
  public final TextView cmpSubtitle;

  @NonNull
  public final TextView cmpTitle;

  @NonNull
  public final Button denyButton;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final LinearLayout linearLayout5;

  @NonNull
  public final ProgressBar progress;

  /**
   * Typed as plain View, so any view class under the separator id is accepted.
   */
  @NonNull
  public final View separator;

  private ModalBottomSheetConsentDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button acceptAllButton, @NonNull Guideline buttonsGuideline,
      @NonNull TextView cmpMore, @NonNull TextView cmpSubtitle, @NonNull TextView cmpTitle,
      @NonNull Button denyButton, @NonNull LinearLayout linearLayout4,
      @NonNull LinearLayout linearLayout5, @NonNull ProgressBar progress,
      @NonNull View separator) {
    this.rootView = rootView;
    this.acceptAllButton = acceptAllButton;
    this.buttonsGuideline = buttonsGuideline;
    this.cmpMore = cmpMore;
    this.cmpSubtitle = cmpSubtitle;
    this.cmpTitle = cmpTitle;
    this.denyButton = denyButton;
    this.linearLayout4 = linearLayout4;
    this.linearLayout5 = linearLayout5;
    this.progress = progress;
    this.separator = separator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModalBottomSheetConsentDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModalBottomSheetConsentDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. With attachToRoot false, the inflater returns the
    // sheet's own root, which bind casts. addView attaches it only on request, and needs a
    // non-null parent then.
    View root = inflater.inflate(R.layout.modal_bottom_sheet_consent_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModalBottomSheetConsentDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Ten lookups run in field order with id set first, so a break leaves id on the first absent
    // view. Example: if acceptAllButton, buttonsGuideline and cmpMore exist but cmpSubtitle does
    // not, id is R.id.cmpSubtitle and the six later views are skipped.
    missingId: {
      id = R.id.acceptAllButton;
      Button acceptAllButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptAllButton == null) {
        break missingId;
      }

      id = R.id.buttonsGuideline;
      Guideline buttonsGuideline = ViewBindings.findChildViewById(rootView, id);
      if (buttonsGuideline == null) {
        break missingId;
      }

      id = R.id.cmpMore;
      TextView cmpMore = ViewBindings.findChildViewById(rootView, id);
      if (cmpMore == null) {
        break missingId;
      }

      id = R.id.cmpSubtitle;
      TextView cmpSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (cmpSubtitle == null) {
        break missingId;
      }

      id = R.id.cmpTitle;
      TextView cmpTitle = ViewBindings.findChildViewById(rootView, id);
      if (cmpTitle == null) {
        break missingId;
      }

      id = R.id.denyButton;
      // Assigned to Button, so a view of another class with this id makes bind throw
      // ClassCastException rather than break.
      Button denyButton = ViewBindings.findChildViewById(rootView, id);
      if (denyButton == null) {
        break missingId;
      }

      id = R.id.linearLayout4;
      LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout4 == null) {
        break missingId;
      }

      id = R.id.linearLayout5;
      LinearLayout linearLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout5 == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // Several parameters share types (two Buttons, three TextViews, two LinearLayouts), so the
      // arguments must follow the constructor's order exactly.
      return new ModalBottomSheetConsentDialogBinding((ConstraintLayout) rootView, acceptAllButton,
          buttonsGuideline, cmpMore, cmpSubtitle, cmpTitle, denyButton, linearLayout4, linearLayout5,
          progress, separator);
    }
    // Reports the missing view by resource name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
