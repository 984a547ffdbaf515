// Stand-in for Play Billing 1.x (not served by the registry): a billing client that always answers unpaid: the
// connection is OK, every requested SKU has details, the purchase history is empty and a billing flow never buys
// (USER_CANCELED, no purchases). Answers come later on the main looper, as the real service's would.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {
    public interface BillingResponse {
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_UNAVAILABLE = 4;
    }

    public interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener mListener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            mListener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(mListener);
        }
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener mListener;
    private boolean mReady;

    private BillingClient(PurchasesUpdatedListener listener) {
        mListener = listener;
    }

    public void startConnection(BillingClientStateListener listener) {
        mHandler.post(() -> {
            mReady = true;
            listener.onBillingSetupFinished(BillingResponse.OK);
        });
    }

    public boolean isReady() {
        return mReady;
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.mSkus) details.add(new SkuDetails(sku));
        mHandler.post(() -> listener.onSkuDetailsResponse(BillingResponse.OK, details));
    }

    public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener listener) {
        mHandler.post(() -> listener.onPurchaseHistoryResponse(BillingResponse.OK, Collections.<Purchase>emptyList()));
    }

    public void consumeAsync(String purchaseToken, ConsumeResponseListener listener) {
        mHandler.post(() -> listener.onConsumeResponse(BillingResponse.OK, purchaseToken));
    }

    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        mHandler.post(() -> mListener.onPurchasesUpdated(BillingResponse.USER_CANCELED, null));
        return BillingResponse.OK;
    }
}
