package com.velviria.almanac.modelnterface.constant;

public class CommonData {

    public static class Settings {

        /** The region style of LocaleHelper.localeStyle: 0 mainland, 1 Hong Kong, Macau and Taiwan, 2 overseas. */
        public enum Country {
            CN, HK, OVERSEAS;

            public static Country valueOf(int style) {
                return values()[style];
            }
        }
    }

    /** The notes (jishi) module's stored kinds; each is kept by its ordinal. */
    public static class YueLiEnum {
        /** A note's kind: a memo, a schedule item with a time, or a birthday. */
        public enum NoteType {
            BIANQIAN, RICHENG, BIRTH
        }

        public enum NoteStatus {
            NO_COMPLETE, COMPLETE
        }

        /** Whether a note's date is kept as a solar or a lunar date. */
        public enum DateType {
            SOLAR, LUNAR
        }

        public enum RepeatType {
            ONES, DAY, WEEK, MONTH, YEAR
        }
    }
}
