// Stand-in for the ads SDK's entry point (an ad service, not rebuilt here). Initialising only
// records the app id; a listener is called back with a status that lists this stand-in as the
// one adapter, with the latency it measured.
package c.b.b.b.e.a;

import android.content.Context;
import android.util.Log;

import c.b.b.b.a.w.a_2;
import c.b.b.b.a.w.b_2;
import c.b.b.b.a.w.c_2;

import java.util.Collections;

public class bn2 {

    private static final bn2 INSTANCE = new bn2();

    public static bn2 f() {
        return INSTANCE;
    }

    public void c(Context context, String appId, c_2 listener) {
        long begun = System.nanoTime();
        Log.i("Ads", "initialised for app " + appId + " in " + context.getPackageName());
        if (listener != null) {
            int latency = (int) ((System.nanoTime() - begun) / 1000000L);
            listener.a(new b_2(Collections.singletonMap(bn2.class.getName(),
                    new a_2("Stand-in adapter, ready", latency))));
        }
    }
}
