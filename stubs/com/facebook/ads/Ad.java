/* Stand-in for the Facebook Audience Network SDK, which is not served: no ad ever fills; loads report a no-fill error. */
package com.facebook.ads;

public interface Ad {}
