package oms.mmc.fortunetelling.independent.elrevan.bean

import java.io.Serializable

/** The day's dress section of a reply (filter "todayDressUp"); no screen of the app reads its fields. */
class ElreVanTodayDressUpBean : Serializable
