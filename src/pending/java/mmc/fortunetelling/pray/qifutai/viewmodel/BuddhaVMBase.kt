/*
 * Empty subclass of BaseObject that only code in the same module can construct.
 */
package mmc.fortunetelling.pray.qifutai.viewmodel

import common.BaseObject

class BuddhaVMBase internal constructor() : BaseObject()
