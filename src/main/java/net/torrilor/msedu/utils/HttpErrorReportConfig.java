/*
 * Holds the on/off switch, the report interval in seconds and the host list that decide which
 * failed requests are recorded and how often they are sent.
 */
package net.torrilor.msedu.utils;

import java.util.List;

/**
 * 上报接口的配置项
 */

public class HttpErrorReportConfig {

    //是否开启HTTP详情报警上报
    public boolean isOpenHTTPErrorReport;
    //上报间隔（秒）
    public int time;
    //需要上报的Host列表
    public List<String> hosts;

    public HttpErrorReportConfig(boolean isOpenHTTPErrorReport, int time, List<String> hosts) {
        this.isOpenHTTPErrorReport = isOpenHTTPErrorReport;
        this.time = time;
        this.hosts = hosts;
    }
}
