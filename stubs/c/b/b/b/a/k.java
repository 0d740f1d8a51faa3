// Stand-in for the ads SDK's interstitial ad (an ad service, not rebuilt here): a load makes one
// ad ready, and d() shows it once.
package c.b.b.b.a;

import android.content.Context;
import android.util.Log;

public class k {

    private String unitId;
    private boolean loaded;

    public k(Context context) {
    }

    public void b(String unitId) {
        this.unitId = unitId;
    }

    public void a(e_2 request) {
        loaded = true;
    }

    public void d() {
        if (loaded) {
            loaded = false;
            Log.i("Ads", "interstitial " + unitId + " shown");
        } else {
            Log.i("Ads", "interstitial " + unitId + " not shown: none was loaded");
        }
    }
}
