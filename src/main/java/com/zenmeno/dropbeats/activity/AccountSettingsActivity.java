/*
 * Hosts the account-settings screen. The start overloads build an intent, copy in optional extras
 * and can replace the current task. onCreate sets the layout and places an AccountSettingsFragment
 * through setFragment.
 */
package com.zenmeno.dropbeats.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zenmeno.dropbeats.R;
import com.zenmeno.dropbeats.fragment.AccountSettingsFragment;

public class AccountSettingsActivity extends BaseActivity
{

    public static void start(Context context) {
        start(context, null, false);
    }

    public static void start(Context context, Bundle args) {
        start(context, args, false);
    }

    public static void start(Context context, Bundle args, boolean clearTask) {
        Intent intent = new Intent(context, AccountSettingsActivity.class);
        if(args != null) {
            intent.putExtras(args);
        }
        if(clearTask) {
            // With both flags, the existing task is cleared and this activity becomes the root of
            // a new one, so Back does not lead to earlier screens.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_settings);
        setFragment(new AccountSettingsFragment());
    }
}
