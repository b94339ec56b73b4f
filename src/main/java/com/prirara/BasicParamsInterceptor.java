/*
 * Rewrites each outgoing request for the client built in HttpManager, using a per-request key
 * carried as a marker path segment in the URL. setExtraParamsForRequest runs before the call is
 * made: it stores headers and parameters for the key in RequestParamsManager and returns the key.
 * intercept later pulls the key back out of the URL, strips the marker and adds the stored
 * headers. It then folds the stored parameters into the query string, a form body, a JSON body or
 * multipart parts, depending on the method and body type. Every return path goes through
 * doRequest, which logs the body of successful replies without consuming it.
 */
package com.prirara;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.prirara.param.BaseHttpParam;
import com.prirara.utils.RequestParamsManager;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public class BasicParamsInterceptor implements Interceptor {

    /**
     * Shared by all requests to turn the merged parameter map into the JSON body.
     */
    public static final Gson gson = new Gson();

    /**
     * 对 请求参数 进行额外的处理，例如添加token、userCode等
     * @param baseHttpParam
     */
    public String setExtraParamsForRequest(BaseHttpParam baseHttpParam){

        //add header
        Map<String, String> headerParamsMap = new HashMap<>();
        // Stores the headers and parameters for one request under its request key, and the
        // interceptor reads them back by the key it finds in the URL. The token header is sent
        // only when addToken is set and the token is non-empty.
        if (baseHttpParam.isAddToken()) {
            if (!TextUtils.isEmpty(baseHttpParam.getToken())) {
                headerParamsMap.put("token", baseHttpParam.getToken());
            }
        }
        // These four headers are stored for every request. intercept appends them with
        // Headers.Builder.add, so they sit beside any headers already on the request rather than
        // replacing them.
        headerParamsMap.put("Content-Type", "application/json");
        headerParamsMap.put("platform", "android");
        headerParamsMap.put("deviceUid", baseHttpParam.getDeviceUid());
        headerParamsMap.put("Accept", "application/json");
        RequestParamsManager.addRequestHeaderMap(baseHttpParam.getRequestKey(), headerParamsMap);

        //add params
        Map<String,String> paramsMap = new HashMap<>();
        // userCode comes from the user id only when the param asks for it, the caller passed no
        // userCode of its own, and the id is non-empty; for example, no extras and userId "u7"
        // give userCode=u7.
        if(baseHttpParam.isUserCode()
                && (baseHttpParam.getExtraParams() == null
                    || !baseHttpParam.getExtraParams().containsKey("userCode"))){
            if (!TextUtils.isEmpty(baseHttpParam.getUserId())) {
                paramsMap.put("userCode", baseHttpParam.getUserId());
            }
        }

        if(baseHttpParam.getExtraParams() != null){
            for(String key : baseHttpParam.getExtraParams().keySet()){
                paramsMap.put(key,baseHttpParam.getExtraParams().get(key));
            }
        }

        // Paging keys are written last, so they overwrite extra params with the same names. Page 3
        // yields pageNumber=3 and pageSize=10; page 0 or below adds neither.
        if(baseHttpParam.getPage() > 0){
            paramsMap.put("pageNumber", String.valueOf(baseHttpParam.getPage()));
            paramsMap.put("pageSize", "10");
        }
        RequestParamsManager.addRequestParamsMap(baseHttpParam.getRequestKey(),paramsMap);

        //如果是url地址传参的情况
        if(baseHttpParam.isUrlParams()){
            // With this mark, intercept sends form parameters on the query string and in a form
            // body instead of as JSON.
            RequestParamsManager.addUrlParamsRequest(baseHttpParam.getRequestKey());
        }
        // The caller must put this key into the base URL, as HttpManager.httpRequest does, or
        // intercept cannot find the stored maps.
        return baseHttpParam.getRequestKey();
    }


    /**
     * The key is recovered first because every lookup below depends on it. A URL without the
     * marker gives an empty key, and getRealUrl then leaves the URL as it is.
     */
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request oldRequest = chain.request();

        Request.Builder requestBuilder = oldRequest.newBuilder();

        //切换不同域名请求域名切换
        //retrofit接收地址：{baseUrl}/_request_key{requestKey}/url
        String oldRequestUrl = oldRequest.url().toString();
        String requestKey = HttpManager.getRequestKeyByUrl(oldRequestUrl);
        Log.i("Http", "request key = " + requestKey);

        String realUrl = HttpManager.getRealUrl(oldRequestUrl, requestKey);
        requestBuilder.url(realUrl);

        //添加请求头信息
        Map<String,String> headerParamsMap = RequestParamsManager.getRequestHeaderMap(requestKey);
        // Starts from the request's own headers so the ones set by the Retrofit interface survive.
        // Because add appends, a name present on both sides is sent twice.
        Headers.Builder headBuilder = oldRequest.headers().newBuilder();
        //设置自定义头信息
        if (headerParamsMap != null && headerParamsMap.size() > 0) {
            for (Map.Entry<String, String> entry : headerParamsMap.entrySet()) {
                headBuilder.add(entry.getKey(), entry.getValue());
            }
            // token 不写入日志
            Map<String, String> loggedHeaders = new HashMap<>(headerParamsMap);
            if (loggedHeaders.containsKey("token")) {
                loggedHeaders.put("token", "***");
            }
            Log.i("Http",loggedHeaders.toString());
        }

        if (oldRequest.body() instanceof MultipartBody) {
            // 支持文件上传，在 header 中添加 content-type 信息
            headBuilder.add("Content-Type", "multipart/form-data");
        }
        requestBuilder.headers(headBuilder.build());

        //添加请求参数
        Map<String,String> paramsMap = RequestParamsManager.getRequestParamsMap(requestKey);
        // A missing map becomes empty so requests that were never registered still pass through
        // the merging below.
        if (paramsMap == null) {
            paramsMap = new HashMap<>();
        }
        // What goes out where nothing below rebuilds it (a JSON body, PATCH, HEAD and the like):
        // the request without the marker segment and with the stored headers.
        Request newRequest = requestBuilder.build();
        //处理请求参数
        if(TextUtils.equals(oldRequest.method(),"POST") || TextUtils.equals(oldRequest.method(),"PUT")){
            StringBuilder paramBuilder = new StringBuilder();
            // A form field is merged in only when the stored map lacks that name, so stored values
            // win; stored userCode=u7 and form userCode=u1 send u7.
            if(oldRequest.body() instanceof FormBody){
                FormBody oldFormBody = (FormBody) oldRequest.body();

                for (int i = 0; i < oldFormBody.size(); i++) {
                    String paramName = oldFormBody.name(i);
                    if (!paramsMap.containsKey(paramName)) {
                        paramsMap.put(paramName, oldFormBody.value(i));
                    }
                }
            }else if(oldRequest.body() instanceof MultipartBody){
                // The rebuilt body lists the stored parameters first as text parts, skipping null
                // values, and then every original part in its original order.
                MultipartBody oldBody = (MultipartBody) oldRequest.body();
                //创建新的请求体
                MultipartBody.Builder newBodyBuilder = new MultipartBody.Builder();
                newBodyBuilder.setType(MediaType.parse("multipart/form-data"));

                if (paramsMap.size() > 0) {
                    for (String param : paramsMap.keySet()) {
                        String paramValue = paramsMap.get(param);
                        if(paramValue == null){
                            continue;
                        }
                        paramBuilder.append("\t");
                        paramBuilder.append(param);
                        paramBuilder.append(":");
                        paramBuilder.append(paramValue);
                        paramBuilder.append("\n");
                        newBodyBuilder.addFormDataPart(param, paramValue);
                    }
                }

                for (int k = 0; k < oldBody.size(); k++) {
                    newBodyBuilder.addPart(oldBody.part(k));
                }
                //添加新的 requestBody
                Log.i("Http",paramBuilder.toString());
                if(TextUtils.equals(oldRequest.method(),"PUT")){
                    requestBuilder.put(newBodyBuilder.build());
                }else {
                    requestBuilder.post(newBodyBuilder.build());
                }

                newRequest = requestBuilder.build();
                Log.i("Http", "url -> " + newRequest.url());
                // Returning here means multipart requests skip the URL-parameter and JSON handling
                // below.
                return doRequest(chain,newRequest);
            }else {
                // 其他类型的请求体原样发送
                Log.i("Http", "url -> " + newRequest.url());
                printRequestBodyParams(oldRequest.body());
                // Bodies that are neither form nor multipart are logged and passed on unchanged,
                // with the marker segment stripped and the stored headers added.
                return doRequest(chain,newRequest);
            }
            // Only form bodies reach this point, because the multipart and other branches have
            // already returned.
            if(RequestParamsManager.isUrlParamsRequest(requestKey)){
                paramBuilder.append("post params at url ----> \n");
                // This builder starts from the original URL, which still holds the marker segment,
                // so getRealUrl has to run again after the query is added.
                HttpUrl.Builder newUrlBuilder = oldRequest.url().newBuilder();
                FormBody.Builder formBodyBuilder = new FormBody.Builder();
                for(String parameter : paramsMap.keySet()){
                    String value = paramsMap.get(parameter);
                    // Empty or null values are dropped from both the query string and the form
                    // body.
                    if(!TextUtils.isEmpty(value)){
                        newUrlBuilder.addQueryParameter(parameter,value);
                        formBodyBuilder.add(parameter, value);
                        paramBuilder.append("\t");
                        paramBuilder.append(parameter);
                        paramBuilder.append(":");
                        paramBuilder.append(value);
                        paramBuilder.append("\n");
                    }
                }
                realUrl = newUrlBuilder.build().url().toString();
                realUrl = HttpManager.getRealUrl(realUrl, requestKey);
                //添加到URL中
                requestBuilder.url(realUrl);
                if(TextUtils.equals(oldRequest.method(),"PUT")){
                    requestBuilder.put(formBodyBuilder.build());
                }else {
                    requestBuilder.post(formBodyBuilder.build());
                }
            }else {
                //添加到body中
                paramBuilder.append("json body ----> \n");
                // The whole merged map, including the form fields copied above, becomes one flat
                // JSON object of string values that replaces the form body, e.g.
                // {"userCode":"u7","pageNumber":"1"}.
                for(String parameter : paramsMap.keySet()){
                    paramBuilder.append("\t");
                    paramBuilder.append(parameter);
                    paramBuilder.append(":");
                    paramBuilder.append(paramsMap.get(parameter));
                    paramBuilder.append("\n");
                }
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(paramsMap));
                if(TextUtils.equals(oldRequest.method(),"PUT")){
                    requestBuilder.put(body);
                }else {
                    requestBuilder.post(body);
                }
            }
            Log.i("Http", paramBuilder.toString());
            newRequest = requestBuilder.build();
        }else if(TextUtils.equals(oldRequest.method(),"GET")
                || TextUtils.equals(oldRequest.method(),"DELETE")){
            //添加新的参数
            // GET and DELETE parameters go onto the query string.
            newRequest = injectParamsIntoUrl(oldRequest.url().newBuilder(), requestBuilder, paramsMap, requestKey);
        }
        // Reached by POST or PUT form bodies, GET, DELETE and any other method; other methods go
        // out as built before the parameter handling.
        Log.i("Http", "url -> " + newRequest.url());
        return doRequest(chain,newRequest);
    }

    /**
     * 打印请求体内容
     * @param requestBody
     */
    private void printRequestBodyParams(RequestBody requestBody) {

        // The body is copied into a memory buffer only for logging. If writing fails, the stack
        // trace is printed and whatever reached the buffer is logged.
        Buffer buffer = new Buffer();
        try {
            requestBody.writeTo(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Charset charset = Charset.forName("UTF-8");
        MediaType contentType = requestBody.contentType();
        // The charset named by the content type is used when there is one; otherwise UTF-8.
        if (contentType != null) {
            charset = contentType.charset(Charset.forName("UTF-8"));
        }
        // 打印body
        Log.i("Http", buffer.readString(charset));
    }

    /**
     * 发起请求
     * @param chain
     * @param request
     * @return
     * @throws IOException
     */
    private Response doRequest(Chain chain, Request request) throws IOException {
        // All paths of intercept end here, so each response is logged once before it goes back up
        // the chain.
        Response response = chain.proceed(request);
        Log.i("Http", getResponseInfo(response));
        return response;
    }

    /**
     * 返回请求结果信息
     * @param response
     * @return
     */
    private String getResponseInfo(Response response) {
        String outData = "";
        // Only successful responses are read; any other response logs an empty string.
        if (response != null && response.isSuccessful()) {
            ResponseBody responseBody = response.body();
            long contentLength = responseBody.contentLength();
            BufferedSource source = responseBody.source();
            try {
                // Pulls the whole body into the source's buffer so it can be logged here while the
                // converter still gets the full body.
                source.request(Long.MAX_VALUE); // Buffer the entire body.
            } catch (IOException e) {
                e.printStackTrace();
            }
            Buffer buffer = source.buffer();

            Charset charset = Charset.forName("utf-8");

            if (contentLength != 0) {
                // Reading a clone leaves the buffered bytes in place for the converter. A length
                // of -1 (unknown) is still read; only an explicit 0 is skipped.
                outData = buffer.clone().readString(charset);
            }
        }
        return outData;
    }

    /**
     * 将参数添加到URL上，形成可请求的形式
     * @param urlBuilder
     * @param requestBuilder
     * @param paramsMap
     * @param requestKey
     * @return
     */
    private Request injectParamsIntoUrl(HttpUrl.Builder urlBuilder, Request.Builder requestBuilder, Map<String, String> paramsMap, String requestKey) {
        // With an empty map, the URL that intercept already set, with the marker removed, stays as
        // it is.
        if (paramsMap.size() > 0) {
            for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
            //添加到URL中
            String realUrl = urlBuilder.build().url().toString();
            realUrl = HttpManager.getRealUrl(realUrl, requestKey);
            requestBuilder.url(realUrl);
        }
        return requestBuilder.build();
    }

}
