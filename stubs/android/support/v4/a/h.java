// Stand-in for the support library's local broadcasts, written from its callers: broadcasts that
// stay inside this app, handed on to the application context.
package android.support.v4.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class h {
    private final Context context;

    private h(Context context) {
        this.context = context;
    }

    public static h a(Context context) {
        return new h(context.getApplicationContext());
    }

    /** Sends the intent to this app's receivers. */
    public void a(Intent intent) {
        context.sendBroadcast(new Intent(intent).setPackage(context.getPackageName()));
    }

    public void a(BroadcastReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter);
    }

    public void a(BroadcastReceiver receiver) {
        context.unregisterReceiver(receiver);
    }
}
