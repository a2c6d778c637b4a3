/* Stand-in for an internal class of the Pangle ads SDK (obfuscated name kept as the callers write it), which is not served: the network client settings (name and three timeouts), built by its builder. */
package com.bytedance.sdk.component.ud.qdl;

import java.util.concurrent.TimeUnit;

public class rq {
    final String name;
    final long connectMillis, readMillis, writeMillis;

    rq(qdl b) {
        name = b.name;
        connectMillis = b.connectMillis;
        readMillis = b.readMillis;
        writeMillis = b.writeMillis;
    }

    public static class qdl {
        final String name;
        long connectMillis, readMillis, writeMillis;

        public qdl(String name) {
            this.name = name;
        }

        public qdl qdl(long timeout, TimeUnit unit) {
            connectMillis = unit.toMillis(timeout);
            return this;
        }

        public qdl ud(long timeout, TimeUnit unit) {
            readMillis = unit.toMillis(timeout);
            return this;
        }

        public qdl lnr(long timeout, TimeUnit unit) {
            writeMillis = unit.toMillis(timeout);
            return this;
        }

        public rq qdl() {
            return new rq(this);
        }
    }
}
