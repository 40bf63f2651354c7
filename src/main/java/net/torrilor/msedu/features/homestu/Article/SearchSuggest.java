package net.torrilor.msedu.features.homestu.Article;

/**
 * One hot search word, carried by SearchAll as suggest_data.
 */
public class SearchSuggest {
}
