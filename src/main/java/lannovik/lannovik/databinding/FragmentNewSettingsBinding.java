/*
 * Binds the fragment_new_settings layout, whose root is a NestedScrollView, to one final field per
 * required child. The inflate overloads build the tree and pass it to bind. bind looks up each
 * child by id among the root's descendants in a fixed order and stops at the first one absent.
 * Unlike the main view binding, no field here is the root itself and no included layout is
 * wrapped, so each public field comes from a search.
 */
package lannovik.lannovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import lannovik.lannovik.R;

public final class FragmentNewSettingsBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView addCard;

  @NonNull
  public final TextView appVersion;

  @NonNull
  public final TextView appVersionValue;

  @NonNull
  public final TextView phoneNumber;

  @NonNull
  public final TextView phoneNumberValue;

  @NonNull
  public final RecyclerView settingsOptions;

  @NonNull
  public final TextView userCards;

  @NonNull
  public final TextView userCardsValue;

  @NonNull
  public final ConstraintLayout userQrCode;

  @NonNull
  public final TextView userQrCodeDesc;

  @NonNull
  public final TextView userQrCodeTitle;

  /**
   * Typed as plain View, so bind accepts whatever view carries this id and callers get no
   * widget-specific methods from it.
   */
  @NonNull
  public final View view4;

  private FragmentNewSettingsBinding(@NonNull NestedScrollView rootView, @NonNull TextView addCard,
      @NonNull TextView appVersion, @NonNull TextView appVersionValue,
      @NonNull TextView phoneNumber, @NonNull TextView phoneNumberValue,
      @NonNull RecyclerView settingsOptions, @NonNull TextView userCards,
      @NonNull TextView userCardsValue, @NonNull ConstraintLayout userQrCode,
      @NonNull TextView userQrCodeDesc, @NonNull TextView userQrCodeTitle, @NonNull View view4) {
    this.rootView = rootView;
    this.addCard = addCard;
    this.appVersion = appVersion;
    this.appVersionValue = appVersionValue;
    this.phoneNumber = phoneNumber;
    this.phoneNumberValue = phoneNumberValue;
    this.settingsOptions = settingsOptions;
    this.userCards = userCards;
    this.userCardsValue = userCardsValue;
    this.userQrCode = userQrCode;
    this.userQrCodeDesc = userQrCodeDesc;
    this.userQrCodeTitle = userQrCodeTitle;
    this.view4 = view4;
  }

  @NonNull
  public View getRoot() {
    return getRoot_2();
  }

  /**
   * Returns the same object as getRoot, typed as NestedScrollView so scrolling methods need no
   * cast.
   */
  @NonNull
  public NestedScrollView getRoot_2() {
    return rootView;
  }

  @NonNull
  public static FragmentNewSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, since the root is then added to it with addView.
   */
  @NonNull
  public static FragmentNewSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_new_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewSettingsBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    // Twelve lookups run in declaration order, and id is reassigned before each one so the code
    // after the block can name the failure.
    missingId: {
      id = R.id.add_card;
      TextView addCard = ViewBindings.findChildViewById(rootView, id);
      if (addCard == null) {
        break missingId;
      }

      id = R.id.app_version;
      TextView appVersion = ViewBindings.findChildViewById(rootView, id);
      if (appVersion == null) {
        break missingId;
      }

      id = R.id.app_version_value;
      TextView appVersionValue = ViewBindings.findChildViewById(rootView, id);
      if (appVersionValue == null) {
        break missingId;
      }

      id = R.id.phone_number;
      TextView phoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = R.id.phone_number_value;
      TextView phoneNumberValue = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberValue == null) {
        break missingId;
      }

      id = R.id.settings_options;
      RecyclerView settingsOptions = ViewBindings.findChildViewById(rootView, id);
      if (settingsOptions == null) {
        break missingId;
      }

      id = R.id.user_cards;
      TextView userCards = ViewBindings.findChildViewById(rootView, id);
      if (userCards == null) {
        break missingId;
      }

      id = R.id.user_cards_value;
      TextView userCardsValue = ViewBindings.findChildViewById(rootView, id);
      if (userCardsValue == null) {
        break missingId;
      }

      id = R.id.user_qr_code;
      // The found view is assigned as ConstraintLayout, so a view with this id of another type
      // throws ClassCastException here rather than the missing-view error.
      ConstraintLayout userQrCode = ViewBindings.findChildViewById(rootView, id);
      if (userQrCode == null) {
        break missingId;
      }

      id = R.id.user_qr_code_desc;
      TextView userQrCodeDesc = ViewBindings.findChildViewById(rootView, id);
      if (userQrCodeDesc == null) {
        break missingId;
      }

      id = R.id.user_qr_code_title;
      TextView userQrCodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (userQrCodeTitle == null) {
        break missingId;
      }

      id = R.id.view4;
      View view4 = ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      // The root cast comes last, so a wrong root type surfaces only after all twelve children
      // were found.
      return new FragmentNewSettingsBinding((NestedScrollView) rootView, addCard, appVersion,
          appVersionValue, phoneNumber, phoneNumberValue, settingsOptions, userCards, userCardsValue,
          userQrCode, userQrCodeDesc, userQrCodeTitle, view4);
    }
    // Builds the message from the resource name, for example one ending in id/view4 when that view
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
