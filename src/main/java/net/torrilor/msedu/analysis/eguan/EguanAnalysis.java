/*
 * Forwards analytics events, page views and profile calls to AnalysysAgent, always passing the
 * stored AnalyzeInit.AnalyzeContext, so AnalyzeInit.init must have run first. The shorter track
 * and pageView overloads fill in the current and referring PageTrace from AnalysisConstants and
 * funnel into the four-argument forms. Those forms add page, source and UTM fields through
 * injectPageInfo before the agent call. trackNoSys alone sends its properties untouched.
 */
package net.torrilor.msedu.analysis.eguan;

import com.analysys.AnalysysAgent;

import java.util.HashMap;
import java.util.Map;

import net.torrilor.msedu.analysis.AnalysisConstants;
import net.torrilor.msedu.analysis.PageTrace;
import net.torrilor.msedu.analysis.init.AnalyzeInit;
import net.torrilor.msedu.analysis.utils.StringUtils;

public class EguanAnalysis {

    public static void trackNoSys(String event, Map<String, Object> properties){
        AnalysysAgent.track(AnalyzeInit.AnalyzeContext, event, properties);
    }

    public static void track(String event) {
        track(event, null, AnalysisConstants.getCurrent(), AnalysisConstants.getReferer());
    }

    public static void track(String event, PageTrace current, PageTrace referer) {
        track(event, null, current, referer);
    }

    public static void track(String event, Map<String, Object> map){
        track(event, map, AnalysisConstants.getCurrent(), AnalysisConstants.getReferer());
    }

    /**
     * A null map is replaced by a fresh HashMap. A non-null map is filled in place, so the
     * caller's map ends up holding the injected keys, and any same-named entries it already had
     * are overwritten.
     */
    public static void track(String event, Map<String, Object> map, PageTrace current, PageTrace referer){
        if (map == null) {
            map = new HashMap<String, Object>();
        }
        injectPageInfo(map, current, referer);
        AnalysysAgent.track(AnalyzeInit.AnalyzeContext, event, map);
    }

    public static void pageView(String pageName) {
        pageView(pageName, null, AnalysisConstants.getCurrent(), AnalysisConstants.getReferer());
    }

    public static void pageView(String pageName, PageTrace current, PageTrace referer) {
        pageView(pageName, null, current, referer);
    }

    public static void pageView(String pageName, Map<String, Object> map){
        pageView(pageName, map, AnalysisConstants.getCurrent(), AnalysisConstants.getReferer());
    }

    /**
     * Same map handling as the four-argument track: null becomes a fresh map, otherwise the
     * caller's map is modified in place before it is handed to the agent.
     */
    public static void pageView(String pageName, Map<String, Object> map, PageTrace current, PageTrace referer){
        if (map == null) {
            map = new HashMap<String, Object>();
        }
        injectPageInfo(map, current, referer);
        AnalysysAgent.pageView(AnalyzeInit.AnalyzeContext, pageName, map);
    }

    public static void launchSource(int launchSource){
        AnalysysAgent.launchSource(launchSource);
    }

    public static void profileSet(String key, Object value){
        AnalysysAgent.profileSet(AnalyzeInit.AnalyzeContext, key, value);
    }

    public static void interceptUrl(String url, Object value){
        AnalysysAgent.interceptUrl(AnalyzeInit.AnalyzeContext, url, value);
    }

    public static void setPushID(String key, String value){
        AnalysysAgent.setPushID(AnalyzeInit.AnalyzeContext, key, value);
    }

    public static void alias(String key, String value){
        AnalysysAgent.alias(AnalyzeInit.AnalyzeContext, key, value);
    }

    /**
     * refer is always written, but page_key and path only when current is non-null. For example, a
     * current with pageKey null and path "/a" plus a null referer gives page_key "", path "/a",
     * refer "". The UTM map is applied last, so its keys win over any earlier entry with the same
     * name.
     */
    private static void injectPageInfo(Map<String, Object> map, PageTrace current, PageTrace referer) {
        if (current != null) {
            map.put("page_key", StringUtils.isNotEmpty(current.pageKey) ? current.pageKey : "");
            map.put("path", StringUtils.isNotEmpty(current.path) ? current.path : "");
        }
        map.put("refer", referer != null && StringUtils.isNotEmpty(referer.path) ? referer.path : "");
        if(AnalysisConstants.sourceBean != null){
            map.put("first_ref", AnalysisConstants.sourceBean.getC_first_ref());
            map.put("first_page", AnalysisConstants.sourceBean.getC_first_page());
            map.put("dc_sid", AnalysisConstants.sourceBean.getDc_sid());
        }
        map.putAll(AnalysisConstants.getUtmInfoMap());
    }

}
