/*
 * A dialog that inflates a fixed layout holding a title, message, two buttons, a checkbox, a
 * progress bar and a text field, with setters that fill them. show() hides the title, message and
 * buttons whose text is empty, and it does nothing if the owning activity is finishing. Because
 * show casts the stored context to Activity, a dialog built from any other context fails there.
 * The nested Builder creates the dialog at once and applies each setting immediately, so create
 * returns that same instance.
 */
package lannovik.lannovik.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.os.Build;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AlignmentSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import lannovik.lannovik.R;
import lannovik.lannovik.utils.StringUtil;

public class AppDialog extends Dialog {

    TextView title;
    TextView message;
    Button positiveButton;
    Button negativeButton;
    EditText edittext;
    CheckBox checkbox;
    /**
     * Used by show for the finishing check and by the progress bar for its color.
     */
    Context context;
    ProgressBar progressBar;

    public AppDialog(Context context) {
        super(context);
        init(context);
    }

    public AppDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);

    }

    protected AppDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Must come before setContentView, since window features cannot be requested once content
        // is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_layout);
        this.title = (TextView) findViewById(R.id.dialog_header_text_view);
        this.message = (TextView) findViewById(R.id.dialog_text_text_view);
        this.positiveButton = (Button) findViewById(R.id.dialog_ok_button);
        this.negativeButton = (Button) findViewById(R.id.dialog_cancel_button);
        this.checkbox = (CheckBox) findViewById(R.id.dont_show_again_checkbox);
        this.progressBar = (ProgressBar) findViewById(R.id.progress_bar_pin);
        this.edittext = (EditText) findViewById(R.id.editText);
        // Dims the content behind the dialog to 80%.
        getWindow().setDimAmount(0.8f);
    }

    public void setTitle(String title) {
        this.title.setText(title);
    }

    public void setMessage(String message) {
        this.message.setText(message);
    }

    @Override
    public void setTitle(int titleId) {
        this.title.setText(titleId);
    }

    public void setTitle(Spanned title) {
        this.title.setText(title);
    }

    /**
     * Acts only on text already set, so call it after setting the message. Converting to a String
     * replaces any spans from a Spanned message with one normal-alignment span. Inter-word
     * justification applies only from API 29; older versions keep normal alignment.
     */
    public void setTextJustified() {
        if (!TextUtils.isEmpty(message.getText().toString())) {

            String messageText = message.getText().toString();
            SpannableString spannableString = new SpannableString(messageText);
            spannableString.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_NORMAL), 0, messageText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            message.setText(spannableString);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                this.message.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
            }
        }
    }

    public void setMessage(int messageId) {
        this.message.setText(messageId);
    }

    public void setPositiveButton(int resourceId, View.OnClickListener listener) {
        this.positiveButton.setText(resourceId);
        this.positiveButton.setOnClickListener(listener);
    }

    public void setNegativeButton(int resourceId, View.OnClickListener listener) {
        this.negativeButton.setText(resourceId);
        this.negativeButton.setOnClickListener(listener);
    }

    public void setProgressBarVisibility(int visibility) {
        this.progressBar.setVisibility(visibility);
        // The green filter is reapplied on every call, whatever visibility is passed.
        this.progressBar.getIndeterminateDrawable().setColorFilter(context.getResources().getColor(R.color.button_green), PorterDuff.Mode.SRC_IN);
    }

    public boolean isProgressBarShown() {
        // isShown is true only when the bar and all its ancestors are visible and attached to a
        // window.
        return this.progressBar.isShown();
    }

    /**
     * Shows the input field, focuses it and asks for the soft keyboard when the window exists.
     */
    public void setEdittextButtonVisible() {
        this.edittext.setVisibility(View.VISIBLE);
        this.edittext.requestFocus();
        if (getWindow() != null) {
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }

    }

    /**
     * Returns the field text, or an empty string when the editable is null.
     */
    public String getEdittextText() {
        if (this.edittext.getText() != null && (this.edittext.getText() == null || !this.edittext.getText().equals("")))
            return this.edittext.getText().toString();
        else return "";
    }


    @Override
    public void show() {
        // Skipped entirely while the activity is finishing, because its window is going away.
        if (!((Activity) this.context).isFinishing()) {
            // Hiding happens before super.show and is never undone here, so a view hidden on one
            // show stays hidden even if text is set later.
            hideTextViewIfEmpty(title);
            hideTextViewIfEmpty(message);
            hideTextViewIfEmpty(negativeButton);
            hideTextViewIfEmpty(positiveButton);
            super.show();
        }

    }

    private void hideTextViewIfEmpty(TextView view) {
        if (StringUtil.isNullOrEmpty(view.getText().toString())) {
            view.setVisibility(View.GONE);
        }
    }

    public void setMessage(Spanned message) {
        this.message.setText(message);
    }

    public static class Builder {

        AppDialog dialog;

        public Builder(Activity activity) {
            // Constructing the dialog here runs init and inflation at Builder creation; every
            // setter changes this instance directly.
            this.dialog = new AppDialog(activity);
        }

        public Builder setMessage(String message) {
            dialog.setMessage(message);
            return this;
        }

        public Builder setTitle(String title) {
            dialog.setTitle(title);
            return this;
        }


        public Builder setMessage(int message) {
            dialog.setMessage(message);
            return this;
        }

        public Builder setTitle(int title) {
            dialog.setTitle(title);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            dialog.setCancelable(cancelable);
            return this;
        }

        /**
         * The only place in this class that makes the checkbox visible.
         */
        public Builder setCheckboxVisibility() {
            dialog.checkbox.setVisibility(View.VISIBLE);
            return this;
        }

        /**
         * Widens the window to full width; this has to run before show for the layout to take
         * effect.
         */
        public Builder showFullWidth() {
            if (dialog.getWindow() != null) {
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            return this;
        }

        public Builder setCheckboxChangeListener(CompoundButton.OnCheckedChangeListener listener) {
            dialog.checkbox.setOnCheckedChangeListener(listener);
            return this;
        }

        public Builder setCheckboxText(int id) {
            dialog.checkbox.setText(id);
            return this;
        }

        /**
         * Returns the same dialog on every call; no copy is made.
         */
        public AppDialog create() {
            return this.dialog;
        }

        public Builder setMessage(Spanned message) {
            dialog.setMessage(message);
            return this;
        }

        public Builder setTitle(Spanned title) {
            dialog.setTitle(title);
            return this;
        }


    }

}
