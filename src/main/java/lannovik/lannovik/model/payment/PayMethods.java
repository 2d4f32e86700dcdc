/*
 * Builds the single payMethod object that Gson maps under "payMethod". It can start from the
 * payment chooser widget, a selector entry with its view, a Google Pay token, or a plain payment
 * method. Each constructor picks a type string and a value, and for BLIK attaches an authorization
 * code when one is used. The createBlik overloads replace payMethod. The two that take a key or a
 * payment method reuse the current payMethod's value, so a constructor must have set it first.
 */
package lannovik.lannovik.model.payment;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.payu.android.front.sdk.payment_library_google_pay_module.model.GooglePayTokenResponse;
import com.payu.android.front.sdk.payment_library_payment_chooser.payment_method.external.widget.PaymentChooserWidget;
import com.payu.android.front.sdk.payment_library_payment_methods.model.CardPaymentMethod;
import com.payu.android.front.sdk.payment_library_payment_methods.model.GenericBlikPaymentMethod;
import com.payu.android.front.sdk.payment_library_payment_methods.model.PayByLinkPaymentMethod;
import com.payu.android.front.sdk.payment_library_payment_methods.model.PaymentMethod;

import java.lang.reflect.Type;

import lannovik.lannovik.activities.main.paymentSelector.utils.BlikMethod;
import lannovik.lannovik.activities.main.paymentSelector.utils.MethodSelector;
import lannovik.lannovik.views.PaymentSelectorView;

public class PayMethods {

    /**
     * Null, so BLIK entries built with it carry no token value, only an authorization code.
     */
    private static final String EMPTY_VALUE = null;
    private static final String BLIK_TOKEN = "BLIK_TOKEN";
    private static final String CARD_TOKEN = "CARD_TOKEN";
    private static final String PBL_TYPE = "PBL";
    private static final String GOOGLE_PAY_VALUE = "ap";

    @SerializedName("payMethod")
    private CustomPayMethod payMethod;

    public PayMethods(PaymentChooserWidget paymentChooserWidget) {
        // The widget's current selection; its payment type decides the branch below.
        PaymentMethod paymentMethod = paymentChooserWidget.getPaymentMethod().getValue();

        switch (paymentMethod.getPaymentType()) {
            case PBL:
                payMethod = new CustomPayMethod(paymentMethod.getPaymentType().toString(), paymentMethod.getValue());
                break;

            case BLIK_TOKENS:
                createBlikTokenPayMethodDependingOnAuthorizationCode(paymentChooserWidget, paymentMethod);
                break;

            // Generic BLIK has no saved token, so the value is null and the code entered in the
            // widget goes in as the authorization code.
            case BLIK_GENERIC:
                payMethod = new CustomPayMethod(BLIK_TOKEN, EMPTY_VALUE, paymentChooserWidget.getBlikAuthorizationCode());
                break;

            // Cards are sent under the CARD_TOKEN type with the card's token value.
            case CARD:
                payMethod = new CustomPayMethod(CARD_TOKEN, paymentMethod.getValue());
                break;

            default:
                payMethod = new CustomPayMethod(paymentMethod.getPaymentType().toString(), paymentMethod.getValue());
                break;
        }
    }

    /**
     * Selector data arrives as a generic Gson object. Each branch serializes it to JSON and parses
     * it back to get the library's typed method class.
     */
    public PayMethods(MethodSelector methodSelector, PaymentSelectorView paymentSelectorView) {
        String type = methodSelector.getType();
        // A type other than "PBL", "BLIK" or "CARD" matches no case and leaves payMethod null.
        switch (type) {
            case "PBL":
                Type payByLinkPayment = new TypeToken<PayByLinkPaymentMethod>() {
                }.getType();
                PayByLinkPaymentMethod payByLinkPaymentMethod = new Gson().fromJson(new Gson().toJson(methodSelector.getData()), payByLinkPayment);

                payMethod = new CustomPayMethod(payByLinkPaymentMethod.getPaymentType().toString(), payByLinkPaymentMethod.getValue());
                break;
            case "BLIK":

                Type genericBlik = new TypeToken<GenericBlikPaymentMethod>() {
                }.getType();
                Object dataObject = methodSelector.getData();
                // For BLIK the data must be a map whose "data" entry holds the method itself, so
                // only that entry becomes a GenericBlikPaymentMethod.
                LinkedTreeMap linkedTreeMap = (LinkedTreeMap) dataObject;
                GenericBlikPaymentMethod genericBlikPaymentMethod = new Gson().fromJson(new Gson().toJson(linkedTreeMap.get("data")), genericBlik);

                Type blikMethod = new TypeToken<BlikMethod>() {
                }.getType();
                BlikMethod blikMethod1 = new Gson().fromJson(new Gson().toJson(methodSelector.getData()), blikMethod);


                // Type "LOCAL_BLIK" sends a null value with the code taken from the view. Any
                // other type is handled as a saved token by the view overload below.
                if (!genericBlikPaymentMethod.getType().equals("LOCAL_BLIK")) {
                    createBlikTokenPayMethodDependingOnAuthorizationCode(paymentSelectorView, genericBlikPaymentMethod);
                } else {
                    payMethod = new CustomPayMethod(BLIK_TOKEN, EMPTY_VALUE, paymentSelectorView.getBlikCode());
                }


                break;
            case "CARD":
                Type payment = new TypeToken<CardPaymentMethod>() {
                }.getType();
                CardPaymentMethod cardPaymentMethod = new Gson().fromJson(new Gson().toJson(methodSelector.getData()), payment);
                payMethod = new CustomPayMethod(CARD_TOKEN, cardPaymentMethod.getValue());
                break;
        }
    }


    /**
     * Sends the token value, adding the widget's authorization code only when the widget reports
     * that one is needed.
     */
    public void createBlikTokenPayMethodDependingOnAuthorizationCode(PaymentChooserWidget paymentChooserWidget, PaymentMethod paymentMethod) {
        if (paymentChooserWidget.isBlikAuthorizationCodeNeeded()) {
            payMethod = new CustomPayMethod(BLIK_TOKEN, paymentMethod.getValue(), paymentChooserWidget.getBlikAuthorizationCode());
        } else {
            payMethod = new CustomPayMethod(BLIK_TOKEN, paymentMethod.getValue());
        }
    }

    /**
     * Same rule as the widget overload, with both the need and the code read from the selector
     * view.
     */
    public void createBlikTokenPayMethodDependingOnAuthorizationCode(PaymentSelectorView paymentSelectorView, GenericBlikPaymentMethod blikGenericMethod) {
        if (paymentSelectorView.isBlikCodeAuthorizationCodeNeeded()) {
            payMethod = new CustomPayMethod(BLIK_TOKEN, blikGenericMethod.getValue(), paymentSelectorView.getBlikCode());
        } else {
            payMethod = new CustomPayMethod(BLIK_TOKEN, blikGenericMethod.getValue());
        }
    }

    /**
     * Keeps the current payMethod value and adds BlikData keyed by this method's value, dropping
     * any authorization code set before.
     */
    public void createBlikTokenPayMethodDependingOnAuthorizationCode(PaymentMethod paymentMethod) {
        BlikData blikData = new BlikData(paymentMethod.getValue());
        payMethod = new CustomPayMethod(BLIK_TOKEN, payMethod.getValue(), blikData);
    }

    /**
     * Same as the overload above, but the app key is passed in directly.
     */
    public void createBlikTokenPayMethodDependingOnAuthorizationCode(String blikAppKey) {
        BlikData blikData = new BlikData(blikAppKey);
        payMethod = new CustomPayMethod(BLIK_TOKEN, payMethod.getValue(), blikData);
    }


    /**
     * Google Pay is sent as PBL with value "ap", and the Google Pay token travels in the
     * authorization code field.
     */
    public PayMethods(GooglePayTokenResponse googlePayTokenResponse) {
        payMethod = new CustomPayMethod(PBL_TYPE, GOOGLE_PAY_VALUE, googlePayTokenResponse.getGooglePayToken());
    }

    /**
     * Passes the library type name and value straight through, with none of the per-type mapping
     * the widget constructor does.
     */
    public PayMethods(PaymentMethod paymentMethod) {
        payMethod = new CustomPayMethod(paymentMethod.getPaymentType().toString(), paymentMethod.getValue());
    }


}
