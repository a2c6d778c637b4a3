package com.talvavan.elrevan.lib.system.bean

/** The parameters the contact list was opened with (none are read). */
class ElrevanParamsBean
