/*
 * Memberless class, so only its type carries meaning, and instances are equal only by identity.
 */
package com.velviria.almanac.base.bean

class RefreshAlmanacEvent
