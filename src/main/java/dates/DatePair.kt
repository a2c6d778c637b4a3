package dates

/** The two lines of a date heading (the zodiac page's top card): first and second. */
typealias DatePair = Pair<String, String>
