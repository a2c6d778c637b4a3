/*
 * Plain holder for an order record: boxed Long ids, a status Integer and two strings. It is built
 * either empty and filled by setters, or through the five-argument constructor. Every field may be
 * null, so unboxing getId, getUserId or getStatus into a primitive throws when the value is unset.
 */
package com.velviria.almanac.dao;

public class ScoreOrder {

    private Long id;
    private Long userId;
    private String content;
    private String orderId;
    private Integer status;

    public ScoreOrder() {}

    public String getContent() {
        return this.content;
    }

    public Long getId() {
        return this.id;
    }

    public String getOrderId() {
        return this.orderId;
    }

    public Integer getStatus() {
        return this.status;
    }

    public Long getUserId() {
        return this.userId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and numeric ones are not, and keys are
        // printed in lower case.
        return "ScoreOrder{" +
                "id=" + id +
                ", userid=" + userId +
                ", content='" + content + '\'' +
                ", orderid='" + orderId + '\'' +
                ", status=" + status +
                '}';
    }

    public ScoreOrder(Long id, Long userId, String content, String orderId, Integer status) {
        this.id = id;
        this.userId = userId;
        this.content = content;
        this.orderId = orderId;
        this.status = status;
    }
}
