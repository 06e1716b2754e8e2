/*
 * Generic reply whose payload is the value field; toString shows it.
 */
package com.ralvalor.imsdk.http.result;

public class ResultValue<T> {
    private T value;

    public T getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "ResultValue{value=" + value + '}';
    }
}
