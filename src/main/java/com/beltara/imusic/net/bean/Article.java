package com.beltara.imusic.net.bean;

/**
 * An article fetched by its code, such as the user agreement. content is HTML.
 */
public class Article {
    private String name; //标题
    private String content; //HTML内容

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }
}
