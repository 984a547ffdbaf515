package com.zenmeno.dropbeats;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

/**
 * Billing as after the user pays (only tests may make the billing stand-in pay): the flow buys what it was asked for.
 * Use with @Config(shadows = PaidBilling.class, instrumentedPackages = "com.android.billingclient.api").
 */
@Implements(BillingClient.class)
public class PaidBilling {
    @RealObject
    BillingClient client;

    @Implementation
    protected int launchBillingFlow(Activity activity, BillingFlowParams params) {
        PurchasesUpdatedListener listener = ReflectionHelpers.getField(client, "mListener");
        new Handler(Looper.getMainLooper()).post(() -> listener.onPurchasesUpdated(BillingClient.BillingResponse.OK,
                Collections.singletonList(new Purchase(params.getSku(), "paid-" + params.getSku()))));
        return BillingClient.BillingResponse.OK;
    }
}
