package com.beltara.imusic.net.bean;

/**
 * A music style of the library filter. Its name is sent as musicStyleCtgType.
 */
public class MusicStyle {
    private String name; //风格名称

    public String getName() {
        return name;
    }
}
