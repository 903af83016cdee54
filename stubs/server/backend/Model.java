// Part of the stand-in for the app's backend server (stubs/server): the records it keeps in memory.
package backend;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonObject;

/** Plain records held by {@link StandInServer}. Public fields, so tests can read and set them. */
public class Model {

    public static class User {
        public String user_id;
        public String mobile = "";
        /** The hash the app sends (md5 of password + "QIYE"), kept as received. */
        public String password = "";
        public String true_name = "";
        public String sex = "1";
        /** A path under the server (img/…, upload/…) or an absolute URL (WeChat avatar). */
        public String head_ico = "img/head.png";
        public String invite_code = "";
        public String parent_id = "";
        public String openid = "";
        public String jid = "";
        public String wechat = "";
        public String pinduoduo_pid = "";
        public String site_id = "";
        public int group_id = 1;
        public BigDecimal balance = BigDecimal.ZERO;
        public BigDecimal balance2 = BigDecimal.ZERO;
        public long created = System.currentTimeMillis();
    }

    public static class Address {
        public String id, user_id, accept_name, mobile, province, city, area, address;
    }

    public static class Favourite {
        public String id, user_id;
        /** "" for rows added from a Taobao search (favourite_addtbk). */
        public String goods_id = "";
        public String num_iid = "", coupon_id = "", coupon_url = "", img = "", name = "";
        public String market_price = "0.00", sell_price = "0.00", quan_money = "0", earn = "0.00", category_name = "";
        public long created = System.currentTimeMillis();
    }

    /** A Taobao (tbk) order. State: 1 待结算, 2 已结算, 3 已失效, 4 已结算, 5 已提交. */
    public static class Order {
        public String oid, uid, state = "5";
        public String goods_id = "", pname = "", pic = "", price = "", pid = "";
        /** The buyer's commission. */
        public BigDecimal money = BigDecimal.ZERO;
        public long time = System.currentTimeMillis();
    }

    public static class PddOrder {
        public String id, user_id, order_sn, p_id = "";
        public long goods_id;
        public String goods_name = "", goods_thumbnail_url = "", order_status_desc = "已支付";
        /** Fen. */
        public int order_amount;
        /** Per mille. */
        public int promotion_rate;
        public long create_time = System.currentTimeMillis() / 1000;
    }

    public static class Withdrawal {
        public String id, user_id, hh_yys, name, account;
        public BigDecimal amount;
        public String status = "0";
        public long time = System.currentTimeMillis();
    }

    /** An earnings message (shouyi_message). */
    public static class Message {
        public String user_id, title, content;
        public long time = System.currentTimeMillis();
    }

    public static class Alipay {
        public String name, account;
    }

    // ---- seed data (data.json) ----

    public static class Goods {
        public String id, num_iid = "", coupon_id = "", name, img;
        public List<String> photos = new ArrayList<>();
        public String market_price, sell_price, quan_money = "0", earn = "0.00";
        public int sale;
        public String is_tbk = "0", shop_type = "", shop_title = "", cat_name = "", search_words = "", content = "";
        public List<String> flags = new ArrayList<>();
        public String ct_rate = "0", rate = "0";
        /** iWebShop spec object, or null. */
        public JsonObject spec_array;
        /** Sorted, comma-joined value keys → sell_price. */
        public Map<String, String> products = new LinkedHashMap<>();

        public boolean tbk() { return "1".equals(is_tbk); }

        public String itemUrl() { return tbk() ? "https://item.taobao.com/item.htm?id=" + num_iid : ""; }

        public String couponUrl() {
            return tbk() ? "https://uland.taobao.com/coupon/edetail?itemId=" + num_iid + "&activityId=" + coupon_id : "";
        }
    }

    public static class Category {
        public String id, name, img, parent_id = "0";
    }

    public static class Area {
        public String area_id, parent_id, area_name;
    }

    public static class Site {
        public String id, bianhao, sitename, text;
    }

    public static class Post {
        public String id, cid, goods_id = "", content = "", create_time = "";
    }

    public static class PddGoods {
        public long goods_id;
        public String goods_name, goods_thumbnail_url;
        public int coupon_discount, min_group_price, sold_quantity, promotion_rate;
    }
}
