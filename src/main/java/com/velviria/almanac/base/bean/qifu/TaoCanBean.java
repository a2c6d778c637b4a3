package com.velviria.almanac.base.bean.qifu;

import java.io.Serializable;
import java.util.List;

/** The prayer server's set meals (套餐): each with its picture and its info (name, product to buy, rules). */
public class TaoCanBean implements Serializable {
    private int status;
    private List<ContentBean> content;

    public int getStatus() {
        return status;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    public static class ContentBean implements Serializable {
        private String image;
        private InfoBean info;

        public String getImage() {
            return image;
        }

        public InfoBean getInfo() {
            return info;
        }
    }

    public static class InfoBean implements Serializable {
        private int id;
        private String name;
        private ProductsBean products;
        private List<RuleContentBean> rule_content;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public ProductsBean getProducts() {
            return products;
        }

        public List<RuleContentBean> getRule_content() {
            return rule_content;
        }
    }

    /** The store product that buys the set meal: the order's product id, its pay point and price. */
    public static class ProductsBean implements Serializable {
        private int id;
        private String pay_point;
        private String amount;

        public int getId() {
            return id;
        }

        public String getPay_point() {
            return pay_point;
        }

        public String getAmount() {
            return amount;
        }
    }

    public static class RuleContentBean implements Serializable {
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
