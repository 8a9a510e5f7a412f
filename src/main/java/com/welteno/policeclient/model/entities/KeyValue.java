package com.welteno.policeclient.model.entities;

/**
 * One parameter of a web service call: its name and its value (a String, a number or null).
 */
public class KeyValue {
    private String key;
    private Object value;

    public KeyValue(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }
}
