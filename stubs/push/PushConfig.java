/* Stand-in for the maker's push set-up over the Umeng push SDK (not served): start-up registers with the
   PushAgent stand-in, which has no push channel; push events are dropped. */
package push;

import android.content.Context;

import com.umeng.message.PushAgent;

public final class PushConfig {
    private static final PushConfig INSTANCE = new PushConfig();

    public static PushConfig getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String packageName) {
        PushAgent.getInstance(context).onAppStart();
    }

    public void onEvent(String event) {
    }
}
