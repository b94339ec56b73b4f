/*
 * Declares the app's REST endpoints as a Retrofit interface: each method maps to one relative path
 * and returns an RxJava Observable of BaseResult, with BaseListResult inside it for list data.
 * Form-encoded POST and PUT calls send their arguments as @Field body values, while GET calls send
 * them as @Query values in the URL. The interface holds no state. A Retrofit instance built with a
 * base URL has to create the implementation, and each returned Observable sends nothing until it
 * is subscribed.
 */
package com.beltara.imusic.net;

import com.beltara.imusic.net.bean.AccompanyRecord;
import com.beltara.imusic.net.bean.AliPayParams;
import com.beltara.imusic.net.bean.Article;
import com.beltara.imusic.net.bean.AvatarInfo;
import com.beltara.imusic.net.bean.BannerInfo;
import com.beltara.imusic.net.bean.BaseListResult;
import com.beltara.imusic.net.bean.InviteUser;
import com.beltara.imusic.net.bean.MessageInfo;
import com.beltara.imusic.net.bean.MusicInfo;
import com.beltara.imusic.net.bean.MusicNote;
import com.beltara.imusic.net.bean.MusicStyle;
import com.beltara.imusic.net.bean.Order;
import com.beltara.imusic.net.bean.OssInfo;
import com.beltara.imusic.net.bean.PreOrder;
import com.beltara.imusic.net.bean.RankInfo;
import com.beltara.imusic.net.bean.SubjectInfo;
import com.beltara.imusic.net.bean.UserInfo;
import com.beltara.imusic.net.bean.UserPracticesInfo;
import com.beltara.imusic.net.bean.VersionInfo;
import com.beltara.imusic.net.bean.Vip;
import com.beltara.imusic.net.bean.VipInfo;
import com.beltara.imusic.net.bean.WeChatPayParams;
import com.prirara.BaseResult;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface HttpUrlService {

    //获取手机验证码
    @FormUrlEncoded
    @POST("ai/v1/sms")
    Observable<BaseResult<Object>> getMessageCode(@Field("mobile") String mobile,
                                                  @Field("busCode") String busCode);

    //获取oss认证
    @GET("ai/v1/oss/auth/sts")
    Observable<BaseResult<OssInfo>> getOss();

    //获取文章
    @GET("ai/v1/article")
    Observable<BaseResult<Article>> getArticle(@Query("code") String code);

    //微信登录
    @FormUrlEncoded
    @POST("ai/v1/weixin/token")
    Observable<BaseResult<UserInfo>> loginWithWeChat(@Field("code") String code,
                                                     @Field("userType") String userType);

    //微信绑定
    @FormUrlEncoded
    @POST("ai/v1/weixin/bind")
    Observable<BaseResult<UserInfo>> bindWeChat(@Field("code") String code,
                                                @Field("userType") String userType);

    //账户密码登录
    @FormUrlEncoded
    @POST("ai/v1/auth/token")
    Observable<BaseResult<UserInfo>> loginWithPwd(@Field("accountNo") String accountNo,
                                                  @Field("password") String password);

    //首次设置密码
    @FormUrlEncoded
    @PUT("ai/v1/first/auth/password")
    Observable<BaseResult<UserInfo>> firstSetPwd(@Field("newPassword") String newPassword);

    //修改用户头像
    @FormUrlEncoded
    @POST("ai/v1/user/avatar")
    Observable<BaseResult<AvatarInfo>> modifyUserAvatar(@Field("avatar") String avatar);

    //修改用户昵称
    @FormUrlEncoded
    @POST("ai/v1/user/nick")
    Observable<BaseResult<Object>> modifyUserNickName(@Field("name") String name);

    //手机验证码登录
    @FormUrlEncoded
    @POST("ai/v1/auth/sms/token")
    Observable<BaseResult<UserInfo>> loginWithCode(@Field("mobile") String mobile,
                                                   @Field("checkCode") String checkCode,
                                                   @Field("source") String source);

    //忘记密码重置密码
    @FormUrlEncoded
    @POST("ai/v1/auth/sms/password")
    Observable<BaseResult<UserInfo>> resetPwd(@Field("mobile") String mobile,
                                              @Field("checkCode") String checkCode,
                                              @Field("password") String password);

    //绑定手机号码
    @GET("ai/v1/user/bind/mobile")
    Observable<BaseResult<UserInfo>> bindMobile(@Query("mobile") String mobile,
                                                         @Query("checkCode") String checkCode);

    //获取用户信息
    @GET("ai/v1/user/info")
    Observable<BaseResult<UserInfo>> getUserInfo();

    //获取邀请用户列表
    @GET("ai/v1/user/invitation")
    Observable<BaseResult<BaseListResult<InviteUser>>> getInviteList(@Query("pageNumber")
                                                                             int pageNumber, @Query("pageSize")
                                                                             int pageSize);

    //获取用户会员信息
    @GET("ai/v1/user/vip/list")
    Observable<BaseResult<BaseListResult<Vip>>> getVipInfo();

    //提交邀请码
    @FormUrlEncoded
    @POST("ai/v1/user/invitation")
    Observable<BaseResult<Object>> submitInviteCode(@Field("inviteCode") String inviteCode, @Field("type") int type);

    //提交激活码
    @FormUrlEncoded
    @POST("ai/v1/user/activation/code")
    Observable<BaseResult<BaseListResult<VipInfo>>> submitActiveCode(@Field("code")
                                                                             String code);

    //支付宝支付
    @FormUrlEncoded
    @POST("ai/v1/ali/app/pay")
    Observable<BaseResult<AliPayParams>> payWithAli(@Field("ordersNo") String ordersNo);

    //微信支付
    @FormUrlEncoded
    @POST("ai/v1/wx/xyb/app/pay")
    Observable<BaseResult<WeChatPayParams>> payWithWeChat(@Field("ordersNo") String ordersNo);

    //获取会员列表
    @GET("ai/v1/vip/list/search")
    Observable<BaseResult<BaseListResult<VipInfo>>> getVipList(@Query("showType") String showType);

    //检查版本更新
    @GET("ai/v1/app/build/check")
    Observable<BaseResult<VersionInfo>> getVersionCode(@Query("build") int buildId,
                                                       @Query("clientType") String clientType);

    //下订单
    @FormUrlEncoded
    @POST("ai/v1/orders")
    Observable<BaseResult<PreOrder>> order(@Field("sysProductId") String sysProductId,
                                           @Field("vipDurId") String vipDurId,
                                           @Field("source") int source);

    //订单列表
    @GET("ai/v1/orders/list")
    Observable<BaseResult<BaseListResult<Order>>> getOrderList();

    //消息列表
    @GET("ai/v1/user/message")
    Observable<BaseResult<BaseListResult<MessageInfo>>> getMessageList();

    //收藏音源
    @FormUrlEncoded
    @POST("ai/v1/user/collection")
    Observable<BaseResult<Object>> toggleCollect(@Field("songScoreId") String songScoreId);

    //获取收藏乐曲
    @GET("ai/v1/song/score/user/collection/list")
    Observable<BaseResult<BaseListResult<MusicInfo>>> getCollectMusic();

    //训练记录
    @GET("ai/v1/song/score/report")
    Observable<BaseResult<UserPracticesInfo>> getPracticesInfo(@Query("beginTime") long beginTime,
                                                               @Query("endTime") long endTime);

    //伴奏训练列表
    @GET("ai/v1/train/log/list")
    Observable<BaseResult<BaseListResult<AccompanyRecord>>> getAccompanyMusic();

    //删除伴奏音轨
    @FormUrlEncoded
    @POST("ai/v1/user")
    Observable<BaseResult<Object>> removeAccompanyRecord(@Field("songScoreId")
                                                                 String songScoreId);

    //获取首页专题分类
    @GET("ai/v1/music/category/info/list")
    Observable<BaseResult<BaseListResult<SubjectInfo>>> getMainSubject();

    //获取分类详情
    @GET("ai/v1/music/category/info")
    Observable<BaseResult<SubjectInfo>> getSubjectInfo(@Query("musicCategoryId")
                                                               String musicCategoryId);

    //获取分类列表
    @GET("ai/v1/music/category/song/score/list")
    Observable<BaseResult<BaseListResult<MusicInfo>>> getSubjectList(@Query("musicCategoryId")
                                                                             String musicCategoryId);

    //获取用户学习进度列表（横评）
    @GET("ai/v1/song/score/train/report")
    Observable<BaseResult<BaseListResult<RankInfo>>> getUserRank(@Query("orderBy") String orderBy);

    //获取轮播图
    @GET("ai/v1/banner/list")
    Observable<BaseResult<BaseListResult<BannerInfo>>> getBanner();

    //获取音符
    @GET("ai/v1/song/score/tone/list")
    Observable<BaseResult<BaseListResult<MusicNote>>> getMusicNote(@Query("songScoreId") String songId);

    //获取免费音符
    @GET("ai/v1/song/score/tone/free/pool")
    Observable<BaseResult<MusicNote>> getMusicFreeNote(@Query("songScoreId") String songId);

    //获取基础音
    @GET("ai/v1/Watermark/pdf")
    Observable<BaseResult<MusicNote>> getMusicBasicNote(@Query("songScoreId") String songId);

    //获取歌曲列表
    @GET("ai/v1/song/goods/list")
    Observable<BaseResult<BaseListResult<MusicInfo>>> getMusicList(@Query("modelType") int modelType,
                                                                   @Query("orderType") int
                                                                           orderType,
                                                                   @Query("isBuy") boolean isBuy,
                                                                   @Query("isFree") boolean isFree);

    //获取歌曲列表
    @GET("ai/v1/song/goods/list")
    Observable<BaseResult<BaseListResult<MusicInfo>>> getPracticesMusicList(@Query("modelType") int modelType,
                                                                            @Query("orderType") int
                                                                                    orderType,
                                                                            @Query("musicTypeList") String musicTypeList);

    //获取歌曲列表筛选
    @GET("ai/v1/song/goods/list")
    Observable<BaseResult<BaseListResult<MusicInfo>>> searchMusic(@Query("modelType") int modelType,
                                                                  @Query("orderType")
                                                                          int orderType,
                                                                  @Query("isBuy") boolean isBuy,
                                                                  @Query("isFree") boolean isFree,
                                                                  @Query("musicStyleCtgType")
                                                                          String musicStyleCtgType,
                                                                  @Query("tone") String tone,
                                                                  @Query("sort") String sort,
                                                                  @Query("orderBy") String orderBy,
                                                                  @Query("searchKey")
                                                                          String searchKey);

    //获取歌曲分类
    @GET("ai/v1/song/score/style/type")
    Observable<BaseResult<BaseListResult<MusicStyle>>> getMusicStyle();


}
