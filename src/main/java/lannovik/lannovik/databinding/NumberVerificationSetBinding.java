/*
 * Binds the phone verification screen: phone and code input fields, the confirm buttons, an
 * agreement checkbox with its text, a city row with a change link, and several information labels,
 * all under a ConstraintLayout root. inflate builds the tree and passes it to bind. bind finds
 * nineteen children by ID and reuses the root as phoneNumberVerificationLayout. The constructor
 * runs only after every lookup succeeds; the first ID not found makes bind throw a
 * NullPointerException with that resource name.
 */
package lannovik.lannovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import lannovik.lannovik.R;

public final class NumberVerificationSetBinding implements ViewBinding {
@NonNull
private final ConstraintLayout rootView;

@NonNull
public final TextInputEditText codeEditText;

/**
 * Typed as a plain Button, while confirmPhoneButton is a MaterialButton. The view found under each
 * ID must be assignable to its declared type, or the assignment in bind throws ClassCastException.
 */
@NonNull
public final Button confirmButton;

@NonNull
public final MaterialButton confirmPhoneButton;

@NonNull
public final ConstraintLayout constraintLayout3;

@NonNull
public final TextInputLayout countryCodeTextField;

@NonNull
public final TextView informationLabel;

@NonNull
public final TextView informationPhone;

/**
 * Declared as MaterialCheckBox, so the view carrying this ID must be a MaterialCheckBox or a
 * subclass of it.
 */
@NonNull
public final MaterialCheckBox loginAgreeCheckbox;

@NonNull
public final TextView loginAgreeCheckboxText;

@NonNull
public final TextView loginChangeCity;

@NonNull
public final ConstraintLayout loginCityContainer;

@NonNull
public final TextView loginInfoDesc;

@NonNull
public final TextView loginInfoTitle;

@NonNull
public final TextView loginTitle;

@NonNull
public final TextView loginYourCity;

@NonNull
public final TextInputEditText phoneEditText;

@NonNull
public final TextInputLayout phoneInputLayout;

/**
 * Same object as getRoot, since bind assigns both from rootView.
 */
@NonNull
public final ConstraintLayout phoneNumberVerificationLayout;

@NonNull
public final TextView resendCodeInfo;

@NonNull
public final LinearLayoutCompat whyNeedPhoneInfo;

/**
 * Arguments are positional, and many share a type: ten are TextViews and three are
 * ConstraintLayouts. Swapping two of the same type still compiles, so the order here must stay
 * matched with the call in bind.
 */
private NumberVerificationSetBinding(@NonNull ConstraintLayout rootView,
@NonNull TextInputEditText codeEditText, @NonNull Button confirmButton,
@NonNull MaterialButton confirmPhoneButton, @NonNull ConstraintLayout constraintLayout3,
@NonNull TextInputLayout countryCodeTextField, @NonNull TextView informationLabel,
@NonNull TextView informationPhone, @NonNull MaterialCheckBox loginAgreeCheckbox,
@NonNull TextView loginAgreeCheckboxText, @NonNull TextView loginChangeCity,
@NonNull ConstraintLayout loginCityContainer, @NonNull TextView loginInfoDesc,
@NonNull TextView loginInfoTitle, @NonNull TextView loginTitle, @NonNull TextView loginYourCity,
@NonNull TextInputEditText phoneEditText, @NonNull TextInputLayout phoneInputLayout,
@NonNull ConstraintLayout phoneNumberVerificationLayout, @NonNull TextView resendCodeInfo,
@NonNull LinearLayoutCompat whyNeedPhoneInfo) {
this.rootView = rootView;
this.codeEditText = codeEditText;
this.confirmButton = confirmButton;
this.confirmPhoneButton = confirmPhoneButton;
this.constraintLayout3 = constraintLayout3;
this.countryCodeTextField = countryCodeTextField;
this.informationLabel = informationLabel;
this.informationPhone = informationPhone;
this.loginAgreeCheckbox = loginAgreeCheckbox;
this.loginAgreeCheckboxText = loginAgreeCheckboxText;
this.loginChangeCity = loginChangeCity;
this.loginCityContainer = loginCityContainer;
this.loginInfoDesc = loginInfoDesc;
this.loginInfoTitle = loginInfoTitle;
this.loginTitle = loginTitle;
this.loginYourCity = loginYourCity;
this.phoneEditText = phoneEditText;
this.phoneInputLayout = phoneInputLayout;
this.phoneNumberVerificationLayout = phoneNumberVerificationLayout;
this.resendCodeInfo = resendCodeInfo;
this.whyNeedPhoneInfo = whyNeedPhoneInfo;
}

@NonNull
@Override
public ConstraintLayout getRoot() {
return rootView;
}

@NonNull
public static NumberVerificationSetBinding inflate(@NonNull LayoutInflater inflater) {
return inflate(inflater, null, false);
}

@NonNull
public static NumberVerificationSetBinding inflate(@NonNull LayoutInflater inflater,
@Nullable ViewGroup parent, boolean attachToParent) {
// The parent only supplies layout parameters to the inflater. Attachment happens below when
// attachToParent is true, and that path calls addView on the parent, so it must not be null.
View root = inflater.inflate(R.layout.number_verification_set, parent, false);
if (attachToParent) {
parent.addView(root);
}
return bind(root);
}

@NonNull
public static NumberVerificationSetBinding bind(@NonNull View rootView) {
int id;
// Each failed lookup breaks out of this labelled block with id still holding the ID just tried.
// Lookups run in field order, so when several views are absent, only the first in that order is
// named.
missingId: {
id = R.id.code_edit_text;
TextInputEditText codeEditText = ViewBindings.findChildViewById(rootView, id);
if (codeEditText == null) {
break missingId;
}

id = R.id.confirm_button;
Button confirmButton = ViewBindings.findChildViewById(rootView, id);
if (confirmButton == null) {
break missingId;
}

// Some IDs here use camelCase while others use underscores. Each R.id name must match the layout's
// ID exactly, or the lookup returns null and bind throws.
id = R.id.confirmPhoneButton;
MaterialButton confirmPhoneButton = ViewBindings.findChildViewById(rootView, id);
if (confirmPhoneButton == null) {
break missingId;
}

id = R.id.constraintLayout3;
ConstraintLayout constraintLayout3 = ViewBindings.findChildViewById(rootView, id);
if (constraintLayout3 == null) {
break missingId;
}

id = R.id.countryCodeTextField;
TextInputLayout countryCodeTextField = ViewBindings.findChildViewById(rootView, id);
if (countryCodeTextField == null) {
break missingId;
}

id = R.id.information_label;
TextView informationLabel = ViewBindings.findChildViewById(rootView, id);
if (informationLabel == null) {
break missingId;
}

id = R.id.information_phone;
TextView informationPhone = ViewBindings.findChildViewById(rootView, id);
if (informationPhone == null) {
break missingId;
}

id = R.id.login_agree_checkbox;
MaterialCheckBox loginAgreeCheckbox = ViewBindings.findChildViewById(rootView, id);
if (loginAgreeCheckbox == null) {
break missingId;
}

id = R.id.login_agree_checkbox_text;
TextView loginAgreeCheckboxText = ViewBindings.findChildViewById(rootView, id);
if (loginAgreeCheckboxText == null) {
break missingId;
}

id = R.id.login_change_city;
TextView loginChangeCity = ViewBindings.findChildViewById(rootView, id);
if (loginChangeCity == null) {
break missingId;
}

id = R.id.login_city_container;
ConstraintLayout loginCityContainer = ViewBindings.findChildViewById(rootView, id);
if (loginCityContainer == null) {
break missingId;
}

id = R.id.login_info_desc;
TextView loginInfoDesc = ViewBindings.findChildViewById(rootView, id);
if (loginInfoDesc == null) {
break missingId;
}

id = R.id.login_info_title;
TextView loginInfoTitle = ViewBindings.findChildViewById(rootView, id);
if (loginInfoTitle == null) {
break missingId;
}

id = R.id.loginTitle;
TextView loginTitle = ViewBindings.findChildViewById(rootView, id);
if (loginTitle == null) {
break missingId;
}

id = R.id.login_your_city;
TextView loginYourCity = ViewBindings.findChildViewById(rootView, id);
if (loginYourCity == null) {
break missingId;
}

id = R.id.phone_edit_text;
TextInputEditText phoneEditText = ViewBindings.findChildViewById(rootView, id);
if (phoneEditText == null) {
break missingId;
}

id = R.id.phone_input_layout;
TextInputLayout phoneInputLayout = ViewBindings.findChildViewById(rootView, id);
if (phoneInputLayout == null) {
break missingId;
}

// The root is cast between lookups. A root of another type throws ClassCastException only if the
// seventeen lookups before it succeed; an earlier missing ID is reported first.
ConstraintLayout phoneNumberVerificationLayout = (ConstraintLayout) rootView;

id = R.id.resendCodeInfo;
TextView resendCodeInfo = ViewBindings.findChildViewById(rootView, id);
if (resendCodeInfo == null) {
break missingId;
}

id = R.id.whyNeedPhoneInfo;
LinearLayoutCompat whyNeedPhoneInfo = ViewBindings.findChildViewById(rootView, id);
if (whyNeedPhoneInfo == null) {
break missingId;
}

// The arguments follow the constructor's order, which matches the field order.
return new NumberVerificationSetBinding((ConstraintLayout) rootView, codeEditText,
confirmButton, confirmPhoneButton, constraintLayout3, countryCodeTextField,
informationLabel, informationPhone, loginAgreeCheckbox, loginAgreeCheckboxText,
loginChangeCity, loginCityContainer, loginInfoDesc, loginInfoTitle, loginTitle,
loginYourCity, phoneEditText, phoneInputLayout, phoneNumberVerificationLayout,
resendCodeInfo, whyNeedPhoneInfo);
}
// Reached only through a break. For example, if the code field is absent, id is
// R.id.code_edit_text and the message names that entry.
String missingId = rootView.getResources().getResourceName(id);
throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
