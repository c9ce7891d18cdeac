package com.iflytek.speech.util;

import android.content.Context;

import com.iflytek.database.DbModel;
import com.iflytek.database.DbProductDao;
import com.iflytek.database.DbProductServer;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads product pages and keeps the favourites through DbProductDao.
 */
public class HtmlParser {
    private DbProductServer server;

    public HtmlParser(Context context) {
        server = new DbProductDao(context);
    }

    /**
     * Fetches the product page at productUrl and stores its name, price and image URL. Blocks on
     * the network, so it must run off the UI thread. False when the page cannot be read or is not
     * a product page.
     */
    public boolean collectProduct(String productUrl) {
        try {
            InputStream in = new URL(productUrl).openStream();
            String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            in.close();
            return server.addProduct(new DbModel(productUrl,
                    find(html, "<img class=\"product\" src=\"(.*?)\""),
                    find(html, "<h1 class=\"name\">(.*?)</h1>"),
                    find(html, "<span class=\"price\">(.*?)</span>")));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // group(1) throws IllegalStateException when the page lacks the field.
    private static String find(String html, String regex) {
        Matcher m = Pattern.compile(regex).matcher(html);
        m.find();
        return m.group(1);
    }

    public String[] getProductArr() {
        return server.queryProduct();
    }

    public String[] getPriceArr() {
        return server.queryPrice();
    }

    public String[] getNameArr() {
        return server.queryName();
    }

    public String[] getImageArr() {
        return server.queryImage();
    }

    public boolean deleteAcollectPro(String productUrl) {
        return server.deleteProduct(productUrl);
    }

    public void clearDatabase() {
        server.clearProduct();
    }
}
