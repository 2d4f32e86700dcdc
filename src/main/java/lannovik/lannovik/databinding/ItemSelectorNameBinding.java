/*
 * Binds the item_selector_name layout to typed fields for its six child views. The inflate methods
 * create the layout and pass its root to bind, which callers may also use directly on an existing
 * root. bind searches for each child by ID and builds the object only when none is missing.
 * Otherwise it throws naming the first absent ID.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import lannovik.lannovik.R;

public final class ItemSelectorNameBinding {
  /**
   * Layout root; it must be a LinearLayoutCompat because bind casts the passed view to that type.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Every public field holds a view that bind has already found, and the fields are never
   * reassigned after construction.
   */
  @NonNull
  public final ConstraintLayout holderView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final AppCompatRadioButton methodRadio;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView provider;

  @NonNull
  public final View shadow;

  private ItemSelectorNameBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ConstraintLayout holderView, @NonNull ImageView image,
      @NonNull AppCompatRadioButton methodRadio, @NonNull TextView name, @NonNull TextView provider,
      @NonNull View shadow) {
    this.rootView = rootView;
    this.holderView = holderView;
    this.image = image;
    this.methodRadio = methodRadio;
    this.name = name;
    this.provider = provider;
    this.shadow = shadow;
  }

  @NonNull
  public View getRoot() {
    // Same object as getRoot_2, exposed as a plain View.
    return getRoot_2();
  }

  @NonNull
  public LinearLayoutCompat getRoot_2() {
    return rootView;
  }

  @NonNull
  public static ItemSelectorNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectorNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching so that the call returns the layout root itself, not
    // parent. Passing parent still supplies layout parameters from it.
    View root = inflater.inflate(R.layout.item_selector_name, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectorNameBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing is reported.
    int id;
    // Breaking out leaves id on the failed lookup. If name and shadow are both absent, the message
    // names name and shadow is never searched.
    missingId: {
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

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.provider;
      TextView provider = ViewBindings.findChildViewById(rootView, id);
      if (provider == null) {
        break missingId;
      }

      id = R.id.shadow;
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the cast fails with ClassCastException if the
      // root is not a LinearLayoutCompat.
      return new ItemSelectorNameBinding((LinearLayoutCompat) rootView, holderView, image,
          methodRadio, name, provider, shadow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
