/*
 * One shared instance wraps Jsoup.connect; connect returns an unsent Connection that the caller
 * configures and executes.
 */
package com.sellarel.mcloud.net;

import org.jsoup.Connection;
import org.jsoup.Jsoup;

/**
 * Fetches web pages to scrape (jsoup connections).
 */
public class HtmlFetcher {

    private static final HtmlFetcher INSTANCE = new HtmlFetcher();

    public static HtmlFetcher getInstance() {
        return INSTANCE;
    }

    public Connection connect(String url) {
        return Jsoup.connect(url);
    }
}
