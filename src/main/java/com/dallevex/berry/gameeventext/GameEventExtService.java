/*
 * Sends game event data to a server through a WUP interface and reports the outcome to a listener.
 * init stores the app id, game type and listener and marks the service ready; uploadEventData
 * refuses to run before that. Each upload builds a request from those values, the current user
 * identity and the game id, addition data and time kept in GameEventExtHelper. The request runs on
 * an IO thread and its result comes back on the Android main thread, where a zero result code goes
 * to onSuccess and any other failure to onFail. uninit clears the ready flag and drops the
 * listener.
 */
package com.dallevex.berry.gameeventext;

import app.rx.support.observer.base.SimpleObserver;
import com.duowan.MidExtComm.ExtCommonRequest;
import com.duowan.MidExtComm.ExtCommonResponse;
import com.duowan.MidExtEventData.EventDataUploadReq;
import com.duowan.MidExtEventData.EventDataUploadResp;
import com.duowan.auk.util.L;
import com.dallevex.berry.gameeventext.api.GameEventExtEventListener;
import com.dallevex.berry.gameeventext.api.GameEventExtHelper;
import com.dallevex.berry.gameeventext.api.IGameEventExtWup;
import com.dallevex.berry.gameeventext.api.IgameEventExtService;
import com.dallevex.component.login.LoginProperties;
import com.dallevex.live.service.BaseService;
import com.dallevex.mtp.hyns.NS;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class GameEventExtService extends BaseService implements IgameEventExtService {

    private static final String TAG = "GameEventExtService";

    /**
     * Set by init and cleared by uninit; uploadEventData checks it before building any request.
     */
    private boolean hasInit;
    /**
     * Read when a response arrives, not when the request is sent, so calling uninit before a reply
     * suppresses the callback.
     */
    private GameEventExtEventListener gameEventExtEventListener;
    private String appId;
    private String gameType;


    @Override
    public void init(String appId, String gameType, GameEventExtEventListener gameEventExtEventListener) {
        this.appId = appId;
        this.gameType = gameType;
        this.gameEventExtEventListener = gameEventExtEventListener;
        hasInit = true;
    }

    @Override
    public void uninit() {
        hasInit = false;
        gameEventExtEventListener = null;
    }

    /**
     * Does nothing but log an error when called before init or after uninit, so no listener
     * callback fires in that case.
     */
    @Override
    public void uploadEventData(String eventData) {
        if (!hasInit) {
            L.error(TAG, "GameEventExtService not init ");
            return;
        }

        EventDataUploadReq eventDataUploadReq = new EventDataUploadReq();
        ExtCommonRequest extCommonRequest = new ExtCommonRequest();

        // The user id is rebuilt on every upload, so it reflects the login and token current at
        // send time.
        eventDataUploadReq.tId = UserIdHelper.getUserId();
        eventDataUploadReq.gid = GameEventExtHelper.gameId;
        eventDataUploadReq.pid = LoginProperties.uid.get();

        eventDataUploadReq.appId = appId;
        eventDataUploadReq.gameType = gameType;
        eventDataUploadReq.request = extCommonRequest;
        eventDataUploadReq.eventData = eventData;
        // These come from static fields in GameEventExtHelper, shared across callers and read at
        // send time.
        eventDataUploadReq.additionData = GameEventExtHelper.additionData;
        eventDataUploadReq.aTime = GameEventExtHelper.aTime;

        NS.get(IGameEventExtWup.class)
                .eventDataUpload(eventDataUploadReq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//切换到主线程
                .subscribe(new SimpleObserver<EventDataUploadResp>() {
                    @Override
                    public void onError(Throwable e) {
                        // The listener may have been cleared by uninit while the request was in
                        // flight.
                        if (gameEventExtEventListener != null) {
                            // Transport or stream errors carry no server code, so -1 is passed
                            // with the exception message.
                            gameEventExtEventListener.onFail(-1, e.getMessage());
                        }
                        L.error(TAG, "uploadEventData onError " + e.getMessage());
                    }

                    @Override
                    public void onNext(EventDataUploadResp eventDataUploadResp) {
                        // A null response or null inner response triggers no callback and no log.
                        if (eventDataUploadResp != null && eventDataUploadResp.response != null) {
                            // Only res equal to 0 counts as success; any other value is passed to
                            // onFail with the server message.
                            if (eventDataUploadResp.response.res == 0) {
                                if (gameEventExtEventListener != null) {
                                    gameEventExtEventListener.onSuccess(eventDataUploadResp.response.res, eventDataUploadResp.response.msg);
                                }
                                L.info(TAG, "uploadEventData success");
                            } else {
                                if (gameEventExtEventListener != null) {
                                    gameEventExtEventListener.onFail(eventDataUploadResp.response.res, eventDataUploadResp.response.msg);
                                }
                                L.error(TAG, "uploadEventData fail " + eventDataUploadResp.response.msg);
                            }
                        }
                    }
                });
    }
}
