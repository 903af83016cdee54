/*
 * Declares the server's endpoints as a Retrofit service interface, from which a Retrofit instance
 * generates a client that builds one HTTP request per method call. Most methods are GETs whose
 * fixed path already holds controller and action query parameters, with the map argument appended
 * after them as further query parameters. A few POST the map as a form body or as multipart parts,
 * and downloadFile takes its whole URL at call time and streams the body. Paths with a leading
 * slash resolve against the base URL's host root, the others against its path. Responses come back
 * as raw bodies that callers must read themselves.
 */
package com.branelix.gaoyongcuntao.Net;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Retrofit parses each method's annotations when that method is first invoked on the generated
 * client, or up front if eager validation is on, so a malformed declaration fails then rather than
 * at compile time. Observable return types need an RxJava call adapter on the Retrofit instance;
 * nothing is sent until subscription, and each subscription sends its own request. Query map keys
 * and values must not be null, and each value is sent as its toString text. Maps marked encoded =
 * true must already be percent-encoded by the caller, while the rest are encoded by Retrofit.
 * Several actions are declared more than once with different paths or value types.
 */
public interface HttpService {


    /**
     * 解绑微信
     * @param params
     * @return
     */
    @GET("index.php?controller=theapi&action=untying_wechat")
    Observable<ResponseBody> unBindWechat(@QueryMap(encoded = true) Map<String, Integer> params);


    /**
     * 绑定微信
     * @param params
     * @return
     */
    @GET("index.php?controller=theapi&action=binding_wechat")
    Observable<ResponseBody> BindWechat(@QueryMap(encoded = true) Map<String, Integer> params);

    /**
     * 投诉
     * @param params
     * @return
     */
    @GET("index.php?controller=theapi&action=suggestion")
    Observable<ResponseBody> suggestion(@QueryMap Map<String,Integer> params);

    /**
     * 热搜关键词
     * -theapi.hotKeyword
     * @param params
     * @return
     */
    @GET("index.php?controller=theapi&action=hotKeyword")
    Observable<ResponseBody> hotKeywords(@QueryMap Map<String,Integer> params);

    /**
     * 收益详情
     * @param params
     * @return
     */
    @GET("/index.php?controller=theapi&action=profitbyqy")
    Observable<ResponseBody> getUserShouyi_cttx(@QueryMap Map<String, Object> params);

    /**
     * 收益详情
     * @param params
     * @return
     */
    @GET("/index.php?controller=theapi&action=profit")
    Observable<ResponseBody> getUserShouyi(@QueryMap Map<String, Object> params);

    /**
     * -系统消息推送列表theapi.systemPushList
     * @param params
     * @return
     */
    @GET("index.php?controller=theapi&action=systemPushList")
    Observable<ResponseBody> SystemMsg(@QueryMap Map<String,Integer> params);

    /**
     * - 消息服务 theapi.showMessage
     * @param params
     * @return
     */
    @GET("index.php?controller=theapi&action=showMessage")
    Observable<ResponseBody> MessageService(@QueryMap Map<String,Integer> params);


    /**
     * -专属客服 theapi.zhuanshukefu
     * @param params
     * @return
     */
    @GET("index.php?controller=theapi&action=zhuanshukefu")
    Observable<ResponseBody> ExclusiveCustomerService(@QueryMap Map<String,Integer> params);


    /**
     * 创收管理 theapi.wage_management
     * @param params
     * @return
     */
    @GET("index.php?controller=theapi&action=wage_management")
    Observable<ResponseBody> GetWagesManage(@QueryMap Map<String,Integer> params);


    /**
     * 是否有未读消息  theapi.unread
     * @param params
     * @return
     */
    @GET("index.php?controller=theapi&action=unread")
    Observable<ResponseBody> GetIncomeMsgNotReadNumber(@QueryMap Map<String,Integer> params);


    /**
     * 我的粉丝 fans_fans
     * @param params
     * @return
     */
    @GET("index.php?controller=theapi&action=fans_fans")
    Observable<ResponseBody> FansFansList(@QueryMap Map<String,Integer> params);

    /**
     * 分享来赚 easy
     * @param params
     * @return
     */
    @GET("index.php?controller=theapi&action=easy")
    Observable<ResponseBody> GetMyGoodsList2(@QueryMap Map<String,Integer> params);


    /**
     * 报告不正常商品 productsErrorReport
     * @param params
     * @return
     */
    @GET("index.php?controller=theapi&action=productsErrorReport")
    Observable<ResponseBody> errorReport(@QueryMap Map<String,Integer> params);


    /**
     * 今日新增粉丝数接口 today_add
     * @param params
     * @return
     */
    @GET("index.php?controller=theapi&action=today_add")
    Observable<ResponseBody> GetTodayAddFans(@QueryMap Map<String,Integer> params);

    /**
     * 查询订单与收益关联的接口
     * @param params
     * @return
     */
    @GET("index.php?controller=theapi&action=moneyinfo_detail")
    Observable<ResponseBody> EarningsOrderAssociation(@QueryMap Map<String,Integer> params);


    /**
     * 判断是否要展示购买按钮
     * @param params
     * @return
     */
    @GET("/index.php?controller=otherapi&action=gyHide")
    Observable<ResponseBody> check_if_show_buy(@QueryMap Map<String,Object> params);
    /**
     * 修改用户信息
     *
     * @return
     */
    @GET("index.php?controller=user_api&action=info_edit_act")
    Observable<ResponseBody> EditName(@QueryMap Map<String,Integer> params);

    /**
     * 查询地址接口
     * @param params
     * @return
     */
    @GET("index.php?controller=theapi&action=address")
    Observable<ResponseBody> SeeAddress(@QueryMap Map<String,Integer> params);

    /**
     * 优惠卷推广历史记录
     * @param params
     * @return
     */
    @GET("index.php?controller=theapi&action=statis")
    Observable<ResponseBody> Statistics(@QueryMap Map<String,Integer> params);

    /**
     * 各个等级用户进入收益界面，分别具有不同的的权限，有的能看，有的不能看
     * @param params
     * @return
     */
    @GET("index.php?controller=theapi&action=moneyinfo")
    Observable<ResponseBody> UserDifferentGradeIncome(@QueryMap Map<String,Integer> params);
    /**
     * 已绑定拼多多用户查看拼多多订单接口
     * @param params
     * @return
     */
    @GET("index.php?controller=theapi&action=pdd_orderlist")
    Observable<ResponseBody> PddSelectUserOrderList(@QueryMap Map<String,Integer> params);

    /**
     * 用户点击查看当日订单接口
     * @param params
     * @return
     */
    @GET("index.php?controller=theapi&action=pdd")
    Observable<ResponseBody> PddSelectTodayOrderList(@QueryMap Map<String,Integer> params);


    /**
     * ==========================================
     * 兼容去版费用
     * ==========================================
     */
    /**
     * 查看我的pid是否有被使用
     *
     */
    @GET("index.php?controller=otherapi&action=checksite")
    Observable<ResponseBody> check_station(@QueryMap Map<String,Integer> params);
    /**
     * 解绑pid接口
     *
     */
    @GET("index.php?controller=otherapi&action=jiebang")
    Observable<ResponseBody> unbind_station(@QueryMap Map<String,Integer> params);
    /**
     * 绑定pid接口
     *
     */
    @GET("index.php?controller=otherapi&action=bang")
    Observable<ResponseBody> bind_station(@QueryMap Map<String,Integer> params);

    /**
     * 获取淘口令
     *
     */
    @GET("index.php?controller=otherapi&action=goodsTkl2")
    Observable<ResponseBody> userQRCodeGoodDetailsPageGetTkl2(@QueryMap Map<String,Integer> params);

    /**
     * 获取淘口令
     *
     */
    @GET("index.php?controller=otherapi&action=goodsTknew")
    Observable<ResponseBody> userQRCodeGoodDetailsPageGetTkl3(@QueryMap Map<String,Integer> params);
    /**
     * 首页底部导航栏
     *
     */
    @GET("index.php?controller=theapi&action=menu")
    Observable<ResponseBody> getMenu(@QueryMap Map<String,Integer> params);



    /**
     * 获取顶部无封装TextView中的内容接口,以及获取二级首页无封装textView中的内容
     *
     */
    @GET("index.php?controller=theapi&action=scpic")
    Observable<ResponseBody> findTopImg(@QueryMap Map<String,Integer> params);
    /**
     * 新的针对拦截链接接口
     *
     */
    @GET("index.php?controller=theapi&action=enterAct")
    Observable<ResponseBody> enterAct(@QueryMap Map<String,Integer> params);

    /**
     * 更新界面信息
     */
    @FormUrlEncoded
    @POST("index.php?controller=theapi&action=member")
    Observable<ResponseBody> UpdateUserInfo(@FieldMap Map<String, Integer> params);


    /**
     * 常见问题
     *
     * @param params
     * @return
     */
    @GET("index.php?controller=theapi&action=common_problem")
    Observable<ResponseBody> getProblem(@QueryMap(encoded = true) Map<String, Integer> params);


    /**
     * 用户创建订单
     */
    @GET("index.php?controller=theapi&action=cOrder")
    Observable<ResponseBody> createOrder(@QueryMap(encoded = true) Map<String, Integer> params);

    /**
     * 删除超时订单
     */
    @GET("index.php?controller=otherapi&action=delorder")
    Observable<ResponseBody> deleteTimeOutOrder(@QueryMap Map<String, Integer> params);

    /**
     * 用户收藏商品
     *
     * @param params
     * @return
     */
    @GET("index.php?controller=theapi&action=favorite")
    Observable<ResponseBody> favoriteGoods(@QueryMap(encoded = true) Map<String, Integer> params);

    /**
     * 获取足迹数据
     * footprint
     *
     * @param params
     * @return
     */
    @GET("index.php?controller=theapi&action=visits")
    Observable<ResponseBody> footPrint(@QueryMap(encoded = true) Map<String, Integer> params);

    /**
     * 搜索界面获取商品的数据接口
     *
     * @param params
     * @return
     */
    @GET("index.php?controller=theapi&action=find")
    Observable<ResponseBody> findGoods(@QueryMap(encoded = true) Map<String, Integer> params);

    /**
     * 增强搜索  获取商品的数据接口
     *
     * @param params
     * @return
     */
    @GET("site/superSearch")
    Observable<ResponseBody> superSearch(@QueryMap Map<String, Integer> params);

    /**
     * 系统公告
     */
    @GET("index.php?controller=theapi&action=system_bulletin")
    Observable<ResponseBody> getNews(@QueryMap Map<String, Integer> params);

    /**
     * 获取订单
     */
    @GET("index.php?controller=theapi&action=tbk_order")
    Observable<ResponseBody> getOrder(@QueryMap(encoded = true) Map<String, Integer> params);

    /**
     * 判断用户是否已经登录并且判断是否已经填写了邀请码
     */
    @GET("index.php?controller=theapi&action=isuser")
    Observable<ResponseBody> isRegist(@QueryMap Map<String, Integer> params);

    /**
     * 邀请好友
     */
    @GET("index.php?controller=theapi&action=invite")
    Observable<ResponseBody> invite(@QueryMap Map<String, Integer> params);

    /***
     * 获取邀请人的基本信息
     * @param params
     * @return
     */
    @GET("index.php?controller=theapi&action=inviteList")
    Observable<ResponseBody> inviteList(@QueryMap Map<String, Integer> params);

    //用户登录
    @GET("index.php?controller=theapi&action=member")
    Observable<ResponseBody> Login(@QueryMap(encoded = true) Map<String, Integer> params);

    /**
     * 用户信息
     *
     * @param params
     * @return
     */
    @GET("/index.php?controller=theapi&action=get_info")
    Observable<ResponseBody> getUserInfo(@QueryMap Map<String, Object> params);

    /**
     * 收益详情
     * @param params
     * @return
     */
    @GET("index.php?controller=theapi&action=getMoney")
    Observable<ResponseBody> IncomeDetails(@QueryMap Map<String, Integer> params);

    /**
     * 获取收益数据
     */
    @GET("index.php?controller=theapi&action=goodrate")
    Observable<ResponseBody> userQRCodeGoodDetailsPageGetYongJin(@QueryMap Map<String, Integer> params);


    /**
     * 收藏
     *
     * @param params
     * @return
     */
    @GET("index.php?controller=theapi&action=favourite_list")
    Observable<ResponseBody> facouriteList(@QueryMap Map<String, Integer> params);

    /**
     * 将好物推荐添加到收藏里面
     *
     * @param params
     * @return
     */
    @GET("/index.php?controller=theapi&action=favourite_addtbk")
    Observable<ResponseBody> addFacourite_super(@QueryMap Map<String, Integer> params);


    /**
     * 添加收藏
     *
     * @param params
     * @return
     */
    @GET("index.php?controller=theapi&action=favourite_add")
    Observable<ResponseBody> addFacourite(@QueryMap Map<String, Integer> params);

    /**
     * 删除收藏
     *
     * @param params
     * @return
     */
    @GET("index.php?controller=theapi&action=refuse_favourite")
    Observable<ResponseBody> delFacourite(@QueryMap(encoded = true) Map<String, Integer> params);

    /**
     * 编辑密码
     *
     * @param params
     * @return
     */
    @GET("index.php?controller=theapi&action=edit_password")
    Observable<ResponseBody> editPwd(@QueryMap Map<String, Integer> params);

    /**
     * 登录遇到问题  找回密码
     * theapi.forget_password
     */
    @GET("index.php?controller=theapi&action=forget_password")
    Observable<ResponseBody> findPwd(@QueryMap Map<String, Integer> params);


    /***
     * 发送验证码
     * @param params
     * @return
     */
    @GET("index.php?controller=theapi&action=send_msg_code")
    Observable<ResponseBody> getMsgCode(@QueryMap Map<String, Integer> params);

    /**
     * 用户登录
     */
    @GET("index.php?controller=theapi&action=login_by_tel")
    Observable<ResponseBody> user_login(@QueryMap(encoded = false) Map<String, Object> params);

    //手机注册
    @GET("index.php?controller=theapi&action=register_by_tel")
    Observable<ResponseBody> registTel(@QueryMap Map<String, Integer> params);

    /**
     * 手机登录
     */
    @GET("index.php?controller=theapi&action=login_by_tel")
    Observable<ResponseBody> phoneLogin(@QueryMap(encoded = false) Map<String, Object> params);

    /**
     * 绑定手机号
     *
     * @param params
     * @return
     */
    @GET("index.php?controller=theapi&action=send_tel_code")
    Observable<ResponseBody> getMsg(@QueryMap Map<String, Integer> params);

    /**
     * 绑定新手机号
     * 第一步
     *
     * @param params
     * @return
     */
    @GET("index.php?controller=theapi&action=edit_mobile")
    Observable<ResponseBody> bandNewTelStatus1(@QueryMap Map<String, Integer> params);

    /**
     * 绑定新手机号
     * 第二步
     * @param params
     * @return
     */
    @GET("index.php?controller=theapi&action=new_mobile")
    Observable<ResponseBody> bandNewTelStatus2(@QueryMap Map<String, Integer> params);


    /***
     * 绑定新手机号
     * @param params
     * @return
     */
    @GET("index.php?controller=theapi&action=send_message")
    Observable<ResponseBody> bandNewTelGetCode(@QueryMap Map<String, Integer> params);

    /***
     * 我的预约
     * @param params
     * @return
     */
    @GET("index.php?controller=theapi&action=team_yys")
    Observable<ResponseBody> getMyYysList(@QueryMap Map<String, Integer> params);


    /**
     * 文章
     */
    @GET("site/bannerList")
    Observable<ResponseBody> getBanner(@QueryMap Map<String, Integer> params);


    /**
     * 商品列表 今日新品
     */
    @GET("site/superSearch1")
    Observable<ResponseBody> getToday(@QueryMap Map<String, Integer> params);


    /**
     * 轮播图
     */
    @GET("index.php?controller=theapi&action=bannerlist")
    Observable<ResponseBody> getBanner2(@QueryMap Map<String, Integer> params);


    /**
     * 商家信息
     */
    @GET("index.php?controller=site&action=getProduct")
    Observable<ResponseBody> getProduct(@QueryMap(encoded = true) Map<String, Integer> params);

    /**
     * 二级分类
     */
    @GET("index.php?controller=theapi&action=secondary_classify")
    Observable<ResponseBody> getClassify(@QueryMap Map<String, Integer> params);


    /**
     * 中间部分 广告轮播
     */
    @GET("index.php?controller=theapi&action=ad_middle")
    Observable<ResponseBody> getMiddle(@QueryMap Map<String, Integer> params);


    /**
     * 获取淘口令
     *
     * @param params
     * @return
     */
    @GET("index.php?controller=site&action=getTaokouling")
    Observable<ResponseBody> getTKL(@QueryMap Map<String, Integer> params);

    /**
     * 增强搜索  获取搜索建议
     */
    @GET("site/super_search_suggest")
    Observable<ResponseBody> suggest(@QueryMap Map<String, Integer> params);


    /**
     * 商品的详细消息
     *
     * @param params
     * @return
     */
    @GET("index.php?controller=theapi&action=goods")
    Observable<ResponseBody> getGoodsDetail(@QueryMap Map<String, Integer> params);


    /**
     * 猜你喜欢
     */
    @GET("index.php?controller=theapi&action=similar")
    Observable<ResponseBody> getSimilar(@QueryMap Map<String, Integer> params);


    /**
     * 获取地址信息
     */
    @GET("index.php?controller=block&action=area_child&_paramKey_=_paramVal_")
    Observable<ResponseBody> getArea(@QueryMap Map<String, Integer> params);

    /**
     * 添加地址信息
     */
    @GET("index.php?controller=block&action=address_add")
    Observable<ResponseBody> addAddress(@QueryMap Map<String, Integer> params);

    /**
     * 修改地址信息
     */
    @FormUrlEncoded
    @POST("index.php?controller=theapi&action=address")
    Observable<ResponseBody> updateAddress(@FieldMap Map<String, Object> params);

    /**
     * Builds the same form POST as updateAddress, to the same action and with the same
     * Object-valued field map. Each map entry becomes one url-encoded field in the request body,
     * converted to text with toString. The fixed controller and action stay in the URL's query
     * string rather than moving into the body. Because the path has no leading slash, it resolves
     * relative to the base URL's path.
     */
    @FormUrlEncoded
    @POST("index.php?controller=theapi&action=address")
    Observable<ResponseBody> mm_updateAddress(@FieldMap Map<String, Object> params);

    /**
     * 删除地址信息
     */
    @GET("index.php?controller=theapi&action=del_address")
    Observable<ResponseBody> delAddress(@QueryMap Map<String, Integer> params);

    /**
     * 下载文件
     *
     * @param
     * @return
     */
    @GET
    @Streaming
    Call<ResponseBody> downloadFile(@Url String fileUrl);


    /**
     * 上传头像
     */
    @Multipart
    @POST("index.php?controller=user_api&action=head_img_upload")
    Call<ResponseBody> upLoadFile(@PartMap Map<String, RequestBody> map);


    /**
     * 获取分类名
     *
     * @param params
     * @return
     */
    @GET("index.php?controller=theapi&action=categoryList")
    Observable<ResponseBody> getTitleList(@QueryMap Map<String, Integer> params);

    /**
     * 提现申请
     *
     * @param params
     * @return
     */
    @GET("index.php?controller=theapi&action=withdraw&type=add")
    Observable<ResponseBody> shenqing_tixian(@QueryMap Map<String, Object> params);

    /**
     * Sends the same request as shenqing_tixian. The type=add fixed in the path comes first and
     * the map's entries are appended after it. Retrofit appends rather than replaces, so a map
     * that also holds a type key, say with value list, produces a URL ending in
     * &type=add&type=list, and the request carries both values.
     */
    @GET("index.php?controller=theapi&action=withdraw&type=add")
    Observable<ResponseBody> shenqing_tixian_mm(@QueryMap Map<String, Object> params);

    /**
     * 提现到账
     *
     * @param params
     * @return
     */
    @GET("index.php?controller=theapi&action=withdraw")
    Observable<ResponseBody> withdraw(@QueryMap Map<String, Integer> params);

    /**
     * 提现列表
     *
     * @param params
     * @return
     */
    @GET("/index.php?controller=theapi&action=withdraw&type=list")
    Observable<ResponseBody> tixian_list(@QueryMap Map<String, Object> params);

    /**
     * Sends the same request as tixian_list. Because this path begins with a slash, it replaces
     * any path segments of the base URL. With a base URL whose path is /app/, this request goes to
     * /index.php, while the relative withdraw path above goes to /app/index.php. The two reach the
     * same script only when the base URL has no path below its root.
     */
    @GET("/index.php?controller=theapi&action=withdraw&type=list")
    Observable<ResponseBody> tixian_list_mm(@QueryMap Map<String, Object> params);


    /**
     * 绑定支付宝账号
     *
     * @param params
     * @return
     */
    @GET("index.php?controller=theapi&action=bindaccount")
    Observable<ResponseBody> userBindAlipayAccount(@QueryMap Map<String, Integer> params);

    /**
     * 查看绑定的支付宝账号
     *
     * @param params
     * @return
     */
    @GET("index.php?controller=theapi&action=getaccount")
    Observable<ResponseBody> userSeeBindAlipayAccount(@QueryMap Map<String, Integer> params);

    /***
     * 获取订单列表接口
     * @param params
     * @return
     */
    @GET("/index.php?controller=theapi&action=tbk_order")
    Observable<ResponseBody> mm_order_list_my(@QueryMap Map<String, Object> params);

    /**
     * Reaches the same tbk_order action as getOrder and mm_order_list_my, but, unlike getOrder, it
     * uses a root-relative path and Object values, and the map is not marked encoded. Retrofit
     * therefore percent-encodes every key and value: a value containing %41 is sent as %2541 here,
     * whereas getOrder's encoded map passes an existing %41 through unchanged.
     */
    @GET("/index.php?controller=theapi&action=tbk_order")
    Observable<ResponseBody> mm_order_list_teamshouyi(@QueryMap Map<String, Object> params);

    /**
     * 二维码
     * 生成二维码前保存商品信息
     *
     * @param params
     * @return
     */
    @GET("share/insertCoupon")
    Observable<ResponseBody> aboutTapTwoDimensionCodeUrlCreateBeforeGoodsInfoSave(@QueryMap Map<String, Integer> params);

    /**
     * Plain GET to the goods_list action; an empty map sends only the fixed controller and action
     * parameters. The Integer type on the map values is enforced only at compile time, and each
     * value is written into the URL as its decimal text, so a key k with value 2 is sent as &k=2.
     */
    @GET("index.php?controller=theapi&action=goods_list")
    Observable<ResponseBody> getGoodsList(@QueryMap Map<String, Integer> params);

    /**
     * GET to the getqrcode action. The map is not marked encoded, so Retrofit percent-encodes each
     * key and value before appending them after action=getqrcode. The body comes back unparsed,
     * and the caller decides how to read it.
     */
    @GET("index.php?controller=theapi&action=getqrcode")
    Observable<ResponseBody> userQRCodeGoodDetailsPageGoodsDetailsData(@QueryMap Map<String, Integer> params);

    /**
     * GET to the randkey action. The declaration adds no headers and no fixed parameters beyond
     * controller and action, so anything else the server needs must be supplied in the map.
     */
    @GET("index.php?controller=theapi&action=randkey")
    Observable<ResponseBody> userTuiguang_goodsdetails_nongCunTaoYongJinBiKeyGet(@QueryMap Map<String, Integer> params);


    /**
     * GET to the extensionImg action. Nothing is sent until the returned Observable is subscribed,
     * and each further subscription repeats the request rather than replaying the first response.
     */
    @GET("index.php?controller=theapi&action=extensionImg")
    Observable<ResponseBody> userPasteTaoBaoLinkShuoMing(@QueryMap Map<String, Integer> params);

    /**
     * GET to the orderfind action of the theapi controller. Its path has no leading slash, so it
     * resolves relative to the base URL's path.
     */
    @GET("index.php?controller=theapi&action=orderfind")
    Observable<ResponseBody> userOrderZhaoHuiBottomContent(@QueryMap Map<String, Integer> params);


    /**
     * Most methods here use the index.php?controller=...&action=... form. This path instead names
     * otherapi/goodsTkl as path segments, so the URL is the base URL's path plus those segments
     * and carries no controller or action query parameters. The goodsTkl2 and goodsTknew actions
     * declared above use the query form instead.
     */
    @GET("otherapi/goodsTkl")
    Observable<ResponseBody> userQRCodeGoodDetailsPageGetTkl(@QueryMap Map<String, Integer> params);

    /**
     * Targets the script androidAPK/update.php rather than index.php, resolved relative to the
     * base URL's path. The map's entries form the entire query string, since the path fixes none.
     */
    @GET("androidAPK/update.php")
    Observable<ResponseBody> updateApp(@QueryMap Map<String, Integer> params);


    /**
     * GET to the upgrade action, with a map the caller must percent-encode beforehand because
     * encoded = true. get_fensi_num reaches the same action through a root-relative path, with
     * Object values that Retrofit encodes itself.
     */
    @GET("index.php?controller=theapi&action=upgrade")
    Observable<ResponseBody> vipUp(@QueryMap(encoded = true) Map<String, Integer> params);


    /**
     * 绑定拼多多
     *
     * @param params
     * @return
     */
    @GET("index.php?controller=theapi&action=bind_pdd_pid")
    Observable<ResponseBody> UserBandPddPid(@QueryMap Map<String, Integer> params);


    /**
     * 粉丝列表
     *
     * @param params
     * @return
     */
    @GET("/index.php?controller=theapi")
    Observable<ResponseBody> fensi_list(@QueryMap Map<String, Object> params);


    /**
     * 猜你喜欢的商品
     */
    @GET("index.php?controller=theapi&action=guess_again")
    Observable<ResponseBody> GetGuessLoveGoodsList(@QueryMap Map<String, Integer> params);


    /**
     * 判定是不是达到效果用户的个数
     *
     * @param params
     * @return
     */
    @GET("otherapi/firstOrder")
    Observable<ResponseBody> get_effectiveUserAndExtraBonus_num(@QueryMap Map<String, Object> params);


    /**
     * 获取个人信息的接口
     *
     * @param params
     * @return
     */
    @GET("/index.php?controller=theapi&action=get_info")
    Observable<ResponseBody> getUserInfo_mm(@QueryMap Map<String, Object> params);

    /**
     * 推荐人用户
     *
     * @param params
     * @return
     */
    @GET("/index.php?controller=theapi&action=recommender")
    Observable<ResponseBody> get_tuijian_ren(@QueryMap Map<String, Object> params);

    /**
     * 升级粉丝数量
     *
     * @param params
     * @return
     */
    @GET("/index.php?controller=theapi&action=upgrade")
    Observable<ResponseBody> get_fensi_num(@QueryMap Map<String, Object> params);

    /**
     * 收益列表
     *
     * @param params
     * @return
     */
    @GET("/index.php?controller=theapi&action=shouyi_message")
    Observable<ResponseBody> shouyi_list(@QueryMap Map<String, Object> params);

    /**
     * 增强搜索  获取商品信息
     */
    @GET("site/getSuperSearchGoodsIndo")
    Observable<ResponseBody> searchGoods(@QueryMap Map<String, Integer> params);

    /**
     * 判定 导购
     *
     * @param params
     * @return
     */
    @GET("index.php?controller=otherapi&action=serversite")
    Observable<ResponseBody> GetMyType(@QueryMap Map<String, Integer> params);


    /**
     * 存淘天下会员推荐接口
     */
    @GET("index.php?controller=theapi&action=tuijian")
    Observable<ResponseBody> suggest_cunTaoTianXia(@QueryMap Map<String, Integer> params);
}
