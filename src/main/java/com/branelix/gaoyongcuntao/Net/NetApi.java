/*
 * Wraps each remote call of the app's HTTP service in a static method, so a caller supplies only a
 * parameter map and an RxJava DisposableObserver typed to okhttp3 ResponseBody. Every wrapper does
 * the same two steps: it asks the object returned by HttpMethods.getInstance() for its HTTP
 * service and calls the matching service method with the map to get an Observable. It then passes
 * that Observable, with the observer, to toSubscribe on the HttpMethods instance. The class has no
 * fields, so nothing is shared between calls here; anything common to all requests is reached
 * through HttpMethods. Two wrappers take an extra int that picks between service methods, and four
 * call a service method whose name differs from their own.
 */
package com.branelix.gaoyongcuntao.Net;

import android.util.Log;

import io.reactivex.observers.DisposableObserver;

import java.util.Map;

import okhttp3.ResponseBody;

/**
 * All methods are static and void, so a caller never gets a value back from them; the only channel
 * for a result or an error is the observer it passes in. Because the class keeps no state, calls
 * can be made in any order and any number of times, and each one is independent of the others.
 */
public class NetApi {
    /**
     * This first wrapper shows the shape every later one copies. The map is handed on unchanged,
     * so whatever keys the endpoint needs must already be in it when the caller builds it. The
     * parameter is called requestLoginBodyMap here and everywhere else, but it carries the body
     * for whichever endpoint the wrapper targets, not only for login.
     */
    public static void getTitleList(Map requestLoginBodyMap, DisposableObserver<ResponseBody> observer) {
        // The service is fetched again through getInstance() on each call rather than held in a
        // field, so this class always uses whatever service HttpMethods currently exposes. The
        // Observable is declared with the raw io.reactivex type and is fully qualified, because
        // the file imports only the observer type and not Observable itself.
        io.reactivex.Observable observable = HttpMethods.getInstance().getHttpService().getTitleList(requestLoginBodyMap);
        // Creating the Observable and connecting it to the observer are kept as separate steps.
        // Handing both to toSubscribe is the step that links the request to the caller's observer,
        // so a wrapper that skipped this line would build the request object but never deliver its
        // result to the observer.
        HttpMethods.getInstance().toSubscribe(observable, observer);
    }

    /**
     * Like every one-to-one wrapper, this differs from its neighbours only in which service method
     * it names. Adding a new endpoint means adding the method to the service first and then
     * copying this two-line pattern with the new name.
     */
    public static void getClassify(Map requestLoginBodyMap, DisposableObserver<ResponseBody> observer) {
        io.reactivex.Observable observable = HttpMethods.getInstance().getHttpService().getClassify(requestLoginBodyMap);
        HttpMethods.getInstance().toSubscribe(observable, observer);
    }

    /**
     * getGoodsList, GetMyGoodsList2 and GetGuessLoveGoodsList further down each call their own
     * service method. They share the same signature, so picking the wrong one still compiles but
     * reaches a different endpoint.
     */
    public static void getGoodsList(Map requestLoginBodyMap, DisposableObserver<ResponseBody> observer) {
        io.reactivex.Observable observable = HttpMethods.getInstance().getHttpService().getGoodsList(requestLoginBodyMap);
        HttpMethods.getInstance().toSubscribe(observable, observer);
    }

    /**
     * The goods-detail request takes the same untyped Map as the list request. Nothing here checks
     * which keys are present, so a missing identifier shows up only in what the observer receives.
     */
    public static void getGoodsDetail(Map requestLoginBodyMap, DisposableObserver<ResponseBody> observer) {
        io.reactivex.Observable observable = HttpMethods.getInstance().getHttpService().getGoodsDetail(requestLoginBodyMap);
        HttpMethods.getInstance().toSubscribe(observable, observer);
    }

    /**
     * superSearch and searchGoods below have identical signatures but call different service
     * methods. The compiler cannot tell them apart by their arguments, so a caller has to choose
     * the wrapper by name.
     */
    public static void superSearch(Map requestLoginBodyMap, DisposableObserver<ResponseBody> observer) {
        io.reactivex.Observable observable = HttpMethods.getInstance().getHttpService().superSearch(requestLoginBodyMap);
        HttpMethods.getInstance().toSubscribe(observable, observer);
    }

    public static void searchGoods(Map requestLoginBodyMap, DisposableObserver<ResponseBody> observer) {
        io.reactivex.Observable observable = HttpMethods.getInstance().getHttpService().searchGoods(requestLoginBodyMap);
        HttpMethods.getInstance().toSubscribe(observable, observer);
    }


    /**
     * The map goes straight to check_if_show_buy. How the answer is read is left entirely to the
     * observer; this method only starts the request.
     */
    public static void check_if_show_buy(Map requestLoginBodyMap, DisposableObserver<ResponseBody> observer) {
        io.reactivex.Observable observable = HttpMethods.getInstance().getHttpService().check_if_show_buy(requestLoginBodyMap);
        HttpMethods.getInstance().toSubscribe(observable, observer);
    }


    /**
     * suggest and suggest_cunTaoTianXia form a pair that differs only in the service method
     * called. The later method suggestion is a third, separate endpoint and not an alias of either
     * of these.
     */
    public static void suggest(Map requestLoginBodyMap, DisposableObserver<ResponseBody> observer) {
        io.reactivex.Observable observable = HttpMethods.getInstance().getHttpService().suggest(requestLoginBodyMap);
        HttpMethods.getInstance().toSubscribe(observable, observer);
    }

    /**
     * The suffix here and on getUserShouyi_cttx is used exactly as written. Each suffixed wrapper
     * reaches its own service method, so changing one variant of a pair leaves the other
     * untouched.
     */
    public static void suggest_cunTaoTianXia(Map requestLoginBodyMap, DisposableObserver<ResponseBody> observer) {
        io.reactivex.Observable observable = HttpMethods.getInstance().getHttpService().suggest_cunTaoTianXia(requestLoginBodyMap);
        HttpMethods.getInstance().toSubscribe(observable, observer);
    }


    /**
     * getTKL calls its own service method. The userQRCodeGoodDetailsPageGetTkl family further down
     * calls three other service methods, so a change to one does not affect the others.
     */
    public static void getTKL(Map requestLoginBodyMap, DisposableObserver<ResponseBody> observer) {
        io.reactivex.Observable observable = HttpMethods.getInstance().getHttpService().getTKL(requestLoginBodyMap);
        HttpMethods.getInstance().toSubscribe(observable, observer);
    }

    /**
     * Login, phoneLogin and user_login are three distinct service calls with the same shape. None
     * of them stores anything in this class, so whatever login state results must be kept by the
     * caller from what its observer receives.
     */
    public static void Login(Map requestLoginBodyMap, DisposableObserver<ResponseBody> observer) {
        io.reactivex.Observable observable = HttpMethods.getInstance().getHttpService().Login(requestLoginBodyMap);
        HttpMethods.getInstance().toSubscribe(observable, observer);
    }

    public static void phoneLogin(Map requestLoginBodyMap, DisposableObserver<ResponseBody> observer) {
        io.reactivex.Observable observable = HttpMethods.getInstance().getHttpService().phoneLogin(requestLoginBodyMap);
        HttpMethods.getInstance().toSubscribe(observable, observer);
    }

    public static void user_login(Map requestLoginBodyMap, DisposableObserver<ResponseBody> observer) {
        io.reactivex.Observable observable = HttpMethods.getInstance().getHttpService().user_login(requestLoginBodyMap);
        HttpMethods.getInstance().toSubscribe(observable, observer);
    }

    /**
     * isRegist, registTel, getMsgCode and getMsg are independent wrappers. The class does not
     * enforce any order, such as fetching a code before registering; that order is up to the
     * calling screen.
     */
    public static void isRegist(Map requestLoginBodyMap, DisposableObserver<ResponseBody> observer) {
        io.reactivex.Observable observable = HttpMethods.getInstance().getHttpService().isRegist(requestLoginBodyMap);
        HttpMethods.getInstance().toSubscribe(observable, observer);
    }

    public static void registTel(Map requestLoginBodyMap, DisposableObserver<ResponseBody> observer) {
        io.reactivex.Observable observable = HttpMethods.getInstance().getHttpService().registTel(requestLoginBodyMap);
        HttpMethods.getInstance().toSubscribe(observable, observer);
    }

    public static void getMsgCode(Map requestLoginBodyMap, DisposableObserver<ResponseBody> observer) {
        io.reactivex.Observable observable = HttpMethods.getInstance().getHttpService().getMsgCode(requestLoginBodyMap);
        HttpMethods.getInstance().toSubscribe(observable, observer);
    }

    public static void getMsg(Map requestLoginBodyMap, DisposableObserver<ResponseBody> observer) {
        io.reactivex.Observable observable = HttpMethods.getInstance().getHttpService().getMsg(requestLoginBodyMap);
        HttpMethods.getInstance().toSubscribe(observable, observer);
    }

    /**
     * getUserInfo and getUserInfo_mm differ only in the service method they call. The same _mm
     * split appears for the withdrawal request, the withdrawal list and the address update, so a
     * change to one variant has to be repeated in its twin if both are meant to stay alike.
     */
    public static void getUserInfo(Map requestLoginBodyMap, DisposableObserver<ResponseBody> observer) {
        io.reactivex.Observable observable = HttpMethods.getInstance().getHttpService().getUserInfo(requestLoginBodyMap);
        HttpMethods.getInstance().toSubscribe(observable, observer);
    }

    public static void get_tuijian_ren(Map requestLoginBodyMap, DisposableObserver<ResponseBody> observer) {
        io.reactivex.Observable observable = HttpMethods.getInstance().getHttpService().get_tuijian_ren(requestLoginBodyMap);
        HttpMethods.getInstance().toSubscribe(observable, observer);
    }

    public static void getUserInfo_mm(Map requestLoginBodyMap, DisposableObserver<ResponseBody> observer) {
        io.reactivex.Observable observable = HttpMethods.getInstance().getHttpService().getUserInfo_mm(requestLoginBodyMap);
        HttpMethods.getInstance().toSubscribe(observable, observer);
    }

    /**
     * The income requests are split across getUserShouyi, getUserShouyi_cttx, shouyi_list,
     * IncomeDetails and UserDifferentGradeIncome. Each targets its own service method, and none of
     * them combines or compares results; any merging happens in the callers.
     */
    public static void getUserShouyi(Map requestLoginBodyMap, DisposableObserver<ResponseBody> observer) {
        io.reactivex.Observable observable = HttpMethods.getInstance().getHttpService().getUserShouyi(requestLoginBodyMap);
        HttpMethods.getInstance().toSubscribe(observable, observer);
    }

    public static void getUserShouyi_cttx(Map requestLoginBodyMap, DisposableObserver<ResponseBody> observer) {
        io.reactivex.Observable observable = HttpMethods.getInstance().getHttpService().getUserShouyi_cttx(requestLoginBodyMap);
        HttpMethods.getInstance().toSubscribe(observable, observer);
    }

    /**
     * shenqing_tixian, shenqing_tixian_mm and withdraw further down are three separate service
     * calls. Since the map is forwarded as given, any amount or account field must be set by the
     * caller, and no check on it happens here.
     */
    public static void shenqing_tixian(Map requestLoginBodyMap, DisposableObserver<ResponseBody> observer) {
        io.reactivex.Observable observable = HttpMethods.getInstance().getHttpService().shenqing_tixian(requestLoginBodyMap);
        HttpMethods.getInstance().toSubscribe(observable, observer);
    }

    /**
     * get_fensi_num, fensi_list, FansFansList and GetTodayAddFans each call their own service
     * method. Their results arrive independently through separate observers, so counts and lists
     * fetched this way can come back in any order.
     */
    public static void get_fensi_num(Map requestLoginBodyMap, DisposableObserver<ResponseBody> observer) {
        io.reactivex.Observable observable = HttpMethods.getInstance().getHttpService().get_fensi_num(requestLoginBodyMap);
        HttpMethods.getInstance().toSubscribe(observable, observer);
    }


    public static void shenqing_tixian_mm(Map requestLoginBodyMap, DisposableObserver<ResponseBody> observer) {
        io.reactivex.Observable observable = HttpMethods.getInstance().getHttpService().shenqing_tixian_mm(requestLoginBodyMap);
        HttpMethods.getInstance().toSubscribe(observable, observer);
    }


    /**
     * tixian_list and tixian_list_mm mirror the _mm pattern used for the withdrawal request
     * itself; each lists through its own service method.
     */
    public static void tixian_list(Map requestLoginBodyMap, DisposableObserver<ResponseBody> observer) {
        io.reactivex.Observable observable = HttpMethods.getInstance().getHttpService().tixian_list(requestLoginBodyMap);
        HttpMethods.getInstance().toSubscribe(observable, observer);
    }

    public static void fensi_list(Map requestLoginBodyMap, DisposableObserver<ResponseBody> observer) {
        io.reactivex.Observable observable = HttpMethods.getInstance().getHttpService().fensi_list(requestLoginBodyMap);
        HttpMethods.getInstance().toSubscribe(observable, observer);
    }

    /**
     * Unlike most wrappers, this one takes a third argument, order_type, that chooses the
     * endpoint. Only the value 0 selects mm_order_list_my; every other int, for example 1, 2 or
     * -1, falls through to mm_order_list_teamshouyi.
     */
    public static void mm_order_list(Map requestLoginBodyMap, DisposableObserver<ResponseBody> observer, int order_type) {

        io.reactivex.Observable observable;
        // The test is an exact equality with 0, so callers that add new order types must know that
        // any non-zero value, even one meant for a third list, still reaches the team service
        // method.
        if (order_type == 0) {
            observable = HttpMethods.getInstance().getHttpService().mm_order_list_my(requestLoginBodyMap);
        } else {
            // The map is the same object in both branches. Only the service method changes with
            // order_type, so the caller must fill in whatever keys the chosen endpoint expects.
            observable = HttpMethods.getInstance().getHttpService().mm_order_list_teamshouyi(requestLoginBodyMap);
        }

        // Subscribing is done once after the branch, so both choices are handed to the observer
        // the same way. That keeps this path matching the single-endpoint wrappers.
        HttpMethods.getInstance().toSubscribe(observable, observer);
    }

    public static void tixian_list_mm(Map requestLoginBodyMap, DisposableObserver<ResponseBody> observer) {
        io.reactivex.Observable observable = HttpMethods.getInstance().getHttpService().tixian_list_mm(requestLoginBodyMap);
        HttpMethods.getInstance().toSubscribe(observable, observer);
    }

    public static void shouyi_list(Map requestLoginBodyMap, DisposableObserver<ResponseBody> observer) {
        io.reactivex.Observable observable = HttpMethods.getInstance().getHttpService().shouyi_list(requestLoginBodyMap);
        HttpMethods.getInstance().toSubscribe(observable, observer);
    }

    /**
     * favoriteGoods is a separate endpoint from facouriteList, addFacourite, addFacourite_super
     * and delFacourite further down. The spelling facourite is used as it stands, both here and in
     * the service method names.
     */
    public static void favoriteGoods(Map requestLoginBodyMap, DisposableObserver<ResponseBody> observer) {
        io.reactivex.Observable observable = HttpMethods.getInstance().getHttpService().favoriteGoods(requestLoginBodyMap);
        HttpMethods.getInstance().toSubscribe(observable, observer);
    }


    /**
     * createOrder and getOrder are two independent calls. If a screen needs an order that it has
     * just created, it must wait for the first observer's result before calling getOrder, because
     * this class does not chain them.
     */
    public static void createOrder(Map requestLoginBodyMap, DisposableObserver<ResponseBody> observer) {
        io.reactivex.Observable observable = HttpMethods.getInstance().getHttpService().createOrder(requestLoginBodyMap);
        HttpMethods.getInstance().toSubscribe(observable, observer);
    }

    public static void getOrder(Map requestLoginBodyMap, DisposableObserver<ResponseBody> observer) {
        io.reactivex.Observable observable = HttpMethods.getInstance().getHttpService().getOrder(requestLoginBodyMap);
        HttpMethods.getInstance().toSubscribe(observable, observer);
    }

    /**
     * updateApp goes through the same subscription path as every data request. The observer
     * receives the raw ResponseBody, so reading it is left to the caller.
     */
    public static void updateApp(Map requestLoginBodyMap, DisposableObserver<ResponseBody> observer) {
        io.reactivex.Observable observable = HttpMethods.getInstance().getHttpService().updateApp(requestLoginBodyMap);
        HttpMethods.getInstance().toSubscribe(observable, observer);
    }

    public static void getSimilar(Map requestLoginBodyMap, DisposableObserver<ResponseBody> observer) {
        io.reactivex.Observable observable = HttpMethods.getInstance().getHttpService().getSimilar(requestLoginBodyMap);
        HttpMethods.getInstance().toSubscribe(observable, observer);
    }

    public static void footPrint(Map requestLoginBodyMap, DisposableObserver<ResponseBody> observer) {
        io.reactivex.Observable observable = HttpMethods.getInstance().getHttpService().footPrint(requestLoginBodyMap);
        HttpMethods.getInstance().toSubscribe(observable, observer);
    }

    /**
     * Statistics, enterAct and footPrint are plain pass-through calls. Nothing is returned to the
     * caller directly, so the caller must still supply an observer even when it does not read the
     * response.
     */
    public static void Statistics(Map requestLoginBodyMap, DisposableObserver<ResponseBody> observer) {
        io.reactivex.Observable observable = HttpMethods.getInstance().getHttpService().Statistics(requestLoginBodyMap);
        HttpMethods.getInstance().toSubscribe(observable, observer);
    }

    public static void enterAct(Map requestLoginBodyMap, DisposableObserver<ResponseBody> observer) {
        io.reactivex.Observable observable = HttpMethods.getInstance().getHttpService().enterAct(requestLoginBodyMap);
        HttpMethods.getInstance().toSubscribe(observable, observer);
    }

    public static void withdraw(Map requestLoginBodyMap, DisposableObserver<ResponseBody> observer) {
        io.reactivex.Observable observable = HttpMethods.getInstance().getHttpService().withdraw(requestLoginBodyMap);
        HttpMethods.getInstance().toSubscribe(observable, observer);
    }

    /**
     * UpdateUserInfo sends only what is in the map. Fields the caller leaves out are simply not
     * sent from here; what the server does with them is decided there.
     */
    public static void UpdateUserInfo(Map requestLoginBodyMap, DisposableObserver<ResponseBody> observer) {
        io.reactivex.Observable observable = HttpMethods.getInstance().getHttpService().UpdateUserInfo(requestLoginBodyMap);
        HttpMethods.getInstance().toSubscribe(observable, observer);
    }

    /**
     * This wrapper's name differs from the service method it calls, which is invite. Searches for
     * the endpoint by this wrapper's name will not find the service declaration.
     */
    public static void inviteCode(Map requestLoginBodyMap, DisposableObserver<ResponseBody> observer) {
        io.reactivex.Observable observable = HttpMethods.getInstance().getHttpService().invite(requestLoginBodyMap);
        HttpMethods.getInstance().toSubscribe(observable, observer);
    }

    public static void SystemMsg(Map requestLoginBodyMap, DisposableObserver<ResponseBody> observer) {
        io.reactivex.Observable observable = HttpMethods.getInstance().getHttpService().SystemMsg(requestLoginBodyMap);
        HttpMethods.getInstance().toSubscribe(observable, observer);
    }

    /**
     * suggestion and errorReport both forward a user-built map. Neither trims nor validates it, so
     * empty text reaches the service exactly as entered.
     */
    public static void suggestion(Map requestLoginBodyMap, DisposableObserver<ResponseBody> observer) {
        io.reactivex.Observable observable = HttpMethods.getInstance().getHttpService().suggestion(requestLoginBodyMap);
        HttpMethods.getInstance().toSubscribe(observable, observer);
    }

    public static void errorReport(Map requestLoginBodyMap, DisposableObserver<ResponseBody> observer) {
        io.reactivex.Observable observable = HttpMethods.getInstance().getHttpService().errorReport(requestLoginBodyMap);
        HttpMethods.getInstance().toSubscribe(observable, observer);
    }

    /**
     * MessageService, SystemMsg and GetIncomeMsgNotReadNumber call three different service
     * methods. An unread count fetched here is not tied to either message list, so the two can
     * disagree if they are fetched at different moments.
     */
    public static void MessageService(Map requestLoginBodyMap, DisposableObserver<ResponseBody> observer) {
        io.reactivex.Observable observable = HttpMethods.getInstance().getHttpService().MessageService(requestLoginBodyMap);
        HttpMethods.getInstance().toSubscribe(observable, observer);
    }

    public static void hotKeywords(Map requestLoginBodyMap, DisposableObserver<ResponseBody> observer) {
        io.reactivex.Observable observable = HttpMethods.getInstance().getHttpService().hotKeywords(requestLoginBodyMap);
        HttpMethods.getInstance().toSubscribe(observable, observer);
    }

    public static void IncomeDetails(Map requestLoginBodyMap, DisposableObserver<ResponseBody> observer) {
        io.reactivex.Observable observable = HttpMethods.getInstance().getHttpService().IncomeDetails(requestLoginBodyMap);
        HttpMethods.getInstance().toSubscribe(observable, observer);
    }

    public static void inviteList(Map requestLoginBodyMap, DisposableObserver<ResponseBody> observer) {
        io.reactivex.Observable observable = HttpMethods.getInstance().getHttpService().inviteList(requestLoginBodyMap);
        HttpMethods.getInstance().toSubscribe(observable, observer);
    }

    public static void findPwd(Map requestLoginBodyMap, DisposableObserver<ResponseBody> observer) {
        io.reactivex.Observable observable = HttpMethods.getInstance().getHttpService().findPwd(requestLoginBodyMap);
        HttpMethods.getInstance().toSubscribe(observable, observer);
    }

    public static void editPwd(Map requestLoginBodyMap, DisposableObserver<ResponseBody> observer) {
        io.reactivex.Observable observable = HttpMethods.getInstance().getHttpService().editPwd(requestLoginBodyMap);
        HttpMethods.getInstance().toSubscribe(observable, observer);
    }

    /**
     * getBanner and getBanner2 are separate endpoints with identical signatures. A screen that
     * shows both issues two independent requests, and either may finish first.
     */
    public static void getBanner(Map requestLoginBodyMap, DisposableObserver<ResponseBody> observer) {
        io.reactivex.Observable observable = HttpMethods.getInstance().getHttpService().getBanner(requestLoginBodyMap);
        HttpMethods.getInstance().toSubscribe(observable, observer);
    }

    public static void getBanner2(Map requestLoginBodyMap, DisposableObserver<ResponseBody> observer) {
        io.reactivex.Observable observable = HttpMethods.getInstance().getHttpService().getBanner2(requestLoginBodyMap);
        HttpMethods.getInstance().toSubscribe(observable, observer);
    }

    /**
     * getMenu, getToday, getNews and getMiddle each start their own request. None depends on
     * another, so a home screen can call them in any order and handle each result as its observer
     * fires.
     */
    public static void getMenu(Map requestLoginBodyMap, DisposableObserver<ResponseBody> observer) {
        io.reactivex.Observable observable = HttpMethods.getInstance().getHttpService().getMenu(requestLoginBodyMap);
        HttpMethods.getInstance().toSubscribe(observable, observer);
    }

    public static void getToday(Map requestLoginBodyMap, DisposableObserver<ResponseBody> observer) {
        io.reactivex.Observable observable = HttpMethods.getInstance().getHttpService().getToday(requestLoginBodyMap);
        HttpMethods.getInstance().toSubscribe(observable, observer);
    }

    public static void getNews(Map requestLoginBodyMap, DisposableObserver<ResponseBody> observer) {
        io.reactivex.Observable observable = HttpMethods.getInstance().getHttpService().getNews(requestLoginBodyMap);
        HttpMethods.getInstance().toSubscribe(observable, observer);
    }

    public static void getMiddle(Map requestLoginBodyMap, DisposableObserver<ResponseBody> observer) {
        io.reactivex.Observable observable = HttpMethods.getInstance().getHttpService().getMiddle(requestLoginBodyMap);
        HttpMethods.getInstance().toSubscribe(observable, observer);
    }

    /**
     * getArea is independent of the address calls that follow. Any area value placed in an address
     * map must come from the caller, since no data is carried between these methods.
     */
    public static void getArea(Map requestLoginBodyMap, DisposableObserver<ResponseBody> observer) {
        io.reactivex.Observable observable = HttpMethods.getInstance().getHttpService().getArea(requestLoginBodyMap);
        HttpMethods.getInstance().toSubscribe(observable, observer);
    }

    /**
     * The address group covers adding, viewing, updating, the _mm update and deleting. Each
     * wrapper forwards the caller's map, so the address identifier used for an update or a delete
     * must be taken from an earlier SeeAddress result by the caller.
     */
    public static void addAddress(Map requestLoginBodyMap, DisposableObserver<ResponseBody> observer) {
        io.reactivex.Observable observable = HttpMethods.getInstance().getHttpService().addAddress(requestLoginBodyMap);
        HttpMethods.getInstance().toSubscribe(observable, observer);
    }

    public static void SeeAddress(Map requestLoginBodyMap, DisposableObserver<ResponseBody> observer) {
        io.reactivex.Observable observable = HttpMethods.getInstance().getHttpService().SeeAddress(requestLoginBodyMap);
        HttpMethods.getInstance().toSubscribe(observable, observer);
    }

    public static void updateAddress(Map requestLoginBodyMap, DisposableObserver<ResponseBody> observer) {
        io.reactivex.Observable observable = HttpMethods.getInstance().getHttpService().updateAddress(requestLoginBodyMap);
        HttpMethods.getInstance().toSubscribe(observable, observer);
    }

    public static void mm_updateAddress(Map requestLoginBodyMap, DisposableObserver<ResponseBody> observer) {
        io.reactivex.Observable observable = HttpMethods.getInstance().getHttpService().mm_updateAddress(requestLoginBodyMap);
        HttpMethods.getInstance().toSubscribe(observable, observer);
    }

    public static void delAddress(Map requestLoginBodyMap, DisposableObserver<ResponseBody> observer) {
        io.reactivex.Observable observable = HttpMethods.getInstance().getHttpService().delAddress(requestLoginBodyMap);
        HttpMethods.getInstance().toSubscribe(observable, observer);
    }

    public static void facouriteList(Map requestLoginBodyMap, DisposableObserver<ResponseBody> observer) {
        io.reactivex.Observable observable = HttpMethods.getInstance().getHttpService().facouriteList(requestLoginBodyMap);
        HttpMethods.getInstance().toSubscribe(observable, observer);
    }

    public static void addFacourite(Map requestLoginBodyMap, DisposableObserver<ResponseBody> observer) {
        io.reactivex.Observable observable = HttpMethods.getInstance().getHttpService().addFacourite(requestLoginBodyMap);
        HttpMethods.getInstance().toSubscribe(observable, observer);
    }

    /**
     * addFacourite_super is a separate service call from addFacourite, in the same way that
     * superSearch is separate from searchGoods. A caller adding to favourites from super-search
     * results must pick this one by name.
     */
    public static void addFacourite_super(Map requestLoginBodyMap, DisposableObserver<ResponseBody> observer) {
        io.reactivex.Observable observable = HttpMethods.getInstance().getHttpService().addFacourite_super(requestLoginBodyMap);
        HttpMethods.getInstance().toSubscribe(observable, observer);
    }

    public static void delFacourite(Map requestLoginBodyMap, DisposableObserver<ResponseBody> observer) {
        io.reactivex.Observable observable = HttpMethods.getInstance().getHttpService().delFacourite(requestLoginBodyMap);
        HttpMethods.getInstance().toSubscribe(observable, observer);
    }

    /**
     * getProblem and findGoods are single-endpoint wrappers with no extra arguments. They follow
     * the same two-step pattern as the rest.
     */
    public static void getProblem(Map requestLoginBodyMap, DisposableObserver<ResponseBody> observer) {
        io.reactivex.Observable observable = HttpMethods.getInstance().getHttpService().getProblem(requestLoginBodyMap);
        HttpMethods.getInstance().toSubscribe(observable, observer);
    }

    public static void findGoods(Map requestLoginBodyMap, DisposableObserver<ResponseBody> observer) {
        io.reactivex.Observable observable = HttpMethods.getInstance().getHttpService().findGoods(requestLoginBodyMap);
        HttpMethods.getInstance().toSubscribe(observable, observer);
    }

    public static void vipUp(Map requestLoginBodyMap, DisposableObserver<ResponseBody> observer) {
        io.reactivex.Observable observable = HttpMethods.getInstance().getHttpService().vipUp(requestLoginBodyMap);
        HttpMethods.getInstance().toSubscribe(observable, observer);
    }
    /**
     * The unbind and bind calls here are independent requests. This class does not prevent both
     * from being in flight at once, so the caller must wait for one observer to finish before
     * starting the other if their order matters.
     */
    public static void unBindWechat(Map requestLoginBodyMap, DisposableObserver<ResponseBody> observer) {
        io.reactivex.Observable observable = HttpMethods.getInstance().getHttpService().unBindWechat(requestLoginBodyMap);
        HttpMethods.getInstance().toSubscribe(observable, observer);
    }
    public static void BindWechat(Map requestLoginBodyMap, DisposableObserver<ResponseBody> observer) {
        io.reactivex.Observable observable = HttpMethods.getInstance().getHttpService().BindWechat(requestLoginBodyMap);
        HttpMethods.getInstance().toSubscribe(observable, observer);
    }
    public static void getProduct(Map requestLoginBodyMap, DisposableObserver<ResponseBody> observer) {
        io.reactivex.Observable observable = HttpMethods.getInstance().getHttpService().getProduct(requestLoginBodyMap);
        HttpMethods.getInstance().toSubscribe(observable, observer);
    }
    /**
     * UserDifferentGradeIncome and EarningsOrderAssociation differ only in the service method
     * called. Both return the raw body, so decoding stays in the caller.
     */
    public static void UserDifferentGradeIncome(Map requestLoginBodyMap, DisposableObserver<ResponseBody> observer) {
        io.reactivex.Observable observable = HttpMethods.getInstance().getHttpService().UserDifferentGradeIncome(requestLoginBodyMap);
        HttpMethods.getInstance().toSubscribe(observable, observer);
    }
    public static void EarningsOrderAssociation(Map requestLoginBodyMap, DisposableObserver<ResponseBody> observer) {
        io.reactivex.Observable observable = HttpMethods.getInstance().getHttpService().EarningsOrderAssociation(requestLoginBodyMap);
        HttpMethods.getInstance().toSubscribe(observable, observer);
    }
    public static void FansFansList(Map requestLoginBodyMap, DisposableObserver<ResponseBody> observer) {
        io.reactivex.Observable observable = HttpMethods.getInstance().getHttpService().FansFansList(requestLoginBodyMap);
        HttpMethods.getInstance().toSubscribe(observable, observer);
    }
    /**
     * ExclusiveCustomerService and getMyYysList are plain pass-through calls that share the single
     * observer-based result path.
     */
    public static void ExclusiveCustomerService(Map requestLoginBodyMap, DisposableObserver<ResponseBody> observer) {
        io.reactivex.Observable observable = HttpMethods.getInstance().getHttpService().ExclusiveCustomerService(requestLoginBodyMap);
        HttpMethods.getInstance().toSubscribe(observable, observer);
    }

    public static void GetMyGoodsList2(Map requestLoginBodyMap, DisposableObserver<ResponseBody> observer) {
        io.reactivex.Observable observable = HttpMethods.getInstance().getHttpService().GetMyGoodsList2(requestLoginBodyMap);
        HttpMethods.getInstance().toSubscribe(observable, observer);
    }

    public static void getMyYysList(Map requestLoginBodyMap, DisposableObserver<ResponseBody> observer) {
        io.reactivex.Observable observable = HttpMethods.getInstance().getHttpService().getMyYysList(requestLoginBodyMap);
        HttpMethods.getInstance().toSubscribe(observable, observer);
    }
    /**
     * bandNewTelStatus1, bandNewTelStatus2 and bandNewTelGetCode are three independent calls. No
     * order among them is enforced here, so any sequence such as getting a code before a status
     * step must be kept by the calling screen.
     */
    public static void bandNewTelStatus1(Map requestLoginBodyMap, DisposableObserver<ResponseBody> observer) {
        io.reactivex.Observable observable = HttpMethods.getInstance().getHttpService().bandNewTelStatus1(requestLoginBodyMap);
        HttpMethods.getInstance().toSubscribe(observable, observer);
    }
    public static void bandNewTelStatus2(Map requestLoginBodyMap, DisposableObserver<ResponseBody> observer) {
        io.reactivex.Observable observable = HttpMethods.getInstance().getHttpService().bandNewTelStatus2(requestLoginBodyMap);
        HttpMethods.getInstance().toSubscribe(observable, observer);
    }
    public static void bandNewTelGetCode(Map requestLoginBodyMap, DisposableObserver<ResponseBody> observer) {
        io.reactivex.Observable observable = HttpMethods.getInstance().getHttpService().bandNewTelGetCode(requestLoginBodyMap);
        HttpMethods.getInstance().toSubscribe(observable, observer);
    }

    public static void GetIncomeMsgNotReadNumber(Map requestLoginBodyMap, DisposableObserver<ResponseBody> observer) {
        io.reactivex.Observable observable = HttpMethods.getInstance().getHttpService().GetIncomeMsgNotReadNumber(requestLoginBodyMap);
        HttpMethods.getInstance().toSubscribe(observable, observer);
    }

    public static void GetGuessLoveGoodsList(Map requestLoginBodyMap, DisposableObserver<ResponseBody> observer) {
        io.reactivex.Observable observable = HttpMethods.getInstance().getHttpService().GetGuessLoveGoodsList(requestLoginBodyMap);
        HttpMethods.getInstance().toSubscribe(observable, observer);
    }


    /**
     * GetTodayAddFans and GetWagesManage each start one request per call. Repeated calls create
     * repeated requests, because nothing here caches or de-duplicates them.
     */
    public static void GetTodayAddFans(Map requestLoginBodyMap, DisposableObserver<ResponseBody> observer) {
        io.reactivex.Observable observable = HttpMethods.getInstance().getHttpService().GetTodayAddFans(requestLoginBodyMap);
        HttpMethods.getInstance().toSubscribe(observable, observer);
    }

    public static void GetWagesManage(Map requestLoginBodyMap, DisposableObserver<ResponseBody> observer) {
        io.reactivex.Observable observable = HttpMethods.getInstance().getHttpService().GetWagesManage(requestLoginBodyMap);
        HttpMethods.getInstance().toSubscribe(observable, observer);
    }
    /**
     * The wrapper keeps the service method's long name unchanged, so the two can be matched by a
     * plain text search.
     */
    public static void aboutTapTwoDimensionCodeUrlCreateBeforeGoodsInfoSave(Map requestLoginBodyMap, DisposableObserver<ResponseBody> observer) {
        io.reactivex.Observable observable = HttpMethods.getInstance().getHttpService().aboutTapTwoDimensionCodeUrlCreateBeforeGoodsInfoSave(requestLoginBodyMap);
        HttpMethods.getInstance().toSubscribe(observable, observer);
    }

    /**
     * The binding wrapper and the two order-list wrappers after it are separate endpoints. The
     * today list and the user list take the same map type, so any date or page keys must be chosen
     * by the caller for each.
     */
    public static void UserBandPddPid(Map requestLoginBodyMap, DisposableObserver<ResponseBody> observer) {
        io.reactivex.Observable observable = HttpMethods.getInstance().getHttpService().UserBandPddPid(requestLoginBodyMap);
        HttpMethods.getInstance().toSubscribe(observable, observer);
    }

    public static void PddSelectTodayOrderList(Map requestLoginBodyMap, DisposableObserver<ResponseBody> observer) {
        io.reactivex.Observable observable = HttpMethods.getInstance().getHttpService().PddSelectTodayOrderList(requestLoginBodyMap);
        HttpMethods.getInstance().toSubscribe(observable, observer);
    }
    public static void PddSelectUserOrderList(Map requestLoginBodyMap, DisposableObserver<ResponseBody> observer) {
        io.reactivex.Observable observable = HttpMethods.getInstance().getHttpService().PddSelectUserOrderList(requestLoginBodyMap);
        HttpMethods.getInstance().toSubscribe(observable, observer);
    }
    /**
     * This wrapper, together with the commission, link-note and bottom-content wrappers that
     * follow, is a one-to-one call. Only the link-generation wrapper below branches on an extra
     * argument.
     */
    public static void userQRCodeGoodDetailsPageGoodsDetailsData(Map requestLoginBodyMap, DisposableObserver<ResponseBody> observer) {
        io.reactivex.Observable observable = HttpMethods.getInstance().getHttpService().userQRCodeGoodDetailsPageGoodsDetailsData(requestLoginBodyMap);
        HttpMethods.getInstance().toSubscribe(observable, observer);
    }
    public static void userPasteTaoBaoLinkShuoMing(Map requestLoginBodyMap, DisposableObserver<ResponseBody> observer) {
        io.reactivex.Observable observable = HttpMethods.getInstance().getHttpService().userPasteTaoBaoLinkShuoMing(requestLoginBodyMap);
        HttpMethods.getInstance().toSubscribe(observable, observer);
    }
    public static void userOrderZhaoHuiBottomContent(Map requestLoginBodyMap, DisposableObserver<ResponseBody> observer) {
        io.reactivex.Observable observable = HttpMethods.getInstance().getHttpService().userOrderZhaoHuiBottomContent(requestLoginBodyMap);
        HttpMethods.getInstance().toSubscribe(observable, observer);
    }
    /**
     * The extra type argument chooses among three service methods. A value of 1 selects
     * userQRCodeGoodDetailsPageGetTkl, 2 selects the variant ending in 2, and 3 selects the
     * variant ending in 3.
     */
    public static void userQRCodeGoodDetailsPageGetTkl(Map requestLoginBodyMap, DisposableObserver<ResponseBody> observer,int type) {
        io.reactivex.Observable observable;
        if(type==1){
            observable = HttpMethods.getInstance().getHttpService().userQRCodeGoodDetailsPageGetTkl(requestLoginBodyMap);
        }else if(type==2){
            // Only the type 2 branch writes a log line, at error level under the tag "debug",
            // before it builds its request. Types 1 and 3 build theirs without logging anything.
            Log.e("debug", "推广链接商品详情生成淘口令使用2接口");
            observable = HttpMethods.getInstance().getHttpService().userQRCodeGoodDetailsPageGetTkl2(requestLoginBodyMap);
        }else if (type==3){
            observable = HttpMethods.getInstance().getHttpService().userQRCodeGoodDetailsPageGetTkl3(requestLoginBodyMap);
        }else {
            observable=null;
        }
        // As in mm_order_list, subscription happens once after the branch, so every choice of type
        // goes through the same toSubscribe path with the caller's observer.
        HttpMethods.getInstance().toSubscribe(observable, observer);
    }
    /**
     * The commission request is separate from the link request above. A screen that needs both
     * must issue two calls and handle two observers, because no result is shared between them.
     */
    public static void userQRCodeGoodDetailsPageGetYongJin(Map requestLoginBodyMap, DisposableObserver<ResponseBody> observer) {
        io.reactivex.Observable observable = HttpMethods.getInstance().getHttpService().userQRCodeGoodDetailsPageGetYongJin(requestLoginBodyMap);
        HttpMethods.getInstance().toSubscribe(observable, observer);
    }

    /**
     * The bind and view pair for the payment account are independent requests. A view issued right
     * after a bind may finish first, because each result arrives only through its own observer.
     */
    public static void userBindAlipayAccount(Map requestLoginBodyMap, DisposableObserver<ResponseBody> observer) {
        io.reactivex.Observable observable = HttpMethods.getInstance().getHttpService().userBindAlipayAccount(requestLoginBodyMap);
        HttpMethods.getInstance().toSubscribe(observable, observer);
    }
    public static void userSeeBindAlipayAccount(Map requestLoginBodyMap, DisposableObserver<ResponseBody> observer) {
        io.reactivex.Observable observable = HttpMethods.getInstance().getHttpService().userSeeBindAlipayAccount(requestLoginBodyMap);
        HttpMethods.getInstance().toSubscribe(observable, observer);
    }
    public static void userTuiguang_goodsdetails_nongCunTaoYongJinBiKeyGet(Map requestLoginBodyMap, DisposableObserver<ResponseBody> observer) {
        io.reactivex.Observable observable = HttpMethods.getInstance().getHttpService().userTuiguang_goodsdetails_nongCunTaoYongJinBiKeyGet(requestLoginBodyMap);
        HttpMethods.getInstance().toSubscribe(observable, observer);
    }
    /**
     * findTopImg and get_effectiveUserAndExtraBonus_num are plain one-to-one wrappers over their
     * service methods.
     */
    public static void findTopImg(Map requestLoginBodyMap, DisposableObserver<ResponseBody> observer) {
        io.reactivex.Observable observable = HttpMethods.getInstance().getHttpService().findTopImg(requestLoginBodyMap);
        HttpMethods.getInstance().toSubscribe(observable, observer);
    }
    public static void get_effectiveUserAndExtraBonus_num(Map requestLoginBodyMap, DisposableObserver<ResponseBody> observer) {
        io.reactivex.Observable observable = HttpMethods.getInstance().getHttpService().get_effectiveUserAndExtraBonus_num(requestLoginBodyMap);
        HttpMethods.getInstance().toSubscribe(observable, observer);
    }
    public static void GetMyType(Map requestLoginBodyMap, DisposableObserver<ResponseBody> observer) {
        io.reactivex.Observable observable = HttpMethods.getInstance().getHttpService().GetMyType(requestLoginBodyMap);
        HttpMethods.getInstance().toSubscribe(observable, observer);
    }
    /**
     * ChecKStation, BindStation and UnbindStation call check_station, bind_station and
     * unbind_station. These wrapper names differ from the service names in both case and form, so
     * both spellings have to be searched when tracing a call.
     */
    public static void ChecKStation(Map requestLoginBodyMap, DisposableObserver<ResponseBody> observer) {
        io.reactivex.Observable observable = HttpMethods.getInstance().getHttpService().check_station(requestLoginBodyMap);
        HttpMethods.getInstance().toSubscribe(observable, observer);
    }
    public static void BindStation(Map requestLoginBodyMap, DisposableObserver<ResponseBody> observer) {
        io.reactivex.Observable observable = HttpMethods.getInstance().getHttpService().bind_station(requestLoginBodyMap);
        HttpMethods.getInstance().toSubscribe(observable, observer);
    }
    public static void UnbindStation(Map requestLoginBodyMap, DisposableObserver<ResponseBody> observer) {
        io.reactivex.Observable observable = HttpMethods.getInstance().getHttpService().unbind_station(requestLoginBodyMap);
        HttpMethods.getInstance().toSubscribe(observable, observer);
    }
    /**
     * deleteTimeOutOrder is the last one-to-one wrapper. Like the others, it only starts the
     * request, and whether anything was removed is known only from what its observer receives.
     */
    public static void deleteTimeOutOrder(Map requestLoginBodyMap, DisposableObserver<ResponseBody> observer) {
        io.reactivex.Observable observable = HttpMethods.getInstance().getHttpService().deleteTimeOutOrder(requestLoginBodyMap);
        HttpMethods.getInstance().toSubscribe(observable, observer);
    }

}
