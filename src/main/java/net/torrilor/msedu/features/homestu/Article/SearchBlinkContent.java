/*
 * Plain data holder for the nested blink content of a search result; it has public fields and no
 * logic.
 */
package net.torrilor.msedu.features.homestu.Article;

public class SearchBlinkContent {
    public String title;
    public String desc;
    public String link;
    public String deviceType;
    public String pic;
    public int recommended;

    public int wonderful;

    public String text;
}
