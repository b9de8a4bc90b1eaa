/*
 * A list of EarnMoreBean groups, with a getter and no setter.
 */
package com.hz.wzsdk.core.entity;

import java.util.List;

public class EarnMoreListBean {

    private List<EarnMoreBean> list;

    public List<EarnMoreBean> getList() {
        return list;
    }
}
