/*
 * Wraps a Google Play BillingClient: it connects on construction, loads price details for one
 * subscription and five in-app token products, and passes purchase results to a
 * BillingManagerListener. After a successful connection, two asynchronous queries with the same id
 * list run; the subscription results fill mMonthlySku, the in-app results fill the mToken fields,
 * and each query then calls onHandleBillingReady. launchMonthlySubscription and launchPurchase
 * start the Play purchase flow with those details, and the outcome returns through
 * onPurchasesUpdated, which is registered as the client's listener. consumeTrackToken consumes a
 * bought in-app item so it can be bought again.
 */
package com.zenmeno.dropbeats.google;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

public class BillingManager implements PurchasesUpdatedListener {

    //SKU TYPES
    public static class BillingConstants {
        public static final String BILLING_TYPE_SUBSCRIPTION = "subscription";
        public static final String BILLING_TYPE_INSTRUMENTAL = "instrumental";

        /**
         * Same id as the literal added first to mCompleteSkuList in the constructor; only the
         * subscription query's results are matched against it.
         */
        public static final String SKU_BATTLERAP_PRO_SUBSCRIPTION = "battle_rap_pro";
        public static final String BILLING_PRICE_FREE = "Free";

        public static final String SKU_BATTLERAP_TOKEN_099 = "token_099";
        public static final String SKU_BATTLERAP_TOKEN_199 = "token_199";
        public static final String SKU_BATTLERAP_TOKEN_299 = "token_299";
        public static final String SKU_BATTLERAP_TOKEN_399 = "token_399";
        public static final String SKU_BATTLERAP_TOKEN_499 = "token_499";

        public static final String BILLING_PURCHASE_NOTPURCHASED = "NP";
        public static final String BILLING_PURCHASE_PURCHASED = "P";
    }

    /**
     * Google Play's reserved static test product ids, each giving a fixed outcome (purchased,
     * canceled, refunded or unavailable) without a real product behind it.
     */
    private static final String TEST_PURCHASED = "android.test.purchased";
    private static final String TEST_CANCELED = "android.test.canceled";
    private static final String TEST_REFUNDED = "android.test.refunded";
    private static final String TEST_UNAVAILABLE = "android.test.item_unavailable";

    /**
     * Built once in the constructor with this object as its purchases listener; every query,
     * consume and purchase flow goes through it.
     */
    private BillingClient mBillingClient;
    List<SkuDetails> mAvailableInstrumentalSkus;
    List<SkuDetails> mAvailableSubscriptonsSkus;
    /**
     * Null until the subscription query returns a matching product; launchMonthlySubscription
     * checks for that and reports it through the listener.
     */
    public SkuDetails mMonthlySku;
    /**
     * Each token field stays null until the in-app query returns that id, and nothing here clears
     * it afterwards, so it keeps the last value found.
     */
    public SkuDetails mToken099Sku;
    public SkuDetails mToken199Sku;
    public SkuDetails mToken299Sku;
    public SkuDetails mToken399Sku;
    public SkuDetails mToken499Sku;
    BillingManagerListener mCallback;
    public List<SkuDetails> mPurchasedTrackSkus;
    public List<SkuDetails> mPurchasedSubscriptionSkus;

    public BillingManager(Context context, BillingManagerListener callback) {
        // mCompleteSkuList is declared further down, but its initializer runs before this
        // constructor body, so these adds go into an existing list. They must come before
        // restartConnection, whose success path queries with this list.
        mCompleteSkuList.add("battle_rap_pro");
        mCompleteSkuList.add(BillingConstants.SKU_BATTLERAP_TOKEN_099);
        mCompleteSkuList.add(BillingConstants.SKU_BATTLERAP_TOKEN_199);
        mCompleteSkuList.add(BillingConstants.SKU_BATTLERAP_TOKEN_299);
        mCompleteSkuList.add(BillingConstants.SKU_BATTLERAP_TOKEN_399);
        mCompleteSkuList.add(BillingConstants.SKU_BATTLERAP_TOKEN_499);
        mCallback = callback;
        // setListener(this) routes every purchase flow result to onPurchasesUpdated.
        mBillingClient = BillingClient.newBuilder(context).setListener(this).build();

        // Connecting here starts loading as soon as the manager is built; callers learn that
        // details are loaded only through onHandleBillingReady.
        restartConnection();
    }

    // restart the flow for establishing connection with billing service
    public void restartConnection() {
        Log.d("CONNECTION GOOD", "true");

        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int billingResponseCode) {
                // Only a successful setup loads SKU details. Any other code is just logged and the
                // listener hears nothing, so onHandleBillingReady never fires for that attempt.
                if (billingResponseCode == BillingClient.BillingResponse.OK) {
                    // The billing client is ready, load the available SKUs
                    getAvailablePurchases();
                } else {
                    Log.d("NOT READY", "true");
                }
            }
            @Override
            public void onBillingServiceDisconnected() {
                // A lost connection is only reported to the listener; another call to
                // restartConnection is what reconnects and reloads the details.
                if (mCallback != null) mCallback.onHandleBillingDisconnected();
            }
        });
    }

    /**
     * Reflects the client's current connection, so it can turn false after a disconnect while the
     * SKU fields keep their earlier values.
     */
    public boolean isBillingAvailable() {
        return mBillingClient.isReady();
    }

    /**
     * Holds the subscription id and the five token ids. Both detail queries send the whole list;
     * the in-app handler matches only token ids and the subscription handler only the subscription
     * id.
     */
    List<String> mCompleteSkuList = new ArrayList();

    private void getAvailablePurchases() {
        //All In App SKUs
        SkuDetailsParams.Builder instrumental_params = SkuDetailsParams.newBuilder();
        instrumental_params.setSkusList(mCompleteSkuList).setType(BillingClient.SkuType.INAPP);
        mBillingClient.querySkuDetailsAsync(instrumental_params.build(), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList) {
                // The whole response list is kept, and each entry whose id equals a token constant
                // is also stored in its field; for example, a 'token_299' entry sets mToken299Sku,
                // which tierSku(3) returns.
                mAvailableInstrumentalSkus = skuDetailsList;
                for (SkuDetails skuDetails : mAvailableInstrumentalSkus) {
                    String sku = skuDetails.getSku();
                    if (!TextUtils.isEmpty(sku)) {
                        if (BillingConstants.SKU_BATTLERAP_TOKEN_099.equals(sku)) {
                            mToken099Sku = skuDetails;
                        }
                        if (BillingConstants.SKU_BATTLERAP_TOKEN_199.equals(sku)) {
                            mToken199Sku = skuDetails;
                        }

                        if (BillingConstants.SKU_BATTLERAP_TOKEN_299.equals(sku)) {
                            mToken299Sku = skuDetails;
                        }

                        if (BillingConstants.SKU_BATTLERAP_TOKEN_399.equals(sku)) {
                            mToken399Sku = skuDetails;
                        }

                        if (BillingConstants.SKU_BATTLERAP_TOKEN_499.equals(sku)) {
                            mToken499Sku = skuDetails;
                        }
                        Log.d("BillingManager", "Loaded SKU: " + skuDetails.getSku());
                    }
                }
                // Called after the in-app response, and the subscription response below calls it
                // again. The two can arrive in either order, so a listener may see it twice and
                // cannot assume both kinds of details are filled on the first call.
                if (mCallback != null) mCallback.onHandleBillingReady();
            }
        });

        SkuDetailsParams.Builder subscription_params = SkuDetailsParams.newBuilder();
        subscription_params.setSkusList(mCompleteSkuList).setType(BillingClient.SkuType.SUBS);
        mBillingClient.querySkuDetailsAsync(subscription_params.build(), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList) {
                mAvailableSubscriptonsSkus = skuDetailsList;
                for (SkuDetails skuDetails : mAvailableSubscriptonsSkus) {
                    String sku = skuDetails.getSku();
                    if (!TextUtils.isEmpty(sku)) {
                        if (BillingConstants.SKU_BATTLERAP_PRO_SUBSCRIPTION.equals(sku)) {
                            mMonthlySku = skuDetails;
                        }
                        Log.d("BillingManager", "Loaded SKU: " + skuDetails.getSku());
                    }
                }
                if (mCallback != null) mCallback.onHandleBillingReady();
            }
        });
    }

    //GET PURCHASES MADE
    public void getTrackPurchases() {
        // Only logs the id of each past in-app purchase; nothing is stored or passed to the
        // listener, and a non-OK code or a null list logs nothing.
        mBillingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.INAPP, new PurchaseHistoryResponseListener() {
            @Override
            public void onPurchaseHistoryResponse(int responseCode, List<Purchase> purchasesList) {
                if (responseCode == BillingClient.BillingResponse.OK
                        && purchasesList != null) {
                    for (Purchase purchase : purchasesList) {
                        Log.d("BillingManager", "Loaded Purchase: " + purchase.getSku());
                    }
                }
            }
        });
    }

    public void consumeTrackToken(String purchaseToken) {
        ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(int responseCode, String outToken) {
                if (responseCode == BillingClient.BillingResponse.OK) {
                    // Only a successful consume notifies the listener; other response codes are
                    // dropped without a callback, and the returned token is not used.
                    mCallback.onItemConsumed();
                }
            }
        };

        mBillingClient.consumeAsync(purchaseToken, listener);
    }

    //GET RECEIPT FROM PURCHASE
    @Override
    public void onPurchasesUpdated(int responseCode, @Nullable List<Purchase> purchases) {
        // An OK code with a null list goes to the else branch, where the switch matches nothing
        // and onHandlePurchaseError receives the OK code.
        if (responseCode == BillingClient.BillingResponse.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                // Each purchase in the batch is passed on separately, in list order.
                if (mCallback != null) mCallback.onHandlePurchase(purchase);
            }
        } else {
            // Handle any other error codes.
            switch (responseCode) {
                case BillingClient.BillingResponse.USER_CANCELED:
                    if (mCallback != null) mCallback.onHandlePurchaseCanceled();
                    break;
                case BillingClient.BillingResponse.ITEM_UNAVAILABLE:
                    if (mCallback != null) mCallback.onHandleItemNotAvailable();
                    break;
            }
            // Runs for every case that is not a success, after any specific callback. A user
            // cancel calls onHandlePurchaseCanceled and then onHandlePurchaseError with
            // USER_CANCELED; other codes get only this call.
            if (mCallback != null) mCallback.onHandlePurchaseError(responseCode);
        }
    }

    //LAUNCH PURCHASE TOOL
    public void launchMonthlySubscription(Activity activity) {
        // If the subscription details have not loaded, the flow is not started and the listener is
        // told instead.
        if (mMonthlySku == null) {
            if (mCallback != null) mCallback.onHandleMonthlySubscriptionNotAvailable();
            return;
        }

        BillingFlowParams.Builder billingFlowParamsBuilder = BillingFlowParams.newBuilder()
                .setSku(mMonthlySku.getSku())
                .setType(BillingClient.SkuType.SUBS);
        mBillingClient.launchBillingFlow(activity, billingFlowParamsBuilder.build());
    }

    /**
     * The SKU of a track's price tier, from 1 giving mToken099Sku up to 5 giving mToken499Sku. Any
     * other tier, or a tier whose details have not loaded, gives null.
     */
    public SkuDetails tierSku(int tier) {
        switch (tier) {
            case 1:
                return mToken099Sku;
            case 2:
                return mToken199Sku;
            case 3:
                return mToken299Sku;
            case 4:
                return mToken399Sku;
            case 5:
                return mToken499Sku;
        }
        return null;
    }

    public void launchPurchase(Activity activity, SkuDetails skuDetails) {
        BillingFlowParams.Builder billingFlowParamsBuilder = BillingFlowParams.newBuilder()
                .setSku(skuDetails.getSku())
                .setType(BillingClient.SkuType.INAPP);

        // When the client is not connected, the request is dropped without any callback.
        // skuDetails must be non-null, since getSku is called on it before this check, so a null
        // from tierSku has to be handled by the caller.
        if (mBillingClient.isReady()) {
            mBillingClient.launchBillingFlow(activity, billingFlowParamsBuilder.build());
        }
    }

    /**
     * Launches the flow for the reserved purchased test id, whose result arrives in
     * onPurchasesUpdated like a real purchase; the other test methods differ only in the id they
     * use.
     */
    public void testPurchased(Activity activity) {
            BillingFlowParams.Builder billingFlowParamsBuilder_TEST = BillingFlowParams.newBuilder()
                    .setSku(TEST_PURCHASED)
                    .setType(BillingClient.SkuType.INAPP);
            mBillingClient.launchBillingFlow(activity, billingFlowParamsBuilder_TEST.build());
    }

    public void testCanceled(Activity activity) {
        BillingFlowParams.Builder billingFlowParamsBuilder_TEST = BillingFlowParams.newBuilder()
                .setSku(TEST_CANCELED)
                .setType(BillingClient.SkuType.INAPP);
        mBillingClient.launchBillingFlow(activity, billingFlowParamsBuilder_TEST.build());
    }

    public void testRefunded(Activity activity) {
        BillingFlowParams.Builder billingFlowParamsBuilder_TEST = BillingFlowParams.newBuilder()
                .setSku(TEST_REFUNDED)
                .setType(BillingClient.SkuType.INAPP);
        mBillingClient.launchBillingFlow(activity, billingFlowParamsBuilder_TEST.build());
    }

    public void testItemUnavailable(Activity activity) {
        BillingFlowParams.Builder billingFlowParamsBuilder_TEST = BillingFlowParams.newBuilder()
                .setSku(TEST_UNAVAILABLE)
                .setType(BillingClient.SkuType.INAPP);
        mBillingClient.launchBillingFlow(activity, billingFlowParamsBuilder_TEST.build());
    }

    //LISTENER INTERFACE
    public interface BillingManagerListener {
        /**
         * Called once after each of the two SKU detail queries returns, so it can arrive twice for
         * each successful connection.
         */
        void onHandleBillingReady();
        void onHandleBillingDisconnected();
        void onHandlePurchase(Purchase purchase);
        void onHandlePurchaseItemsUpdated();
        void onHandlePurchaseError(int responseCode);
        void onHandleMonthlySubscriptionNotAvailable();
        void onHandleYearlySubscriptionNotAvailable();
        void onHandlePurchaseCanceled();
        void onHandleItemNotAvailable();
        void onItemConsumed();
    }
}
