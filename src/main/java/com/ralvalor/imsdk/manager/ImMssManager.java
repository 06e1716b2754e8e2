package com.ralvalor.imsdk.manager;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.ralvalor.imsdk.db.ImSdkDbUtils;
import com.ralvalor.imsdk.db.bean.GroupMsgStateDb;
import com.ralvalor.imsdk.db.bean.GroupReadDb;
import com.ralvalor.imsdk.db.helper.OptHelper;
import com.ralvalor.imsdk.http.ReceiptHttpsClient;
import com.ralvalor.imsdk.http.RequestInfo;
import com.ralvalor.imsdk.http.callback.IPostCallback;
import com.ralvalor.imsdk.http.receipt.MssParser;
import com.ralvalor.imsdk.http.receipt.request.MssBatchUpdateRequest;
import com.ralvalor.imsdk.http.receipt.request.MssGetRequest;
import com.ralvalor.imsdk.http.receipt.request.param.MssBaseInfo;
import com.ralvalor.imsdk.http.receipt.result.MssBatchResult;
import com.ralvalor.imsdk.logger.Logger;
import com.ralvalor.imsdk.manager.build.RequestFactory;
import com.ralvalor.imsdk.util.JsonUtil;
import com.ralvalor.imsdk.util.JsonUtils;
import com.ralvalor.imsdk.util.ToolUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ImMssManager {

    private static ImMssManager instance;

    public static ImMssManager getInstance() {
        synchronized (ImMssManager.class) {
            if (instance == null) {
                instance = Factory.getInstance();
            }
        }
        return instance;
    }


    private static class Factory {
        static ImMssManager getInstance() {
            return new ImMssManager();
        }
    }

    public void init() {
        ReceiptHttpsClient.getInstance().init();
    }

    public void init(Context context) {
        // The keystore resource id and its password both come from the SDK configuration and are
        // passed to the HTTPS client.
        int keyStoreId = ImSdkConfigManager.getInstance().getKeyStore();
        String keyStorePwd = ImSdkConfigManager.getInstance().getCert();
        ReceiptHttpsClient.getInstance().init(context, keyStoreId, keyStorePwd);
    }

    /**
     * Returns the locally stored read and unread lists at once. A fresh READ request is also sent,
     * and its result reaches callers later through callReceipts in processRead.
     */
    public Map<String, List<String>> getReceiptList(long dbId, String ticket) {
        Map<String, List<String>> resultMap = new HashMap<>();
        Map<Long, String> dbMap = ImSdkDbUtils.queryReceiptInfo(OptHelper.getIns().getReceipt(dbId));
        if (dbMap.size() == 0) {
            return resultMap;
        }
        Set<Long> set = dbMap.keySet();
        long serverId = 0;
        String groupId = "";
        // Only the last entry of the map is kept, so the lookup is expected to yield a single
        // server id and group pair.
        for (Long key : set) {
            serverId = key;
            groupId = dbMap.get(key);
        }


        Map<String, String> dbResultMap = ImSdkDbUtils.queryReceiptList(OptHelper.getIns().getReadQuery(serverId));
        try {
            List<String> readList = JsonUtils.getGson().fromJson(dbResultMap.get("read"),
                new TypeToken<List<String>>() {
                }.getType());
            List<String> unReadList = JsonUtils.getGson().fromJson(dbResultMap.get("unread"),
                new TypeToken<List<String>>() {
                }.getType());
            // A list that is missing or fails to parse is left out of the result, so callers must
            // handle an absent "read" or "unread" key.
            if (readList != null) {
                resultMap.put("read", readList);
            }
            if (unReadList != null) {
                resultMap.put("unread", unReadList);
            }
        } catch (Exception e) {
            Logger.getLogger().d("ImSdk parse error:" + e);
        }


        RequestInfo requestInfo = RequestFactory.buildMssRead(groupId, String.valueOf(serverId), ticket);
        startRequest(requestInfo);

        return resultMap;
    }

    /**
     * Always returns 0, even after the request is queued; the outcome is reported only through the
     * request callback.
     */
    public int changeGroupRead(String accountId, final List<Long> dbIds, String ticket) {
        if (dbIds == null || dbIds.isEmpty()) {
            return 0;
        }


        // Maps each server message id to its group id; ids with no match simply drop out.
        Map<Long, String> mapResult = ImSdkDbUtils.queryReceiptInfo(
            OptHelper.getIns().getChange(dbIds));
        if (mapResult.size() == 0) {
            return 0;
        }

        MssBatchUpdateRequest request = new MssBatchUpdateRequest();
        request.setAccountid(accountId);
        List<MssBaseInfo> mssBaseInfos = new ArrayList<>();
        Set<Long> set = mapResult.keySet();

        List<Long> delList = new ArrayList<>();
        for (Long key : set) {
            MssBaseInfo info = new MssBaseInfo();
            info.setGroupid(mapResult.get(key));
            info.setMessageid(String.valueOf(key));

            mssBaseInfos.add(info);

            delList.add(key);
        }


        // Local rows for these messages are deleted before the server call. The persisted state
        // row below is what keeps the change for a later retry.
        ImSdkDbUtils.delete(OptHelper.getIns().getAttDel(delList));



        request.setKeys(JsonUtils.getGson().toJson(mssBaseInfos));
        GroupMsgStateDb groupMsgStateDb = new GroupMsgStateDb();
        // The whole batch request is stored as JSON so sendHistoryGroupState can rebuild and
        // resend it unchanged.
        groupMsgStateDb.setState_content(JsonUtil.toJson(request));
        // update type 1: read state change
        groupMsgStateDb.setUpdate_type(1);

        // The returned row id travels as the request tag, and processBatchState uses it to delete
        // this row once the server confirms.
        long saveId = ImSdkDbUtils.saveGroupState(groupMsgStateDb);

        RequestInfo info = RequestFactory.buildMssReceipts(saveId, request, ticket);
        startRequest(info);

        return 0;
    }


    /**
     * Resends every stored batch state, for example after reconnecting. A row whose JSON cannot be
     * mapped back is skipped but not deleted, so it stays in the table.
     */
    public void sendHistoryGroupState(String ticket) {
        List<GroupMsgStateDb> resultList = ImSdkDbUtils.queryGroupStates();

        if (resultList == null || resultList.isEmpty()) {
            return;
        }

        for (GroupMsgStateDb item : resultList) {
            MssBatchUpdateRequest request = JsonUtil.mapGson(item.getState_content(), MssBatchUpdateRequest.class);
            if (request != null) {
                RequestInfo info = RequestFactory.buildMssReceipts(item.getId(), request, ticket);
                startRequest(info);
            }
        }
    }

    private void startRequest(RequestInfo requestInfo) {
        ReceiptHttpsClient.getInstance().postRequest(requestInfo, new IPostCallback() {
            @Override
            public void onSuccess(String s, RequestInfo requestInfo) {
                Logger.getLogger().d("ImSdk postRequest onSuccess " + requestInfo + ", result " + s);
                parseSuccess(s, requestInfo);
            }

            @Override
            public void onFailed(int errCode, RequestInfo requestInfo) {
                parseFail(errCode, requestInfo);
            }
        });
    }


    /**
     * The stored state row is removed only when the server reports success. A parse failure or an
     * unsuccessful result keeps it for sendHistoryGroupState.
     */
    private void processBatchState(String result, RequestInfo requestInfo) {
        MssBatchResult mssBatchResult = MssParser.parseBatchUpdateResult(result);
        if (mssBatchResult == null) {
            return;
        }
        if (mssBatchResult.success()) {
            ImSdkDbUtils.delete(OptHelper.getIns().getGroupStateDel(requestInfo.getTag()));
        }
    }

    private void processRead(String result, RequestInfo requestInfo) {
        // The server id is read back from the JSON of the original request, not from the response.
        MssGetRequest request = MssParser.parseReadRequest(requestInfo.getJson());

        if (request == null) {
            return;
        }
        String serverId = request.getMessageid();

        // Long.valueOf throws NumberFormatException if the message id is not numeric.
        Map<String, String> map = ImSdkDbUtils.queryReceiptList(OptHelper.getIns().getReadQuery(
            Long.valueOf(serverId)));


        Map<String, Integer> newValue = MssParser.parseReadResult(result);
        if (newValue == null) {
            return;
        }

        List<String> readList = new ArrayList<>();
        List<String> unreadList = new ArrayList<>();
        Set<Map.Entry<String, Integer>> entrySet = newValue.entrySet();
        for (Map.Entry<String, Integer> item : entrySet) {

            // state 3: read, state 0: unread
            if (item.getValue() == 3) {
                readList.add(item.getKey());
            } else if (item.getValue() == 0) {
                unreadList.add(item.getKey());
            } else {
                // States other than 3 and 0 are logged and left out of both lists.
                Logger.getLogger().e("ImSdk get receipt error:" + item);

            }
        }


        Map<String, List<String>> requestResult = new HashMap<>();
        requestResult.put("read", readList);
        requestResult.put("unread", unreadList);

        // An empty map means no row exists yet for this server id, so a new one is inserted;
        // otherwise the existing row is overwritten with the new lists.
        if (map.isEmpty()){//not exist before,so insert
            GroupReadDb readDb = new GroupReadDb();
            readDb.setGroup_server_id(Long.valueOf(serverId));
            // Lists are stored in List.toString form, for example accounts a and b become "[a,
            // b]".
            readDb.setRead_list(readList.toString());
            readDb.setUnread_list(unreadList.toString());
            readDb.setInsert_time(ImSdkConfigManager.getInstance().getCurrentMillis());
            ImSdkDbUtils.saveGroupRead(readDb);
            // The local id is looked up after saving, so the callback reports the same id space
            // that getReceiptList takes as dbId.
            long queryId = ImSdkDbUtils.queryIdByServerId(OptHelper.getIns().getIdByServerId(serverId));
            ImSdkCallbackManager.getInstance().callReceipts(queryId, requestResult);
        }else {//update
            long queryId = ImSdkDbUtils.queryIdByServerId(OptHelper.getIns().getIdByServerId(serverId));

            ImSdkDbUtils.update(OptHelper.getIns().getGroupReadUpdate(serverId,
                readList.toString(), unreadList.toString()));

            ImSdkCallbackManager.getInstance().callReceipts(queryId, requestResult);
        }



    }

    private boolean compareAccounts(List<String> list1, List<String> list2) {
        boolean result = false;
        if (list1 == null || list2 == null) {
            return result;
        }

        for (String accountId1 : list1) {
            for (String accountId2 : list2) {
                if (ToolUtils.equals(accountId1, accountId2)) {
                    result = true;
                }
            }
        }
        return false;

    }


    /**
     * A null requestInfo is ignored. Types other than RECEIPTS and READ are accepted but produce
     * no action.
     */
    private void parseSuccess(String result, RequestInfo requestInfo) {
        if (requestInfo == null) {
            return;
        }
        switch (requestInfo.getType()) {
            case RECEIPTS:
                processBatchState(result, requestInfo);
                break;
            case READ:
                processRead(result, requestInfo);
                break;
            default:
        }
    }

    /**
     * Failures are only logged. Batch states stay stored, so they are retried by the next
     * sendHistoryGroupState call.
     */
    private void parseFail(int errCode, RequestInfo requestInfo) {
        Logger.getLogger().d(
            "ImSdk request error: " + errCode + ", request info: " + requestInfo);
    }

}
