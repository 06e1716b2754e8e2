/*
 * Declares the Dagger graph for the IM repository layer. ApplicationComponent supplies the
 * app-wide objects here: context, caches, HTTP client, Gson, CommonTool and image loader.
 * DataStoreModule adds the IM client and the cloud, disk and memory stores. RepositoryModule binds
 * the repository and SDK callback interfaces to their implementations. Each method is a provision
 * method, so holders of the built component, and components that depend on it, can pull these
 * objects out of the graph.
 */
package com.ralvalor.im.base.di.component;

import android.content.Context;

import com.google.gson.Gson;
import com.ralvalor.im.base.di.module.DataStoreModule;
import com.ralvalor.im.base.di.module.RepositoryModule;
import com.ralvalor.im.base.di.scope.Scoped;
import com.ralvalor.im.common.cache.interf.CardCache;
import com.ralvalor.im.common.cache.interf.ConfigCache;
import com.ralvalor.im.common.cache.interf.PropertyCache;
import com.ralvalor.im.common.cache.interf.UserCache;
import com.ralvalor.im.common.imageloader.ImageLoader;
import com.ralvalor.im.common.utils.CommonTool;
import com.ralvalor.im.core.repository.interf.ChatListCallBack;
import com.ralvalor.im.core.repository.interf.ProxyRepository;
import com.ralvalor.im.core.repository.interf.SecurityRepository;
import com.ralvalor.im.core.repository.interf.UserOperateRepository;
import com.ralvalor.im.core.repository.interf.datasource.CloudDataStore;
import com.ralvalor.im.core.repository.interf.datasource.DiskDataStore;
import com.ralvalor.im.core.repository.interf.datasource.MemoryDataStore;
import com.ralvalor.im.core.repository.interf.im.IMProxyCallBack;
import com.ralvalor.im.uikit.assistant.callback.MessageAssistantCallBack;
import com.ralvalor.imsdk.ImClient;
import com.ralvalor.imsdk.callback.CallbackFunction;
import com.ralvalor.imsdk.callback.IMFileInfoCallback;
import com.ralvalor.imsdk.callback.IMMessageCallback;
import com.ralvalor.imsdk.callback.IMSecurityCallback;
import com.ralvalor.imsdk.callback.IMSessionCallback;

import dagger.Component;

import okhttp3.OkHttpClient;

/**
 * The IM repository graph, built on the ApplicationComponent's singletons.
 */
@Component(dependencies = ApplicationComponent.class, modules = {DataStoreModule.class, RepositoryModule.class})
public interface RepositoryComponent {
    // The qualifier must match the one on ApplicationComponent's context and on the context
    // parameters of DataStoreModule, UtilModule and OkHttpsClientMe; an unqualified Context would
    // be a different key.
    @Scoped("application")
    Context context();

    UserCache accountCache();

    CardCache cardCache();

    ConfigCache configCache();

    PropertyCache propertyCache();

    OkHttpClient okHttpsClient();

    Gson gson();

    CommonTool commonTool();

    ImageLoader imageLoader();

    // Comes from DataStoreModule's unscoped provider, so every call builds a new ImClient on the
    // application context.
    ImClient imClient();

    CloudDataStore cloudDataStore();

    DiskDataStore diskDataStore();

    MemoryDataStore memoryDataStore();

    ProxyRepository proxyRepository();

    ChatListCallBack chatListCallBack();

    MessageAssistantCallBack messageAssistantCallBack();

    SecurityRepository securityRepository();

    UserOperateRepository userOperateRepository();

    IMProxyCallBack proxyCallBack();

    // This and the four SDK callback types below all resolve to IMSDKCallBack through
    // RepositoryModule.
    CallbackFunction callbackFunction();

    IMFileInfoCallback iMFileInfoCallback();

    IMSessionCallback iMSessionCallback();

    IMMessageCallback iMMessageCallback();

    IMSecurityCallback iMSecurityCallback();
}
