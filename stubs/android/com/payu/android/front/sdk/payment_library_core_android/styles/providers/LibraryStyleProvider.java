/* Stand-in for the PayU Android SDK (LibraryStyleProvider; no registry serves the SDK): the SDK look taken from the app theme (colorPrimary, colorAccent) */
package com.payu.android.front.sdk.payment_library_core_android.styles.providers;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;

import com.payu.android.front.sdk.payment_library_core_android.styles.model.ButtonStyleInfo;
import com.payu.android.front.sdk.payment_library_core_android.styles.model.LibraryStyleInfo;
import com.payu.android.front.sdk.payment_library_core_android.styles.model.TextStyleInfo;

public final class LibraryStyleProvider {
    private LibraryStyleProvider() {
    }

    public static LibraryStyleInfo fromContext(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorPrimary, android.R.attr.colorAccent});
        int primary = a.getColor(0, Color.DKGRAY);
        int accent = a.getColor(1, primary);
        a.recycle();
        return new LibraryStyleInfo(new ButtonStyleInfo(accent, new TextStyleInfo(Color.WHITE, 16f)),
                new TextStyleInfo(Color.WHITE, 20f), primary);
    }
}
