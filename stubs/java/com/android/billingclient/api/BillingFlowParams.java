// Stand-in for Play Billing 1.x (not served by the registry): what a billing flow would buy (getSku is there for a
// test shadow that delivers the purchase).
package com.android.billingclient.api;

public class BillingFlowParams {
    private String mSku;

    public String getSku() {
        return mSku;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final BillingFlowParams mParams = new BillingFlowParams();

        public Builder setSku(String sku) {
            mParams.mSku = sku;
            return this;
        }

        public Builder setType(String type) {
            return this;
        }

        public BillingFlowParams build() {
            return mParams;
        }
    }
}
