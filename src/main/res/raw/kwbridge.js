// The JS bridge between a page and the native side. Pages load it as "_kiwi_init_sdk.js"; the web
// view answers that url with this file.
(function () {
    if (window.KiwiJSBridge && window.KiwiJSBridge.isNewBridge) {
        return;
    }
    var sendQueue = [];
    var callbacks = {};
    var eventHandlers = {};
    var uniqueId = 1;
    var messagingIframe = null;

    function navigate(url) {
        if (!messagingIframe) {
            messagingIframe = document.createElement('iframe');
            messagingIframe.style.display = 'none';
            document.documentElement.appendChild(messagingIframe);
        }
        messagingIframe.src = url;
    }

    function send(message, callback) {
        if (callback) {
            var callbackId = 'cb_' + (uniqueId++) + '_' + new Date().getTime();
            callbacks[callbackId] = callback;
            message.__callback_id = callbackId;
        }
        sendQueue.push(JSON.stringify(message));
        navigate('kiwi://dispatch_message/');
    }

    // Calls a native api: func is "module.method" (or a bare name); callback gets the result.
    function call(func, params, callback) {
        if (typeof params === 'function') {
            callback = params;
            params = {};
        }
        send({__msg_type: 'call', func: func, params: params || {}}, callback);
    }

    // Listens to a native event; handler gets each event's data.
    function on(eventId, params, handler) {
        if (typeof params === 'function') {
            handler = params;
            params = {};
        }
        (eventHandlers[eventId] = eventHandlers[eventId] || []).push(handler);
        send({__msg_type: 'on', __event_id: eventId, params: params || {}});
    }

    // Native side: hands over the queued messages, base64 of a JSON array of JSON strings.
    function _fetchQueue() {
        var data = JSON.stringify(sendQueue);
        sendQueue = [];
        navigate('kiwi://private/setresult/SCENE_FETCHQUEUE&' + btoa(unescape(encodeURIComponent(data))));
    }

    // Native side: the queue was taken; messages queued meanwhile go on the next round.
    function _continueSetResult() {
        if (sendQueue.length > 0) {
            navigate('kiwi://dispatch_message/');
        }
    }

    // Native side: a callback ({__msg_type: "callback", __callback_id, __params}) or an event
    // ({__msg_type: "event", __event_id, __params}).
    function _handleMessageFromKiwi(message) {
        if (typeof message === 'string') {
            message = JSON.parse(message);
        }
        if (message.__msg_type === 'callback') {
            var callback = callbacks[message.__callback_id];
            if (callback) {
                callback(message.__params);
            }
        } else if (message.__msg_type === 'event') {
            var handlers = eventHandlers[message.__event_id] || [];
            for (var i = 0; i < handlers.length; i++) {
                handlers[i](message.__params);
            }
        }
    }

    window.KiwiJSBridge = {
        isNewBridge: true,
        call: call,
        invoke: call,
        on: on,
        _fetchQueue: _fetchQueue,
        _continueSetResult: _continueSetResult,
        _handleMessageFromKiwi: _handleMessageFromKiwi
    };
    var readyEvent = document.createEvent('Events');
    readyEvent.initEvent('KiwiJSBridgeReady', false, false);
    document.dispatchEvent(readyEvent);
})();
