// Stand-in for Google Mobile Ads (not served by the registry): an ad request, which AdView ignores.
package com.google.android.gms.ads;

public final class AdRequest {
    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
