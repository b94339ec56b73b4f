package com.beltara.imusic.net.bean;

import java.util.List;

/**
 * A list answer: the items of the requested page and the total count over all pages.
 */
public class BaseListResult<T> {
    private List<T> list;
    private int totalCount; //总条数

    public List<T> getList() {
        return list;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
