package com.beltara.imusic.net.bean;

/**
 * A local entry of the library's sort menu: sort is "asc" or "desc", orderBy the field sorted by.
 */
public class MusicSort {
    private String sort; //排序方向
    private String orderBy; //排序字段
    private String name; //菜单显示的名称

    public MusicSort(String sort, String orderBy, String name) {
        this.sort = sort;
        this.orderBy = orderBy;
        this.name = name;
    }

    public String getSort() {
        return sort;
    }

    public String getOrderBy() {
        return orderBy;
    }

    public String getName() {
        return name;
    }

    /**
     * The menu's adapter shows this text.
     */
    @Override
    public String toString() {
        return name;
    }
}
