package com.dalterio.module.datacollect.config;

/**
 * 数据采集端点 默认的日志上报服务端
 */
public class CollectEndpoint {
    /**
     * 日志
     */
    public static final String URL = "https://log-collect.example/common";


}
