package com.velviria.almanac.base.bean.event

/** Posted on the EventBus when the user has signed in. */
class LoginEvent
