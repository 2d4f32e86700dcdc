/*
 * Binds the views of the item_selector_click_event layout to typed fields, including a
 * RecyclerView and its title, so callers reach fourteen child views directly. Inflating through
 * either inflate method ends in bind, which a caller may also call on a root it inflated itself.
 * bind looks up each child in the order of the constructor parameters, builds the object only if
 * every lookup succeeds, and otherwise throws naming the first missing ID. Both gline and
 * guideline11 are Guideline views, and they are bound separately by their own IDs.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import lannovik.lannovik.R;

public final class ItemSelectorClickEventBinding {
  /**
   * Layout root; bind casts the passed view to LinearLayoutCompat, so the layout's top element
   * must be that type or binding fails with ClassCastException.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * The public fields are final and assigned only in the constructor, after bind has found every
   * one of them.
   */
  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final Guideline gline;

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
  public final ConstraintLayout moreOptionHolder;

  @NonNull
  public final ImageView moreOptionIcon;

  /**
   * bind only finds this RecyclerView by ID; it sets no adapter on it.
   */
  @NonNull
  public final RecyclerView moreOptionsRecylcer;

  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final TextView provider;

  @NonNull
  public final TextView recyclerTitle;

  @NonNull
  public final View shadow;

  private ItemSelectorClickEventBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MaterialButton cancelButton, @NonNull Guideline gline,
      @NonNull Guideline guideline11, @NonNull ConstraintLayout holderView,
      @NonNull ImageView image, @NonNull AppCompatRadioButton methodRadio,
      @NonNull ConstraintLayout moreButton, @NonNull ConstraintLayout moreOptionHolder,
      @NonNull ImageView moreOptionIcon, @NonNull RecyclerView moreOptionsRecylcer,
      @NonNull AppCompatTextView name, @NonNull TextView provider, @NonNull TextView recyclerTitle,
      @NonNull View shadow) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.gline = gline;
    this.guideline11 = guideline11;
    this.holderView = holderView;
    this.image = image;
    this.methodRadio = methodRadio;
    this.moreButton = moreButton;
    this.moreOptionHolder = moreOptionHolder;
    this.moreOptionIcon = moreOptionIcon;
    this.moreOptionsRecylcer = moreOptionsRecylcer;
    this.name = name;
    this.provider = provider;
    this.recyclerTitle = recyclerTitle;
    this.shadow = shadow;
  }

  @NonNull
  public View getRoot() {
    // Delegates to getRoot_2, so both return the same LinearLayoutCompat, one typed as View and
    // one as the concrete class.
    return getRoot_2();
  }

  @NonNull
  public LinearLayoutCompat getRoot_2() {
    return rootView;
  }

  @NonNull
  public static ItemSelectorClickEventBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container for the root's layout attributes, so they take
    // effect only once a container is involved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectorClickEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the returned view as the layout root. With
    // attach set to true the inflater would return parent, and bind would then search the wrong
    // view.
    View root = inflater.inflate(R.layout.item_selector_click_event, parent, false);
    // Attaching happens only after inflation, and it needs a non-null parent whenever
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectorClickEventBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing is reported.
    int id;
    // A failed lookup leaves this block with id still set to the ID that was being searched. If
    // moreOptionIcon and recyclerTitle were both missing, the message would name moreOptionIcon,
    // which is searched first, and recyclerTitle would not be searched.
    missingId: {
      id = R.id.cancelButton;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.gline;
      Guideline gline = ViewBindings.findChildViewById(rootView, id);
      if (gline == null) {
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

      id = R.id.moreOptionHolder;
      ConstraintLayout moreOptionHolder = ViewBindings.findChildViewById(rootView, id);
      if (moreOptionHolder == null) {
        break missingId;
      }

      id = R.id.moreOptionIcon;
      ImageView moreOptionIcon = ViewBindings.findChildViewById(rootView, id);
      if (moreOptionIcon == null) {
        break missingId;
      }

      id = R.id.moreOptionsRecylcer;
      RecyclerView moreOptionsRecylcer = ViewBindings.findChildViewById(rootView, id);
      if (moreOptionsRecylcer == null) {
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

      id = R.id.recyclerTitle;
      TextView recyclerTitle = ViewBindings.findChildViewById(rootView, id);
      if (recyclerTitle == null) {
        break missingId;
      }

      id = R.id.shadow;
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      // Runs only after all fourteen views were found; rootView itself is not searched but cast,
      // so its type must be LinearLayoutCompat.
      return new ItemSelectorClickEventBinding((LinearLayoutCompat) rootView, cancelButton, gline,
          guideline11, holderView, image, methodRadio, moreButton, moreOptionHolder, moreOptionIcon,
          moreOptionsRecylcer, name, provider, recyclerTitle, shadow);
    }
    // Converts the failed numeric ID into its resource name, for example one ending in
    // id/cancelButton, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
