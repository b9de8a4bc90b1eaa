/*
 * Holds one page of exchange records parsed from the server's data part. list is null when the
 * JSON has no list key.
 */
package com.hz.wzsdk.ui.entity.assets;

import java.util.List;

/**
 * A page of the user's gold exchanges, newest first.
 */
public class GoldExchangeRecordListBean {

    private List<Record> list;

    public List<Record> getList() {
        return list;
    }

    /**
     * One exchange: gold as a number, cash in yuan as text, and its time as a long.
     */
    public static class Record {
        private long gold;
        private String cash;
        private long time;

        public long getGold() {
            return gold;
        }

        public String getCash() {
            return cash;
        }

        public long getTime() {
            return time;
        }
    }
}
