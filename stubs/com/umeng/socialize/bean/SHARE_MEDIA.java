// Stand-in for the Umeng share SDK's platform names (outside code).
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ,
    WEIXIN
}
