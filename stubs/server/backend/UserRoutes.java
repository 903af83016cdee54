// Part of the stand-in for the app's backend server (stubs/server): login, registration,
// SMS codes, profile, WeChat binding, password and phone changes, avatar upload.
package backend;

import backend.Model.User;
import backend.StandInServer.Fail;
import backend.StandInServer.Req;

import static backend.StandInServer.m;

class UserRoutes {

    static void register(StandInServer s) {
        s.on("theapi/login_by_tel", r -> {
            User u = s.userByMobile(r.p("mobile"));
            if (u == null || r.p("password").isEmpty() || !u.password.equalsIgnoreCase(r.p("password"))) {
                throw new Fail("账号或密码错误");
            }
            if (r.has("jid")) u.jid = r.p("jid");
            r.login(u);
            return s.userData(u);
        });

        s.on("theapi/isuser", r -> {
            User u = s.userByOpenid(r.p("openid"));
            return u == null ? "" : u.user_id;
        });

        // GET: WeChat login, or WeChat registration / binding; POST form: profile update.
        s.on("theapi/member", r -> "POST".equals(r.method) ? updateProfile(s, r) : wechatLogin(s, r));

        s.on("theapi/send_msg_code", r -> {
            if (s.userByInvite(r.p("invite_code")) == null) throw new Fail("邀请码不存在");
            return s.sendCode("register", mobile(r));
        });

        s.on("theapi/register_by_tel", r -> {
            String mobile = mobile(r);
            if (s.userByMobile(mobile) != null) throw new Fail("该手机号已注册");
            User parent = s.userByInvite(r.p("pcode"));
            if (parent == null) throw new Fail("邀请码不存在");
            if (r.p("password").isEmpty()) throw new Fail("密码不能为空");
            s.checkCode("register", mobile, r.p("verify_code"));
            User u = s.newUser(mobile, r.p("password"), parent.user_id);
            u.jid = r.p("jid");
            return s.userData(u);
        });

        s.on("theapi/get_info", r -> {
            User u = r.user();
            if (!r.p("jid").isEmpty()) u.jid = r.p("jid");
            return s.userData(u);
        });

        s.on("theapi/untying_wechat", r -> {
            User u = r.user();
            u.openid = "";
            return s.userData(u);
        });

        s.on("theapi/binding_wechat", r -> {
            User u = r.user();
            String openid = r.p("openid");
            if (openid.isEmpty()) throw new Fail("微信授权失败");
            User other = s.userByOpenid(openid);
            if (other != null && other != u) throw new Fail("该微信已绑定其他账号");
            u.openid = openid;
            fillFromWechat(u, r);
            return s.userData(u);
        });

        s.on("theapi/send_tel_code", r -> {
            String mobile = mobile(r);
            if (s.userByMobile(mobile) == null) throw new Fail("该手机号未注册");
            return s.sendCode("pwd", mobile);
        });

        s.on("theapi/forget_password", r -> {
            User u = s.userByMobile(mobile(r));
            if (u == null) throw new Fail("该手机号未注册");
            return setPassword(s, r, u);
        });

        s.on("theapi/edit_password", r -> {
            User u = r.user();
            if (!u.mobile.equals(mobile(r))) throw new Fail("手机号与当前账号不符");
            return setPassword(s, r, u);
        });

        s.on("theapi/send_message", r -> s.sendCode("generic", mobile(r)));

        s.on("theapi/edit_mobile", r -> {
            User u = r.user();
            s.checkCode("generic", u.mobile, r.p("verify_code"));
            s.oldPhoneVerified.add(r.sid);
            return m("mobile", u.mobile);
        });

        s.on("theapi/new_mobile", r -> {
            User u = r.user();
            if (!s.oldPhoneVerified.contains(r.sid)) throw new Fail("请先验证原手机号");
            String mobile = mobile(r);
            if (s.userByMobile(mobile) != null) throw new Fail("该手机号已被使用");
            s.checkCode("generic", mobile, r.p("verify_code"));
            u.mobile = mobile;
            s.oldPhoneVerified.remove(r.sid);
            return s.userData(u);
        });

        // Multipart part "attach", named "<userId>.png" by the app; answers a path under the server.
        s.on("theapi/user_head", r -> {
            byte[] img = r.files.get("attach");
            if (img == null || img.length == 0) throw new Fail("没有收到图片");
            User u = r.sessionUser();
            if (u == null) {
                String name = r.fileNames.get("attach");
                u = s.users.get(name.contains(".") ? name.substring(0, name.indexOf('.')) : name);
            }
            if (u == null) throw new Fail("请先登录");
            String path = "upload/head/" + u.user_id + "_" + s.nextId() + ".png";
            s.uploads.put(path, img);
            u.head_ico = path;
            return m("head_ico", path);
        });
    }

    private static Object wechatLogin(StandInServer s, Req r) {
        User u = s.userByOpenid(r.p("openid"));
        if (u == null) {
            if (r.p("mobile").isEmpty()) throw new Fail("该微信尚未注册");
            String mobile = mobile(r);
            u = s.userByMobile(mobile);
            User parent = s.userByInvite(r.p("pcode"));
            if (u == null && parent == null) throw new Fail("邀请码不存在");
            if (u == null && r.p("password").isEmpty()) throw new Fail("密码不能为空");
            s.checkCode("register", mobile, r.p("verify_code"));
            if (u == null) u = s.newUser(mobile, r.p("password"), parent.user_id);
            u.openid = r.p("openid");
        }
        fillFromWechat(u, r);
        if (r.has("jid")) u.jid = r.p("jid");
        r.login(u);
        return s.userData(u);
    }

    private static void fillFromWechat(User u, Req r) {
        if (u.true_name.isEmpty()) u.true_name = r.p("true_name");
        if (StandInServer.DEFAULT_HEAD.equals(u.head_ico) && !r.p("head_ico").isEmpty()) u.head_ico = r.p("head_ico");
    }

    private static Object updateProfile(StandInServer s, Req r) {
        User u = r.user();
        if (r.has("true_name")) u.true_name = r.p("true_name").trim();
        if (r.has("sex")) {
            if (!r.p("sex").equals("1") && !r.p("sex").equals("2")) throw new Fail("性别不正确");
            u.sex = r.p("sex");
        }
        return s.userData(u);
    }

    private static Object setPassword(StandInServer s, Req r, User u) {
        if (r.p("password").isEmpty()) throw new Fail("密码不能为空");
        s.checkCode("pwd", u.mobile, r.p("verify_code"));
        u.password = r.p("password");
        return m("user_id", u.user_id);
    }

    /** The mobile parameter, which must be 11 digits. */
    static String mobile(Req r) {
        String mobile = r.p("mobile").trim();
        if (!mobile.matches("1\\d{10}")) throw new Fail("手机号不正确");
        return mobile;
    }
}
