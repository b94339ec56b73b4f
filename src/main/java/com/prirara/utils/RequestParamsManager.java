/*
 * A process-wide static registry keyed by each request's key: a header map, a parameter map, and a
 * set marking requests whose parameters go on the URL. Every method is static synchronized, so all
 * share one lock on the class, and a write on one thread is seen by a read on another. A second
 * put under the same key replaces the earlier map.
 */
package com.prirara.utils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 按请求 key 保存每个请求要添加的头信息和参数，由 BasicParamsInterceptor 写入和读取
 */
public class RequestParamsManager {

    private static final Map<String, Map<String, String>> requestHeaderMap = new HashMap<>();

    private static final Map<String, Map<String, String>> requestParamsMap = new HashMap<>();

    /**
     * 参数需要放在 url 上的请求
     */
    private static final Set<String> urlParamsRequests = new HashSet<>();

    public static synchronized void addRequestHeaderMap(String requestKey, Map<String, String> headerMap) {
        // Stores the caller's map itself, so later changes to that map show through
        // getRequestHeaderMap.
        requestHeaderMap.put(requestKey, headerMap);
    }

    public static synchronized void addRequestParamsMap(String requestKey, Map<String, String> paramsMap) {
        requestParamsMap.put(requestKey, paramsMap);
    }

    public static synchronized void addUrlParamsRequest(String requestKey) {
        urlParamsRequests.add(requestKey);
    }

    /**
     * Returns null for a key that was never added.
     */
    public static synchronized Map<String, String> getRequestHeaderMap(String requestKey) {
        return requestHeaderMap.get(requestKey);
    }

    public static synchronized Map<String, String> getRequestParamsMap(String requestKey) {
        return requestParamsMap.get(requestKey);
    }

    public static synchronized boolean isUrlParamsRequest(String requestKey) {
        return urlParamsRequests.contains(requestKey);
    }
}
