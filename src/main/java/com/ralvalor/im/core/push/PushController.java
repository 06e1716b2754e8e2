/*
 * Contract for starting push delivery for a client id and for releasing it.
 */
package com.ralvalor.im.core.push;

public interface PushController {

    /**
     * 开启推送
     */
    public boolean startPush(String clientId);

    /**
     * 注销推送
     */
    public boolean releasePush();

}
