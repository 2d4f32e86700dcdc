/* Stand-in for the PayU Android SDK (BaseMenuActivity; no registry serves the SDK): the base of the SDK screens: sets the layout the screen names, lets it bind its views, and
 * gives it the SDK texts and styles */
package com.payu.android.front.sdk.payment_library_core_android.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.payu.android.front.sdk.payment_library_core.translation.Translation;
import com.payu.android.front.sdk.payment_library_core_android.styles.TextStyle;
import com.payu.android.front.sdk.payment_library_core_android.styles.model.TextStyleInfo;

import java.util.Locale;

public abstract class BaseMenuActivity extends AppCompatActivity {
    protected Translation translation;

    protected abstract Toolbar provideToolbar();

    protected abstract void bindViews();

    protected abstract int getLayoutResource();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        translation = new Translation(Locale.getDefault());
        setContentView(getLayoutResource());
        bindViews();
    }

    protected TextStyle createStyleFromInfo(TextStyleInfo info) {
        return new TextStyle(info);
    }
}
