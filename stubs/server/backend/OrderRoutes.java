// Part of the stand-in for the app's backend server (stubs/server): Taobao and Pinduoduo
// orders, earnings, Alipay binding and withdrawals, team and fans.
package backend;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import backend.Model.Alipay;
import backend.Model.Goods;
import backend.Model.Order;
import backend.Model.PddOrder;
import backend.Model.User;
import backend.Model.Withdrawal;
import backend.StandInServer.Envelope;
import backend.StandInServer.Fail;
import backend.StandInServer.Req;

import static backend.StandInServer.dec;
import static backend.StandInServer.m;
import static backend.StandInServer.money;
import static backend.StandInServer.page;
import static backend.StandInServer.time;

class OrderRoutes {

    static void register(StandInServer s) {
        // ---- Taobao orders ----
        // Own orders, or with team=1 the orders of the team at depth grade (0 = levels 1-3).
        s.on("theapi/tbk_order", r -> {
            User u = r.userOr("uid");
            List<User> owners = new ArrayList<>();
            if ("1".equals(r.p("team"))) owners.addAll(s.team(u.user_id, r.i("grade", 0)));
            else owners.add(u);
            List<Order> list = filter(s, r, o -> owners.stream().anyMatch(x -> x.user_id.equals(o.uid)));
            return page(list, r.i("page", 1), 10).stream().map(o -> orderRow(s, o)).collect(Collectors.toList());
        });

        s.on("theapi/moneyinfo_detail", r -> {
            User u = r.user();
            List<Order> list = filter(s, r, o -> o.uid.equals(u.user_id) && o.money.signum() > 0);
            List<Object> out = new ArrayList<>();
            for (Order o : page(list, r.i("page", 1), 10)) {
                Map<String, Object> row = orderRow(s, o);
                Goods g = s.goodsById(o.goods_id);
                out.add(m("order_id", o.oid, "create_time", time(o.time), "money", money(o.money),
                        "orderinfo", m("pname", o.pname, "oid", o.oid, "pict_url", s.abs(o.pic), "state", o.state,
                                "time", row.get("time"), "true_name", row.get("true_name"),
                                "order_member_head_ico", row.get("order_member_head_ico"), "pid", o.pid,
                                "details", m("price", o.price, "price2", money(o.money), "type", g != null && g.shop_type.equals("天猫") ? "天猫" : "淘宝"))));
            }
            return out;
        });

        // Claim an order number: stored as 5 (已提交); a known number answers the "error" sentinel.
        s.on("theapi/cOrder", r -> {
            User u = r.userOr("uid");
            String oid = r.p("oid").trim();
            if (oid.isEmpty()) throw new Fail("请输入订单号");
            for (Order o : s.orders) if (o.oid.equals(oid)) throw new Fail("error", "error");
            Order o = new Order();
            o.oid = oid;
            o.uid = u.user_id;
            o.state = "5";
            s.orders.add(o);
            return m("oid", o.oid, "state", o.state);
        });

        s.on("otherapi/delorder", r -> {
            User u = r.userOr("user_id");
            boolean removed = s.orders.removeIf(o -> o.oid.equals(r.p("order_id")) && o.uid.equals(u.user_id) && o.state.equals("3"));
            if (!removed) throw new Fail("只能删除自己的已失效订单");
            return m("order_id", r.p("order_id"));
        });

        s.on("theapi/pdd_orderlist", r -> {
            User u = r.user();
            List<PddOrder> list = s.pddOrders.stream().filter(o -> o.user_id.equals(u.user_id))
                    .sorted(Comparator.comparingLong((PddOrder o) -> o.create_time).thenComparingInt(s.pddOrders::indexOf).reversed()).collect(Collectors.toList());
            List<Object> rows = new ArrayList<>();
            for (PddOrder o : page(list, r.i("page", 1), r.i("pagesize", 10))) {
                rows.add(m("id", o.id, "p_id", o.p_id, "order_sn", o.order_sn, "create_time", String.valueOf(o.create_time),
                        "order_detail_response", m("order_sn", o.order_sn, "goods_id", o.goods_id, "goods_name", o.goods_name,
                                "goods_thumbnail_url", s.abs(o.goods_thumbnail_url), "order_status_desc", o.order_status_desc,
                                "order_amount", o.order_amount, "promotion_rate", o.promotion_rate,
                                "promotion_amount", o.order_amount * o.promotion_rate / 1000, "goods_quantity", 1,
                                "pid", o.p_id, "order_create_time", (int) o.create_time)));
            }
            return new Envelope(rows, "total", String.valueOf(list.size()), "title", "拼多多订单");
        });

        // ---- earnings ----
        s.on("theapi/moneyinfo", r -> {
            User u = r.user();
            List<Order> own = ordersOf(s, u.user_id, 0);
            List<Order> team = teamOrders(s, u);
            BigDecimal rate = dec(s.cfg("team_rate"));
            return m("accumulated_income_q", money(sum(own, 0, Long.MAX_VALUE)),
                    "day_money_q", money(sum(own, StandInServer.todayStart(), Long.MAX_VALUE)),
                    "mouth_money_q", money(sum(own, StandInServer.monthStart(), Long.MAX_VALUE)),
                    "accumulated_income", money(sum(team, 0, Long.MAX_VALUE).multiply(rate)),
                    "day_money", money(sum(team, StandInServer.todayStart(), Long.MAX_VALUE).multiply(rate)),
                    "mouth_money", money(sum(team, StandInServer.monthStart(), Long.MAX_VALUE).multiply(rate)),
                    "ketixian", money(u.balance));
        });
        s.on("theapi/profit", r -> profit(s, r.user()));
        s.on("theapi/profitbyqy", r -> profit(s, r.user()));
        // 创收管理 (wages): the team figures of moneyinfo.
        s.on("theapi/wage_management", r -> s.routes.get("theapi/moneyinfo").call(r));

        // ---- Alipay and withdrawals ----
        s.on("theapi/getaccount", r -> {
            Alipay a = s.alipay.get(r.userOr("user_id").user_id);
            if (a == null) throw new Fail("未绑定支付宝");
            return m("name", a.name, "account", a.account);
        });

        s.on("theapi/bindaccount", r -> {
            User u = r.userOr("user_id");
            Alipay a = new Alipay();
            a.name = r.p("user_name").trim();
            a.account = r.p("user_account").trim();
            if (a.name.isEmpty() || a.account.isEmpty()) throw new Fail("请填写支付宝姓名和账号");
            s.alipay.put(u.user_id, a);
            return m("name", a.name, "account", a.account);
        });

        // type=add applies, type=list lists, anything else (base) gives the balances.
        s.on("theapi/withdraw", r -> {
            User u = r.user();
            if (r.p("type").equals("add")) return withdraw(s, r, u);
            if (!r.p("type").equals("list")) return m("balance", money(u.balance), "balance2", money(u.balance2));
            List<Withdrawal> list = new ArrayList<>();
            for (int i = s.withdrawals.size() - 1; i >= 0; i--) {
                Withdrawal w = s.withdrawals.get(i);
                if (w.user_id.equals(u.user_id) && (r.p("hh_yys").isEmpty() || r.p("hh_yys").equals(w.hh_yys))) list.add(w);
            }
            return m("list", page(list, r.i("page", 1), 10).stream().map(w -> m("name", "支付宝提现-" + mask(w.account),
                    "time", time(w.time), "amount", "-" + money(w.amount), "status", w.status)).collect(Collectors.toList()));
        });

        // ---- team and fans ----
        s.on("theapi/recommender", r -> {
            User parent = s.users.get(r.user().parent_id);
            if (parent == null) throw new Fail("暂无推荐人");
            List<Object> out = new ArrayList<>();
            out.add(m("id", parent.user_id, "user_id", parent.user_id, "true_name", parent.true_name,
                    "head_ico", s.abs(parent.head_ico), "wechat", parent.wechat, "mobile", parent.mobile));
            return out;
        });

        // The fans list: action from the map; total is the tab's unfiltered count, data the filtered rows.
        for (String action : new String[]{"zhishufansId", "tuijianfansId", "allfansId"}) {
            s.on("theapi/" + action, r -> {
                User u = r.user();
                List<User> set = s.team(u.user_id, action.equals("zhishufansId") ? 1 : action.equals("tuijianfansId") ? 2 : 0);
                List<Object> rows = set.stream()
                        .filter(f -> f.true_name.contains(r.p("true_name").trim()) && f.mobile.contains(r.p("user_id").trim()))
                        .map(f -> fanRow(s, f)).collect(Collectors.toList());
                return new Envelope(rows, "total", String.valueOf(set.size()));
            });
        }

        s.on("theapi/today_add", r -> {
            User u = r.user();
            String type = r.p("type");
            int depth = type.equals("2") ? 2 : type.equals("3") ? 0 : 1;
            return s.team(u.user_id, depth).stream().filter(f -> f.created >= StandInServer.todayStart())
                    .map(f -> fanRow(s, f)).collect(Collectors.toList());
        });

        s.on("theapi/fans_fans", r -> {
            List<User> fans = s.children(r.p("uid"));
            if (r.p("uid").isEmpty() || fans.isEmpty()) throw new Fail("该粉丝暂无推荐人");
            return fans.stream().map(f -> fanRow(s, f)).collect(Collectors.toList());
        });

        // Effective users: direct fans with an order that has not expired.
        s.on("otherapi/firstOrder", r -> {
            int sum = effectiveFans(s, r.userOr("user_id")).size();
            return m("sum", String.valueOf(sum),
                    "reward_money", money(dec(s.cfg("reward_per_effective_user")).multiply(BigDecimal.valueOf(sum))));
        });

        s.on("theapi/upgrade", r -> {
            User u = r.user();
            // Group 1 counts fans; group 2 and up count operators (group 2 and up), as the screen names them.
            Predicate<User> named = f -> u.group_id < 2 || f.group_id >= 2;
            return new Envelope(m("recommend_fansnum", s.children(u.user_id).stream().filter(named).count(),
                    "team_fansnum", s.team(u.user_id, 0).stream().filter(named).count(),
                    "recommend_upgradenum", s.config.get("recommend_upgradenum").getAsInt(),
                    "team_upgradenum", s.config.get("team_upgradenum").getAsInt()), "total", String.valueOf(u.group_id));
        });

        s.on("theapi/team_yys", r -> {
            List<Object> rows = s.team(r.user().user_id, 0).stream().filter(f -> f.group_id >= 2)
                    .map(f -> fanRow(s, f)).collect(Collectors.toList());
            return new Envelope(rows, "total", String.valueOf(rows.size()));
        });
    }

    // ---- helpers ----

    /** Orders filtered by the request's state (0 = all; 2 = settled, also 4) and oid, newest (last added) first. */
    static List<Order> filter(StandInServer s, Req r, Predicate<Order> whose) {
        String state = r.p("state");
        return s.orders.stream().filter(whose)
                .filter(o -> state.isEmpty() || state.equals("0") || state.equals(o.state) || (state.equals("2") && "4".equals(o.state)))
                .filter(o -> o.oid.contains(r.p("oid").trim()))
                .sorted(Comparator.comparingLong((Order o) -> o.time).thenComparingInt(s.orders::indexOf).reversed()).collect(Collectors.toList());
    }

    static Map<String, Object> orderRow(StandInServer s, Order o) {
        User buyer = s.users.get(o.uid);
        List<Object> goods = new ArrayList<>();
        if (!o.pname.isEmpty()) goods.add(m("pname", o.pname, "pic", s.abs(o.pic), "price", o.price, "money", money(o.money)));
        return m("oid", o.oid, "state", o.state, "time", time(o.time), "true_name", buyer == null ? "" : buyer.true_name,
                "order_member_head_ico", buyer == null ? "" : s.abs(buyer.head_ico), "pid", o.pid,
                "money", money(o.money), "goods_list", goods);
    }

    static Map<String, Object> fanRow(StandInServer s, User f) {
        return m("user_id", f.user_id, "true_name", f.true_name, "wechat", f.wechat, "mobile", f.mobile,
                "time", time(f.created), "head_ico", s.abs(f.head_ico), "fans_fansnum", String.valueOf(s.children(f.user_id).size()));
    }

    /** A user's orders that earn (states 1, 2 and 4), from the given time on. */
    static List<Order> ordersOf(StandInServer s, String userId, long from) {
        return s.orders.stream().filter(o -> o.uid.equals(userId) && !o.state.isEmpty() && "124".contains(o.state) && o.time >= from)
                .collect(Collectors.toList());
    }

    static List<Order> teamOrders(StandInServer s, User u) {
        List<Order> out = new ArrayList<>();
        for (User f : s.team(u.user_id, 0)) out.addAll(ordersOf(s, f.user_id, 0));
        return out;
    }

    static BigDecimal sum(List<Order> list, long from, long to) {
        BigDecimal total = BigDecimal.ZERO;
        for (Order o : list) if (o.time >= from && o.time < to) total = total.add(o.money);
        return total;
    }

    static BigDecimal sumState(List<Order> list, String states, long from, long to) {
        return sum(list.stream().filter(o -> !o.state.isEmpty() && states.contains(o.state)).collect(Collectors.toList()), from, to);
    }

    static long count(List<Order> list, long from, long to) {
        return list.stream().filter(o -> o.time >= from && o.time < to).count();
    }

    static List<User> effectiveFans(StandInServer s, User u) {
        return s.children(u.user_id).stream()
                .filter(f -> s.orders.stream().anyMatch(o -> o.uid.equals(f.user_id) && !o.state.equals("3")))
                .collect(Collectors.toList());
    }

    /** The earnings screen (shouyi_bean): own figures, team figures (_t) and referral rewards. */
    static Object profit(StandInServer s, User u) {
        long today = StandInServer.todayStart(), yesterday = today - 86400000L, month = StandInServer.monthStart();
        long lastMonth = java.time.LocalDate.now().withDayOfMonth(1).minusMonths(1)
                .atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
        long end = Long.MAX_VALUE;
        BigDecimal rate = dec(s.cfg("team_rate"));
        List<Order> own = ordersOf(s, u.user_id, 0), team = teamOrders(s, u);
        List<Object> bole = new ArrayList<>();
        for (User f : effectiveFans(s, u)) {
            bole.add(m("create_time", time(f.created), "money", s.cfg("reward_per_effective_user"),
                    "memberinfo", m("true_name", f.true_name, "mobile", f.mobile, "head_ico", f.head_ico)));
        }
        return m("lastmonth_money", money(sumState(own, "24", lastMonth, month)),
                "thismonth_money", money(sumState(own, "24", month, end)),
                "yugu", money(sumState(own, "1", 0, end)),
                "today_pay_num", String.valueOf(count(own, today, end)),
                "today_yugu_money", money(sum(own, today, end)),
                "today_money", money(sumState(own, "24", today, end)),
                "yesterday_pay_num", String.valueOf(count(own, yesterday, today)),
                "yesterday_yugu_money", money(sum(own, yesterday, today)),
                "yesterday_money", money(sumState(own, "24", yesterday, today)),
                "team_income", money(sum(team, 0, end).multiply(rate)),
                "lastmonth_money_t", money(sumState(team, "24", lastMonth, month).multiply(rate)),
                "thismonth_money_t", money(sumState(team, "24", month, end).multiply(rate)),
                "yugu_t", money(sumState(team, "1", 0, end).multiply(rate)),
                "today_pay_num_t", String.valueOf(count(team, today, end)),
                "today_yugu_money_t", money(sum(team, today, end).multiply(rate)),
                "yesterday_pay_num_t", String.valueOf(count(team, yesterday, today)),
                "yesterday_yugu_money_t", money(sum(team, yesterday, today).multiply(rate)),
                "bolearr", bole);
    }

    /** A withdrawal: checks the amount against the balance of hh_yys and the code sent to the user's phone. */
    static Object withdraw(StandInServer s, Req r, User u) {
        BigDecimal amount = dec(r.p("money"));
        if (amount.signum() <= 0) throw new Fail("提现金额不正确");
        boolean second = r.p("hh_yys").equals("2");
        if (amount.compareTo(second ? u.balance2 : u.balance) > 0) throw new Fail("余额不足");
        String[] title = r.p("title").split("[，,]");
        Alipay bound = s.alipay.get(u.user_id);
        String name = title.length == 2 ? title[0].trim() : bound != null ? bound.name : "";
        String account = title.length == 2 ? title[1].trim() : bound != null ? bound.account : "";
        if (name.isEmpty() || account.isEmpty()) throw new Fail("未绑定支付宝");
        s.checkCode("generic", u.mobile, r.p("verify_code"));
        if (second) u.balance2 = u.balance2.subtract(amount);
        else u.balance = u.balance.subtract(amount);
        Withdrawal w = new Withdrawal();
        w.id = String.valueOf(s.nextId());
        w.user_id = u.user_id;
        w.hh_yys = second ? "2" : "1";
        w.name = name;
        w.account = account;
        w.amount = amount;
        s.withdrawals.add(w);
        s.addMessage(u.user_id, "提现", "您申请提现" + money(amount) + "元到支付宝" + mask(account) + "，请留意到账。");
        return m("id", w.id, "balance", money(u.balance), "balance2", money(u.balance2));
    }

    static String mask(String account) {
        return account.length() >= 7 ? account.substring(0, 3) + "****" + account.substring(account.length() - 4) : account;
    }
}
