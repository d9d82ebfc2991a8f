/*
 * Handles the reply to a retried event. A readable reply with code 200 calls persistRetry on the
 * service's store; anything else puts the same event back on the retry queue for the next
 * three-second pass.
 */
package com.dalterio.module.datacollect;

import com.dalterio.framework.log.LogUtil;
import com.dalterio.framework.utils.JsonUtils;
import com.dalterio.module.datacollect.info.CollectDataInfo;

import org.json.JSONException;
import org.json.JSONObject;

class RetryCallback implements RastarCollectHttpCallback {

    /**
     * Its store field is reached directly for re-queueing and for persistRetry.
     */
    final LogCollectService service;
    final CollectDataInfo dataInfo;

    RetryCallback(LogCollectService service, CollectDataInfo collectInfo) {
        this.service = service;
        this.dataInfo = collectInfo;
    }

    @Override
    public void onSuccess(String jsonStr, Response2 response2) {
        try {
            JSONObject job = new JSONObject(jsonStr);
            int code = JsonUtils.getInt(job, "code");
            // The count grows only on a non-200 or unreadable reply. An event that keeps failing is dropped by
            // the retry task once its count reaches 60.
            if (code != 200) {
                LogUtil.log("log-collect", "retry collect failed,need to add retry queue!");
                dataInfo.incrementRetryCount();
                service.storage.addRetry(dataInfo);
            } else {
                service.storage.persistRetry();
                LogUtil.log("log-collect", "retry collect " + dataInfo.getProperties().getActionId() + " report success");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            dataInfo.incrementRetryCount();
            service.storage.addRetry(dataInfo);
        }
    }

    @Override
    public void onFail(int code, String message) {
        LogUtil.log("log-collect", "retry collect failed,need to add retry queue!");
        service.storage.addRetry(dataInfo);
    }
}
