package com.talvavan.pay.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a list the pay server answers with (records, services, orders, coupons).
 */
public class ResultModel<T> implements Serializable {
    private List<T> list;
    private int total;
    private int page;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
