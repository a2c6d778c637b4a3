package oms.mmc.fortunetelling.independent.elrevan.bean

import java.io.Serializable

/** The wealth-and-career section of a reply (filter "caiFuShiYe"); no screen of the app reads its fields. */
class ElreVanCaiFuShiYeBean : Serializable
