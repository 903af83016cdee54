// Part of the stand-in for the app's backend server (stubs/server): goods lists, goods detail,
// search, categories, home and Found content, favourites, SKU prices, the commission lookup
// (getGoods) and the Pinduoduo router.
package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import com.google.gson.JsonObject;

import backend.Model.Category;
import backend.Model.Favourite;
import backend.Model.Goods;
import backend.Model.PddGoods;
import backend.Model.Post;
import backend.Model.User;
import backend.StandInServer.Fail;
import backend.StandInServer.Req;

import static backend.StandInServer.dec;
import static backend.StandInServer.m;
import static backend.StandInServer.page;

class GoodsRoutes {

    static final String GONE = "这件商品不存在或已下架";

    static void register(StandInServer s) {
        // ---- goods lists ----
        s.on("theapi/goods_list", r -> rows(s, page(select(s, r, g -> true), r.i("page", 1), r.i("pagesize", 10))));

        s.on("theapi/easy", r -> {
            String type = r.p("type");
            Predicate<Goods> set = g -> type.equals("1") ? g.flags.contains("today")
                    : type.equals("2") ? dec(g.sell_price).doubleValue() <= 9.9
                    : type.equals("3") ? g.flags.contains("curated") : true;
            return rows(s, page(select(s, r, set), r.i("page", 1), r.i("pagesize", 20)));
        });

        s.on("theapi/guess_again", r -> {
            User u = r.sessionUser();
            List<Goods> list = new ArrayList<>(s.goods);
            list.removeIf(g -> u != null && favourite(s, u, g) != null);
            list.sort(Comparator.comparingInt((Goods g) -> g.sale).reversed());
            return rows(s, list.subList(0, Math.min(50, list.size())));
        });

        s.on("theapi/goods", r -> detail(s, r, s.goodsById(r.p("gid"))));

        s.on("site/getSuperSearchGoodsIndo", r -> {
            Goods g = s.goodsByNumIid(r.p("num_iid"));
            if (g == null) throw new Fail(GONE);
            List<String> images = g.photos.stream().map(s::abs).collect(Collectors.toList());
            return m("num_iid", g.num_iid, "title", g.name, "reserve_price", g.market_price, "zk_final_price", g.sell_price,
                    "pict_url", s.abs(g.img), "small_images", m("string", images), "cat_name", g.cat_name,
                    "is_favorite", fav(s, r, g), "item_url", g.itemUrl(), "earn", g.earn, "coupon_id", g.coupon_id,
                    "tbkInfo", m("coupon_amount", g.quan_money));
        });

        s.on("theapi/tuijian", r -> {
            String[] words = r.p("cat_name").trim().split("\\s+");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Goods g : bySales(s.goods)) {
                if (out.size() >= r.i("count", 4)) break;
                if (Arrays.stream(words).anyMatch(w -> !w.isEmpty() && matches(s, g, w))) out.add(relevant(s, g));
            }
            return out;
        });

        // ---- categories ----
        s.on("theapi/categoryList", r -> categories(s, "0"));
        s.on("theapi/secondary_classify", r -> categories(s, r.p("top_classify_id")));

        // ---- home and Found content ----
        s.on("theapi/find", r -> {
            List<Object> out = new ArrayList<>();
            for (int i = s.found.size() - 1; i >= 0; i--) {
                Post p = s.found.get(i);
                if (p.cid.equals(r.p("cid"))) out.add(post(s, p));
            }
            return page(out, r.i("page", 1), 10);
        });
        s.on("theapi/scpic", r -> s.seed.scpic.stream()
                .map(o -> m("name", str(o, "name"), "content", s.abs(str(o, "content")))).collect(Collectors.toList()));
        s.on("theapi/menu", r -> s.seed.menu.stream()
                .map(o -> m("img", s.abs(str(o, "img")), "keywords", str(o, "keywords"))).collect(Collectors.toList()));
        s.on("theapi/bannerlist", r -> s.seed.banners.stream()
                .map(o -> m("img", s.abs(str(o, "img")), "goods_id", str(o, "goods_id"))).collect(Collectors.toList()));
        s.on("theapi/ad_middle", r -> m("content", s.abs(s.cfg("ad_middle"))));
        s.on("theapi/system_bulletin", r -> s.seed.bulletins.stream()
                .map(o -> m("id", str(o, "id"), "title", str(o, "title"), "content", str(o, "content"),
                        "create_time", str(o, "create_time"))).collect(Collectors.toList()));
        s.on("theapi/hotKeyword", r -> s.seed.hot_keywords.stream().map(k -> m("keyword", k)).collect(Collectors.toList()));

        // ---- favourites ----
        s.on("theapi/favourite_list", r -> {
            User u = r.user();
            List<Object> out = new ArrayList<>();
            for (int i = s.favourites.size() - 1; i >= 0; i--) {
                if (s.favourites.get(i).user_id.equals(u.user_id)) out.add(favRow(s, s.favourites.get(i)));
            }
            return out;
        });

        s.on("theapi/favourite_add", r -> {
            User u = r.user();
            Goods g = s.goodsById(r.p("goods_id"));
            if (g == null) throw new Fail(GONE);
            Favourite f = favourite(s, u, g);
            if (f == null) {
                f = newFavourite(s, u);
                f.goods_id = g.id;
                f.num_iid = g.num_iid;
                f.coupon_id = g.coupon_id;
                f.coupon_url = g.couponUrl();
                f.img = g.img;
                f.name = g.name;
                f.market_price = g.market_price;
                f.sell_price = g.sell_price;
                f.quan_money = g.quan_money;
                f.earn = g.earn;
                f.category_name = g.cat_name;
            }
            return favRow(s, f);
        });

        s.on("theapi/favourite_addtbk", r -> {
            User u = r.user();
            if (r.p("num_iid").isEmpty()) throw new Fail("缺少商品编号");
            for (Favourite f : s.favourites) {
                if (f.user_id.equals(u.user_id) && f.num_iid.equals(r.p("num_iid"))) return favRow(s, f);
            }
            Favourite f = newFavourite(s, u);
            f.num_iid = r.p("num_iid");
            f.coupon_id = r.p("coupon_id");
            f.coupon_url = r.p("coupon_share_url");
            f.img = r.p("img");
            f.name = r.p("name");
            f.market_price = r.p("market_price");
            f.sell_price = r.p("sell_price");
            f.quan_money = r.p("quan_money");
            f.earn = r.p("earn");
            f.category_name = r.p("category_name");
            return favRow(s, f);
        });

        // goods_id may be a comma list of goods ids, favourite ids or num_iids.
        s.on("theapi/refuse_favourite", r -> {
            User u = r.user();
            List<String> keys = new ArrayList<>(Arrays.asList((r.p("goods_id") + "," + r.p("num_iid")).split(",")));
            keys.removeIf(String::isEmpty);
            int before = s.favourites.size();
            s.favourites.removeIf(f -> f.user_id.equals(u.user_id)
                    && (keys.contains(f.id) || keys.contains(f.goods_id) || keys.contains(f.num_iid)));
            return m("removed", before - s.favourites.size());
        });

        // ---- SKU price: specJSON[i][tip] are the chosen value keys ----
        s.on("site/getProduct", r -> {
            Goods g = s.goodsById(r.p("goods_id"));
            if (g == null) throw new Fail(GONE);
            List<String> tips = new ArrayList<>();
            r.params.forEach((k, v) -> {
                if (k.matches("specJSON\\[\\d+\\]\\[tip\\]")) tips.add(v);
            });
            tips.sort(null);
            String key = String.join(",", tips);
            String price = g.products.get(key);
            return m("goods_id", g.id, "spec", key, "sell_price", price == null ? g.sell_price : price);
        });

        // ---- commission lookup that used a fixed IP: a bare JSON array ----
        s.on("getGoods", r -> {
            List<Object> out = new ArrayList<>();
            String kw = r.p("keyword").trim();
            if (s.randKeys.contains(r.p("key"))) {
                for (Goods g : s.goods) {
                    if (g.tbk() && !kw.isEmpty() && (g.name.contains(kw) || kw.contains(g.name))) {
                        out.add(m("item_id", g.num_iid, "title", g.name, "priceWap", g.sell_price, "ctRate", g.ct_rate));
                    }
                }
            }
            return StandInServer.json(out);
        });

        // ---- Pinduoduo open-platform router: form POST with type=… ----
        s.on("pdd", r -> {
            String type = r.p("type");
            if (s.failing.contains("pdd")) return StandInServer.json(m("error_response", m("error_code", 50000, "error_msg", "服务暂不可用: " + type)));
            if (type.equals("pdd.ddk.goods.search")) {
                List<Object> list = new ArrayList<>();
                for (PddGoods g : s.pddGoods) {
                    if (list.size() >= r.i("page_size", 20)) break;
                    if (r.p("keyword").isEmpty() || g.goods_name.contains(r.p("keyword"))) {
                        list.add(m("goods_id", g.goods_id, "goods_name", g.goods_name, "goods_thumbnail_url", s.abs(g.goods_thumbnail_url),
                                "coupon_discount", g.coupon_discount, "min_group_price", g.min_group_price,
                                "sold_quantity", g.sold_quantity, "promotion_rate", g.promotion_rate));
                    }
                }
                return StandInServer.json(m("goods_search_response", m("goods_list", list, "total_count", list.size())));
            }
            if (type.equals("pdd.ddk.goods.pid.generate")) {
                List<Object> pids = new ArrayList<>();
                for (int i = 0; i < Math.max(1, r.i("number", 1)); i++) {
                    pids.add(m("p_id", "8888888_" + s.nextId(), "p_id_name", null));
                }
                return StandInServer.json(m("p_id_generate_response", m("p_id_list", pids)));
            }
            return StandInServer.json(m("error_response", m("error_code", 10000, "error_msg", "unknown type " + type)));
        });
    }

    // ---- helpers ----

    /** Goods matching the keyword (every word), sorted by order/by as the list screens send them. */
    static List<Goods> select(StandInServer s, Req r, Predicate<Goods> set) {
        List<Goods> list = s.goods.stream().filter(set).filter(g -> matchesAll(s, g, r.p("keyword"))).collect(Collectors.toList());
        String order = r.p("order");
        Comparator<Goods> c = null;
        if (order.startsWith("sale")) c = Comparator.comparingInt(g -> g.sale);
        else if (order.equals("new")) c = Comparator.comparingInt(g -> Integer.parseInt(g.id));
        else if (order.equals("sell_price")) c = Comparator.comparing(g -> dec(g.sell_price));
        if (c != null) list.sort(r.p("by").equals("asc") ? c : c.reversed());
        return list;
    }

    static boolean matchesAll(StandInServer s, Goods g, String keyword) {
        for (String w : keyword.trim().split("\\s+")) if (!w.isEmpty() && !matches(s, g, w)) return false;
        return true;
    }

    /** Name, search words, category or parent category contain the word. */
    static boolean matches(StandInServer s, Goods g, String word) {
        String w = word.toLowerCase();
        String parent = "";
        for (Category c : s.categories) {
            if (c.name.equals(g.cat_name)) {
                for (Category p : s.categories) if (p.id.equals(c.parent_id)) parent = p.name;
            }
        }
        return (g.name + " " + g.search_words + " " + g.cat_name + " " + parent).toLowerCase().contains(w);
    }

    static List<Goods> bySales(List<Goods> goods) {
        List<Goods> list = new ArrayList<>(goods);
        list.sort(Comparator.comparingInt((Goods g) -> g.sale).reversed());
        return list;
    }

    static List<Object> rows(StandInServer s, List<Goods> goods) {
        return goods.stream().map(g -> (Object) row(s, g)).collect(Collectors.toList());
    }

    /** A goods row of the list screens (GoodsListBean). */
    static Map<String, Object> row(StandInServer s, Goods g) {
        return m("id", g.id, "name", g.name, "img", s.abs(g.img), "market_price", g.market_price,
                "sell_price", g.sell_price, "sale", String.valueOf(g.sale), "quan_money", g.quan_money,
                "is_tbk", g.is_tbk, "num_iid", g.num_iid, "coupon_id", g.coupon_id, "earn", g.earn, "tbk", tbk(g));
    }

    static Map<String, Object> tbk(Goods g) {
        return m("item_url", g.itemUrl(), "coupon_click_url", g.couponUrl(), "quan_money", g.quan_money,
                "earn", g.earn, "shop_type", g.shop_type);
    }

    static Object detail(StandInServer s, Req r, Goods g) {
        if (g == null) throw new Fail(GONE);
        List<Object> photos = new ArrayList<>();
        for (int i = 0; i < g.photos.size(); i++) photos.add(m("img", s.abs(g.photos.get(i)), "photo_id", String.valueOf(i + 1)));
        if (!photos.isEmpty()) photos.add(0, m("img", s.abs(g.img), "photo_id", "0"));
        return m("id", g.id, "name", g.name, "market_price", g.market_price, "sell_price", g.sell_price,
                "sale", String.valueOf(g.sale), "quan_money", g.quan_money, "content", s.absHtml(g.content),
                "img", s.abs(g.img), "is_favorite", fav(s, r, g), "search_words", g.search_words, "photo", photos,
                "is_tbk", g.is_tbk, "spec_array", g.spec_array, "coupon_info", "", "earn", g.earn, "tbk_idd", "",
                "num_iid", g.num_iid, "coupon_id", g.coupon_id, "cat_name", g.cat_name, "shop_type", g.shop_type,
                "item_url", g.itemUrl(), "coupon_click_url", g.couponUrl(), "tbk", tbk(g));
    }

    /** A recommended row (RelevantBean). */
    static Map<String, Object> relevant(StandInServer s, Goods g) {
        return m("goods_id", g.id, "title", g.name, "pict_url", s.abs(g.img), "reserve_price", g.market_price,
                "zk_final_price", g.sell_price, "quan_money", g.quan_money, "tk_total_sales", String.valueOf(g.sale),
                "earn", g.earn, "item_url", g.itemUrl(), "coupon_share_url", g.couponUrl(), "shop_type", g.shop_type);
    }

    static List<Object> categories(StandInServer s, String parent) {
        List<Object> out = new ArrayList<>();
        for (Category c : s.categories) {
            if (c.parent_id.equals(parent)) out.add(m("id", c.id, "name", c.name, "img", s.abs(c.img)));
        }
        return out;
    }

    static Map<String, Object> post(StandInServer s, Post p) {
        Goods g = s.goodsById(p.goods_id);
        Object info = null;
        if (g != null) {
            List<Object> photos = new ArrayList<>();
            photos.add(m("img", s.abs(g.img)));
            for (String ph : g.photos) photos.add(m("img", s.abs(ph)));
            info = m("id", g.id, "name", g.name, "img", s.abs(g.img), "market_price", g.market_price,
                    "sell_price", g.sell_price, "is_tbk", g.is_tbk, "tbk", tbk(g), "photo", photos);
        }
        return m("id", p.id, "content", s.absHtml(p.content), "create_time", p.create_time, "goods_id", p.goods_id,
                "admininfo", m("head_ico", s.abs(s.cfg("admin_head")), "admin_name", s.cfg("admin_name")), "goodsinfo", info);
    }

    static Favourite favourite(StandInServer s, User u, Goods g) {
        for (Favourite f : s.favourites) {
            if (f.user_id.equals(u.user_id) && (f.goods_id.equals(g.id) || (g.tbk() && f.num_iid.equals(g.num_iid)))) return f;
        }
        return null;
    }

    static String fav(StandInServer s, Req r, Goods g) {
        User u = r.sessionUser();
        return u != null && favourite(s, u, g) != null ? "1" : "0";
    }

    static Favourite newFavourite(StandInServer s, User u) {
        Favourite f = new Favourite();
        f.id = String.valueOf(s.nextId());
        f.user_id = u.user_id;
        s.favourites.add(f);
        return f;
    }

    /** A favourites row; goods_info is always an object, its id null for Taobao-search rows. */
    static Map<String, Object> favRow(StandInServer s, Favourite f) {
        Goods g = f.goods_id.isEmpty() ? s.goodsByNumIid(f.num_iid) : s.goodsById(f.goods_id);
        Map<String, Object> info = f.goods_id.isEmpty() || g == null
                ? m("id", null, "img", s.abs(f.img), "name", f.name, "market_price", f.market_price, "sell_price", f.sell_price, "sale", "0")
                : m("id", g.id, "img", s.abs(g.img), "name", g.name, "market_price", g.market_price,
                "sell_price", g.sell_price, "sale", String.valueOf(g.sale));
        Map<String, Object> tbk = m("quan_money", f.quan_money, "earn", f.earn, "item_url", g == null ? "" : g.itemUrl(),
                "coupon_click_url", f.coupon_url);
        return m("id", f.id, "goods_id", f.goods_id, "num_iid", f.num_iid, "coupon_id", f.coupon_id, "coupon_url", f.coupon_url,
                "img", s.abs(f.img), "name", f.name, "market_price", f.market_price, "sell_price", f.sell_price,
                "quan_money", f.quan_money, "earn", f.earn, "category_name", f.category_name, "goods_info", info, "tbk", tbk);
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
