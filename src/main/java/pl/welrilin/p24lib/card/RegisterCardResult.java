/*
 * Serializable result holding either a card token with isError false or an error code with isError
 * true. The private constructor means instances come only from the two factories, which leave the
 * unused field null.
 */
package pl.welrilin.p24lib.card;

import java.io.Serializable;

public class RegisterCardResult implements Serializable {

    private final String cardToken;
    private final boolean isError;
    private final String errorCode;

    private RegisterCardResult(String cardToken, boolean isError, String errorCode) {
        this.cardToken = cardToken;
        this.isError = isError;
        this.errorCode = errorCode;
    }

    public static RegisterCardResult createSuccess(String cardToken) {
        return new RegisterCardResult(cardToken, false, null);
    }

    public static RegisterCardResult createError(String errorCode) {
        return new RegisterCardResult(null, true, errorCode);
    }
}
