/*
 * Offers the pro subscription and completes the upgrade once the purchase is recorded. A tap on
 * the button starts the monthly subscription flow in BillingManager. A successful purchase of
 * battle_rap_pro sends its token to the server, and the resulting ItemPurchasedEvent leads to a
 * membership update request. The MembershipLevelUpdatedEvent that follows saves the pro level,
 * disables the button and closes the screen. The progress dialog opened at purchase stays up
 * across both network calls until that last event, and users already stored as pro see the button
 * disabled from the start.
 */
package com.zenmeno.dropbeats.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.billingclient.api.Purchase;
import com.zenmeno.dropbeats.R;
import com.zenmeno.dropbeats.UserManager;
import com.zenmeno.dropbeats.events.ItemPurchasedEvent;
import com.zenmeno.dropbeats.events.MembershipLevelUpdatedEvent;
import com.zenmeno.dropbeats.google.BillingManager;
import com.zenmeno.dropbeats.network.NetworkApiManager;
import com.zenmeno.dropbeats.tools.PrefUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GoProActivity extends BaseActivity {

    @BindView(R.id.go_pro_button)
    TextView mGoProButton;

    @BindView(R.id.back)
    ImageView mBack;

    @BindView(R.id.sub1)
    TextView mSub1;

    @BindView(R.id.sub2)
    TextView mSub2;

    @BindView(R.id.sub3)
    TextView mSub3;

    @BindView(R.id.sub4)
    TextView mSub4;

    /**
     * Built in onCreate with this activity's listener; only onHandlePurchase acts, and every other
     * callback is empty.
     */
    BillingManager mBillingManager;

    public static void start(Context context) {
        Intent start = new Intent(context, GoProActivity.class);
        context.startActivity(start);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gopro);
        ButterKnife.bind(this);

        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/DIN Alternate Regular.otf");
        mSub1.setTypeface(typeface);
        mSub2.setTypeface(typeface);
        mSub3.setTypeface(typeface);
        mSub4.setTypeface(typeface);

        mBillingManager = new BillingManager(this.getBaseContext(), new BillingManager.BillingManagerListener() {
            @Override
            public void onHandleItemNotAvailable() {

            }

            @Override
            public void onHandleMonthlySubscriptionNotAvailable() {

            }

            @Override
            public void onHandleBillingDisconnected() {
            }

            //handle successful purchases
            @Override
            public void onHandlePurchase(final Purchase purchase) {
                if(purchase != null) {
                    // Purchases of any other SKU are ignored here.
                    if (purchase.getSku().equals("battle_rap_pro")) {
                        showProgress("Updating Purchase Results", "Please wait...");
                        //communicate with server to submit purchase information
                        NetworkApiManager.getInstance().submitPurchase(GoProActivity.this, "subscription", "", purchase.getPurchaseToken());
                    }
                }
            }

            @Override
            public void onHandlePurchaseCanceled() {

            }

            @Override
            public void onHandlePurchaseError(int errorCode) {

            }

            @Override
            public void onHandlePurchaseItemsUpdated() {

            }

            @Override
            public void onItemConsumed() {

            }

            @Override
            public void onHandleBillingReady() {

            }

            @Override
            public void onHandleYearlySubscriptionNotAvailable() {

            }
        });

        // Runs after ButterKnife.bind, and the order matters: setting a click listener makes a
        // view clickable again, so only in this order does setClickable(false) stay in effect.
        if(PrefUtils.getAccountLevel().equals("pro"))
            convertButton();

        // Registered last; the chain of server events handled below depends on it until onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy(){
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.go_pro_button)
    public void onGoProButtonPushed() {
        //launch the monthly subscription purchase flow
        mBillingManager.launchMonthlySubscription(this);
    }

    @OnClick(R.id.back)
    public void onBackButtonPressed() {
        // Delegates to the platform's back handling, which finishes this screen by default.
        onBackPressed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onItemPurchasedEvent(ItemPurchasedEvent event) {

        //if user purchased subscription, update user membership level
        if(event.getPurchaseType().equals("subscription")) {
            // Other purchase types are ignored; only a subscription raises the level, to the
            // string pro.
            NetworkApiManager.getInstance().updateUserMemebershipLevel(this, "pro");
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMembershipLevelUpdatedEvent(MembershipLevelUpdatedEvent event) {
        // Storing pro first means a later visit disables the button already in onCreate.
        PrefUtils.setAccountLevel("pro");
        convertButton();
        hideProgress();
        Toast.makeText(this,"You've gone PRO, Congrats!", Toast.LENGTH_LONG).show();
        UserManager.sharedManager().mDidGoPro = true;
        finish();
    }

    /**
     * Replaces the label, drops the background and turns off clicks; the click listener itself
     * stays attached.
     */
    public void convertButton() {
        mGoProButton.setText("You're a PRO already!");
        mGoProButton.setBackground(null);
        mGoProButton.setClickable(false);
    }
}
