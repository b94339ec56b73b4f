package com.beltara.imusic.net.bean;

/**
 * The signed-in user as the login and profile calls return it. Stored as JSON by MusicUser, so the
 * token survives a restart.
 */
public class UserInfo {
    private String token; //登录凭证，请求头token
    private String studentId; //用户编号，请求参数userCode
    private long id;
    private String nickName; //昵称
    private String avatar; //头像地址
    private String mobile; //绑定的手机号
    private long createTime; //注册时间，毫秒
    private String inviteCode; //邀请码
    private boolean invitee; //是否已接受邀请
    private boolean setPassword; //是否已设置密码
    private boolean bindWeChat; //是否已绑定微信

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getStudentId() {
        return studentId;
    }

    public long getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public boolean isInvitee() {
        return invitee;
    }

    public void setInvitee(boolean invitee) {
        this.invitee = invitee;
    }

    public boolean isSetPassword() {
        return setPassword;
    }

    public boolean isBindWeChat() {
        return bindWeChat;
    }
}
