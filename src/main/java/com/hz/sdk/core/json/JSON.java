/*
 * Maps JSON objects to and from beans by reflection, using each public field's JField name; in
 * both directions, fields without JField are skipped.
 */
package com.hz.sdk.core.json;

import java.lang.reflect.Field;

import org.json.JSONObject;

/**
 * Reads and writes the JField fields of a bean.
 */
public class JSON {

    /**
     * Null for a text that is not a JSON object or a class that cannot be built.
     */
    public static <T> T parseObject(String text, Class<T> clazz) {
        try {
            JSONObject json = new JSONObject(text);
            // newInstance needs a public no-argument constructor; without one the parse returns
            // null.
            T bean = clazz.newInstance();
            // getFields returns only public fields, inherited ones included.
            for (Field field : clazz.getFields()) {
                JField jField = field.getAnnotation(JField.class);
                // A key that is absent or holds JSON null leaves the field at its default value.
                if (jField == null || !json.has(jField.name()) || json.isNull(jField.name())) {
                    continue;
                }
                String key = jField.name();
                Class<?> type = field.getType();
                if (type == int.class) {
                    field.setInt(bean, json.getInt(key));
                } else if (type == long.class) {
                    field.setLong(bean, json.getLong(key));
                } else if (type == double.class) {
                    field.setDouble(bean, json.getDouble(key));
                } else if (type == boolean.class) {
                    field.setBoolean(bean, json.getBoolean(key));
                } else {
                    // Every other field type is filled from getString, so it must be String; any
                    // other type makes set throw, and the whole parse then returns null.
                    field.set(bean, json.getString(key));
                }
            }
            return bean;
        } catch (Exception e) {
            return null;
        }
    }

    public static JSONObject toJSONObject(Object bean) {
        JSONObject json = new JSONObject();
        try {
            for (Field field : bean.getClass().getFields()) {
                JField jField = field.getAnnotation(JField.class);
                if (jField != null) {
                    // A null field value adds no key, because JSONObject.put with null removes the
                    // name; the first failure ends the loop, and the keys put so far are returned.
                    json.put(jField.name(), field.get(bean));
                }
            }
        } catch (Exception ignore) {
        }
        return json;
    }

    public static String toJSONString(Object bean) {
        return toJSONObject(bean).toString();
    }
}
