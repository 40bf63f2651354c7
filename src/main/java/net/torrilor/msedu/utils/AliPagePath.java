/*
 * Keeps page trace data per class as JSON strings in a shared concurrent map, and turns an entry
 * back into a PageTrace with Gson on lookup. generateJson writes the JSON form with the keys
 * pageKey and path.
 */
package net.torrilor.msedu.utils;

import com.google.gson.Gson;

import java.util.concurrent.ConcurrentHashMap;

import net.torrilor.msedu.analysis.utils.StringUtils;
import net.torrilor.msedu.analysis.PageTrace;

/**
 * 关联所需页面的ALI埋点的页面path数据
 */
public class AliPagePath {

    public static final String ME_BLOG_PATH = "app.example/me/blog";
    public static final String ME_BBS_PATH = "app.example/me/bbs";

    public static final String ME_BLOG_PK = "me.blog";
    public static final String ME_BBS_PK = "me.bbs";
    public static final String OTHER_BLOG_PK = "other.blog";

    /**
     * Keyed by Class, with JSON strings as values rather than PageTrace objects, so each lookup
     * parses a fresh PageTrace and callers cannot alter the stored entry.
     */
    public static ConcurrentHashMap<Class, String> AliPathMap = new ConcurrentHashMap<>();

    /**
     * Returns null when the map is empty, when it has no entry for the class, when the entry is
     * empty, or when lookup or parsing throws (the exception is only printed).
     */
    public static PageTrace getPageTrace(Class ownerClass) {
        if (AliPathMap != null && AliPathMap.size() > 0) {
            try {
                String jsonStr = AliPathMap.get(ownerClass);
                if (StringUtils.isNotEmpty(jsonStr)) {
                    Gson gson = new Gson();
                    PageTrace trace = gson.fromJson(jsonStr, PageTrace.class);
                    return trace;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Example: pagePk "me.blog" and path "app.example/me/blog" give
     * {"pageKey":"me.blog","path":"app.example/me/blog"}.
     */
    private static String generateJson(String pagePk, String path) {
        StringBuffer resultStringBuffer = new StringBuffer();
        resultStringBuffer.append("");
        resultStringBuffer.append("{");
        resultStringBuffer.append("\"");
        resultStringBuffer.append("pageKey");
        resultStringBuffer.append("\"");
        resultStringBuffer.append(":");
        resultStringBuffer.append("\"");
        resultStringBuffer.append(pagePk);
        resultStringBuffer.append("\"");
        resultStringBuffer.append(",");
        resultStringBuffer.append("\"");
        resultStringBuffer.append("path");
        resultStringBuffer.append("\"");
        resultStringBuffer.append(":");
        resultStringBuffer.append("\"");
        resultStringBuffer.append(path);
        resultStringBuffer.append("\"");
        resultStringBuffer.append("}");
        return resultStringBuffer.toString();
    }
}
