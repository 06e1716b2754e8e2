/*
 * Checks that ConstDef.mapMsgState gives the Chinese label for each of six message states and an
 * empty string for the default state and for a recalled message.
 */
package com.ralvalor.im.core.config;

import static org.junit.Assert.assertEquals;

import com.ralvalor.im.common.utils.CommonTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConstDefTest {

    @Test
    public void eachMessageStateHasItsTextAndTheOthersTheDefault() {
        // The CommonTool is built with the Robolectric application before any mapping call. The
        // instance is thrown away, so only its constructor's effect matters here.
        new CommonTool(RuntimeEnvironment.getApplication());
        assertEquals("", ConstDef.mapMsgState(ConstDef.STATE_DEFAULT));
        assertEquals("发送失败", ConstDef.mapMsgState(ConstDef.STATE_SEND_FAILED));
        assertEquals("发送中", ConstDef.mapMsgState(ConstDef.STATE_SENDING));
        assertEquals("已发送", ConstDef.mapMsgState(ConstDef.STATE_SEND_SUCCESS));
        assertEquals("已送达", ConstDef.mapMsgState(ConstDef.STATE_ARRIVE));
        assertEquals("已读", ConstDef.mapMsgState(ConstDef.STATE_READED));
        assertEquals("已焚毁", ConstDef.mapMsgState(ConstDef.STATE_DESTROY));
        // A recalled message gets no label, the same as the default state.
        assertEquals("", ConstDef.mapMsgState(ConstDef.STATE_RECALL_SUCCESS));
    }
}
