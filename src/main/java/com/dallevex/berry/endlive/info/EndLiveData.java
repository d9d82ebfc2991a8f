package com.dallevex.berry.endlive.info;

/** The end-of-live summary, under the name the live module uses. */
public class EndLiveData extends com.dallevex.berry.endlive.data.EndLiveData {
}
