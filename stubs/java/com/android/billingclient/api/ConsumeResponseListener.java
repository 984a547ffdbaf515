// Stand-in for Play Billing 1.x (not served by the registry): hears the end of consumeAsync.
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(int responseCode, String purchaseToken);
}
