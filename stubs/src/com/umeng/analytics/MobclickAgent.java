// Stand-in for the Umeng analytics SDK (com.umeng.analytics.MobclickAgent): events are only logged.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    /**
     * Unlike the Umeng SDK, which records the event and uploads it to its analytics service, this
     * stub sends nothing and keeps no count.
     */
    public static void onEvent(Context context, String eventId) {
        Log.i("MobclickAgent", "event " + eventId);
    }
}
