/*
 * Generic receipt-service reply whose payload is the value field.
 */
package com.ralvalor.imsdk.http.receipt.result;

public class MssSuccessResult<T> {
    private T value;

    public T getValue() {
        return value;
    }
}
