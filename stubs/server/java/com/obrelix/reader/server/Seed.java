package com.obrelix.reader.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Seed data of the API server stand-in, read from the JSON files in stubs/server/data:
 * catalog.json (categories, books with chapter texts, comics with page colours, first comments),
 * store.json (channels with banners and labels, pop-ups, hot words, shelf recommendations),
 * shop.json (Gold, VIP and month-card packages, gifts, chapter discounts, tasks and the texts of
 * the pay, report and account-deletion screens) and settings.json (what /service/check-setting
 * reports, the Gold a new user starts with).
 */
final class Seed {

    static final class Category {
        int cat_id;
        String name;
        int content_type;
    }

    /** A book (content type 1) or a comic (content type 2). */
    static final class Work {
        long book_id;
        long comic_id;
        int cat_id;
        String name;
        String author;
        String color;
        String description;
        List<String> tags;
        int finished;
        int is_vip;
        String updated;
        List<Chapter> chapters;
        transient int type;

        long id() {
            return type == 1 ? book_id : comic_id;
        }
    }

    /** A book chapter (text) or a comic chapter (page colours); price 0 means free. */
    static final class Chapter {
        String title;
        int price;
        List<String> text;
        List<String> pages;
        transient long id;
        transient int order;
        transient Work work;
    }

    static final class SeedComment {
        String name;
        long book_id;
        long comic_id;
        String content;
    }

    static final class Catalog {
        List<Category> categories;
        List<Work> books;
        List<Work> comics;
        List<SeedComment> comments;
    }

    static final class Banner {
        String title;
        String color;
        int skip_type;
        String skip_content;
        int type;
    }

    static final class Label {
        int recommend_id;
        String label;
        int style;
        String source;
        List<Long> ids;
        int free_hours;
        int page_size;
        transient Channel channel;
    }

    static final class Channel {
        int channel_id;
        String channel_name;
        int content_type;
        List<Banner> banner;
        List<Label> labels;
    }

    static final class Store {
        List<Channel> channels;
        List<Banner> pop_list;
        Map<String, List<String>> hot_words;
        Map<String, List<Long>> shelf_recommend;
        int search_recommend_size;
    }

    /** A Gold, VIP or month-card package. */
    static final class Goods {
        String goods_id;
        String google_id;
        String title;
        int gold;
        int days;
        int daily;
        String price;
        String note;
        String flag;
        List<String> tag;
        boolean is_limit;
        int is_sub;
        transient String kind;
    }

    static final class Gift {
        int gift_id;
        String title;
        int price;
        String color;
    }

    static final class Discount {
        int num;
        int percent;
    }

    static final class Task {
        int task_id;
        String title;
        String kind;
    }

    static final class Shop {
        String currency;
        String coupon;
        List<Goods> coins;
        List<Goods> vip;
        List<Goods> cards;
        List<Task> tasks;
        List<Gift> gifts;
        List<Discount> discounts;
        Map<String, List<String>> about;
        JsonObject cancel_popup;
        JsonObject report;
        JsonObject cancel_account;
    }

    final Catalog catalog;
    final Store store;
    final Shop shop;
    final JsonObject settings;
    final Map<Long, Work> books = new LinkedHashMap<>();
    final Map<Long, Work> comics = new LinkedHashMap<>();
    final Map<Long, Chapter> bookChapters = new LinkedHashMap<>();
    final Map<Long, Chapter> comicChapters = new LinkedHashMap<>();
    final Map<String, Goods> goods = new LinkedHashMap<>();
    final Map<Integer, Label> labels = new LinkedHashMap<>();

    private Seed(Catalog catalog, Store store, Shop shop, JsonObject settings) {
        this.catalog = catalog;
        this.store = store;
        this.shop = shop;
        this.settings = settings;
        index(catalog.books, 1, books, bookChapters);
        index(catalog.comics, 2, comics, comicChapters);
        for (Channel channel : store.channels) {
            for (Label label : channel.labels) {
                label.channel = channel;
                labels.put(label.recommend_id, label);
            }
        }
        addGoods(shop.coins, "coins");
        addGoods(shop.vip, "vip");
        addGoods(shop.cards, "card");
    }

    /** Chapter ids are the work id times 100 plus the chapter's place, e.g. 100102. */
    private static void index(List<Work> works, int type, Map<Long, Work> byId, Map<Long, Chapter> chapters) {
        for (Work work : works) {
            work.type = type;
            byId.put(work.id(), work);
            for (int i = 0; i < work.chapters.size(); i++) {
                Chapter chapter = work.chapters.get(i);
                chapter.work = work;
                chapter.order = i + 1;
                chapter.id = work.id() * 100 + i + 1;
                chapters.put(chapter.id, chapter);
            }
        }
    }

    private void addGoods(List<Goods> list, String kind) {
        for (Goods g : list) {
            g.kind = kind;
            goods.put(g.goods_id, g);
        }
    }

    Map<Long, Work> works(int type) {
        return type == 2 ? comics : books;
    }

    Map<Long, Chapter> chapters(int type) {
        return type == 2 ? comicChapters : bookChapters;
    }

    List<Category> categories(int type) {
        List<Category> out = new ArrayList<>();
        for (Category c : catalog.categories) {
            if (c.content_type == type) out.add(c);
        }
        return out;
    }

    Category category(int catId) {
        for (Category c : catalog.categories) {
            if (c.cat_id == catId) return c;
        }
        return null;
    }

    static Seed load(Path dir, Gson gson) throws IOException {
        return new Seed(read(dir.resolve("catalog.json"), Catalog.class, gson),
                read(dir.resolve("store.json"), Store.class, gson),
                read(dir.resolve("shop.json"), Shop.class, gson),
                read(dir.resolve("settings.json"), JsonObject.class, gson));
    }

    private static <T> T read(Path file, Class<T> type, Gson gson) throws IOException {
        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            return gson.fromJson(reader, type);
        }
    }
}
