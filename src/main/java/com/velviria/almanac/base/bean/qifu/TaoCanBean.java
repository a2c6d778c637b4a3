/*
 * Models the set-meal reply as nested beans with getters only. The reply holds a status and a list
 * of ContentBean, and each ContentBean pairs an image, a held count and effect lines with an
 * InfoBean. Each InfoBean names one ProductsBean to buy and its RuleContentBean rules, and for
 * packages it lists the sizes sold for coins and the offerings held. With no setters or
 * constructors, fields get values only from outside by reflection, such as a JSON reader, and
 * otherwise stay at their defaults.
 */
package com.velviria.almanac.base.bean.qifu;

import java.io.Serializable;
import java.util.List;

/** The prayer server's set meals (套餐): each with its picture and its info (name, product to buy, rules). */
public class TaoCanBean implements Serializable {
    /**
     * A missing status reads as 0, since the field is a primitive int.
     */
    private int status;
    /**
     * Every list in this class stays null, not empty, when the reply lacks it, so callers must
     * check before iterating.
     */
    private List<ContentBean> content;

    public int getStatus() {
        return status;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    public static class ContentBean implements Serializable {
        private String image;
        /**
         * info is null when absent, and the name, product and rules are reached only through it,
         * so check it first.
         */
        private InfoBean info;
        /** How many of it the user holds. */
        private int surplus;
        /** Its effects, one line each. */
        private List<String> special;

        public String getImage() {
            return image;
        }

        public int getSurplus() {
            return surplus;
        }

        public List<String> getSpecial() {
            return special;
        }

        public InfoBean getInfo() {
            return info;
        }
    
        public static class InfoBean implements Serializable {
            private int id;
            private String name;
            /**
             * One product per meal; null when the reply has none.
             */
            private ProductsBean products;
            private List<RuleContentBean> rule_content;
            /** 3 incense, 8 a package of offerings. */
            private int type;
            private int is_show;
            private int grant_fude_num;
            /**
             * The two package lists sit beside type, and nothing here ties their presence to a
             * type value, so check both for null whatever the type.
             */
            private List<PackagesNumsBean> packages_nums;
            private List<PackagesListBean> packages_list;

            public int getId() {
                return id;
            }

            public int getType() {
                return type;
            }

            public int getIs_show() {
                return is_show;
            }

            public int getGrant_fude_num() {
                return grant_fude_num;
            }

            public List<PackagesNumsBean> getPackages_nums() {
                return packages_nums;
            }

            public List<PackagesListBean> getPackages_list() {
                return packages_list;
            }

            /** A size it is exchanged in for coins: how many, for how many coins. */
            public static class PackagesNumsBean implements Serializable {
                private int nums;
                private int score;

                public int getNums() {
                    return nums;
                }

                public int getScore() {
                    return score;
                }
            }

            /** An offering the package holds. */
            public static class PackagesListBean implements Serializable {
                /**
                 * offerid is boxed and may be null, while type defaults to 0.
                 */
                private Integer offerid;
                private int type;

                public Integer getOfferid() {
                    return offerid;
                }

                public int getType() {
                    return type;
                }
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
    }


    /** The store product that buys the set meal: the order's product id, its pay point and price. */
    public static class ProductsBean implements Serializable {
        private int id;
        private String pay_point;
        /**
         * pay_point and amount are text, so the price must be parsed before any arithmetic.
         */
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

    /**
     * One titled rule of a meal, as InfoBean's rule_content lists them.
     */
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
