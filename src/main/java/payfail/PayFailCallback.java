package payfail;

import callback.OnFailCallback;

/** A failed pay step, under the name the Ziwei year and month pages and readings are told by. */
public interface PayFailCallback extends OnFailCallback {
}
