package com.velviria.cangbaoge.model.bean;

import java.io.Serializable;

/** A plan of the treasure pavilion's goods: how many days it lasts, its price, its VIP price and its VIP pay point. */
public class ShengPinPayPoint implements Serializable {
    private int expire_day;
    private String pay_price;
    private String vipPrice;
    private String vip_pay_point;
    private int id;
    public boolean isSelected;

    public int getExpire_day() { return expire_day; }
    public void setExpire_day(int expire_day) { this.expire_day = expire_day; }
    public String getPay_price() { return pay_price; }
    public void setPay_price(String pay_price) { this.pay_price = pay_price; }
    public String getVipPrice() { return vipPrice; }
    public void setVipPrice(String vipPrice) { this.vipPrice = vipPrice; }
    public String getVip_pay_point() { return vip_pay_point; }
    public void setVip_pay_point(String vip_pay_point) { this.vip_pay_point = vip_pay_point; }
    public int getId() { return id; }
    public void setSelected(boolean selected) { isSelected = selected; }
}
