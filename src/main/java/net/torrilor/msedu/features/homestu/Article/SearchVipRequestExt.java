package net.torrilor.msedu.features.homestu.Article;

/**
 * Query part of a search channel request, sent as the request's ext object.
 */
public class SearchVipRequestExt {
    private boolean summary;
    private String user_name;
    private String keywords;
    private String imei;
    private int page;
    private int pageSize;
    private String type;
    private int timeScope;
    private String block;
    private int queryRules;
    private String filterRules;

    public void setSummary(boolean summary) {
        this.summary = summary;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTimeScope(int timeScope) {
        this.timeScope = timeScope;
    }

    public void setBlock(String block) {
        this.block = block;
    }

    public void setQueryRules(int queryRules) {
        this.queryRules = queryRules;
    }

    public void setFilterRules(String filterRules) {
        this.filterRules = filterRules;
    }
}
