/*
 * Stand-in for the app server's almanac VIP page (/fees/lhl/vip/home): the membership's pay points with
 * their prices, worked out from the monthly price (a year is twelve months less the yearly saving, its
 * original amount twelve full months) in the currency unit the request names ("unit", default "US$"),
 * and what a member gets. Answers in the app server's envelope {code, msg, data}.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public final class VipEndpoints {
    /** The monthly price, and the share of twelve months that the yearly plan saves. */
    private static final int MONTH_PRICE = 18;
    private static final double YEAR_SAVING = 0.69;
    /** What a member gets, in the order the page lists it. */
    private static final String[] BENEFITS = {"黃曆詳解全部解鎖", "靈籤解籤不限次數", "會員專屬課程", "會員壁紙下載", "免廣告"};

    private VipEndpoints() {
    }

    public static void install(StandInServer server) {
        server.handle("/fees/lhl/vip/home", request -> {
            String unit = request.param("unit", "US$");
            int year = (int) Math.round(MONTH_PRICE * 12 * (1 - YEAR_SAVING));
            JsonArray points = new JsonArray();
            points.add(point("年度會員", "102420416", year, MONTH_PRICE * 12, unit, "1"));
            points.add(point("月度會員", "102420415", MONTH_PRICE, MONTH_PRICE, unit, "0"));
            JsonArray content = new JsonArray();
            for (String benefit : BENEFITS) content.add(benefit);
            JsonObject data = new JsonObject();
            data.add("pay_point", points);
            data.add("user_content", content);
            data.add("weal_list", new JsonArray());
            return StandInServer.envelope(200, "success", data).toString();
        });
    }

    private static JsonObject point(String title, String payPoint, int amount, int origin, String unit, String forever) {
        JsonObject p = new JsonObject();
        p.addProperty("title", title);
        p.addProperty("desc", "每月約 " + unit + String.format("%.1f", amount / (forever.equals("1") ? 12.0 : 1.0)));
        p.addProperty("pay_point", payPoint);
        p.addProperty("amount", String.valueOf(amount));
        p.addProperty("origin_amount", String.valueOf(origin));
        p.addProperty("unit", unit);
        p.addProperty("is_forever", forever);
        return p;
    }
}
