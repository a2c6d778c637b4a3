package mmc.gongdebang.util;

import com.velviria.almanac.base.api.ApiClient;

/** The merit (fude) server's ranking addresses; its host gives way to the setting app.server.url. */
public final class URLs {

    private static final String BASE = ApiClient.buildHttpsUrl(ApiClient.getFudeHost());

    /** The users' merit of the day and in total. */
    public static final String USER_DAY_RANK = BASE + "/api/v1/rank/day";
    public static final String USER_TOTAL_RANK = BASE + "/api/v1/rank/total";
    /** The users' merit before one god, of the day and in total. */
    public static final String GOD_DAY_RANK = BASE + "/api/v1/rank/god/day";
    public static final String GOD_TOTAL_RANK = BASE + "/api/v1/rank/god/total";
    /** The gods of a faction with the merit offered to each (礼佛榜). */
    public static final String LIFO_RANK = BASE + "/api/v1/rank/lifo";

    private URLs() {
    }
}
