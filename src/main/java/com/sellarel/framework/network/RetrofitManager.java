package com.sellarel.framework.network;

import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Holds the one Retrofit of the app, built on ServerConfig's base URL, and the transformer that
 * runs a call on the io scheduler and delivers it on the main thread. ApiClient, ApiManager,
 * NetworkClient and ServiceFactory all use it.
 */
public class RetrofitManager {

    private static Retrofit retrofit;
    private static String retrofitUrl;

    /**
     * The Retrofit for the current base URL; a changed "server.url" setting gives a new one.
     */
    public static synchronized Retrofit getRetrofit() {
        String url = ServerConfig.getRetrofitBaseUrl();
        if (retrofit == null || !url.equals(retrofitUrl)) {
            Gson gson = new Gson();
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(client)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(new EnvelopeConverterFactory(gson))
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();
            retrofitUrl = url;
        }
        return retrofit;
    }

    public static <T> T create(Class<T> service) {
        return getRetrofit().create(service);
    }

    /**
     * Subscribes on the io scheduler and observes on the main thread.
     */
    public static <T> Observable.Transformer<T, T> schedulerTransformer() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
