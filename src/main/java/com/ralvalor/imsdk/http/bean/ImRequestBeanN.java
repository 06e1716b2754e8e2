package com.ralvalor.imsdk.http.bean;

/**
 * Common type of the request bodies sent to the IM server.
 */
public abstract class ImRequestBeanN {
}
