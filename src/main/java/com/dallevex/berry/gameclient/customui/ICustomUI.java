package com.dallevex.berry.gameclient.customui;

/** Marker of the live sub-SDK's custom UI surfaces. */
public interface ICustomUI {
}
