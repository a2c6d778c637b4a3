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
}
