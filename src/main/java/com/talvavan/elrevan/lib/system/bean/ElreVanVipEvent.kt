package com.talvavan.elrevan.lib.system.bean

/** Posted on the event bus when an order sync finds an active elrevan subscription. */
class ElreVanVipEvent
