/* Stand-in for the PayU Android SDK (ButtonStyleInfo; no registry serves the SDK): a button background and its text style */
package com.payu.android.front.sdk.payment_library_core_android.styles.model;

public class ButtonStyleInfo {
    private final int backgroundColor;
    private final TextStyleInfo textStyleInfo;

    public ButtonStyleInfo(int backgroundColor, TextStyleInfo textStyleInfo) {
        this.backgroundColor = backgroundColor;
        this.textStyleInfo = textStyleInfo;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public TextStyleInfo getTextStyleInfo() {
        return textStyleInfo;
    }
}
