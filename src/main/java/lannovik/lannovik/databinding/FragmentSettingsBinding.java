/*
 * Wraps the settings layout in an object that holds the root NestedScrollView and nine typed child
 * views. Eight are TextViews and one is a Button. inflate builds the view tree and passes it to
 * bind. bind checks each required ID in order and builds the instance only when all of them are
 * found.
 */
package lannovik.lannovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lannovik.lannovik.R;

/**
 * Created only through bind, because the constructor is private. All view fields are final and
 * fixed once the binding exists.
 */
public final class FragmentSettingsBinding implements ViewBinding {
  private final NestedScrollView rootView;

  public final TextView aboutAppAnd;

  public final TextView aboutAppInfo;

  public final TextView aboutAppPage;

  public final TextView aboutAppPaymentInfo;

  public final TextView aboutAppPrivacyPolicy;

  public final TextView aboutAppTerms;

  public final Button addCard;

  public final TextView appVersionTextView;

  public final TextView phoneNumberTextView;

  /**
   * Receives views that bind has already checked for null. The argument order must match the call
   * at the end of bind.
   */
  private FragmentSettingsBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView aboutAppAnd, @NonNull TextView aboutAppInfo, @NonNull TextView aboutAppPage,
      @NonNull TextView aboutAppPaymentInfo, @NonNull TextView aboutAppPrivacyPolicy,
      @NonNull TextView aboutAppTerms, @NonNull Button addCard,
      @NonNull TextView appVersionTextView, @NonNull TextView phoneNumberTextView) {
    this.rootView = rootView;
    this.aboutAppAnd = aboutAppAnd;
    this.aboutAppInfo = aboutAppInfo;
    this.aboutAppPage = aboutAppPage;
    this.aboutAppPaymentInfo = aboutAppPaymentInfo;
    this.aboutAppPrivacyPolicy = aboutAppPrivacyPolicy;
    this.aboutAppTerms = aboutAppTerms;
    this.addCard = addCard;
    this.appVersionTextView = appVersionTextView;
    this.phoneNumberTextView = phoneNumberTextView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root carries no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching is always done by hand below, never by
    // the inflater.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws a NullPointerException at addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // id is updated before every lookup, so the break leaves it on the failing view. Example:
    // about_app_and is found and about_app_info is missing. id then equals R.id.about_app_info,
    // and the exception message carries its full resource name.
    missingId: {
      id = R.id.about_app_and;
      TextView aboutAppAnd = ViewBindings.findChildViewById(rootView, id);
      if (aboutAppAnd == null) {
        break missingId;
      }

      id = R.id.about_app_info;
      TextView aboutAppInfo = ViewBindings.findChildViewById(rootView, id);
      if (aboutAppInfo == null) {
        break missingId;
      }

      id = R.id.about_app_page;
      TextView aboutAppPage = ViewBindings.findChildViewById(rootView, id);
      if (aboutAppPage == null) {
        break missingId;
      }

      id = R.id.about_app_payment_info;
      TextView aboutAppPaymentInfo = ViewBindings.findChildViewById(rootView, id);
      if (aboutAppPaymentInfo == null) {
        break missingId;
      }

      id = R.id.about_app_privacy_policy;
      TextView aboutAppPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (aboutAppPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.about_app_terms;
      TextView aboutAppTerms = ViewBindings.findChildViewById(rootView, id);
      if (aboutAppTerms == null) {
        break missingId;
      }

      id = R.id.add_card;
      Button addCard = ViewBindings.findChildViewById(rootView, id);
      if (addCard == null) {
        break missingId;
      }

      id = R.id.app_version_text_view;
      TextView appVersionTextView = ViewBindings.findChildViewById(rootView, id);
      if (appVersionTextView == null) {
        break missingId;
      }

      id = R.id.phone_number_text_view;
      TextView phoneNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberTextView == null) {
        break missingId;
      }

      // Requires the layout root to be a NestedScrollView. Any other root type throws a
      // ClassCastException here.
      return new FragmentSettingsBinding((NestedScrollView) rootView, aboutAppAnd, aboutAppInfo,
          aboutAppPage, aboutAppPaymentInfo, aboutAppPrivacyPolicy, aboutAppTerms, addCard,
          appVersionTextView, phoneNumberTextView);
    }
    // Runs only after a break. The successful path returns inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
