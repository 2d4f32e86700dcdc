/* Stand-in for the PayU Android SDK (LibraryStyleInfo; no registry serves the SDK): the look of the SDK screens */
package com.payu.android.front.sdk.payment_library_core_android.styles.model;

public class LibraryStyleInfo {
    private final ButtonStyleInfo textStyleButtonPrimary;
    private final TextStyleInfo textStyleTitle;
    private final int toolbarColor;

    public LibraryStyleInfo(ButtonStyleInfo textStyleButtonPrimary, TextStyleInfo textStyleTitle, int toolbarColor) {
        this.textStyleButtonPrimary = textStyleButtonPrimary;
        this.textStyleTitle = textStyleTitle;
        this.toolbarColor = toolbarColor;
    }

    public ButtonStyleInfo getTextStyleButtonPrimary() {
        return textStyleButtonPrimary;
    }

    public TextStyleInfo getTextStyleTitle() {
        return textStyleTitle;
    }

    public int getToolbarColor() {
        return toolbarColor;
    }
}
