/*
 * Holds a key and a value that are set by the constructor and only read afterwards.
 */
package com.ralvalor.im.uikit.entity;

public class KeyValuePair<K, V> {
    private K key;
    private V value;

    public KeyValuePair(K key, V value) {
        this.key = key;
        this.value = value;
    }

    public K getKey() {
        return key;
    }

    public V getValue() {
        return value;
    }
}
