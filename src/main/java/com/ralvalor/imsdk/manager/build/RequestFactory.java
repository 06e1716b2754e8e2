package com.ralvalor.imsdk.manager.build;

import com.ralvalor.imsdk.constant.internal.HttpApiConstant.IMRequestType;
import com.ralvalor.imsdk.http.RequestInfo;
import com.ralvalor.imsdk.http.receipt.request.MssBatchUpdateRequest;
import com.ralvalor.imsdk.http.receipt.request.MssGetRequest;
import com.ralvalor.imsdk.util.JsonUtil;

/**
 * Builds the receipt requests. The third RequestInfo argument is the stored batch row id, and READ
 * passes 0 because it has no stored row.
 */
public class RequestFactory {

    /**
     * Asks who has read one group message.
     */
    public static RequestInfo buildMssRead(String groupId, String serverId, String ticket) {
        // The tag is 0 here, so no batch row is tied to the answer of this request.
        return new RequestInfo(IMRequestType.READ, JsonUtil.toJson(new MssGetRequest(groupId, serverId)), 0, ticket);
    }

    /**
     * Tells the service which group messages this account has read; tag is the stored batch row.
     */
    public static RequestInfo buildMssReceipts(long tag, MssBatchUpdateRequest request, String ticket) {
        return new RequestInfo(IMRequestType.RECEIPTS, JsonUtil.toJson(request), tag, ticket);
    }
}
