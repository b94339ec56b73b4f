package com.beltara.imusic.utils;

import android.net.Uri;

/**
 * 练习页（Flutter 模块）的路由。WebFlutterActivity 把它作为 Flutter 引擎的初始路由，
 * 该页面与原生通过通道 "com.beltara-art.imusic/music-detail" 通信。
 */
public class WebMusicUtil {

    /**
     * 练习页的路由名，与通道名 music-detail 对应
     */
    private static final String MUSIC_DETAIL_ROUTE = "/music-detail";

    /**
     * 例如 "/music-detail?mp3GoodsId=g1&songScoreId=s1&isFree=false"
     *
     * @param mp3GoodsId  曲目的 mp3 商品 id
     * @param songScoreId 曲目 id
     * @param isFree      是否免费曲目
     */
    public static String getMusicUrl(String mp3GoodsId, String songScoreId, boolean isFree) {
        return MUSIC_DETAIL_ROUTE
                + "?mp3GoodsId=" + Uri.encode(mp3GoodsId)
                + "&songScoreId=" + Uri.encode(songScoreId)
                + "&isFree=" + isFree;
    }
}
