// Stand-in for the maker's event-report SDK: listener of one event report.
package com.hz.stat.base;

public interface IEventListener {
    void onSuccess(String output);

    void onFail(String error);
}
