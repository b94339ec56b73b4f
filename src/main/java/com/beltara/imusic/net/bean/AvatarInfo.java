package com.beltara.imusic.net.bean;

/**
 * The answer to changing the avatar: the address now stored for the user.
 */
public class AvatarInfo {
    private String avatar; //头像地址

    public String getAvatar() {
        return avatar;
    }
}
