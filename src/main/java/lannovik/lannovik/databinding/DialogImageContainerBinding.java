/*
 * Binds the dialog_image_container layout: an image, a message text view, an OK button, an edit
 * field and two guidelines, under a ConstraintLayout root. inflate creates the tree and passes its
 * root to bind, which finds each child by id and builds the binding only when all six are present.
 * Guidelines are required as well, so removing one from the layout makes bind throw, even though
 * they hold no content.
 */
package lannovik.lannovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lannovik.lannovik.R;

public final class DialogImageContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView containerImage;

  /**
   * Guideline fields are exposed like the other views; code can read or change their positions
   * through them.
   */
  @NonNull
  public final Guideline guideline12;

  @NonNull
  public final Guideline guideline9;

  @NonNull
  public final TextView message;

  @NonNull
  public final Button okButton;

  @NonNull
  public final EditText typeSideNumber;

  private DialogImageContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView containerImage, @NonNull Guideline guideline12,
      @NonNull Guideline guideline9, @NonNull TextView message, @NonNull Button okButton,
      @NonNull EditText typeSideNumber) {
    this.rootView = rootView;
    this.containerImage = containerImage;
    this.guideline12 = guideline12;
    this.guideline9 = guideline9;
    this.message = message;
    this.okButton = okButton;
    this.typeSideNumber = typeSideNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogImageContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogImageContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the returned view as the inflated root; attaching, if asked for, happens on the
    // next lines so bind still receives that root.
    View root = inflater.inflate(R.layout.dialog_image_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogImageContainerBinding bind(@NonNull View rootView) {
    int id;
    // Checks run image, guideline12, guideline9, message, OK button, edit text; when both the
    // message and the button are missing, only the message id is reported because the block stops
    // at the first miss.
    missingId: {
      id = R.id.container_image;
      ImageView containerImage = ViewBindings.findChildViewById(rootView, id);
      if (containerImage == null) {
        break missingId;
      }

      id = R.id.guideline12;
      Guideline guideline12 = ViewBindings.findChildViewById(rootView, id);
      if (guideline12 == null) {
        break missingId;
      }

      id = R.id.guideline9;
      Guideline guideline9 = ViewBindings.findChildViewById(rootView, id);
      if (guideline9 == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.ok_button;
      Button okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.type_side_number;
      EditText typeSideNumber = ViewBindings.findChildViewById(rootView, id);
      if (typeSideNumber == null) {
        break missingId;
      }

      // All six lookups succeeded, so every field is non-null; a root that is not a
      // ConstraintLayout throws on this cast.
      return new DialogImageContainerBinding((ConstraintLayout) rootView, containerImage,
          guideline12, guideline9, message, okButton, typeSideNumber);
    }
    // Builds the error text from the resource name of the id that failed, which makes the missing
    // view easy to find in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
