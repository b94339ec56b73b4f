/*
 * Holds the single OkHttp client and starts Retrofit calls described by BaseHttpParam objects.
 * httpRequest registers a request's headers and parameters with the interceptor, which returns a
 * key. It then appends the key as a marker segment to the base URL, builds Retrofit around the
 * shared client and subscribes the param's subscriber. The static URL helpers are the other half
 * of that contract: BasicParamsInterceptor uses them to read the key back from each outgoing URL
 * and to remove the marker before sending.
 */
package com.prirara;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.prirara.exception.RetryWhenNetworkException;
import com.prirara.param.BaseHttpParam;
import com.prirara.subscriber.HttpSubscriberClient;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * 网络请求相关配置管理器
 */
public class HttpManager {

    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully
     * constructed instance.
     */
    private static volatile HttpManager INSTANCE;

    /**
     * Prefix of the marker path segment; the key follows it directly, as in _request_key42.
     */
    private static final String REQUEST_KEY = "_request_key";

    private OkHttpClient httpClient;

    private Gson gson = new Gson();

    /**
     * Kept so that httpRequest registers parameters on the same interceptor instance the client
     * runs.
     */
    private BasicParamsInterceptor paramsInterceptor;

    public static HttpManager getInstance() {
        if (INSTANCE == null) {
            synchronized (HttpManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new HttpManager();
                }
            }
        }

        return INSTANCE;
    }

    private HttpManager() {
        createHttpClient();
    }

    /**
     * 创建 httpClient
     */
    private void createHttpClient(){
        OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();
        httpBuilder.connectTimeout(60, TimeUnit.SECONDS);
        httpBuilder.readTimeout(60, TimeUnit.SECONDS);
        httpBuilder.writeTimeout(60, TimeUnit.SECONDS);
        httpBuilder.sslSocketFactory(SSLSocketClient.getSSLSocketFactory());
        paramsInterceptor = new BasicParamsInterceptor();
        // As an application interceptor, it sees each call once, with the URL Retrofit built,
        // marker included.
        httpBuilder.addInterceptor(paramsInterceptor);
        httpClient = httpBuilder.build();
    }

    /**
     * 上传单个文件时创建part
     * @param file
     * @param key
     * @return
     */
    public static MultipartBody.Part createUploadFileBody(File file, String key){
        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The part's file name is the file's own name, and its content type is
        // multipart/form-data.
        return MultipartBody.Part.createFormData(key,file.getName(),fileBody);
    }


    /**
     * 以指定的地址发起请求，返回订阅者
     * @param baseUrl
     * @param baseHttpParam
     * @return
     */
    public HttpSubscriberClient requestWXApi(String baseUrl, BaseHttpParam baseHttpParam) {
        // The given base URL is used as is. No parameters are registered and no marker is added,
        // so the interceptor finds an empty key and leaves the URL unchanged.
        Retrofit.Builder builder = new Retrofit.Builder();
        // 设置远程地址
        builder = builder
                .baseUrl(baseUrl)
                .addConverterFactory(GsonDConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());

        Retrofit retrofit = builder.client(httpClient).build();
        Observable httpObservable = baseHttpParam.getObservable(retrofit);
        // Retries follow RetryWhenNetworkException. The call runs on the IO scheduler, and results
        // arrive on the Android main thread.
        httpObservable = httpObservable
                .retryWhen(new RetryWhenNetworkException())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io());

        HttpSubscriberClient subscriberClient = baseHttpParam.getSubscriberClient();

        // Subscribing starts the request; the returned subscriber is the same object the param
        // supplied.
        httpObservable.subscribe(subscriberClient);

        return subscriberClient;
    }



    /**
     * 发起请求，返回订阅者
     * @param baseHttpParam
     * @return
     */
    public HttpSubscriberClient httpRequest(BaseHttpParam baseHttpParam){
        //添加请求key
        String requestKey = paramsInterceptor.setExtraParamsForRequest(baseHttpParam);

        // Parameters must be registered before the call is built and subscribed, because the
        // interceptor looks them up by this key when the request runs.
        Retrofit.Builder builder = new Retrofit.Builder();

        // 设置远程地址
        builder = builder
                .baseUrl(addRequestKeyToBaseUrl(baseHttpParam.getBaseUrl(),
                        requestKey))
                .addConverterFactory(GsonDConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());

        Retrofit retrofit = builder.client(httpClient).build();
        Observable httpObservable = baseHttpParam.getObservable(retrofit);
        httpObservable = httpObservable
                .retryWhen(new RetryWhenNetworkException())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io());

        HttpSubscriberClient subscriberClient = baseHttpParam.getSubscriberClient();

        httpObservable.subscribe(subscriberClient);

        return subscriberClient;
    }

    /**
     * 从Url中获取到request key
     * @param requestUrl
     * @return
     */
    public static String getRequestKeyByUrl(String requestUrl){
        if(!TextUtils.isEmpty(requestUrl)){
            String[] segments = requestUrl.split("/");
            for(int i = 0; i < segments.length; i++){
                if(!TextUtils.isEmpty(segments[i]) && segments[i].startsWith(REQUEST_KEY)){
                    return segments[i].substring(REQUEST_KEY.length());
                }
            }
        }
        return "";
    }

    private String addRequestKeyToBaseUrl(String baseUrl,String requestKey){
        baseUrl = baseUrl == null ? "" : baseUrl;
        baseUrl = baseUrl + REQUEST_KEY + requestKey + "/";
        return baseUrl;
    }

    public static String getRealUrl(String requestUrl, String requestKey){
        // Finds the key, steps back over the prefix and cuts out prefix, key and the following
        // slash. An empty key or URL, or a key that is not found, returns the URL unchanged.
        if(!TextUtils.isEmpty(requestKey) && !TextUtils.isEmpty(requestUrl)){
            int start = requestUrl.indexOf(requestKey);
            if(start < 0){
                return requestUrl;
            }
            start = start - REQUEST_KEY.length();
            requestUrl = requestUrl.substring(0,start) + requestUrl.substring(start + REQUEST_KEY.length() + requestKey.length() + 1);
        }
        return requestUrl;
    }
}
