// Part of the stand-in for the app's backend server (stubs/server): addresses and areas,
// messages and help, service-station binding, the Taobao-link QR / 淘口令 tool, the version
// check and a few small routes.
package backend;

import java.security.MessageDigest;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import backend.Model.Address;
import backend.Model.Area;
import backend.Model.Goods;
import backend.Model.Site;
import backend.Model.User;
import backend.StandInServer.Fail;
import backend.StandInServer.Req;

import static backend.GoodsRoutes.str;
import static backend.StandInServer.m;
import static backend.StandInServer.time;

class MiscRoutes {

    static void register(StandInServer s) {
        // ---- addresses and areas ----
        s.on("theapi/address", r -> {
            User u = r.user();
            if (!"POST".equals(r.method)) {
                return s.addresses.stream().filter(a -> a.user_id.equals(u.user_id)).map(a -> addressRow(s, a)).collect(Collectors.toList());
            }
            Address a = owned(s, u, r.p("id"));
            fillAddress(s, r, a);
            return addressRow(s, a);
        });

        s.on("block/address_add", r -> {
            Address a = new Address();
            a.user_id = r.user().user_id;
            fillAddress(s, r, a);
            a.id = String.valueOf(s.nextId());
            s.addresses.add(a);
            return addressRow(s, a);
        });

        s.on("theapi/del_address", r -> {
            Address a = owned(s, r.user(), r.p("id"));
            s.addresses.remove(a);
            return m("id", a.id);
        });

        s.on("block/area_child", r -> {
            String parent = r.p("aid").isEmpty() ? "0" : r.p("aid");
            return s.areas.stream().filter(a -> a.parent_id.equals(parent))
                    .map(a -> m("area_id", a.area_id, "area_name", a.area_name, "parent_id", a.parent_id)).collect(Collectors.toList());
        });

        // ---- messages and help ----
        s.on("theapi/shouyi_message", r -> {
            User u = r.user();
            List<Object> out = new ArrayList<>();
            for (int i = s.messages.size() - 1; i >= 0; i--) {
                Model.Message msg = s.messages.get(i);
                if (msg.user_id.equals(u.user_id)) out.add(m("title", msg.title, "content", msg.content, "create_time", time(msg.time)));
            }
            return out;
        });

        // Groups of questions: name is the group; list holds (title, content); title/content repeat the first.
        s.on("theapi/common_problem", r -> {
            List<Object> out = new ArrayList<>();
            for (JsonObject p : s.seed.problems) {
                List<Map<String, Object>> list = new ArrayList<>();
                int n = 0;
                for (JsonElement e : p.getAsJsonArray("list")) {
                    JsonObject q = e.getAsJsonObject();
                    list.add(m("id", str(p, "id") + "-" + (++n), "title", str(q, "title"), "content", str(q, "content")));
                }
                out.add(m("id", str(p, "id"), "name", str(p, "name"), "title", list.get(0).get("title"),
                        "content", list.get(0).get("content"), "list", list));
            }
            return out;
        });

        s.on("theapi/zhuanshukefu", r -> m("wechat", s.cfg("kefu_wechat")));
        s.on("theapi/extensionImg", r -> m("content", s.cfg("extension_html")));
        s.on("theapi/orderfind", r -> m("content", s.cfg("orderfind_html")));

        // ---- service stations ----
        s.on("otherapi/serversite", r -> s.sites.stream().map(MiscRoutes::siteRow).collect(Collectors.toList()));

        s.on("otherapi/checksite", r -> {
            User u = r.userOr("user_id");
            for (Site site : s.sites) if (site.id.equals(u.site_id)) return siteRow(site);
            return null;
        });

        s.on("otherapi/bang", r -> {
            User u = r.userOr("user_id");
            for (Site site : s.sites) {
                if (site.bianhao.equals(r.p("bianhao").trim())) {
                    u.site_id = site.id;
                    return siteRow(site);
                }
            }
            throw new Fail("服务站编号不存在");
        });

        s.on("otherapi/jiebang", r -> {
            User u = r.userOr("user_id");
            u.site_id = "";
            return m("user_id", u.user_id);
        });

        // ---- Taobao link → goods, commission and 淘口令 ----
        s.on("otherapi/gyHide", r -> s.cfg("show_buy"));

        // The item's link in the form of the pasted one (item.taobao.com or a.m.taobao.com), with its price.
        s.on("theapi/getqrcode", r -> {
            Goods g = s.goodsByNumIid(itemId(r.p("tbaourl")));
            if (g == null) throw new Fail("error", "error");
            return m("goods_name", g.name, "picUrl", s.abs(g.img), "num_iid", g.num_iid,
                    "code_url", r.p("tbaourl").contains("a.m.taobao.com/") ? "https://a.m.taobao.com/i" + g.num_iid + ".htm?price=" + g.sell_price
                            : "https://item.taobao.com/item.htm?ut_sk=1&id=" + g.num_iid + "&price=" + g.sell_price,
                    "rand_url", g.shop_title);
        });

        s.on("theapi/randkey", r -> {
            String key = StandInServer.randomHex(8);
            s.randKeys.add(key);
            return key;
        });

        s.on("theapi/goodrate", r -> {
            Goods g = s.goodsByNumIid(r.p("num_iid"));
            if (g == null) throw new Fail("商品不存在");
            return m("num_iid", g.num_iid, "rate", g.rate);
        });

        s.on("otherapi/goodsTknew", r -> {
            Goods g = s.goodsByNumIid(r.p("item_ids").split(",")[0].trim());
            if (g == null) throw new Fail("商品不存在或已下架");
            String site = r.p("account_id");
            return m("url", "https://uland.taobao.com/coupon/edetail?itemId=" + g.num_iid + "&pid=mm_" + site + "_" + g.coupon_id,
                    "tkl", "￥" + token(g.num_iid + "|" + site) + "￥");
        });

        // ---- small ones ----
        s.on("theapi/bind_pdd_pid", r -> {
            User u = r.user();
            if (r.p("pinduoduo_pid").isEmpty()) throw new Fail("缺少推广位");
            u.pinduoduo_pid = r.p("pinduoduo_pid");
            return m("pinduoduo_pid", u.pinduoduo_pid);
        });

        s.on("share/insertCoupon", r -> {
            User u = r.userOr("user_id");
            if (r.p("num_iid").isEmpty()) throw new Fail("缺少商品编号");
            Map<String, String> c = new java.util.LinkedHashMap<>();
            c.put("user_id", u.user_id);
            c.put("num_iid", r.p("num_iid"));
            c.put("coupon_id", r.p("coupon_id"));
            c.put("coupon_click_url", r.p("coupon_click_url"));
            s.sharedCoupons.add(c);
            return c;
        });

        // The version check is read as a bare object; versionCode above the installed one offers an update.
        s.on("version", r -> StandInServer.json(version(s)));
        s.on("androidAPK/update.php", r -> StandInServer.json(version(s)));
    }

    static Map<String, Object> version(StandInServer s) {
        return m("versionCode", s.versionCode, "versionName", s.cfg("versionName"), "updateLog", s.cfg("updateLog"),
                "downurl", s.baseUrl() + "androidAPK/app.apk");
    }

    static Address owned(StandInServer s, User u, String id) {
        for (Address a : s.addresses) if (a.id.equals(id) && a.user_id.equals(u.user_id)) return a;
        throw new Fail("地址不存在");
    }

    /** Sets the address fields from the request after checking that the area ids form a chain. */
    static void fillAddress(StandInServer s, Req r, Address a) {
        String name = r.p("accept_name").trim(), mobile = r.p("mobile").trim(), address = r.p("address").trim();
        if (name.isEmpty() || mobile.isEmpty() || address.isEmpty()) throw new Fail("请填写完整的收货信息");
        Area p = area(s, r.p("province")), c = area(s, r.p("city")), d = area(s, r.p("area"));
        if (p == null || c == null || d == null || !p.parent_id.equals("0")
                || !c.parent_id.equals(p.area_id) || !d.parent_id.equals(c.area_id)) {
            throw new Fail("所选地区不存在");
        }
        a.accept_name = name;
        a.mobile = mobile;
        a.address = address;
        a.province = p.area_id;
        a.city = c.area_id;
        a.area = d.area_id;
    }

    static Area area(StandInServer s, String id) {
        for (Area a : s.areas) if (a.area_id.equals(id)) return a;
        return null;
    }

    static Map<String, Object> addressRow(StandInServer s, Address a) {
        return m("id", a.id, "accept_name", a.accept_name, "mobile", a.mobile, "address", a.address,
                "province", a.province, "city", a.city, "area", a.area,
                "chinese", m("province", area(s, a.province).area_name, "city", area(s, a.city).area_name,
                        "area", area(s, a.area).area_name));
    }

    static Map<String, Object> siteRow(Site site) {
        return m("id", site.id, "bianhao", site.bianhao, "sitename", site.sitename, "text", site.text);
    }

    /** The item id in a pasted Taobao link or share text. */
    static String itemId(String text) {
        for (String re : new String[]{"[?&]id=(\\d+)", "/i(\\d+)\\.htm", "(\\d{8,})"}) {
            Matcher mt = Pattern.compile(re).matcher(text);
            if (mt.find()) return mt.group(1);
        }
        return "";
    }

    /** A stable 11-character token made from the key. */
    static String token(String key) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            String chars = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnpqrstuvwxyz23456789";
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 11; i++) sb.append(chars.charAt((d[i] & 0xff) % chars.length()));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
