/*
 * Event carrying a purchase type, a track id and a purchase token, all set by the constructor and
 * read through getters.
 */
package com.zenmeno.dropbeats.events;

public class ItemPurchasedEvent {
    String mPurchaseType;
    String mTrackId;

    public ItemPurchasedEvent(String type, String trackId, String purchaseToken){
        mPurchaseType = type;
        mTrackId = trackId;
        mPurchaseToken = purchaseToken;
    }

    public String getPurchaseType(){
        return mPurchaseType;
    }
    public String getTrackId(){
        return mTrackId;
    }
    /**
     * This field is declared after the constructor, which still assigns it, because field order in
     * a class does not matter.
     */
    String mPurchaseToken;
    public String getPurchaseToken(){
        return mPurchaseToken;
    }

}
