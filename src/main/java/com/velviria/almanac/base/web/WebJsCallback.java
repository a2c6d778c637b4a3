/*
 * Contract that the bridge forwards page requests to. Beyond the base web interface, it adds copy,
 * login, a login check, re-login, image saving and one click action.
 */
package com.velviria.almanac.base.web;

import oms.mmc.web.MMCWebInterface;

/**
 * 一些在会用到的交互
 */
public interface WebJsCallback extends MMCWebInterface{
    void MMCCopy(String json);

    void MMCCopy(String json, String callBackName);

    void MMCLogin(String json, String jsCallBackName);

    boolean isLogin();

    void reLogin();

    void saveImage(String image);

    void onClickYueyun();

}
