/*
 * A dialog for entering an SMS verification code, with buttons to resend the SMS and to change the
 * input. The code field and both buttons are looked up right after the superclass constructor,
 * which requires AppDialog to have already set a content view holding those ids. Builder
 * configures a single dialog instance step by step, and create hands back that same instance.
 */
package lannovik.lannovik.views;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import lannovik.lannovik.R;

public class SmsVerificationDialog extends AppDialog {

    EditText verificationCode;
    Button sendSMSAgainButton;
    Button changeButton;

    public SmsVerificationDialog(@NonNull Context context) {
        super(context);
        init();
    }

    public SmsVerificationDialog(@NonNull Context context,
            int themeResId) {
        super(context, themeResId);
        init();
    }

    protected SmsVerificationDialog(@NonNull Context context,
            boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
    }

    private void init() {
        verificationCode = (EditText) findViewById(R.id.verification_code_edit_text);
        sendSMSAgainButton = (Button) findViewById(R.id.send_sms_again_button);
        changeButton = (Button) findViewById(R.id.send_sms_change_button);
    }

    public void setSendSMSAgainButtonListener(View.OnClickListener onClickListener) {
        this.sendSMSAgainButton.setOnClickListener(onClickListener);
    }

    public void setChangeButtonListener(View.OnClickListener onClickListener) {
        this.changeButton.setOnClickListener(onClickListener);
    }

    public void setChangeButtonVisibility(int visibility) {
        this.changeButton.setVisibility(visibility);
    }

    public void setSendSMSButtonVisibility(int visibility) {
        this.sendSMSAgainButton.setVisibility(visibility);
    }

    /**
     * Focuses the field and asks the window to keep the soft keyboard shown, so the user can type
     * the code straight away.
     */
    public void requestFocusOnVerificationCode() {
        verificationCode.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    public void setVerificationSMSCode(String verificationCode) {
        this.verificationCode.setText(verificationCode);
    }

    /**
     * Returns the field's current text exactly as typed, without trimming; an empty field gives an
     * empty string.
     */
    public String getSMSCode() {
        return this.verificationCode.getText().toString();
    }


    /**
     * Each setter changes the wrapped dialog immediately and returns the builder for chaining. The
     * visibility setters here only make views VISIBLE, while the dialog's own setters accept any
     * visibility value. create returns the same object every time, so calling it twice yields the
     * same dialog.
     */
    public static class Builder {

        SmsVerificationDialog dialog;

        public Builder(Activity context) {
            dialog = new SmsVerificationDialog(context);
        }

        public Builder setCancelable(boolean isCancelable) {
            dialog.setCancelable(isCancelable);
            return this;
        }

        public Builder setTitle(String title) {
            dialog.setTitle(title);
            return this;
        }

        public Builder setMessage(int resId) {
            dialog.setMessage(resId);
            return this;
        }

        public Builder setCodeVerificationVisibility() {
            dialog.verificationCode.setVisibility(View.VISIBLE);
            return this;
        }

        public Builder setSendSMSButtonVisibility() {
            dialog.sendSMSAgainButton.setVisibility(View.VISIBLE);
            return this;
        }

        public Builder setChangeButtonVisibility() {
            dialog.changeButton.setVisibility(View.VISIBLE);
            return this;
        }


        public SmsVerificationDialog create() {
            return dialog;
        }
    }

}
