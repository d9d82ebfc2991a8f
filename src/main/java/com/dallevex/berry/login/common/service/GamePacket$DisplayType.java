/*
 * Display modes with no stored codes; their ordinals run from 0 for NONE to 3 for
 * BROADCAST_BANNER.
 */
package com.dallevex.berry.login.common.service;

public enum GamePacket$DisplayType {
        NONE, //不显示
        MARQUEE,
        INSIDE_BANNER,
        BROADCAST_BANNER,
    }
