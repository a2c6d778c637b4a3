/*
 * Event name constants for analytics, mostly as Unicode escapes; being public, static and
 * non-final, any code can reassign them.
 */
package com.velviria.almanac.qifu.util;

public  class StatEventNames {
    public static String userAddWish = "\u7528\u6237\u6dfb\u52a0\u613f\u671b";
    public static String wishAddSuccessCount = "\u6210\u529f\u6dfb\u52a0\u613f\u671b\u7684\u6b21\u6570";
    public static String requestFlowConvert = "\u8bf7\u4ed9\u6d41\u7a0b\u8f6c\u5316";
    public static String hasWishInput = "\u6709\u8f93\u5165\u613f\u671b\u8bf7\u4ed9";
    public static String scoreCharge = "score_charge";
    public static String clickBuyFu = "\u70b9\u51fb\u8d2d\u4e70\u798f\u5e01";
}
