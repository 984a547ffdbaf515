// Stand-in for Play Billing 1.x (not served by the registry): which SKUs to query.
package com.android.billingclient.api;

import java.util.List;

public class SkuDetailsParams {
    List<String> mSkus;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final SkuDetailsParams mParams = new SkuDetailsParams();

        public Builder setSkusList(List<String> skusList) {
            mParams.mSkus = skusList;
            return this;
        }

        public Builder setType(String type) {
            return this;
        }

        public SkuDetailsParams build() {
            return mParams;
        }
    }
}
