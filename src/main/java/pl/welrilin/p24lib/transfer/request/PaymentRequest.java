/*
 * Validated, serializable set of transfer parameters that RequestQuery turns into the query
 * string. Values are collected on the mutable Builder, and build() checks them in a fixed order,
 * throwing IllegalArgumentException at the first failure. It then hands the Builder to the
 * package-private constructor, and the resulting object exposes only getters.
 */
package pl.welrilin.p24lib.transfer.request;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * Bean class with payment (transfer) request.<p>
 *     Request is built by using {@link PaymentRequest.Builder}
 */
public class PaymentRequest implements Serializable {

    /**
     * Integer fields are 0 when never set on the Builder; build() rejects 0 for merchantId and
     * amount but not for paymentMethod.
     */
    private int merchantId;
    private int amount;
    private int channel;
    private int paymentMethod;

    private String sessionId;
    private String crc;
    private String description;
    private String email;
    private String country;
    private String language;
    private String phone;
    private String urlStatus;
    private String currency;

    PaymentRequest(Builder builder) {
        merchantId = builder.merchantId;
        crc = builder.crc;
        sessionId = builder.sessionId;
        amount = builder.amount;
        currency = builder.currency;
        description = builder.description;
        email = builder.email;
        country = builder.country;
        phone = builder.phone;
        // Language and channel are fixed here and have no Builder setters, so every request
        // carries the same values for them.
        language = "pl";
        paymentMethod = builder.paymentMethod;
        urlStatus = builder.urlStatus;

        channel = 65;
    }

    public int getAmount() {
        return amount;
    }

    public int getChannel() {
        return channel;
    }

    public String getCountry() {
        return country;
    }

    public String getCrc() {
        return crc;
    }

    public String getCurrency() {
        return currency;
    }

    public String getDescription() {
        return description;
    }

    public String getEmail() {
        return email;
    }

    public String getLanguage() {
        return language;
    }

    public int getMerchantId() {
        return merchantId;
    }

    /**
     * Returns 0 when no method was set; RequestQuery then sends an empty method value instead of
     * 0.
     */
    public int getPaymentMethod() {
        return paymentMethod;
    }

    public String getPhone() {
        return phone;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getUrlStatus() {
        return urlStatus;
    }

    /**
     * Holds values between calls. Each setter stores its argument unchecked and returns this for
     * chaining, so nothing is validated until build().
     */
    public static final class Builder {

        private int merchantId;
        private int amount;
        private int paymentMethod;

        private String sessionId;
        private String crc;
        private String description;
        private String email;
        private String country;
        private String phone;
        private String urlStatus;
        private String currency;

        /**
         * Builds payment request.
         * @return request with payment data in it.
         */
        public PaymentRequest build() {
            // Checks run in this order and stop at the first failure, which decides the message.
            // For example, a request with merchant ID 0 and an empty CRC fails on the merchant ID.
            if (merchantId <= 0) {
                throw new IllegalArgumentException(String.format("Incorrect merchant ID: \"%d\"", merchantId));
            }
            if (TextUtils.isEmpty(crc)) {
                throw new IllegalArgumentException("CRC is empty");
            }
            if (amount <= 0) {
                throw new IllegalArgumentException(String.format("Incorrect amount: \"%d\"", amount));
            }
            // Country must be non-empty and exactly two characters, so "POL" fails the length
            // check.
            if (TextUtils.isEmpty(country)) {
                throw new IllegalArgumentException("Country is null");
            }
            if (country.length() != 2) {
                throw new IllegalArgumentException(String.format("Country does not contains %d characters", 2));
            }
            // Email is required and limited to 50 characters; 51 characters throws.
            if (TextUtils.isEmpty(email)) {
                throw new IllegalArgumentException("Email is null");
            }
            if (email.length() > 50) {
                throw new IllegalArgumentException(String.format("Email too long, max %d characters", 50));
            }
            // Currency must be exactly three characters, so "PLN" has the right length and "EU"
            // throws.
            if (TextUtils.isEmpty(currency)) {
                throw new IllegalArgumentException("Currency is null");
            }
            if (currency.length() != 3) {
                throw new IllegalArgumentException(String.format("Currency does not contains %d characters", 3));
            }
            // Description is optional: null or empty skips the check, and otherwise up to 1024
            // characters are allowed.
            if (!TextUtils.isEmpty(description) && (description.length() > 1024)) {
                throw new IllegalArgumentException(String.format("Description too long, max %d characters", 1024));
            }
            if (!TextUtils.isEmpty(urlStatus)) {
                if (urlStatus.length() > 250) {
                    throw new IllegalArgumentException(String.format("P24 url status too long, max %d characters", 250));
                }
                if (!urlStatus.startsWith("http://") && !urlStatus.startsWith("https://")) {
                    throw new IllegalArgumentException("P24UrlStatus must start with http:// or https://");
                }
            }
            // Session ID is required and capped at 100 characters. Phone is never checked here.
            if (TextUtils.isEmpty(sessionId)) {
                throw new IllegalArgumentException("Session ID is null");
            }
            if (sessionId.length() > 100) {
                throw new IllegalArgumentException(String.format("Session ID longer than %d characters", 100));
            }

            // The constructor copies the Builder's fields, so later changes to this Builder do not
            // affect the returned request.
            return new PaymentRequest(this);
        }

        public Builder setAmount(int amount) {
            this.amount = amount;
            return this;
        }

        public Builder setCountry(String country) {
            this.country = country;
            return this;
        }

        public Builder setCrc(String crc) {
            this.crc = crc;
            return this;
        }

        public Builder setCurrency(String currency) {
            this.currency = currency;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setEmail(String email) {
            this.email = email;
            return this;
        }

        public Builder setMerchantId(int merchantId) {
            this.merchantId = merchantId;
            return this;
        }

        public Builder setPaymentMethod(int paymentMethod) {
            this.paymentMethod = paymentMethod;
            return this;
        }

        public Builder setPhone(String phone) {
            this.phone = phone;
            return this;
        }

        public Builder setSessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        public Builder setUrlStatus(String urlStatus) {
            this.urlStatus = urlStatus;
            return this;
        }

    }

}
