/*
 * Base for data beans, holding one boolean flag read by isUpData and written by setUpData.
 */
package net.torrilor.msedu.features.homestu.Article;

public class BaseDataBean {
    private boolean isUpData;

    public boolean isUpData() {
        return isUpData;
    }

    public void setUpData(boolean upData) {
        isUpData = upData;
    }
}
