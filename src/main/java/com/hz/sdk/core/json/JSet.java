package com.hz.sdk.core.json;

import java.util.LinkedHashSet;

/**
 * A set that keeps insertion order.
 */
public class JSet<T> extends LinkedHashSet<T> {
}
