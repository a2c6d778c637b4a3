/*
 * Holds the endpoint addresses the network layer builds requests against: three base hosts, each
 * passed through ApiClient.serverUrl, plus path constants appended to them. All fields are static
 * and resolved once in declaration order, so each derived constant relies on the base field
 * declared above it.
 */
package com.talvavan.elrevan.lib.system.repository.network;

import com.velviria.almanac.base.api.ApiClient;

public class ApiUrls {

    static String scheme = "https://";

    public static String bzppBaseUrl = ApiClient.serverUrl("https://sync.example");

    static final String fslpBaseUrl = ApiClient.serverUrl(ApiUrls.scheme + "contacts.example");

    /**
     * This base ends with a slash, so the order endpoints below append their names without a
     * leading one.
     */
    static final String appApiBaseUrl = ApiClient.serverUrl(ApiUrls.scheme + "app.example") + "/v2/";

    static final String oldContactsElrevanUrl = fslpBaseUrl + "/old/contacts/elrevan";
    static final String contactsElrevanUrl = fslpBaseUrl + "/contacts/elrevan";
    static final String contactsElrevanAltUrl = fslpBaseUrl + "/contacts/elrevan";
    static final String contactsElrevanBackupUrl = fslpBaseUrl + "/contacts/elrevan";

    static final String accountBindUrl = fslpBaseUrl + "/account/bind";

    static final String orderListUrl = appApiBaseUrl + "Order_orderList";
    static final String orderSyncUrl = appApiBaseUrl + "Order_synchOrder";

    static final String syncUserIdUrl = bzppBaseUrl + "/zxcs/v1/sync-userid";

}
