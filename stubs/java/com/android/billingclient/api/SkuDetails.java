// Stand-in for Play Billing 1.x (not served by the registry): details of one SKU (only its id).
package com.android.billingclient.api;

public class SkuDetails {
    private final String mSku;

    SkuDetails(String sku) {
        mSku = sku;
    }

    public String getSku() {
        return mSku;
    }
}
