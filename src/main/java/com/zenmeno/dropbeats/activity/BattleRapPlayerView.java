/*
 * Shared holder for battle-rap playback state. One lazily created instance keeps the current
 * holder, the last visible username label and the playing position. The player and its view are
 * static, so they are shared by every instance.
 */
package com.zenmeno.dropbeats.activity;

import android.widget.TextView;

import com.zenmeno.dropbeats.holder.BattleRapHolderV2;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;

public class BattleRapPlayerView {

    public static BattleRapPlayerView instance = null;
    protected  BattleRapPlayerView(){}
    public static BattleRapPlayerView sharedManager(){
        if(instance == null){
            instance = new BattleRapPlayerView();
        }
        return instance;
    }

    public BattleRapHolderV2 battleRapHolderV2;
    public TextView lastUsernameVisible;
    public static SimpleExoPlayerView mPlayerView;

    public static SimpleExoPlayer mPlayer;
    public int currentBattlePlayingPosition = -1;

}
