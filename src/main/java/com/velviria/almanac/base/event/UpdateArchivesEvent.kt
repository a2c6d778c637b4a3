package com.velviria.almanac.base.event

/** Posted when the user's birth profiles changed on the server, so lists of them reload. */
class UpdateArchivesEvent
