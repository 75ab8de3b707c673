/*
 * Turns a deep-link URL, or an explicit book choice, into one pending LinkBean held by a shared
 * instance. setLinkUrl splits the URL's query into a map and stores any "code" value under
 * "AFCODE". It then picks a target by which keyword appears in the URL; setBook builds a reading
 * target directly. Each call discards the previous bean, so the latest link wins, and other code
 * reads it through getLinkBean. Type 0 marks a link without usable query parameters.
 */
package com.obrelix.reader.ui.link;

import android.content.Context;
import android.text.TextUtils;

import com.obrelix.reader.utils.ShareUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 链接跳转管理类
 */
public class LinkJumpManager {
//
//    type:1进入书籍详细页
//    type:2阅读指定小说书籍
//    type:3进入漫画详细页
//    type:4阅读指定漫画章节
    private static volatile LinkJumpManager linkJumpManager;

    /**
     * Created on the first call and shared after that.
     */
    public static LinkJumpManager getInstance() {
        if (linkJumpManager == null) {
            linkJumpManager = new LinkJumpManager();
        }

        return linkJumpManager;
    }

     /**
      * Null before any link, and after a URL that had parameters but matched no keyword.
      */
     private LinkBean linkBean;


    public LinkBean getLinkBean() {
        return linkBean;
    }

    public void setLinkUrl(Context context, String url) {
        // Cleared first so that a URL matching no target leaves null, not the previous target.
        if (linkBean != null) {
            linkBean = null;
        }
        Map<String, String> urlToMap = setUrlToMap(url);
        // A URL with no '?', nothing after it, or no usable pair gives type 0 with all ids 0.
        if (urlToMap == null || urlToMap.isEmpty()) {
            linkBean = new LinkBean();
            linkBean.type = 0;
        } else {

            // The keyword tests search the whole URL, not only the query keys.
            if (url.contains("code")) {
                ShareUtils.putString(context, "AFCODE", urlToMap.get("code"));
            }
            // Keywords are tested in this order and only the first one found is used. For example,
            // "bookread?book_id=12&chapter_id=34" gives type 2 with book_id 12 and chapter_id 34.
            // Ids must be decimal numbers, or parseLong throws NumberFormatException.
            if (url.contains("bookinfo")) {
                if (url.contains("book_id")) {
                    linkBean = new LinkBean();
                    linkBean.type = 1;
                    linkBean.book_id = Long.parseLong(urlToMap.get("book_id"));
                }
            } else if (url.contains("bookread")) {
                if (url.contains("book_id") && url.contains("chapter_id")) {
                    linkBean = new LinkBean();
                    linkBean.type = 2;
                    linkBean.book_id = Long.parseLong(urlToMap.get("book_id"));
                    linkBean.chapter_id = Long.parseLong(urlToMap.get("chapter_id"));
                }
            } else if (url.contains("comicinfo")) {
                if (url.contains("comic_id")) {
                    linkBean = new LinkBean();
                    linkBean.type = 3;
                    linkBean.comic_id = Long.parseLong(urlToMap.get("comic_id"));
                }
            } else if (url.contains("comicread")) {
                // A comic-read link sets only comic_id; chapter_id and display_order stay 0.
                if (url.contains("comic_id")) {
                    linkBean = new LinkBean();
                    linkBean.type = 4;
                    linkBean.comic_id = Long.parseLong(urlToMap.get("comic_id"));
                }
            }
        }
    }

    /**
     * type 1 gives a novel read link (type 2) in book_id and chapter_id; any other value gives a
     * comic read link (type 4) in comic_id, chapter_id and display_order.
     */
    public void setBook(int type, String book_id, String chapter_id, String displayOrder) {
       //1文字书籍，2漫画书籍
        if (type == 1) {
            // The id strings are parsed with parseLong, so they must be decimal numbers.
            linkBean = new LinkBean();
            linkBean.type = 2;
            linkBean.book_id = Long.parseLong(book_id);
            linkBean.chapter_id = Long.parseLong(chapter_id);
        }else{
            linkBean = new LinkBean();
            linkBean.type = 4;
            linkBean.comic_id = Long.parseLong(book_id);
            linkBean.chapter_id = Long.parseLong(chapter_id);
            // displayOrder is parsed only for comics.
            linkBean.display_order = Integer.parseInt(displayOrder);
        }
    }


    /**
     * Fields not set for a given type stay 0.
     */
    public static class LinkBean {

        public int type = 0;
        public long book_id = 0;
        public long comic_id = 0;
        public long chapter_id = 0;
        public int display_order = 0;


        @Override
        public String toString() {
            return "LinkBean{" +
                    "type=" + type +
                    ", book_id=" + book_id +
                    ", comic_id=" + comic_id +
                    ", chapter_id=" + chapter_id +
                    '}';
        }
    }

    /**
     * Only the text after the last '?' is read. With several pairs split on '&', a pair is kept
     * only when '=' splits it into exactly two parts, so "a=" and "a=b=c" are skipped. With a
     * single pair, "a=b=c" maps a to b. For example, "?book_id=7&x" gives {book_id=7}. Returns
     * null when there is no '?' or the query is empty.
     */
    public static Map<String, String> setUrlToMap(String url) {
        Map<String, String> map = null;
        // 链接里存在缺省值时，需要判断是否有该字段的值
        if (!url.contains("?")) return map;

        String[] arr;
        // 1、截取掉链接中的参数 2、分隔
        if (TextUtils.isEmpty(url.substring(url.lastIndexOf('?') + 1))) return map;
        map = new HashMap<>();
        if (url.substring(url.lastIndexOf('?') + 1).contains("&")) {
            arr = url.substring(url.lastIndexOf('?') + 1).split("[&]");
            for (String pair : arr) {
                String[] split = pair.split("[=]");
                if (split != null && split.length == 2) {
                    if (!TextUtils.isEmpty(split[0]) && !TextUtils.isEmpty(split[0])) {
                        map.put(split[0], split[1]);
                    }
                }
            }
        } else {// 一个参数的处理，逻辑相同
            String[] split = url.substring(url.lastIndexOf('?') + 1).split("[=]");
            if (split != null && split.length > 1) {
                if (!TextUtils.isEmpty(split[0]) && !TextUtils.isEmpty(split[0])) {
                    map.put(split[0], split[1]);
                }
            }
        }
        return map;
    }



}
