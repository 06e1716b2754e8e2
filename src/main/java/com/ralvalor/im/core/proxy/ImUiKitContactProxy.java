/*
 * Declares an interface with no methods, so implementing it requires no behavior.
 */
package com.ralvalor.im.core.proxy;

public interface ImUiKitContactProxy {
}
