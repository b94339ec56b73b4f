/*
 * Describes an app version: version string, build number, change log, forced-update flag, latest
 * flag and download URL. Only isLatest has a non-default initial value.
 */
package com.beltara.imusic.net.bean;

public class VersionInfo {
    private String version; // 版本号
    private int build; // 构建版本号
    private String log; // 本次更新的内容
    private boolean isForced; // 是否强制更新
    /**
     * Starts as true, so a new instance reports itself as latest until setLatest(false) is called.
     * With the implicit no-arg constructor, Gson also keeps true when the key is absent.
     */
    private boolean isLatest = true; // 是否最新版本
    private String apkUrl;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getBuild() {
        return build;
    }

    public void setBuild(int build) {
        this.build = build;
    }

    public String getLog() {
        return log;
    }

    public void setLog(String log) {
        this.log = log;
    }

    public boolean isForced() {
        return isForced;
    }

    /**
     * Setter and getter use the names forced and isForced, but the field Gson fills is isForced.
     */
    public void setForced(boolean forced) {
        isForced = forced;
    }

    public boolean isLatest() {
        return isLatest;
    }

    public void setLatest(boolean latest) {
        isLatest = latest;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }
}
