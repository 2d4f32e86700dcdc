/*
 * Turns the settings-and-about layout into one object that holds typed references to 18 of its
 * child views. The two inflate methods build the view tree from the layout resource and pass its
 * root to bind. bind looks up each required child by ID, in a fixed order, and only then calls the
 * private constructor. If any lookup fails, no binding is created. Callers then reach the views
 * through the public final fields, and the scrolling root through getRoot.
 */
package lannovik.lannovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import lannovik.lannovik.R;

/**
 * The constructor is private, so instances exist only through bind. Every field is final and set
 * once, so a binding always refers to the views found when it was built.
 */
public final class FragmentSettingAndAboutBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as NestedScrollView rather
   * than plain View.
   */
  private final NestedScrollView rootView;

  public final TextView aboutUsTitle;

  public final LinearLayout buttonsContainer;

  public final LinearLayoutCompat contactButton;

  public final LinearLayoutCompat facebookButton;

  public final LinearLayoutCompat instagramButton;

  public final LinearLayoutCompat mobilePayment;

  public final MaterialButton moreSettingsButton;

  public final MaterialButton moreSettingsPrivacySettings;

  public final AppCompatButton paymentsButton;

  public final AppCompatButton paymentsOptionsButton;

  public final LinearLayoutCompat policyPrivacyButton;

  public final TextInputLayout selectedCityContainer;

  public final TextInputEditText selectedCityName;

  public final LinearLayoutCompat shareAppButton;

  public final MaterialButton signOutButton;

  public final LinearLayoutCompat termsButton;

  public final LinearLayoutCompat tiktokButton;

  public final AppCompatButton yourQrCodeButton;

  /**
   * Only bind calls this, after each argument has been checked for null. The order of parameters
   * must match the order of arguments in the call inside bind.
   */
  private FragmentSettingAndAboutBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView aboutUsTitle, @NonNull LinearLayout buttonsContainer,
      @NonNull LinearLayoutCompat contactButton, @NonNull LinearLayoutCompat facebookButton,
      @NonNull LinearLayoutCompat instagramButton, @NonNull LinearLayoutCompat mobilePayment,
      @NonNull MaterialButton moreSettingsButton,
      @NonNull MaterialButton moreSettingsPrivacySettings, @NonNull AppCompatButton paymentsButton,
      @NonNull AppCompatButton paymentsOptionsButton,
      @NonNull LinearLayoutCompat policyPrivacyButton,
      @NonNull TextInputLayout selectedCityContainer, @NonNull TextInputEditText selectedCityName,
      @NonNull LinearLayoutCompat shareAppButton, @NonNull MaterialButton signOutButton,
      @NonNull LinearLayoutCompat termsButton, @NonNull LinearLayoutCompat tiktokButton,
      @NonNull AppCompatButton yourQrCodeButton) {
    this.rootView = rootView;
    this.aboutUsTitle = aboutUsTitle;
    this.buttonsContainer = buttonsContainer;
    this.contactButton = contactButton;
    this.facebookButton = facebookButton;
    this.instagramButton = instagramButton;
    this.mobilePayment = mobilePayment;
    this.moreSettingsButton = moreSettingsButton;
    this.moreSettingsPrivacySettings = moreSettingsPrivacySettings;
    this.paymentsButton = paymentsButton;
    this.paymentsOptionsButton = paymentsOptionsButton;
    this.policyPrivacyButton = policyPrivacyButton;
    this.selectedCityContainer = selectedCityContainer;
    this.selectedCityName = selectedCityName;
    this.shareAppButton = shareAppButton;
    this.signOutButton = signOutButton;
    this.termsButton = termsButton;
    this.tiktokButton = tiktokButton;
    this.yourQrCodeButton = yourQrCodeButton;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingAndAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root gets no layout params from a parent and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingAndAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to the inflater, even when attaching. The parent is still given so
    // LayoutInflater can build layout params for the root. Attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_setting_and_about, parent, false);
    // If attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root has been added. If a required view is missing, the exception is
    // thrown with the root already attached to the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentSettingAndAboutBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // Each step sets id before its lookup, so after a break id names the view that failed.
    // Example: aboutUsTitle is found and buttonsContainer is null. The block breaks with id set to
    // R.id.buttonsContainer, and the message ends with that view's full resource name.
    missingId: {
      id = R.id.aboutUsTitle;
      // The lookups run top to bottom. The first null one decides which ID is reported, even if
      // later views are also missing.
      TextView aboutUsTitle = ViewBindings.findChildViewById(rootView, id);
      if (aboutUsTitle == null) {
        break missingId;
      }

      id = R.id.buttonsContainer;
      LinearLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.contactButton;
      LinearLayoutCompat contactButton = ViewBindings.findChildViewById(rootView, id);
      if (contactButton == null) {
        break missingId;
      }

      id = R.id.facebookButton;
      LinearLayoutCompat facebookButton = ViewBindings.findChildViewById(rootView, id);
      if (facebookButton == null) {
        break missingId;
      }

      id = R.id.instagramButton;
      LinearLayoutCompat instagramButton = ViewBindings.findChildViewById(rootView, id);
      if (instagramButton == null) {
        break missingId;
      }

      id = R.id.mobilePayment;
      LinearLayoutCompat mobilePayment = ViewBindings.findChildViewById(rootView, id);
      if (mobilePayment == null) {
        break missingId;
      }

      id = R.id.moreSettingsButton;
      MaterialButton moreSettingsButton = ViewBindings.findChildViewById(rootView, id);
      if (moreSettingsButton == null) {
        break missingId;
      }

      id = R.id.moreSettingsPrivacySettings;
      MaterialButton moreSettingsPrivacySettings = ViewBindings.findChildViewById(rootView, id);
      if (moreSettingsPrivacySettings == null) {
        break missingId;
      }

      id = R.id.paymentsButton;
      AppCompatButton paymentsButton = ViewBindings.findChildViewById(rootView, id);
      if (paymentsButton == null) {
        break missingId;
      }

      id = R.id.paymentsOptionsButton;
      AppCompatButton paymentsOptionsButton = ViewBindings.findChildViewById(rootView, id);
      if (paymentsOptionsButton == null) {
        break missingId;
      }

      id = R.id.policyPrivacyButton;
      LinearLayoutCompat policyPrivacyButton = ViewBindings.findChildViewById(rootView, id);
      if (policyPrivacyButton == null) {
        break missingId;
      }

      id = R.id.selectedCityContainer;
      TextInputLayout selectedCityContainer = ViewBindings.findChildViewById(rootView, id);
      if (selectedCityContainer == null) {
        break missingId;
      }

      id = R.id.selectedCityName;
      TextInputEditText selectedCityName = ViewBindings.findChildViewById(rootView, id);
      if (selectedCityName == null) {
        break missingId;
      }

      id = R.id.shareAppButton;
      LinearLayoutCompat shareAppButton = ViewBindings.findChildViewById(rootView, id);
      if (shareAppButton == null) {
        break missingId;
      }

      id = R.id.signOutButton;
      MaterialButton signOutButton = ViewBindings.findChildViewById(rootView, id);
      if (signOutButton == null) {
        break missingId;
      }

      id = R.id.termsButton;
      LinearLayoutCompat termsButton = ViewBindings.findChildViewById(rootView, id);
      if (termsButton == null) {
        break missingId;
      }

      id = R.id.tiktokButton;
      LinearLayoutCompat tiktokButton = ViewBindings.findChildViewById(rootView, id);
      if (tiktokButton == null) {
        break missingId;
      }

      id = R.id.yourQrCodeButton;
      AppCompatButton yourQrCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (yourQrCodeButton == null) {
        break missingId;
      }

      // The root must be a NestedScrollView. This cast runs only after all 18 lookups succeed, so
      // any other root type fails here with a ClassCastException.
      return new FragmentSettingAndAboutBinding((NestedScrollView) rootView, aboutUsTitle,
          buttonsContainer, contactButton, facebookButton, instagramButton, mobilePayment,
          moreSettingsButton, moreSettingsPrivacySettings, paymentsButton, paymentsOptionsButton,
          policyPrivacyButton, selectedCityContainer, selectedCityName, shareAppButton,
          signOutButton, termsButton, tiktokButton, yourQrCodeButton);
    }
    // Reached only through a break. A successful bind returns from inside the labeled block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
