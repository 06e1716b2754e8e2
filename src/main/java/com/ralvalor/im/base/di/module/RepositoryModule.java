/*
 * Binds the repository, proxy and callback interfaces of the IM layer to their implementations,
 * each built through its own injectable constructor. No method here adds a scope, so the number of
 * instances depends on each implementation's own binding. One class, IMSDKCallBack, backs all five
 * SDK callback interfaces. RepositoryComponent re-exports most of these bindings.
 */
package com.ralvalor.im.base.di.module;

import com.ralvalor.im.core.callback.OnEncryptCallback;
import com.ralvalor.im.core.repository.impl.ChatListCallBackImpl;
import com.ralvalor.im.core.repository.impl.OnEncryptCallbackimpl;
import com.ralvalor.im.core.repository.impl.SecurityImpl;
import com.ralvalor.im.core.repository.impl.UserOperateImpl;
import com.ralvalor.im.core.repository.impl.im.IMProxyCallBackImpl;
import com.ralvalor.im.core.repository.impl.im.IMProxyImpl;
import com.ralvalor.im.core.repository.impl.im.IMSDKCallBack;
import com.ralvalor.im.core.repository.interf.ChatListCallBack;
import com.ralvalor.im.core.repository.interf.ProxyRepository;
import com.ralvalor.im.core.repository.interf.SecurityRepository;
import com.ralvalor.im.core.repository.interf.UserOperateRepository;
import com.ralvalor.im.core.repository.interf.im.IMProxyCallBack;
import com.ralvalor.im.uikit.assistant.callback.MessageAssistantCallBack;
import com.ralvalor.im.uikit.assistant.callback.impl.MessageAssistantCallBackImpl;
import com.ralvalor.imsdk.callback.CallbackFunction;
import com.ralvalor.imsdk.callback.IMFileInfoCallback;
import com.ralvalor.imsdk.callback.IMMessageCallback;
import com.ralvalor.imsdk.callback.IMSecurityCallback;
import com.ralvalor.imsdk.callback.IMSessionCallback;

import dagger.Module;
import dagger.Provides;

@Module
public class RepositoryModule {
    @Provides
    IMProxyCallBack provideIMProxyCallBack(IMProxyCallBackImpl callBack) {
        return callBack;
    }

    @Provides
    SecurityRepository provideSecurityRepository(SecurityImpl securityRepository) {
        return securityRepository;
    }

    /**
     * CallbackFunction, IMFileInfoCallback, IMMessageCallback, IMSessionCallback and
     * IMSecurityCallback all resolve to IMSDKCallBack; editing one of these five methods rebinds
     * only that interface.
     */
    @Provides
    CallbackFunction provideCallbackFunction(IMSDKCallBack callBack) {
        return callBack;
    }

    @Provides
    IMFileInfoCallback provideIMFileInfoCallback(IMSDKCallBack callBack) {
        return callBack;
    }

    @Provides
    IMMessageCallback provideIMMessageCallback(IMSDKCallBack callBack) {
        return callBack;
    }

    @Provides
    IMSessionCallback provideIMSessionCallback(IMSDKCallBack callBack) {
        return callBack;
    }

    @Provides
    IMSecurityCallback provideIMSecurityCallback(IMSDKCallBack callback) {
        return callback;
    }

    /**
     * ProxyRepository is backed by IMProxyImpl, while IMProxyCallBack above is backed by the
     * separate IMProxyCallBackImpl.
     */
    @Provides
    ProxyRepository provideImProxyRepository(IMProxyImpl imProxyRepository) {
        return imProxyRepository;
    }

    @Provides
    ChatListCallBack provideChatListCallBack(ChatListCallBackImpl chatListCallBack) {
        return chatListCallBack;
    }

    @Provides
    MessageAssistantCallBack provideMessageAssistantCallBack(MessageAssistantCallBackImpl messageAssistantCallBack) {
        return messageAssistantCallBack;
    }

    @Provides
    UserOperateRepository provideUserOperateRepository(UserOperateImpl userOperateRepository) {
        return userOperateRepository;
    }

    /**
     * RepositoryComponent declares no provision method for OnEncryptCallback, so it can only be
     * injected inside this graph.
     */
    @Provides
    OnEncryptCallback provideOnEncryptCallback(OnEncryptCallbackimpl callback) {
        return callback;
    }
}
