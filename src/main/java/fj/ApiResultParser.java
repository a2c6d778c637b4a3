package fj;

import response.ApiResult;

/** Reads the prayer server's replies ({"status", "msg", "content"}), as {@link almanac.api.ResponseParser} does. */
public final class ApiResultParser {
    private ApiResultParser() {
    }

    public static ApiResult parse(String json) {
        return almanac.api.ResponseParser.parseResponse(json);
    }
}
