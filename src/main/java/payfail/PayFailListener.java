package payfail;

import callback.OnFailCallback;

/** A failed pay step, under the name the Ziwei chart page is told by. */
public interface PayFailListener extends OnFailCallback {
}
