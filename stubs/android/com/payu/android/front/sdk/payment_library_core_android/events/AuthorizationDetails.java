/* Stand-in for the PayU Android SDK (AuthorizationDetails; no registry serves the SDK): what WebPaymentService.pay needs to start a payment */
package com.payu.android.front.sdk.payment_library_core_android.events;

public class AuthorizationDetails {
    private final String orderId;
    private final PaymentAuthorization authorizationType;
    private final String link;
    private final String continueUrl;

    private AuthorizationDetails(Builder builder) {
        orderId = builder.orderId;
        authorizationType = builder.authorizationType;
        link = builder.link;
        continueUrl = builder.continueUrl;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getLink() {
        return link;
    }

    public static class Builder {
        private String orderId;
        private PaymentAuthorization authorizationType;
        private String link;
        private String continueUrl;

        public Builder withOrderId(String orderId) {
            this.orderId = orderId;
            return this;
        }

        public Builder withAuthorizationType(PaymentAuthorization authorizationType) {
            this.authorizationType = authorizationType;
            return this;
        }

        public Builder withLink(String link) {
            this.link = link;
            return this;
        }

        public Builder withContinueUrl(String continueUrl) {
            this.continueUrl = continueUrl;
            return this;
        }

        public AuthorizationDetails build() {
            return new AuthorizationDetails(this);
        }
    }
}
