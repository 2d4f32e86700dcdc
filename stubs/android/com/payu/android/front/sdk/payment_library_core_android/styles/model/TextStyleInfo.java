/* Stand-in for the PayU Android SDK (TextStyleInfo; no registry serves the SDK): a text colour and size (sp) */
package com.payu.android.front.sdk.payment_library_core_android.styles.model;

public class TextStyleInfo {
    private final int textColor;
    private final float textSizeSp;

    public TextStyleInfo(int textColor, float textSizeSp) {
        this.textColor = textColor;
        this.textSizeSp = textSizeSp;
    }

    public int getTextColor() {
        return textColor;
    }

    public float getTextSizeSp() {
        return textSizeSp;
    }
}
