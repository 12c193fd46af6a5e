package com.infrastructure.bean;

/**
 * The "pager" of a list request: page size and page number (from 1); the totals are left empty.
 */
public class ResponsePagerBean {

    private String pageSize;
    private String totalCount;
    private String pageNo;
    private String totalPage;

    public ResponsePagerBean(String pageSize, String totalCount, String pageNo, String totalPage) {
        this.pageSize = pageSize;
        this.totalCount = totalCount;
        this.pageNo = pageNo;
        this.totalPage = totalPage;
    }
}
