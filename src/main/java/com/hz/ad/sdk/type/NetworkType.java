package com.hz.ad.sdk.type;

/**
 * The ad source behind a shown ad.
 */
public enum NetworkType {
    PANGLE("pangle"),
    GDT("gdt"),
    KS("ks"),
    BAIDU("baidu"),
    UNKNOWN("unknown");

    private final String name;

    NetworkType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * UNKNOWN for a name that is none of these.
     */
    public static NetworkType valueOfName(String name) {
        for (NetworkType type : values()) {
            if (type.name.equalsIgnoreCase(name)) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
