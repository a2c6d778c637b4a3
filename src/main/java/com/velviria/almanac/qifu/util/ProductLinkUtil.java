/*
 * Recognises ten product ids and opens a shop page for each one through AppExitHelper.openUrl.
 * isProductId tells whether openShopProduct has a page for a given id.
 */
package com.velviria.almanac.qifu.util;

import android.content.Context;

import web.AppExitHelper;

public class ProductLinkUtil {
    public static boolean isProductId(int productId) {
        // These ten ids are exactly the cases in openShopProduct's switch; the array is rebuilt
        // and scanned linearly on each call.
        final int mProductIds[] = {69, 59, 53, 55, 49, 47, 57, 41, 51, 45};
        for (int mProductId : mProductIds) {
            if (productId == mProductId) {
                return true;
            }
        }
        return false;
    }

    public static void openShopProduct(Context context, int productId) {
        String inUrl = "";
        // Each case picks one page address; ids 51 and 69 open the same page.
        switch (productId) {
            case 41:
                inUrl = "https://shop.example/shop/product/175.html?channel=app_evlenix_inside_detail";
                break;
            case 45:
                inUrl = "https://shop.example/shop/product/2937.html?channel=app_evlenix_inside_detail";
                break;
            case 47:
                inUrl = "https://shop.example/shop/product/166.html?channel=app_evlenix_inside_detail";
                break;
            case 49:
                inUrl = "https://shop.example/shop/product/170.html?channel=app_evlenix_inside_detail";
                break;
            case 51:
                inUrl = "https://shop.example/shop/product/168.html?channel=app_evlenix_inside_detail";
                break;
            case 53:
                inUrl = "https://shop.example/shop/product/167.html?channel=app_evlenix_inside_detail";
                break;
            case 55:
                inUrl = "https://shop.example/shop/product/171.html?channel=app_evlenix_inside_detail";
                break;
            case 57:
                inUrl = "https://shop.example/shop/product/215.html?channel=app_evlenix_inside_detail";
                break;
            case 59:
                inUrl = "https://shop.example/shop/product/174.html?channel=app_evlenix_inside_detail";
                break;
            case 69:
                inUrl = "https://shop.example/shop/product/168.html?channel=app_evlenix_inside_detail";
                break;
        }
        // An id with no matching case leaves the address empty, and the empty string is still
        // passed to openUrl.
        AppExitHelper.openUrl(context, inUrl);
    }
}
