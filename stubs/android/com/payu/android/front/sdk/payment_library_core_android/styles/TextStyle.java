/* Stand-in for the PayU Android SDK (TextStyle; no registry serves the SDK): applies a TextStyleInfo to a TextView */
package com.payu.android.front.sdk.payment_library_core_android.styles;

import android.util.TypedValue;
import android.widget.TextView;

import com.payu.android.front.sdk.payment_library_core_android.styles.model.TextStyleInfo;

public class TextStyle {
    private final TextStyleInfo info;

    public TextStyle(TextStyleInfo info) {
        this.info = info;
    }

    public void applyTo(TextView view) {
        view.setTextColor(info.getTextColor());
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, info.getTextSizeSp());
    }
}
