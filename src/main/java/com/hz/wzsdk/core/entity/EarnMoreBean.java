/*
 * One group of earn-more entries, read through getFuncList. Each entry holds a name, a type, an
 * operation and its parameter.
 */
package com.hz.wzsdk.core.entity;

import java.util.List;

/**
 * One group of earn-more entries.
 */
public class EarnMoreBean {

    /**
     * Public and also exposed by a getter, so callers may read or replace the list directly.
     */
    public List<EarnMoreBeanItem> funcList;

    public List<EarnMoreBeanItem> getFuncList() {
        return funcList;
    }

    /**
     * One entry. All four fields are private with getters only, so they are set only from outside
     * the shown code, for example by deserialization.
     */
    public static class EarnMoreBeanItem {
        private String funcName;
        private int funcType;
        private String funcOpt;
        private String funcParam;

        public String getFuncName() {
            return funcName;
        }

        public int getFuncType() {
            return funcType;
        }

        public String getFuncOpt() {
            return funcOpt;
        }

        public String getFuncParam() {
            return funcParam;
        }
    }
}
