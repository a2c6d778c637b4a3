package mmc.fortunetelling.pray.qifutai.http;

import response.ApiResult;

/** Reads the prayer server's replies ({"status", "msg", "content"}) for the old prayer table. */
public final class ResponseParser {
    private ResponseParser() {
    }

    public static ApiResult parse(String data) {
        return almanac.api.ResponseParser.parseResponse(data);
    }

    /** A claim of the daily reward. */
    public static ApiResult parseReward(String data) {
        return parse(data);
    }

    /** The day's offering sent to the server. */
    public static ApiResult parseUpdate(String data) {
        return parse(data);
    }

    /** A gift pack bought. */
    public static ApiResult parseGiftResult(String data) {
        return parse(data);
    }
}
