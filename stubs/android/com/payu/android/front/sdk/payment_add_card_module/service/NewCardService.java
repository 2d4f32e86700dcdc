/* Stand-in for the PayU Android SDK (NewCardService; no registry serves the SDK): checks the typed card (Luhn, expiry, CVV) and tokenises it. No card goes anywhere: a valid card gets no
 * token (onError "TOKENIZATION_UNAVAILABLE") unless a test has set nextCardToken, which the next call then returns (once), followed by what PayU keeps of the card for the
 * backend stand-in: "{token}:{masked number}:{MM/yy}" */
package com.payu.android.front.sdk.payment_add_card_module.service;

import android.content.Context;

import com.payu.android.front.sdk.payment_add_card_module.view.NewCardView;
import com.payu.android.front.sdk.payment_library_payment_methods.model.CardPaymentMethod;

import java.util.Calendar;
import java.util.Locale;

public class NewCardService implements InternalCardServiceTokenizer {
    /** The token that the next tokenisation returns; only tests set it. */
    public static volatile String nextCardToken;

    private final NewCardView view;
    private final NewCardCallback callback;
    private boolean payUTermsHidden;

    private NewCardService(NewCardView view, NewCardCallback callback) {
        this.view = view;
        this.callback = callback;
    }

    public static CardServiceTokenizer newInstance(NewCardView view, Context context, NewCardCallback callback) {
        return new NewCardService(view, callback);
    }

    @Override
    public void shouldHidePayUTerms(String packageName) {
        payUTermsHidden = packageName != null;
    }

    @Override
    public boolean isCardValid() {
        return isNumberValid(view.getCardNumber()) && isDateValid(view.getExpirationDate()) && isCvvValid(view.getCvv());
    }

    @Override
    public void addCardWithAgreement(String senderId) {
        tokenize(senderId);
    }

    @Override
    public void addCardWithoutAgreement(String senderId) {
        tokenize(senderId);
    }

    private void tokenize(String senderId) {
        if (senderId == null || senderId.isEmpty()) {
            callback.onError(new Error("NO_POS_ID"));
        } else if (!isCardValid()) {
            callback.onError(new Error("INVALID_CARD"));
        } else {
            String token = nextCardToken;
            nextCardToken = null;
            if (token == null) {
                callback.onError(new Error("TOKENIZATION_UNAVAILABLE"));
            } else {
                String digits = view.getCardNumber().replaceAll("[\\s-]", "");
                String[] date = view.getExpirationDate().trim().split("/");
                String masked = digits.substring(0, 6) + "*".repeat(digits.length() - 10) + digits.substring(digits.length() - 4);
                callback.onSuccess(new CardPaymentMethod(token + ":" + masked + ":" + String.format(Locale.ROOT, "%02d/%02d",
                        Integer.parseInt(date[0].trim()), Integer.parseInt(date[1].trim()) % 100)));
            }
        }
    }

    static boolean isNumberValid(String number) {
        String digits = number.replaceAll("[\\s-]", "");
        if (!digits.matches("\\d{12,19}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            int d = digits.charAt(digits.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                d *= 2;
                if (d > 9) {
                    d -= 9;
                }
            }
            sum += d;
        }
        return sum % 10 == 0;
    }

    /** MM/YY (or MM/YYYY), not before the current month. */
    static boolean isDateValid(String date) {
        String[] parts = date.trim().split("/");
        if (parts.length != 2 || !parts[0].trim().matches("\\d{1,2}") || !parts[1].trim().matches("\\d{2}|\\d{4}")) {
            return false;
        }
        int month = Integer.parseInt(parts[0].trim());
        int year = Integer.parseInt(parts[1].trim());
        if (year < 100) {
            year += 2000;
        }
        Calendar now = Calendar.getInstance();
        int current = now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) + 1;
        return month >= 1 && month <= 12 && year * 12 + month >= current;
    }

    static boolean isCvvValid(String cvv) {
        return cvv.trim().matches("\\d{3,4}");
    }
}
