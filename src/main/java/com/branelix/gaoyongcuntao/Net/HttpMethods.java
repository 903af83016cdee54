package com.branelix.gaoyongcuntao.Net;

import android.content.Context;

import com.branelix.gaoyongcuntao.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * The one Retrofit set-up behind NetApi: the base_url setting, and an OkHttp client whose cookie
 * jar keeps the login session in SharedPreferences.
 */
public class HttpMethods {
    private static HttpMethods instance;
    private final Context context;
    /**
     * Package-visible so that CookieUtil reads and clears the same store that the client uses.
     */
    final SPCookieStore cookieStore;
    private final HttpService httpService;

    private HttpMethods(Context context) {
        this.context = context;
        cookieStore = new SPCookieStore(context);
        // 10 s to connect and 20 s to read an answer. Past either, the call reaches onError.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .cookieJar(new CookieJarImpl(cookieStore))
                .build();
        // Retrofit rejects a base_url that does not end in "/", and throws here at set-up.
        httpService = new Retrofit.Builder()
                .client(client)
                .baseUrl(context.getString(R.string.base_url))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(HttpService.class);
    }

    /**
     * Hands the app's context over (BaseActivity.onCreate does this); a new one starts a new set-up.
     */
    public static synchronized void init(Context context) {
        Context app = context.getApplicationContext();
        // Compared by identity. The application context is one object for the app's life, so in
        // practice only the first call builds.
        if (instance == null || instance.context != app) {
            instance = new HttpMethods(app);
        }
    }

    /**
     * Returns null until init has run.
     */
    public static synchronized HttpMethods getInstance() {
        return instance;
    }

    public HttpService getHttpService() {
        return httpService;
    }

    /**
     * Sends on an io thread and answers on the main thread; no request at all reaches the
     * observer as a failed one.
     */
    public void toSubscribe(Observable o, DisposableObserver<ResponseBody> s) {
        if (o == null) {
            o = Observable.error(new IllegalArgumentException("no request"));
        }
        // unsubscribeOn io keeps the cancelling of the OkHttp call off the main thread.
        o.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }
}
