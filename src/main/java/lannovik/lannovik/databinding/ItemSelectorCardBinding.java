/*
 * Binds the views of the item_selector_card layout to typed fields, so callers reach its eleven
 * child views without repeated lookups. Both inflate methods end in bind, and a caller holding an
 * already inflated root can call bind directly. bind resolves every child by ID and builds the
 * object only when all of them are found. Otherwise it throws with the resource name of the first
 * ID that failed. Once built, the object holds only final references.
 */
package lannovik.lannovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import lannovik.lannovik.R;

public final class ItemSelectorCardBinding {
  /**
   * Root of the inflated layout; bind casts it to LinearLayoutCompat, so the layout's top element
   * must be of that type.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Each public field is set once in the constructor from a lookup that bind has already checked
   * for null, so callers need no null checks.
   */
  @NonNull
  public final MaterialButton deleteButton;

  @NonNull
  public final TextView desc;

  @NonNull
  public final Guideline guideline11;

  @NonNull
  public final ConstraintLayout holderView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final AppCompatRadioButton methodRadio;

  @NonNull
  public final ConstraintLayout moreButton;

  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final TextView provider;

  @NonNull
  public final ImageView removeIcon;

  @NonNull
  public final View shadow;

  private ItemSelectorCardBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MaterialButton deleteButton, @NonNull TextView desc, @NonNull Guideline guideline11,
      @NonNull ConstraintLayout holderView, @NonNull ImageView image,
      @NonNull AppCompatRadioButton methodRadio, @NonNull ConstraintLayout moreButton,
      @NonNull AppCompatTextView name, @NonNull TextView provider, @NonNull ImageView removeIcon,
      @NonNull View shadow) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.desc = desc;
    this.guideline11 = guideline11;
    this.holderView = holderView;
    this.image = image;
    this.methodRadio = methodRadio;
    this.moreButton = moreButton;
    this.name = name;
    this.provider = provider;
    this.removeIcon = removeIcon;
    this.shadow = shadow;
  }

  @NonNull
  public View getRoot() {
    // Returns the same object as getRoot_2, typed as a plain View for callers that do not need the
    // LinearLayoutCompat type.
    return getRoot_2();
  }

  @NonNull
  public LinearLayoutCompat getRoot_2() {
    return rootView;
  }

  @NonNull
  public static ItemSelectorCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout attributes get no container to build
    // parameters from until something adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectorCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout parameters from
    // parent while still returning the inflated root. Attaching here would return parent instead,
    // and bind needs the layout root.
    View root = inflater.inflate(R.layout.item_selector_card, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectorCardBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing is reported.
    int id;
    // Each failed lookup jumps past the constructor call to the error path, and id still holds the
    // ID that failed. For example, if desc and shadow are both absent, the lookups stop at desc
    // and shadow is never searched.
    missingId: {
      id = R.id.deleteButton;
      MaterialButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.guideline11;
      Guideline guideline11 = ViewBindings.findChildViewById(rootView, id);
      if (guideline11 == null) {
        break missingId;
      }

      id = R.id.holder_view;
      ConstraintLayout holderView = ViewBindings.findChildViewById(rootView, id);
      if (holderView == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.methodRadio;
      AppCompatRadioButton methodRadio = ViewBindings.findChildViewById(rootView, id);
      if (methodRadio == null) {
        break missingId;
      }

      id = R.id.moreButton;
      ConstraintLayout moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.name;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.provider;
      TextView provider = ViewBindings.findChildViewById(rootView, id);
      if (provider == null) {
        break missingId;
      }

      id = R.id.removeIcon;
      ImageView removeIcon = ViewBindings.findChildViewById(rootView, id);
      if (removeIcon == null) {
        break missingId;
      }

      id = R.id.shadow;
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned views; the cast throws ClassCastException if
      // rootView is not a LinearLayoutCompat.
      return new ItemSelectorCardBinding((LinearLayoutCompat) rootView, deleteButton, desc,
          guideline11, holderView, image, methodRadio, moreButton, name, provider, removeIcon,
          shadow);
    }
    // getResourceName turns the numeric ID into package:type/entry form, such as a name ending in
    // id/desc, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
