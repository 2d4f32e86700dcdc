/*
 * Binds the item_selector_wallet layout to typed fields for its seven child views, including the
 * methodImg image and the desc text. Callers inflate through either inflate method, which hands
 * the new root to bind, or they call bind on a root they already have. bind checks each child in
 * constructor order and builds the binding only when all are present. Otherwise it throws a
 * NullPointerException carrying the resource name of the first missing ID.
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

public final class ItemSelectorWalletBinding {
  /**
   * Root of the layout; bind casts it to LinearLayoutCompat, so the layout must use that type at
   * the top.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * The public fields are final and come from lookups that bind has already checked for null.
   */
  @NonNull
  public final TextView desc;

  @NonNull
  public final ConstraintLayout holderView;

  @NonNull
  public final ImageView methodImg;

  @NonNull
  public final AppCompatRadioButton methodRadio;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView provider;

  @NonNull
  public final View shadow;

  private ItemSelectorWalletBinding(@NonNull LinearLayoutCompat rootView, @NonNull TextView desc,
      @NonNull ConstraintLayout holderView, @NonNull ImageView methodImg,
      @NonNull AppCompatRadioButton methodRadio, @NonNull TextView name, @NonNull TextView provider,
      @NonNull View shadow) {
    this.rootView = rootView;
    this.desc = desc;
    this.holderView = holderView;
    this.methodImg = methodImg;
    this.methodRadio = methodRadio;
    this.name = name;
    this.provider = provider;
    this.shadow = shadow;
  }

  @NonNull
  public View getRoot() {
    // Returns the object that getRoot_2 returns, typed as View.
    return getRoot_2();
  }

  @NonNull
  public LinearLayoutCompat getRoot_2() {
    return rootView;
  }

  @NonNull
  public static ItemSelectorWalletBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, leaving the caller to place the root in a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectorWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent with attach set to false gives the root layout parameters from parent and
    // keeps the return value as the inflated root that bind expects.
    View root = inflater.inflate(R.layout.item_selector_wallet, parent, false);
    // parent must be non-null here, because addView is called on it when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectorWalletBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing is reported.
    int id;
    // Leaving the block early keeps id at the lookup that failed. With methodImg and provider both
    // missing, methodImg is reported because it is searched earlier.
    missingId: {
      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.holder_view;
      ConstraintLayout holderView = ViewBindings.findChildViewById(rootView, id);
      if (holderView == null) {
        break missingId;
      }

      id = R.id.methodImg;
      ImageView methodImg = ViewBindings.findChildViewById(rootView, id);
      if (methodImg == null) {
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

      // All seven lookups succeeded; rootView itself is cast rather than searched, so it must be a
      // LinearLayoutCompat.
      return new ItemSelectorWalletBinding((LinearLayoutCompat) rootView, desc, holderView,
          methodImg, methodRadio, name, provider, shadow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
