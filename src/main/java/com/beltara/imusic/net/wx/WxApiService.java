package com.beltara.imusic.net.wx;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * WeChat's own web API, called through HttpManager.requestWXApi with its base URL; answers are not
 * wrapped in BaseResult.
 */
public interface WxApiService {

    //用授权code换取access_token
    @GET("sns/oauth2/access_token")
    Observable<WeChatToken> getWeChatToken(@Query("code") String code,
                                           @Query("appid") String appId,
                                           @Query("secret") String secret,
                                           @Query("grant_type") String grantType);
}
