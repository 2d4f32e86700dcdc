/*
 * Holds typed references to the views of the send-request bottom sheet: a checkbox with its error
 * text, a button, two text labels, and an email field with its input layout, all under a
 * ConstraintLayout root. The inflate methods build the view tree from the layout resource and pass
 * its root to bind. bind resolves each child by ID and hands them to the constructor, so an
 * instance exists only when every field is non-null. If any child is absent, bind throws instead
 * of returning a partial binding.
 */
package lannovik.lannovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import lannovik.lannovik.R;

public final class ModalBottomSheetSendRequestBinding implements ViewBinding {
/**
 * The inflated layout's top view, returned by getRoot; it is taken from the argument to bind
 * rather than looked up by ID.
 */
@NonNull
private final ConstraintLayout rootView;

@NonNull
public final TextView checkboxErrorMessage;

@NonNull
public final CheckBox loginAgreeCheckbox;

@NonNull
public final MaterialButton sendRequestButton;

@NonNull
public final TextView sendRequestCityEmailTitle;

@NonNull
public final TextView sendRequestCityName;

@NonNull
public final TextInputEditText sendRequestEmailEditText;

@NonNull
public final TextInputLayout sendRequestEmailInputLayout;

/**
 * Private, so instances come only from bind, after every lookup has succeeded.
 */
private ModalBottomSheetSendRequestBinding(@NonNull ConstraintLayout rootView,
@NonNull TextView checkboxErrorMessage, @NonNull CheckBox loginAgreeCheckbox,
@NonNull MaterialButton sendRequestButton, @NonNull TextView sendRequestCityEmailTitle,
@NonNull TextView sendRequestCityName, @NonNull TextInputEditText sendRequestEmailEditText,
@NonNull TextInputLayout sendRequestEmailInputLayout) {
this.rootView = rootView;
this.checkboxErrorMessage = checkboxErrorMessage;
this.loginAgreeCheckbox = loginAgreeCheckbox;
this.sendRequestButton = sendRequestButton;
this.sendRequestCityEmailTitle = sendRequestCityEmailTitle;
this.sendRequestCityName = sendRequestCityName;
this.sendRequestEmailEditText = sendRequestEmailEditText;
this.sendRequestEmailInputLayout = sendRequestEmailInputLayout;
}

@NonNull
@Override
public ConstraintLayout getRoot() {
return rootView;
}

@NonNull
public static ModalBottomSheetSendRequestBinding inflate(@NonNull LayoutInflater inflater) {
// Inflates with no parent, so the root gets no layout parameters from a container and stays
// detached.
return inflate(inflater, null, false);
}

@NonNull
public static ModalBottomSheetSendRequestBinding inflate(@NonNull LayoutInflater inflater,
@Nullable ViewGroup parent, boolean attachToParent) {
// The parent is passed so the inflater can build layout parameters for the root, but attachment is
// left to the next step. A caller passing attachToParent true must also pass a non-null parent,
// because addView is then called on it.
View root = inflater.inflate(R.layout.modal_bottom_sheet_send_request, parent, false);
if (attachToParent) {
parent.addView(root);
}
return bind(root);
}

@NonNull
public static ModalBottomSheetSendRequestBinding bind(@NonNull View rootView) {
int id;
// Any failed lookup breaks out of this labelled block, skipping the constructor call and landing
// on the error code below. The id local still holds the ID that failed. Lookups run in field
// order, so only the first absent view is reported even if several are missing.
missingId: {
id = R.id.checkbox_error_message;
TextView checkboxErrorMessage = ViewBindings.findChildViewById(rootView, id);
if (checkboxErrorMessage == null) {
break missingId;
}

id = R.id.login_agree_checkbox;
CheckBox loginAgreeCheckbox = ViewBindings.findChildViewById(rootView, id);
if (loginAgreeCheckbox == null) {
break missingId;
}

id = R.id.send_request_button;
MaterialButton sendRequestButton = ViewBindings.findChildViewById(rootView, id);
if (sendRequestButton == null) {
break missingId;
}

id = R.id.send_request_city_email_title;
TextView sendRequestCityEmailTitle = ViewBindings.findChildViewById(rootView, id);
if (sendRequestCityEmailTitle == null) {
break missingId;
}

id = R.id.send_request_city_name;
TextView sendRequestCityName = ViewBindings.findChildViewById(rootView, id);
if (sendRequestCityName == null) {
break missingId;
}

id = R.id.send_request_email_edit_text;
TextInputEditText sendRequestEmailEditText = ViewBindings.findChildViewById(rootView, id);
if (sendRequestEmailEditText == null) {
break missingId;
}

id = R.id.send_request_email_input_layout;
TextInputLayout sendRequestEmailInputLayout = ViewBindings.findChildViewById(rootView, id);
if (sendRequestEmailInputLayout == null) {
break missingId;
}

// The root must be a ConstraintLayout; another type raises ClassCastException here, after all
// seven lookups have passed.
return new ModalBottomSheetSendRequestBinding((ConstraintLayout) rootView,
checkboxErrorMessage, loginAgreeCheckbox, sendRequestButton, sendRequestCityEmailTitle,
sendRequestCityName, sendRequestEmailEditText, sendRequestEmailInputLayout);
}
// getResourceName turns the integer ID into its full resource name for the message. For example,
// if the checkbox is absent, id is still R.id.login_agree_checkbox and the exception names that
// entry.
String missingId = rootView.getResources().getResourceName(id);
throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
