package com.talvavan.elrevan.lib.system.bean;

import java.util.ArrayList;
import java.util.List;

/** A page of the older order server's orders: status 1 when answered, the page's orders and where the paging stands. */
public class ElrevanOrderBean {
    private int status;
    private ContentBean content;

    public int getStatus() {
        return status;
    }

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {
        private int current_page;
        private int total_page;
        private List<ListsBean> lists = new ArrayList<>();

        public int getCurrent_page() {
            return current_page;
        }

        public int getTotal_page() {
            return total_page;
        }

        public List<ListsBean> getLists() {
            return lists;
        }

        /** One order: its number, what was bought, when, and the product line it was bought in. */
        public static class ListsBean {
            private String ordersn;
            private String subject;
            private String created;
            private String importtype;

            public String getOrdersn() {
                return ordersn;
            }

            public String getSubject() {
                return subject;
            }

            public String getCreated() {
                return created;
            }

            public String getImporttype() {
                return importtype;
            }
        }
    }
}
