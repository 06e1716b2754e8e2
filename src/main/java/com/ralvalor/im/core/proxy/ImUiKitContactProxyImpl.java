/*
 * Implements that empty interface with a class that has no fields or methods.
 */
package com.ralvalor.im.core.proxy;

public class ImUiKitContactProxyImpl implements ImUiKitContactProxy {
}
