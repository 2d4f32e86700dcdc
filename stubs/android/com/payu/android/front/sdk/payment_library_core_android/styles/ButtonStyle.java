/* Stand-in for the PayU Android SDK (ButtonStyle; no registry serves the SDK): applies a ButtonStyleInfo to a button */
package com.payu.android.front.sdk.payment_library_core_android.styles;

import android.widget.TextView;

import com.payu.android.front.sdk.payment_library_core_android.styles.model.ButtonStyleInfo;

public class ButtonStyle {
    private final ButtonStyleInfo info;

    public ButtonStyle(ButtonStyleInfo info) {
        this.info = info;
    }

    public void applyTo(TextView button) {
        button.setBackgroundColor(info.getBackgroundColor());
        new TextStyle(info.getTextStyleInfo()).applyTo(button);
    }
}
