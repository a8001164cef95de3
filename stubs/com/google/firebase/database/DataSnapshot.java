// Stand-in for the Firebase Realtime Database snapshot: wraps one org.json node and maps it onto
// a String or onto a bean's same-named declared fields.
package com.google.firebase.database;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Iterator;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public boolean exists() {
        return value != null && value != JSONObject.NULL;
    }

    public <T> T getValue(Class<T> type) {
        if (!exists()) {
            return null;
        }
        if (type == String.class) {
            return type.cast(String.valueOf(value));
        }
        if (!(value instanceof JSONObject)) {
            throw new RuntimeException("Cannot convert " + value + " to " + type.getName());
        }
        JSONObject object = (JSONObject) value;
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            T bean = constructor.newInstance();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                Field field;
                try {
                    // Only fields declared on the class itself are set, directly and without type
                    // conversion; Firebase also maps through setters and inherited public fields.
                    field = type.getDeclaredField(key);
                } catch (NoSuchFieldException e) {
                    continue;
                }
                if (!object.isNull(key)) {
                    field.setAccessible(true);
                    field.set(bean, field.getType() == String.class ? String.valueOf(object.get(key)) : object.get(key));
                }
            }
            return bean;
        } catch (ReflectiveOperationException | JSONException e) {
            throw new RuntimeException("Cannot convert to " + type.getName(), e);
        }
    }
}
