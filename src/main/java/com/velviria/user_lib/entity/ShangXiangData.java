package com.velviria.user_lib.entity;

/** The user's incense state: when incense was last offered (now_time) and when it can be offered next (next_time), in seconds. */
public class ShangXiangData {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private Result result;

        public Result getResult() {
            return result;
        }
    }

    public static class Result {
        private String now_time;
        private String next_time;

        public String getNow_time() {
            return now_time;
        }

        public String getNext_time() {
            return next_time;
        }
    }
}
