package net.torrilor.msedu.features.homestu.Article;

/**
 * Body of the search channel request; ext holds the query.
 */
public class SearchVipRequestEntity {
    private String channel;
    private int size;
    private SearchVipRequestExt ext;

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setExt(SearchVipRequestExt ext) {
        this.ext = ext;
    }
}
