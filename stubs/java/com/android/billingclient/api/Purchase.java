// Stand-in for Play Billing 1.x (not served by the registry): one purchase. The stand-in client never makes one; a
// test that shadows BillingClient.launchBillingFlow builds it with this constructor.
package com.android.billingclient.api;

public class Purchase {
    private final String mSku;
    private final String mPurchaseToken;

    public Purchase(String sku, String purchaseToken) {
        mSku = sku;
        mPurchaseToken = purchaseToken;
    }

    public String getSku() {
        return mSku;
    }

    public String getPurchaseToken() {
        return mPurchaseToken;
    }
}
