/*
 * The caller subscribes to the returned Observable to receive the upload's response.
 */
package com.dallevex.berry.gameeventext.api;

import com.duowan.MidExtEventData.EventDataUploadReq;
import com.duowan.MidExtEventData.EventDataUploadResp;

import io.reactivex.Observable;

/** The game-event servant: eventDataUpload(tReq) answers tRsp. */
public interface IGameEventExtWup {
    Observable<EventDataUploadResp> eventDataUpload(EventDataUploadReq req);
}
