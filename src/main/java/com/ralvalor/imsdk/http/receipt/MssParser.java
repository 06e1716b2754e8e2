/*
 * Turns JSON strings from the receipt HTTP calls into request and result objects through the
 * shared Gson instance from JsonUtils. Each parser catches any exception, logs it and returns
 * null, except parseUnreadResult, which falls back to an empty list.
 */
package com.ralvalor.imsdk.http.receipt;

import com.google.gson.reflect.TypeToken;
import com.ralvalor.imsdk.http.receipt.request.MssGetRequest;
import com.ralvalor.imsdk.http.receipt.request.param.MssBaseInfo;
import com.ralvalor.imsdk.http.receipt.result.MssBatchResult;
import com.ralvalor.imsdk.http.receipt.result.MssSuccessResult;
import com.ralvalor.imsdk.logger.Logger;
import com.ralvalor.imsdk.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MssParser {
    //http 读取请求解析
    public static MssGetRequest parseReadRequest(String jsonData) {
        try{
            // A malformed body is logged and yields null, so callers must check the result before
            // use.
            return JsonUtils.getGson().fromJson(jsonData, new TypeToken<MssGetRequest>(){}.getType());
        }catch (Exception e){
            Logger.getLogger().e("ImSdk parse error: " + e);
            return null;
        }

    }

    //http 读取结果解析
    public static List<String> parseUnreadResult(String jsonData) {
        // Pre-set to an empty list so a parse failure returns it rather than null; a successful
        // parse replaces it with whatever Gson returns.
        List<String> mssUnreadResult = new ArrayList<>();
        try{
            mssUnreadResult = JsonUtils.getGson().fromJson(jsonData, new TypeToken<List<String>>(){}.getType());
        }catch (Exception e){
            Logger.getLogger().e("ImSdk parse error: " + e);
        }
        return mssUnreadResult;

    }


    public static Map<String, Integer> parseReadResult(String jsonData) {
        try{
            // The map sits inside the value of an MssSuccessResult envelope, and only that value
            // is handed back.
            MssSuccessResult<Map<String, Integer>> mssReadResult = JsonUtils.getGson().fromJson(jsonData, new TypeToken<MssSuccessResult<Map<String, Integer>>>(){}.getType());
            if(mssReadResult == null) {
                return null;
            }
            return mssReadResult.getValue();
        }catch (Exception e){
            Logger.getLogger().e("ImSdk parse error: " + e);
        }
        return null;
    }


    /*
    空字典 {} 意味着回执全部被接收；否则返回未成功的回执信息。
     */
    public static MssBatchResult parseBatchUpdateResult(String jsonData) {
        // This is an exact string match made before any parsing, so "{}" gives a result built with
        // 0, while "{ }" with a space goes through Gson instead.
        if("{}".equals(jsonData)){
            return new MssBatchResult(0);
        }
        try{
            MssSuccessResult<List<MssBaseInfo>> mssUpdateResult = JsonUtils.getGson().fromJson(jsonData, new TypeToken<MssSuccessResult<List<MssBaseInfo>>>(){}.getType());
            if(mssUpdateResult == null){
                return null;
            }
            List<MssBaseInfo> result = mssUpdateResult.getValue();
            // Any other body becomes a result built with 2, carrying the list taken from the
            // envelope's value as the entries that were not accepted.
            MssBatchResult oprResult = new MssBatchResult(2);
            oprResult.setFailResult(result);
            return oprResult;
        }catch (Exception e){
            Logger.getLogger().e("ImSdk parse error: " + e);
        }
        return null;
    }
}
