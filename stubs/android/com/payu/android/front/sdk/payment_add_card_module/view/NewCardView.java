/* Stand-in for the PayU Android SDK (NewCardView; no registry serves the SDK): the card form: number, expiry (MM/YY) and CVV fields */
package com.payu.android.front.sdk.payment_add_card_module.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.Locale;

public class NewCardView extends LinearLayout {
    private final CardNumberView cardNumberView;
    private final CardDateView cardDateView;
    private final EditText cvvView;

    public NewCardView(Context context) {
        this(context, null);
    }

    public NewCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        cardNumberView = new CardNumberView(context);
        cardDateView = new CardDateView(context);
        cvvView = new EditText(context);
        cvvView.setHint("CVV");
        cvvView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        addView(cardNumberView);
        addView(cardDateView);
        addView(cvvView);
    }

    public CardNumberView getCardNumberView() {
        return cardNumberView;
    }

    public CardDateView getCardDateView() {
        return cardDateView;
    }

    public String getCardNumber() {
        return cardNumberView.getText().toString();
    }

    public String getExpirationDate() {
        return cardDateView.getText().toString();
    }

    public String getCvv() {
        return cvvView.getText().toString();
    }

    public static class CardNumberView extends EditText {
        public CardNumberView(Context context) {
            super(context);
            setHint("0000 0000 0000 0000");
            setInputType(InputType.TYPE_CLASS_NUMBER);
        }

        public void setCardNumber(String cardNumber) {
            setText(cardNumber);
        }
    }

    public static class CardDateView extends EditText {
        public CardDateView(Context context) {
            super(context);
            setHint("MM/YY");
            setInputType(InputType.TYPE_CLASS_DATETIME);
        }

        public void setExpirationDate(int month, int year) {
            setText(String.format(Locale.ROOT, "%02d/%02d", month, year % 100));
        }
    }
}
