/*
 * Part of the stand-in for the app's API server (see BackendServer): not the real service, a small
 * in-process replacement for running and testing the app here.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * State of the stand-in for the app's API server (stubs/backend): the catalogue, the accounts,
 * tokens, SMS codes, orders and uploaded OSS objects, all in memory and seeded from seed.json at
 * start. Callers hold the store's lock.
 */
final class BackendStore {

    /**
     * How long an SMS code stays valid.
     */
    static final long SMS_VALID_MS = 5 * 60 * 1000L;

    /**
     * Base of every URL the answers give, ending in "/".
     */
    final String host;
    final List<String> styles = new ArrayList<>();
    final List<JsonObject> songs = new ArrayList<>();
    final List<JsonObject> categories = new ArrayList<>();
    final List<JsonObject> banners = new ArrayList<>();
    final List<JsonObject> vipOffers = new ArrayList<>();
    final List<JsonObject> articles = new ArrayList<>();
    final JsonObject appBuild;
    final JsonObject payment;
    final String bucket;

    final List<User> users = new ArrayList<>();
    final Map<String, User> tokens = new HashMap<>();
    /**
     * mobile + "|" + busCode → {code, expiry in ms}.
     */
    final Map<String, String[]> smsCodes = new HashMap<>();
    final Map<String, String> lastSms = new HashMap<>();
    /**
     * AccessKeyId → {AccessKeySecret, SecurityToken, expiry in ms}.
     */
    final Map<String, String[]> ossCredentials = new HashMap<>();
    /**
     * objectKey → uploaded object (its content type in the reply).
     */
    final Map<String, BackendServer.Reply> ossObjects = new HashMap<>();

    final SecureRandom random = new SecureRandom();
    private long nextUserId = 10001;
    private int nextLogId = 1;
    int nextOrderSeq = 1;

    private BackendStore(JsonObject seed, String host) {
        this.host = host;
        for (JsonElement style : seed.getAsJsonArray("styles")) {
            styles.add(style.getAsString());
        }
        addAll(songs, seed.getAsJsonArray("songs"));
        addAll(categories, seed.getAsJsonArray("categories"));
        addAll(banners, seed.getAsJsonArray("banners"));
        addAll(vipOffers, seed.getAsJsonArray("vipOffers"));
        addAll(articles, seed.getAsJsonArray("articles"));
        appBuild = seed.getAsJsonObject("appBuild");
        payment = seed.getAsJsonObject("payment");
        bucket = seed.get("ossBucket").getAsString();
        for (JsonElement element : seed.getAsJsonArray("users")) {
            JsonObject seedUser = element.getAsJsonObject();
            User user = new User(seedUser.get("id").getAsLong(), seedUser.get("inviteCode").getAsString(),
                    time(seedUser.get("createTime")));
            nextUserId = Math.max(nextUserId, user.id + 1);
            user.studentId = seedUser.get("studentId").getAsString();
            user.nickName = seedUser.get("nickName").getAsString();
            user.mobile = seedUser.get("mobile").getAsString();
            user.password = seedUser.get("password").getAsString();
            user.avatar = host + "files/img/avatar-" + user.id + ".png";
            for (JsonElement id : seedUser.getAsJsonArray("collections")) {
                user.collections.add(id.getAsString());
            }
            for (JsonElement log : seedUser.getAsJsonArray("trainLogs")) {
                JsonObject seedLog = log.getAsJsonObject();
                addTrainLog(user, seedLog.get("songScoreId").getAsString(), seedLog.get("tone").getAsString(),
                        time(seedLog.get("beginTime")), seedLog.get("duration").getAsLong(),
                        seedLog.get("score").getAsDouble());
            }
            for (JsonElement message : seedUser.getAsJsonArray("messages")) {
                JsonObject seedMessage = message.getAsJsonObject();
                JsonObject info = new JsonObject();
                info.addProperty("id", user.messages.size() + 1);
                info.addProperty("title", seedMessage.get("title").getAsString());
                info.addProperty("content", seedMessage.get("content").getAsString());
                info.addProperty("createTime", time(seedMessage.get("createTime")));
                user.messages.add(info);
            }
            users.add(user);
        }
    }

    static BackendStore load(File seedFile, String host) throws IOException {
        String text = new String(Files.readAllBytes(seedFile.toPath()), StandardCharsets.UTF_8);
        return new BackendStore(JsonParser.parseString(text).getAsJsonObject(), host);
    }

    // ---------------------------------------------------------------- accounts

    /**
     * A new account: its id, studentId and invite code; the caller fills in how it signs in.
     */
    User createUser(String nickName) {
        String inviteCode;
        do {
            inviteCode = randomText("ABCDEFGHJKLMNPQRSTUVWXYZ23456789", 6);
        } while (userByInviteCode(inviteCode) != null);
        User user = new User(nextUserId++, inviteCode, System.currentTimeMillis());
        user.studentId = "S" + user.id;
        user.nickName = nickName;
        users.add(user);
        return user;
    }

    /**
     * A fresh token for this user; earlier tokens stay valid.
     */
    String newToken(User user) {
        String token = randomText("0123456789abcdef", 32);
        tokens.put(token, user);
        return token;
    }

    User userByMobile(String mobile) {
        return findUser(user -> mobile.equals(user.mobile));
    }

    User userByWeChat(String weChatId) {
        return findUser(user -> weChatId.equals(user.weChatId));
    }

    User userByInviteCode(String inviteCode) {
        return findUser(user -> inviteCode.equalsIgnoreCase(user.inviteCode));
    }

    private User findUser(Predicate<User> test) {
        for (User user : users) {
            if (test.test(user)) {
                return user;
            }
        }
        return null;
    }

    /**
     * The UserInfo the app stores, with the token it is to use.
     */
    JsonObject userJson(User user, String token) {
        JsonObject info = new JsonObject();
        info.addProperty("token", token);
        info.addProperty("studentId", user.studentId);
        info.addProperty("id", user.id);
        info.addProperty("nickName", user.nickName);
        info.addProperty("avatar", user.avatar);
        info.addProperty("mobile", user.mobile);
        info.addProperty("createTime", user.createTime);
        info.addProperty("inviteCode", user.inviteCode);
        info.addProperty("invitee", user.invitedBy != null);
        info.addProperty("setPassword", user.password != null);
        info.addProperty("bindWeChat", user.weChatId != null);
        return info;
    }

    /**
     * A super VIP as the app counts one (vipType 2, showType 1 or 4, not expired). The list stays
     * empty here: nothing is ever paid.
     */
    boolean isVip(User user) {
        for (JsonObject vip : user.vips) {
            int showType = vip.get("showType").getAsInt();
            if (vip.get("vipType").getAsInt() == 2 && (showType == 1 || showType == 4)
                    && vip.get("expiredTime").getAsLong() >= System.currentTimeMillis()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether the user has a paid order for the song's goods; orders are never paid here.
     */
    boolean bought(User user, JsonObject song) {
        if (user == null || !song.has("mp3GoodsId")) {
            return false;
        }
        for (JsonObject order : user.orders) {
            if (order.get("status").getAsInt() == 1
                    && song.get("mp3GoodsId").getAsString().equals(order.get("goodsId").getAsString())) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- catalogue

    JsonObject song(String id) {
        return byId(songs, id);
    }

    JsonObject category(String id) {
        return byId(categories, id);
    }

    private static JsonObject byId(List<JsonObject> items, String id) {
        for (JsonObject item : items) {
            if (item.get("id").getAsString().equals(id)) {
                return item;
            }
        }
        return null;
    }

    static String[] tones(JsonObject song) {
        return song.get("toneMark").getAsString().split(",");
    }

    /**
     * A tone's id: the song's id and the tone's place in toneMark, e.g. "10102" for the second
     * tone of song 101.
     */
    static String toneId(JsonObject song, int index) {
        return song.get("id").getAsString() + String.format("%02d", index + 1);
    }

    static int keynoteIndex(JsonObject song) {
        String[] tones = tones(song);
        for (int i = 0; i < tones.length; i++) {
            if (tones[i].equals(song.get("keynote").getAsString())) {
                return i;
            }
        }
        return 0;
    }

    /**
     * The song as MusicInfo, with this user's bought and collected flags (user may be null).
     */
    JsonObject songJson(JsonObject song, User user) {
        JsonObject info = song.deepCopy();
        String id = song.get("id").getAsString();
        info.remove("isNew");
        info.addProperty("createTime", time(song.get("createTime")));
        info.addProperty("playCount", song.get("playCount").getAsString());
        info.addProperty("imgUrl", host + "files/img/song-" + id + ".png");
        if (song.has("mp3GoodsId")) {
            info.addProperty("mp3GoodsName", song.get("name").getAsString() + " 伴奏");
            info.addProperty("mp3GoodsStatus", 1);
        }
        StringBuilder trialUrl = new StringBuilder();
        for (int i = 0; i < tones(song).length; i++) {
            trialUrl.append(i == 0 ? "" : ",").append(host).append("files/audio/").append(id).append('-').append(i).append(".wav");
        }
        info.addProperty("trialUrl", trialUrl.toString());
        info.addProperty("status", 1);
        info.addProperty("isBuyMp3", bought(user, song) ? 1 : 0);
        info.addProperty("isUserCollection", user != null && user.collections.contains(id) ? 1 : 0);
        return info;
    }

    /**
     * The category as SubjectInfo.
     */
    JsonObject categoryJson(JsonObject category) {
        JsonObject info = category.deepCopy();
        String id = category.get("id").getAsString();
        info.remove("songs");
        info.addProperty("songScoreNum", category.getAsJsonArray("songs").size());
        info.addProperty("createTime", time(category.get("createTime")));
        info.addProperty("ctgHeadImg", host + "files/img/category-" + id + ".png");
        info.addProperty("ctgHeadImgThumbnail", host + "files/img/category-" + id + "-thumb.png");
        return info;
    }

    /**
     * One tone of a song as MusicNote. The watermarked one is the basic score anyone may see; the
     * others come with the tone's 彩虹谱 (rainbow score), a second PDF.
     */
    JsonObject noteJson(JsonObject song, int index, boolean watermark) {
        String toneId = toneId(song, index);
        JsonObject note = new JsonObject();
        note.addProperty("id", watermark ? toneId + "-watermark" : toneId);
        note.addProperty("songScoreToneId", toneId);
        note.addProperty("songScoreName", song.get("name").getAsString());
        note.addProperty("keynote", song.get("keynote").getAsString());
        note.addProperty("toneMark", tones(song)[index]);
        note.addProperty("watermarkPdf", host + "files/score/" + toneId + (watermark ? "-watermark" : "") + ".pdf");
        if (!watermark) {
            note.addProperty("rainbowTable", host + "files/score/" + toneId + "-rainbow.pdf");
        }
        return note;
    }

    // ---------------------------------------------------------------- practice

    private void addTrainLog(User user, String songId, String tone, long beginTime, long durationSeconds, double score) {
        JsonObject song = song(songId);
        int id = nextLogId++;
        JsonObject log = new JsonObject();
        log.addProperty("id", id);
        log.addProperty("songScoreId", Integer.parseInt(songId));
        log.addProperty("songScoreName", song.get("name").getAsString());
        log.addProperty("keynote", tone);
        log.addProperty("toneMark", song.get("toneMark").getAsString());
        log.addProperty("imgUrl", host + "files/img/song-" + songId + ".png");
        log.addProperty("beginTime", String.valueOf(beginTime));
        log.addProperty("endTime", String.valueOf(beginTime + durationSeconds * 1000));
        log.addProperty("duration", String.valueOf(durationSeconds));
        log.addProperty("score", score);
        log.addProperty("trainData", host + "files/train/" + id + ".wav");
        log.addProperty("type", 1);
        log.addProperty("createTime", beginTime);
        user.trainLogs.add(log);
    }

    JsonObject trainLog(int id) {
        for (User user : users) {
            for (JsonObject log : user.trainLogs) {
                if (log.get("id").getAsInt() == id) {
                    return log;
                }
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- helpers

    String randomText(String alphabet, int length) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < length; i++) {
            text.append(alphabet.charAt(random.nextInt(alphabet.length())));
        }
        return text.toString();
    }

    /**
     * A seed time "yyyy-MM-dd HH:mm" (local) in epoch milliseconds.
     */
    static long time(JsonElement seedTime) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(seedTime.getAsString()).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException("bad time in seed.json: " + seedTime, e);
        }
    }

    private static void addAll(List<JsonObject> target, JsonArray array) {
        for (JsonElement element : array) {
            target.add(element.getAsJsonObject());
        }
    }

    /**
     * One account. A password, mobile or WeChat identity that is null is not set.
     */
    static final class User {
        final long id;
        final String inviteCode;
        final long createTime;
        String studentId;
        String nickName;
        String avatar;
        String mobile;
        String password;
        String weChatId;
        /**
         * The inviter's id once this user accepted an invitation.
         */
        Long invitedBy;
        final Set<String> collections = new LinkedHashSet<>();
        final List<JsonObject> trainLogs = new ArrayList<>();
        final List<JsonObject> messages = new ArrayList<>();
        final List<JsonObject> orders = new ArrayList<>();
        /**
         * The user's VIPs (vipType, showType, expiredTime): nothing here adds one.
         */
        final List<JsonObject> vips = new ArrayList<>();

        User(long id, String inviteCode, long createTime) {
            this.id = id;
            this.inviteCode = inviteCode;
            this.createTime = createTime;
        }
    }
}
