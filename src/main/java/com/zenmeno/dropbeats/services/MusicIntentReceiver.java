/*
 * Listens for the headset plug broadcast and only writes a debug log line when it arrives.
 */
package com.zenmeno.dropbeats.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.util.Log;

public class MusicIntentReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context ctx, Intent intent) {
        AudioManager audioManager = (AudioManager)ctx.getSystemService(Context.AUDIO_SERVICE);
        // ACTION_HEADSET_PLUG arrives for both plugging and unplugging, and the "state" extra that
        // tells them apart is not read.
        if (intent.getAction().equals(
                android.media.AudioManager.ACTION_HEADSET_PLUG)) {
                Log.d("Let's turn the sound", "true");

        }
    }
}
