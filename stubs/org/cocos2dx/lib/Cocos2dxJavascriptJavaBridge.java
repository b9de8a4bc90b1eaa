// Stand-in for the Cocos engine's JS bridge (the engine is not rebuilt): it records and prints each
// JS statement handed to it.
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxJavascriptJavaBridge {
    /** Every statement evaluated so far, oldest first. */
    public static final List<String> evaluated = new ArrayList<>();

    public static synchronized int evalString(String js) {
        evaluated.add(js);
        System.out.println("[js] " + js);
        return 0;
    }
}
