/*
 * Part of the stand-in for the app's API server (see BackendServer): not the real service, a small
 * in-process replacement for running and testing the app here.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.Collator;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import backend.BackendServer.Req;
import backend.BackendStore.User;

/**
 * The calls of the stand-in for the app's API server (stubs/backend): one router over the paths
 * of HttpUrlService, each answer computed from the request and the store, wrapped in the envelope
 * {code, description, resultMap}.
 */
final class BackendApi {

    static final String PREFIX = "ai/v1/";

    private static final String SUCCESS = "000000";
    private static final String REFUSED = "000001";
    private static final String NOT_LOGGED_IN = "000004";
    private static final String NO_SUCH_CALL = "000404";

    private static final Collator NAME_ORDER = Collator.getInstance(Locale.CHINA);

    /**
     * A refused call: its code and the description the app shows.
     */
    static final class Refusal extends RuntimeException {
        final String code;

        Refusal(String code, String description) {
            super(description);
            this.code = code;
        }
    }

    static JsonObject answer(BackendStore store, Req req) {
        try {
            return envelope(SUCCESS, "成功", route(store, req));
        } catch (Refusal refusal) {
            return envelope(refusal.code, refusal.getMessage(), null);
        }
    }

    static JsonObject envelope(String code, String description, JsonElement resultMap) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", code);
        envelope.addProperty("description", description);
        envelope.add("resultMap", resultMap);
        return envelope;
    }

    private static JsonElement route(BackendStore s, Req r) {
        String call = r.path.substring(PREFIX.length());
        switch (call) {
            // ------------------------------------------------ sign-in
            case "sms":
                return sendSms(s, mobile(r), need(r, "busCode", "缺少验证码类型"));
            case "auth/sms/token": {
                String mobile = mobile(r);
                checkSms(s, mobile, "LOGIN_CODE", r.param("checkCode"));
                User user = s.userByMobile(mobile);
                if (user == null) {
                    user = s.createUser("用户" + mobile.substring(mobile.length() - 4));
                    user.mobile = mobile;
                }
                return s.userJson(user, s.newToken(user));
            }
            case "auth/token": {
                String account = need(r, "accountNo", "请输入账号");
                String password = need(r, "password", "请输入密码");
                User user = s.userByMobile(account);
                if (user == null || user.password == null || !user.password.equals(password)) {
                    throw refuse("账号或密码错误");
                }
                return s.userJson(user, s.newToken(user));
            }
            case "auth/sms/password": {
                String mobile = mobile(r);
                checkSms(s, mobile, "CHANGE_PASSWORD_CODE", r.param("checkCode"));
                User user = s.userByMobile(mobile);
                if (user == null) {
                    throw refuse("该手机号尚未注册");
                }
                user.password = password(r, "password");
                return s.userJson(user, s.newToken(user));
            }
            case "first/auth/password": {
                User user = user(s, r);
                user.password = password(r, "newPassword");
                return s.userJson(user, r.header("token"));
            }
            case "user/bind/mobile": {
                User user = user(s, r);
                String mobile = mobile(r);
                User owner = s.userByMobile(mobile);
                if (owner != null && owner != user) {
                    throw refuse("该手机号已绑定其他账号");
                }
                checkSms(s, mobile, "LOGIN_CODE", r.param("checkCode"));
                user.mobile = mobile;
                return s.userJson(user, r.header("token"));
            }
            case "weixin/token": {
                // WeChat's sign-in service is not rebuilt: the code is the WeChat identity.
                String weChatId = need(r, "code", "微信授权失败，请重试");
                User user = s.userByWeChat(weChatId);
                if (user == null) {
                    user = s.createUser("微信用户" + weChatId.substring(Math.max(0, weChatId.length() - 4)));
                    user.weChatId = weChatId;
                }
                return s.userJson(user, s.newToken(user));
            }
            case "weixin/bind": {
                User user = user(s, r);
                String weChatId = need(r, "code", "微信授权失败，请重试");
                User owner = s.userByWeChat(weChatId);
                if (owner != null && owner != user) {
                    throw refuse("该微信已绑定其他账号");
                }
                user.weChatId = weChatId;
                return s.userJson(user, r.header("token"));
            }
            // ------------------------------------------------ profile and invitations
            case "user/info": {
                User user = user(s, r);
                return s.userJson(user, r.header("token"));
            }
            case "user/nick": {
                User user = user(s, r);
                String name = need(r, "name", "请输入昵称");
                if (name.length() > 16) {
                    throw refuse("昵称不能超过16个字");
                }
                user.nickName = name;
                return s.userJson(user, r.header("token"));
            }
            case "user/avatar": {
                User user = user(s, r);
                user.avatar = need(r, "avatar", "请先上传头像");
                JsonObject info = new JsonObject();
                info.addProperty("avatar", user.avatar);
                return info;
            }
            case "user/invitation":
                return "POST".equals(r.method) ? acceptInvitation(s, r) : invitedUsers(s, r);
            case "oss/auth/sts":
                return ossCredentials(s, r);
            // ------------------------------------------------ catalogue
            case "article": {
                String code = need(r, "code", "缺少文章编号");
                for (JsonObject article : s.articles) {
                    if (article.get("code").getAsString().equals(code)) {
                        return article;
                    }
                }
                throw refuse("文章不存在");
            }
            case "banner/list": {
                List<JsonObject> banners = new ArrayList<>();
                for (JsonObject banner : s.banners) {
                    JsonObject info = banner.deepCopy();
                    info.remove("content");
                    String id = banner.get("id").getAsString();
                    if (banner.get("linkType").getAsInt() == 1) {
                        info.addProperty("linkParam", s.host + "files/banner/" + id + ".html");
                    }
                    info.addProperty("imgUrl", s.host + "files/img/banner-" + id + ".png");
                    banners.add(info);
                }
                return page(r, banners);
            }
            case "song/score/style/type": {
                List<JsonObject> styles = new ArrayList<>();
                for (int i = 0; i < s.styles.size(); i++) {
                    JsonObject style = new JsonObject();
                    style.addProperty("id", i + 1);
                    style.addProperty("name", s.styles.get(i));
                    styles.add(style);
                }
                return page(r, styles);
            }
            case "song/goods/list":
                return songList(s, r);
            case "music/category/info/list": {
                List<JsonObject> categories = new ArrayList<>();
                for (JsonObject category : s.categories) {
                    categories.add(s.categoryJson(category));
                }
                return page(r, categories);
            }
            case "music/category/info":
                return s.categoryJson(category(s, r));
            case "music/category/song/score/list": {
                User user = optionalUser(s, r);
                List<JsonObject> songs = new ArrayList<>();
                for (JsonElement id : category(s, r).getAsJsonArray("songs")) {
                    songs.add(s.songJson(s.song(id.getAsString()), user));
                }
                return page(r, songs);
            }
            // ------------------------------------------------ scores
            case "song/score/tone/list": {
                User user = user(s, r);
                JsonObject song = song(s, r);
                if (!s.isVip(user) && !s.bought(user, song)) {
                    throw refuse("购买该曲目或开通会员后可查看全部调性");
                }
                List<JsonObject> notes = new ArrayList<>();
                int keynote = BackendStore.keynoteIndex(song);
                notes.add(s.noteJson(song, keynote, false));
                for (int i = 0; i < BackendStore.tones(song).length; i++) {
                    if (i != keynote) {
                        notes.add(s.noteJson(song, i, false));
                    }
                }
                return page(r, notes);
            }
            case "song/score/tone/free/pool": {
                JsonObject song = song(s, r);
                if (song.get("isFree").getAsInt() != 1) {
                    throw refuse("该曲目不是免费曲目");
                }
                return s.noteJson(song, BackendStore.keynoteIndex(song), false);
            }
            case "Watermark/pdf": {
                JsonObject song = song(s, r);
                return s.noteJson(song, BackendStore.keynoteIndex(song), true);
            }
            // ------------------------------------------------ collections, practice, messages
            case "user/collection": {
                User user = user(s, r);
                String id = song(s, r).get("id").getAsString();
                if (!user.collections.remove(id)) {
                    user.collections.add(id);
                }
                JsonObject state = new JsonObject();
                state.addProperty("isUserCollection", user.collections.contains(id) ? 1 : 0);
                return state;
            }
            case "song/score/user/collection/list": {
                User user = user(s, r);
                List<JsonObject> songs = new ArrayList<>();
                for (String id : user.collections) {
                    songs.add(0, s.songJson(s.song(id), user));
                }
                return page(r, songs);
            }
            case "train/log/list": {
                List<JsonObject> logs = new ArrayList<>(user(s, r).trainLogs);
                logs.sort(Comparator.comparingLong((JsonObject log) -> log.get("createTime").getAsLong()).reversed());
                return page(r, logs);
            }
            case "song/score/report":
                return practiceReport(s, r);
            case "song/score/train/report":
                return songRanking(s, r);
            case "user/message": {
                List<JsonObject> messages = new ArrayList<>(user(s, r).messages);
                messages.sort(Comparator.comparingLong((JsonObject message) -> message.get("createTime").getAsLong()).reversed());
                return page(r, messages);
            }
            // ------------------------------------------------ purchases (never paid here)
            case "vip/list/search": {
                String showType = r.param("showType");
                List<JsonObject> offers = new ArrayList<>();
                for (JsonObject offer : s.vipOffers) {
                    if (showType == null || showType.equals(offer.get("showType").getAsString())) {
                        offers.add(offer);
                    }
                }
                return page(r, offers);
            }
            case "user/vip/list":
                return page(r, user(s, r).vips);
            case "orders":
                return placeOrder(s, r);
            case "orders/list": {
                // Placed in time order, so the newest is the last placed.
                List<JsonObject> orders = new ArrayList<>(user(s, r).orders);
                Collections.reverse(orders);
                return page(r, orders);
            }
            case "ali/app/pay":
                return aliPayParams(s, unpaidOrder(s, r));
            case "wx/xyb/app/pay":
                return weChatPayParams(s, unpaidOrder(s, r));
            // ------------------------------------------------ app
            case "app/build/check": {
                JsonObject build = s.appBuild;
                JsonObject info = new JsonObject();
                info.addProperty("version", build.get("version").getAsString());
                info.addProperty("build", build.get("build").getAsInt());
                info.addProperty("log", build.get("log").getAsString());
                info.addProperty("isForced", build.get("isForced").getAsBoolean());
                info.addProperty("isLatest", r.longParam("build", 0) >= build.get("build").getAsInt());
                // A build without an APK (a market-only release) answers an empty URL.
                String apk = build.get("apk").getAsString();
                info.addProperty("apkUrl", apk.isEmpty() ? "" : s.host + "files/app/" + apk);
                return info;
            }
            default:
                throw new Refusal(NO_SUCH_CALL, "接口不存在");
        }
    }

    // ---------------------------------------------------------------- sign-in helpers

    /**
     * Makes a 6-digit code for this mobile and purpose, kept a few minutes; printing it stands in
     * for the SMS gateway.
     */
    private static JsonElement sendSms(BackendStore s, String mobile, String busCode) {
        if (!"LOGIN_CODE".equals(busCode) && !"CHANGE_PASSWORD_CODE".equals(busCode)) {
            throw refuse("不支持的验证码类型");
        }
        String code = s.randomText("0123456789", 6);
        s.smsCodes.put(mobile + "|" + busCode,
                new String[]{code, String.valueOf(System.currentTimeMillis() + BackendStore.SMS_VALID_MS)});
        s.lastSms.put(mobile, code);
        System.out.println("[backend] SMS to " + mobile + " (" + busCode + "): 验证码 " + code + "，5分钟内有效");
        JsonObject result = new JsonObject();
        result.addProperty("mobile", mobile);
        result.addProperty("validSeconds", BackendStore.SMS_VALID_MS / 1000);
        return result;
    }

    /**
     * A matching code is used up; a wrong one stays valid until it expires.
     */
    private static void checkSms(BackendStore s, String mobile, String busCode, String code) {
        if (code == null) {
            throw refuse("请输入验证码");
        }
        String[] sent = s.smsCodes.get(mobile + "|" + busCode);
        if (sent == null || Long.parseLong(sent[1]) < System.currentTimeMillis()) {
            throw refuse("验证码已失效，请重新获取");
        }
        if (!sent[0].equals(code)) {
            throw refuse("验证码错误");
        }
        s.smsCodes.remove(mobile + "|" + busCode);
    }

    private static String mobile(Req r) {
        String mobile = need(r, "mobile", "请输入手机号码");
        if (!mobile.matches("1\\d{10}")) {
            throw refuse("手机号码格式不正确");
        }
        return mobile;
    }

    private static String password(Req r, String name) {
        String password = need(r, name, "请输入密码");
        if (password.length() < 8 || password.length() > 16) {
            throw refuse("密码长度应为8-16位");
        }
        return password;
    }

    private static JsonElement acceptInvitation(BackendStore s, Req r) {
        User user = user(s, r);
        String code = need(r, "inviteCode", "请输入邀请码");
        if (user.invitedBy != null) {
            throw refuse("您已接受过邀请");
        }
        User inviter = s.userByInviteCode(code);
        if (inviter == null) {
            throw refuse("邀请码不存在");
        }
        if (inviter == user) {
            throw refuse("不能填写自己的邀请码");
        }
        user.invitedBy = inviter.id;
        return s.userJson(user, r.header("token"));
    }

    private static JsonElement invitedUsers(BackendStore s, Req r) {
        User user = user(s, r);
        List<JsonObject> invited = new ArrayList<>();
        for (User other : s.users) {
            if (other.invitedBy != null && other.invitedBy == user.id) {
                JsonObject info = new JsonObject();
                info.addProperty("id", other.id);
                info.addProperty("nickName", other.nickName);
                info.addProperty("avatar", other.avatar);
                info.addProperty("createTime", other.createTime);
                invited.add(0, info);
            }
        }
        return page(r, invited);
    }

    /**
     * Temporary credentials for one upload to this server's bucket, valid for an hour.
     */
    private static JsonElement ossCredentials(BackendStore s, Req r) {
        user(s, r);
        // Alibaba Cloud's STS service issues the AccessKeyId, secret and security token. This stub
        // makes them up as random text, keeps them in the store under the key id, and points the
        // endpoint at its own host rather than an OSS region endpoint.
        String keyId = "STS." + s.randomText("ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789", 16);
        String secret = s.randomText("abcdefghijklmnopqrstuvwxyz0123456789", 30);
        String securityToken = s.randomText("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789", 64);
        long expiry = System.currentTimeMillis() + 3600 * 1000L;
        s.ossCredentials.put(keyId, new String[]{secret, securityToken, String.valueOf(expiry)});
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        JsonObject info = new JsonObject();
        info.addProperty("AccessKeyId", keyId);
        info.addProperty("AccessKeySecret", secret);
        info.addProperty("SecurityToken", securityToken);
        info.addProperty("Expiration", iso.format(new Date(expiry)));
        info.addProperty("bucketName", s.bucket);
        info.addProperty("endpoint", s.host.substring(0, s.host.length() - 1));
        return info;
    }

    // ---------------------------------------------------------------- catalogue helpers

    /**
     * song/goods/list with every filter the app sends; a guest gets the list without the
     * bought and collected flags.
     */
    private static JsonElement songList(BackendStore s, Req r) {
        User user = optionalUser(s, r);
        boolean onlyBought = r.boolParam("isBuy");
        if (onlyBought && user == null) {
            throw new Refusal(NOT_LOGGED_IN, "请先登录");
        }
        boolean newSongs = r.longParam("orderType", 0) == 2;
        String modelType = r.param("modelType");
        String musicTypes = r.param("musicTypeList");
        String style = r.param("musicStyleCtgType");
        String tone = "全部".equals(r.param("tone")) ? null : r.param("tone");
        String key = r.param("searchKey") == null ? null : r.param("searchKey").toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject song : s.songs) {
            if (modelType != null && !modelType.equals(song.get("modelType").getAsString())
                    || newSongs && !song.get("isNew").getAsBoolean()
                    || onlyBought && !s.bought(user, song)
                    || r.boolParam("isFree") && song.get("isFree").getAsInt() != 1
                    || musicTypes != null && !Arrays.asList(musicTypes.split(",")).contains(song.get("musicType").getAsString())
                    || style != null && !style.equals(song.get("musicStyleCtg").getAsString())
                    || tone != null && !Arrays.asList(BackendStore.tones(song)).contains(tone)
                    || key != null && !song.get("name").getAsString().toLowerCase(Locale.ROOT).contains(key)
                    && !song.get("musicOrchestration").getAsString().toLowerCase(Locale.ROOT).contains(key)) {
                continue;
            }
            found.add(song);
        }
        // New songs come newest first, the rest in catalogue order, unless a sort is asked for.
        Comparator<JsonObject> order = newSongs
                ? Comparator.comparingLong((JsonObject song) -> BackendStore.time(song.get("createTime"))).reversed()
                : Comparator.comparingInt((JsonObject song) -> song.get("seq").getAsInt());
        String orderBy = r.param("orderBy");
        if ("name".equals(orderBy)) {
            order = (a, b) -> NAME_ORDER.compare(a.get("name").getAsString(), b.get("name").getAsString());
        } else if ("playCount".equals(orderBy)) {
            order = Comparator.comparingLong((JsonObject song) -> song.get("playCount").getAsLong());
        }
        if (orderBy != null && "desc".equalsIgnoreCase(r.param("sort"))) {
            order = order.reversed();
        }
        found.sort(order);
        List<JsonObject> songs = new ArrayList<>();
        for (JsonObject song : found) {
            songs.add(s.songJson(song, user));
        }
        return page(r, songs);
    }

    private static JsonObject song(BackendStore s, Req r) {
        JsonObject song = s.song(need(r, "songScoreId", "缺少曲目编号"));
        if (song == null) {
            throw refuse("曲目不存在");
        }
        return song;
    }

    private static JsonObject category(BackendStore s, Req r) {
        JsonObject category = s.category(need(r, "musicCategoryId", "缺少分类编号"));
        if (category == null) {
            throw refuse("分类不存在");
        }
        return category;
    }

    // ---------------------------------------------------------------- practice helpers

    /**
     * Days, count and seconds practised between beginTime and endTime (ms, both included).
     */
    private static JsonElement practiceReport(BackendStore s, Req r) {
        User user = user(s, r);
        long begin = r.longParam("beginTime", 0);
        long end = r.longParam("endTime", System.currentTimeMillis());
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        Set<String> days = new HashSet<>();
        long count = 0;
        long seconds = 0;
        for (JsonObject log : user.trainLogs) {
            long time = log.get("createTime").getAsLong();
            if (time >= begin && time <= end) {
                count++;
                seconds += log.get("duration").getAsLong();
                days.add(day.format(new Date(time)));
            }
        }
        JsonObject info = new JsonObject();
        info.addProperty("trainNum", count);
        info.addProperty("totalTime", seconds);
        info.addProperty("totalDayNum", days.size());
        return info;
    }

    /**
     * Per-song practice totals, most first by orderBy ("totalTime", otherwise the count).
     */
    private static JsonElement songRanking(BackendStore s, Req r) {
        User user = user(s, r);
        Map<Integer, JsonObject> bySong = new LinkedHashMap<>();
        for (JsonObject log : user.trainLogs) {
            int songId = log.get("songScoreId").getAsInt();
            JsonObject rank = bySong.get(songId);
            if (rank == null) {
                rank = new JsonObject();
                rank.addProperty("songScoreId", String.valueOf(songId));
                rank.addProperty("songScoreName", log.get("songScoreName").getAsString());
                rank.addProperty("trainNum", "0");
                rank.addProperty("totalTime", 0.0);
                bySong.put(songId, rank);
            }
            rank.addProperty("trainNum", String.valueOf(rank.get("trainNum").getAsLong() + 1));
            rank.addProperty("totalTime", rank.get("totalTime").getAsDouble() + log.get("duration").getAsLong());
        }
        String field = "totalTime".equals(r.param("orderBy")) ? "totalTime" : "trainNum";
        List<JsonObject> ranking = new ArrayList<>(bySong.values());
        ranking.sort(Comparator.comparingDouble((JsonObject rank) -> rank.get(field).getAsDouble()).reversed());
        return page(r, ranking);
    }

    // ---------------------------------------------------------------- purchase helpers

    /**
     * An unpaid order for a song's goods (sysProductId) or a VIP duration (vipDurId) at its
     * price; answers its number and price.
     */
    private static JsonElement placeOrder(BackendStore s, Req r) {
        User user = user(s, r);
        String goodsId = r.param("sysProductId");
        String durationId = r.param("vipDurId");
        JsonObject order = new JsonObject();
        if (goodsId != null) {
            JsonObject song = null;
            for (JsonObject candidate : s.songs) {
                if (candidate.has("mp3GoodsId") && goodsId.equals(candidate.get("mp3GoodsId").getAsString())) {
                    song = candidate;
                }
            }
            if (song == null) {
                throw refuse("商品不存在");
            }
            order.addProperty("remark", "购买曲目《" + song.get("name").getAsString() + "》");
            order.addProperty("price", song.get("mp3GoodsPrice").getAsLong());
            order.addProperty("goodsId", goodsId);
        } else if (durationId != null) {
            for (JsonObject offer : s.vipOffers) {
                for (JsonElement element : offer.getAsJsonArray("durs")) {
                    JsonObject duration = element.getAsJsonObject();
                    if (durationId.equals(duration.get("vipDurId").getAsString())) {
                        order.addProperty("remark", "开通" + offer.get("name").getAsString() + "（" + duration.get("name").getAsString() + "）");
                        order.addProperty("price", duration.get("price").getAsLong());
                        order.addProperty("vipDurId", durationId);
                    }
                }
            }
            if (!order.has("price")) {
                throw refuse("会员套餐不存在");
            }
        } else {
            throw refuse("请选择要购买的商品");
        }
        long now = System.currentTimeMillis();
        String ordersNo = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(now)) + String.format("%04d", s.nextOrderSeq++);
        order.addProperty("ordersNo", ordersNo);
        order.addProperty("status", 0);
        order.addProperty("createTime", now);
        order.addProperty("source", r.longParam("source", 0));
        user.orders.add(order);
        JsonObject preOrder = new JsonObject();
        preOrder.addProperty("ordersNo", ordersNo);
        preOrder.addProperty("price", order.get("price").getAsLong());
        return preOrder;
    }

    private static JsonObject unpaidOrder(BackendStore s, Req r) {
        User user = user(s, r);
        String ordersNo = need(r, "ordersNo", "缺少订单号");
        for (JsonObject order : user.orders) {
            if (order.get("ordersNo").getAsString().equals(ordersNo)) {
                if (order.get("status").getAsInt() == 1) {
                    throw refuse("订单已支付");
                }
                return order;
            }
        }
        throw refuse("订单不存在");
    }

    /**
     * The order string Alipay's PayTask takes, signed with this stand-in's own key. The billing
     * service is not rebuilt, so no payment ever completes.
     */
    private static JsonElement aliPayParams(BackendStore s, JsonObject order) {
        JsonObject content = new JsonObject();
        content.addProperty("out_trade_no", order.get("ordersNo").getAsString());
        content.addProperty("total_amount", yuan(order.get("price").getAsLong()));
        content.addProperty("subject", order.get("remark").getAsString());
        content.addProperty("product_code", "QUICK_MSECURITY_PAY");
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("app_id", s.payment.get("aliAppId").getAsString());
        fields.put("biz_content", BackendServer.GSON.toJson(content));
        fields.put("charset", "utf-8");
        fields.put("method", "alipay.trade.app.pay");
        // Alipay's app pay call is signed with RSA or RSA2 using the merchant's private key. This
        // stub signs with MD5 over the same alphabetically ordered fields plus "&key=" and its own
        // key from the payment settings, so only this stub's values go into the signature.
        fields.put("sign_type", "MD5");
        fields.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        fields.put("version", "1.0");
        StringBuilder plain = new StringBuilder();
        StringBuilder encoded = new StringBuilder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            String separator = plain.length() == 0 ? "" : "&";
            plain.append(separator).append(field.getKey()).append('=').append(field.getValue());
            encoded.append(separator).append(field.getKey()).append('=').append(urlEncode(field.getValue()));
        }
        encoded.append("&sign=").append(urlEncode(sign(s, plain.toString())));
        JsonObject params = new JsonObject();
        params.addProperty("orderInfo", encoded.toString());
        return params;
    }

    /**
     * The fields of WeChat's PayReq for the order, signed with this stand-in's own key.
     */
    private static JsonElement weChatPayParams(BackendStore s, JsonObject order) {
        JsonObject params = new JsonObject();
        params.addProperty("appId", s.payment.get("weChatAppId").getAsString());
        params.addProperty("partnerId", s.payment.get("weChatPartnerId").getAsString());
        // WeChat Pay issues the prepay id from its unified order call. Here it is made locally
        // from "wx", the order number and eight random hex digits, and no WeChat order stands
        // behind it.
        params.addProperty("prepayId", "wx" + order.get("ordersNo").getAsString() + s.randomText("0123456789abcdef", 8));
        params.addProperty("packageValue", "Sign=WXPay");
        params.addProperty("nonceStr", s.randomText("ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789", 32));
        params.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
        params.addProperty("sign", sign(s, "appid=" + params.get("appId").getAsString()
                + "&noncestr=" + params.get("nonceStr").getAsString()
                + "&package=" + params.get("packageValue").getAsString()
                + "&partnerid=" + params.get("partnerId").getAsString()
                + "&prepayid=" + params.get("prepayId").getAsString()
                + "&timestamp=" + params.get("timeStamp").getAsString()));
        return params;
    }

    private static String sign(BackendStore s, String content) {
        return BackendFiles.md5((content + "&key=" + s.payment.get("signKey").getAsString()).getBytes(StandardCharsets.UTF_8));
    }

    private static String yuan(long fen) {
        return BigDecimal.valueOf(fen).movePointLeft(2).toPlainString();
    }

    private static String urlEncode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- common helpers

    /**
     * The user of the request's token, or "000004" so the app logs out.
     */
    private static User user(BackendStore s, Req r) {
        User user = optionalUser(s, r);
        if (user == null) {
            throw new Refusal(NOT_LOGGED_IN, "登录已失效，请重新登录");
        }
        return user;
    }

    private static User optionalUser(BackendStore s, Req r) {
        String token = r.header("token");
        return token == null ? null : s.tokens.get(token);
    }

    private static String need(Req r, String name, String description) {
        String value = r.param(name);
        if (value == null) {
            throw refuse(description);
        }
        return value;
    }

    private static Refusal refuse(String description) {
        return new Refusal(REFUSED, description);
    }

    /**
     * {list, totalCount}: the page pageNumber (from 1) of pageSize items, or every item when no
     * page is asked for.
     */
    private static JsonElement page(Req r, List<JsonObject> items) {
        int pageNumber = (int) r.longParam("pageNumber", 0);
        int pageSize = (int) r.longParam("pageSize", 10);
        int from = pageNumber > 0 ? Math.min(items.size(), (pageNumber - 1) * pageSize) : 0;
        int to = pageNumber > 0 ? Math.min(items.size(), from + pageSize) : items.size();
        JsonArray list = new JsonArray();
        for (JsonObject item : items.subList(from, to)) {
            list.add(item);
        }
        JsonObject result = new JsonObject();
        result.add("list", list);
        result.addProperty("totalCount", items.size());
        return result;
    }
}
