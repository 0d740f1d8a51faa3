// Stand-in for the notification builder (NotificationCompat.Builder, shrunk), which no registry
// here serves. The caller fills the fields; a() builds the real Notification from them through
// the platform's Notification.Builder.
package b.i.b;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

public class i {

    public Context a;
    public Notification n = new Notification();
    public Bitmap h;
    public PendingIntent g;
    public String l;
    public int k_2;
    private CharSequence title;
    private CharSequence text;

    public i(Context context, String channelId) {
        a = context;
        l = channelId;
    }

    public i c(CharSequence title) {
        this.title = title;
        return this;
    }

    public i b(CharSequence text) {
        this.text = text;
        return this;
    }

    public void d(int flag, boolean on) {
        if (on) {
            n.flags |= flag;
        } else {
            n.flags &= ~flag;
        }
    }

    public Notification a() {
        Notification built = new Notification.Builder(a, l)
                .setSmallIcon(n.icon)
                .setContentTitle(title)
                .setContentText(text)
                .setLargeIcon(h)
                .setContentIntent(g)
                .setColor(k_2)
                .setDefaults(n.defaults)
                .setSound(n.sound, n.audioAttributes)
                .build();
        built.flags |= n.flags;
        return built;
    }
}
