/* Stand-in for the TikTok Business SDK (no registry serves it): a purchase (value, currency, content) */
package com.tiktok.appevents.contents;

import com.tiktok.appevents.base.TTBaseEvent;

import java.util.Map;

public class TTPurchaseEvent extends TTBaseEvent {
    private TTPurchaseEvent(Map<String, Object> properties) {
        super("Purchase", properties);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder extends TTBaseEvent.Builder {
        Builder() {
            super("Purchase");
        }

        public Builder setValue(double value) {
            properties.put("value", value);
            return this;
        }

        public Builder setCurrency(TTContentsEventConstants.Currency currency) {
            properties.put("currency", currency.name());
            return this;
        }

        public Builder setContentType(String contentType) {
            properties.put("content_type", contentType);
            return this;
        }

        public Builder setContentId(String contentId) {
            properties.put("content_id", contentId);
            return this;
        }

        @Override
        public TTPurchaseEvent build() {
            return new TTPurchaseEvent(properties);
        }
    }
}
