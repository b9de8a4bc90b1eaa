package com.hz.sdk.core.json;

/**
 * Base of the beans that JSON reads and writes through their JField fields.
 */
public class JObject {
}
