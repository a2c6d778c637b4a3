package yearconfig

/** The flowing years' pay rule: years from the paid start year on are sold, earlier ones are shown free. */
class YearConfig private constructor() {
    /** The first paid flowing year: the readings from 2016 on (the pages' "2016 and after" entry). */
    fun getPaidStartYear(): Int = 2016

    companion object {
        private val shared = YearConfig()

        @JvmStatic
        fun getInstance(): YearConfig = shared
    }
}
