/*
 * Builds the repository-layer object graph on top of an ApplicationComponent and hands its pieces
 * out through the RepositoryComponent accessors. The builder collects two modules and the parent
 * component, and build() runs initialize() once, which chains Provider objects so each binding
 * pulls its dependencies from providers assigned before it. Values the parent owns (context,
 * caches, HTTP client, Gson, tools, image loader) are fetched from it on every get(), while
 * module-provided bindings are wrapped in DoubleCheck so one component instance reuses a single
 * object per binding. The IM client, data stores and SDK callbacks meet in IMProxyImpl behind the
 * cached ProxyRepository, which the chat list and message assistant callbacks then build on.
 */
package com.ralvalor.im.base.di.component;

import android.content.Context;

import com.google.gson.Gson;
import com.ralvalor.im.base.di.module.DataStoreModule;
import com.ralvalor.im.base.di.module.DataStoreModule_ProvideCloudDataStoreFactory;
import com.ralvalor.im.base.di.module.DataStoreModule_ProvideDiskDataStoreFactory;
import com.ralvalor.im.base.di.module.DataStoreModule_ProvideImClientFactory;
import com.ralvalor.im.base.di.module.DataStoreModule_ProvideMemoryDataStoreFactory;
import com.ralvalor.im.base.di.module.RepositoryModule;
import com.ralvalor.im.base.di.module.RepositoryModule_ProvideCallbackFunctionFactory;
import com.ralvalor.im.base.di.module.RepositoryModule_ProvideChatListCallBackFactory;
import com.ralvalor.im.base.di.module.RepositoryModule_ProvideIMFileInfoCallbackFactory;
import com.ralvalor.im.base.di.module.RepositoryModule_ProvideIMMessageCallbackFactory;
import com.ralvalor.im.base.di.module.RepositoryModule_ProvideIMProxyCallBackFactory;
import com.ralvalor.im.base.di.module.RepositoryModule_ProvideIMSecurityCallbackFactory;
import com.ralvalor.im.base.di.module.RepositoryModule_ProvideIMSessionCallbackFactory;
import com.ralvalor.im.base.di.module.RepositoryModule_ProvideImProxyRepositoryFactory;
import com.ralvalor.im.base.di.module.RepositoryModule_ProvideMessageAssistantCallBackFactory;
import com.ralvalor.im.base.di.module.RepositoryModule_ProvideOnEncryptCallbackFactory;
import com.ralvalor.im.base.di.module.RepositoryModule_ProvideSecurityRepositoryFactory;
import com.ralvalor.im.base.di.module.RepositoryModule_ProvideUserOperateRepositoryFactory;
import com.ralvalor.im.base.executor.ThreadExecutor_Factory;
import com.ralvalor.im.base.executor.UIThread_Factory;
import com.ralvalor.im.common.cache.interf.CardCache;
import com.ralvalor.im.common.cache.interf.ConfigCache;
import com.ralvalor.im.common.cache.interf.PropertyCache;
import com.ralvalor.im.common.cache.interf.UserCache;
import com.ralvalor.im.common.imageloader.ImageLoader;
import com.ralvalor.im.common.network.ApiFactoryMe;
import com.ralvalor.im.common.network.ApiFactoryMe_Factory;
import com.ralvalor.im.common.network.OkHttpsClientMe;
import com.ralvalor.im.common.network.OkHttpsClientMe_Factory;
import com.ralvalor.im.common.network.RestAdapterMe;
import com.ralvalor.im.common.network.RestAdapterMe_Factory;
import com.ralvalor.im.common.persistent.PreferencesUtil;
import com.ralvalor.im.common.persistent.PreferencesUtil_Factory;
import com.ralvalor.im.common.utils.CommonTool;
import com.ralvalor.im.core.model.message.mapper.DataMapper;
import com.ralvalor.im.core.model.message.mapper.DataMapper_Factory;
import com.ralvalor.im.core.repository.impl.ChatListCallBackImpl;
import com.ralvalor.im.core.repository.impl.ChatListCallBackImpl_Factory;
import com.ralvalor.im.core.repository.impl.OnEncryptCallbackimpl_Factory;
import com.ralvalor.im.core.repository.impl.SecurityImpl;
import com.ralvalor.im.core.repository.impl.SecurityImpl_Factory;
import com.ralvalor.im.core.repository.impl.UserOperateImpl;
import com.ralvalor.im.core.repository.impl.UserOperateImpl_Factory;
import com.ralvalor.im.core.repository.impl.datasource.CloudDataStoreImpl;
import com.ralvalor.im.core.repository.impl.datasource.CloudDataStoreImpl_Factory;
import com.ralvalor.im.core.repository.impl.datasource.DiskDataStoreImpl;
import com.ralvalor.im.core.repository.impl.datasource.DiskDataStoreImpl_Factory;
import com.ralvalor.im.core.repository.impl.datasource.MemoryDataStoreImpl_Factory;
import com.ralvalor.im.core.repository.impl.im.IMProxyCallBackImpl;
import com.ralvalor.im.core.repository.impl.im.IMProxyCallBackImpl_Factory;
import com.ralvalor.im.core.repository.impl.im.IMProxyImpl;
import com.ralvalor.im.core.repository.impl.im.IMProxyImpl_Factory;
import com.ralvalor.im.core.repository.impl.im.IMSDKCallBack;
import com.ralvalor.im.core.repository.impl.im.IMSDKCallBack_Factory;
import com.ralvalor.im.core.repository.interf.ChatListCallBack;
import com.ralvalor.im.core.repository.interf.ProxyRepository;
import com.ralvalor.im.core.repository.interf.SecurityRepository;
import com.ralvalor.im.core.repository.interf.UserOperateRepository;
import com.ralvalor.im.core.repository.interf.datasource.CloudDataStore;
import com.ralvalor.im.core.repository.interf.datasource.DiskDataStore;
import com.ralvalor.im.core.repository.interf.datasource.MemoryDataStore;
import com.ralvalor.im.core.repository.interf.im.IMProxyCallBack;
import com.ralvalor.im.uikit.assistant.callback.MessageAssistantCallBack;
import com.ralvalor.im.uikit.assistant.callback.impl.MessageAssistantCallBackImpl;
import com.ralvalor.im.uikit.assistant.callback.impl.MessageAssistantCallBackImpl_Factory;
import com.ralvalor.imsdk.ImClient;
import com.ralvalor.imsdk.callback.CallbackFunction;
import com.ralvalor.imsdk.callback.IMFileInfoCallback;
import com.ralvalor.imsdk.callback.IMMessageCallback;
import com.ralvalor.imsdk.callback.IMSecurityCallback;
import com.ralvalor.imsdk.callback.IMSessionCallback;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Each accessor override below is a plain get() on one of these fields, so all construction logic
 * lives in initialize() and changing a dependency means changing the create() call there.
 */
public final class DaggerRepositoryComponent implements RepositoryComponent {
  /**
   * Bridges to applicationComponent.context(); feeds the IM client, the HTTP client chain, the
   * preferences helper and the proxy factories below.
   */
  private Provider<Context> contextProvider;

  /**
   * Named for accounts but typed UserCache; it is passed to eleven of the factories in
   * initialize(), more than any other provider.
   */
  private Provider<UserCache> accountCacheProvider;

  private Provider<CardCache> cardCacheProvider;

  private Provider<ConfigCache> configCacheProvider;

  private Provider<PropertyCache> propertyCacheProvider;

  /**
   * Only re-exported through okHttpsClient(); no factory in initialize() takes it.
   */
  private Provider<OkHttpClient> okHttpsClientProvider;

  /**
   * Read only by UserOperateImpl and the gson() accessor.
   */
  private Provider<Gson> gsonProvider;

  private Provider<CommonTool> commonToolProvider;

  private Provider<ImageLoader> imageLoaderProvider;

  /**
   * DoubleCheck-backed, so IMProxyImpl and imClient() receive the same ImClient within one
   * component.
   */
  private Provider<ImClient> provideImClientProvider;

  private Provider<OkHttpsClientMe> okHttpsClientMeProvider;

  private Provider<RestAdapterMe> restAdapterMeProvider;

  private Provider<ApiFactoryMe> apiFactoryMeProvider;

  /**
   * Not cached; the interface-typed provider on the next field is the cached binding that
   * UserOperateImpl and cloudDataStore() use.
   */
  private Provider<CloudDataStoreImpl> cloudDataStoreImplProvider;

  private Provider<CloudDataStore> provideCloudDataStoreProvider;

  private Provider<PreferencesUtil> preferencesUtilProvider;

  /**
   * Not cached; provideDiskDataStoreProvider is the cached binding shared by ChatListCallBackImpl,
   * MessageAssistantCallBackImpl, UserOperateImpl and diskDataStore().
   */
  private Provider<DiskDataStoreImpl> diskDataStoreImplProvider;

  private Provider<DiskDataStore> provideDiskDataStoreProvider;

  /**
   * No factory here depends on it; it is reached only through memoryDataStore().
   */
  private Provider<MemoryDataStore> provideMemoryDataStoreProvider;


  /**
   * Not cached; taken by IMSDKCallBack, IMProxyImpl and UserOperateImpl.
   */
  private Provider<DataMapper> dataMapperProvider;

  private Provider<IMProxyCallBackImpl> iMProxyCallBackImplProvider;

  private Provider<IMProxyCallBack> provideIMProxyCallBackProvider;

  private Provider<SecurityImpl> securityImplProvider;

  private Provider<SecurityRepository> provideSecurityRepositoryProvider;

  /**
   * Not cached at this level; the five SDK callback providers below each take it and cache what
   * their module method returns.
   */
  private Provider<IMSDKCallBack> iMSDKCallBackProvider;

  private Provider<CallbackFunction> provideCallbackFunctionProvider;

  private Provider<IMFileInfoCallback> provideIMFileInfoCallbackProvider;

  private Provider<IMMessageCallback> provideIMMessageCallbackProvider;

  private Provider<IMSessionCallback> provideIMSessionCallbackProvider;

  private Provider<IMSecurityCallback> provideIMSecurityCallbackProvider;

  private Provider<IMProxyImpl> iMProxyImplProvider;

  private Provider<ProxyRepository> provideImProxyRepositoryProvider;

  private Provider<ChatListCallBackImpl> chatListCallBackImplProvider;

  private Provider<ChatListCallBack> provideChatListCallBackProvider;

  private Provider<MessageAssistantCallBackImpl> messageAssistantCallBackImplProvider;

  private Provider<MessageAssistantCallBack> provideMessageAssistantCallBackProvider;

  private Provider<UserOperateImpl> userOperateImplProvider;

  private Provider<UserOperateRepository> provideUserOperateRepositoryProvider;





  /**
   * Private so instances come only from Builder.build(), which has already filled in default
   * modules and checked applicationComponent; the assert runs only when JVM assertions are
   * enabled.
   */
  private DaggerRepositoryComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Order matters here: each create() call captures the provider objects passed to it at that
   * moment, so reading a field before it is assigned would hand null to that factory. For example
   * restAdapterMeProvider must follow okHttpsClientMeProvider, and IMProxyImpl must follow all
   * five SDK callback providers.
   */
  private void initialize(final Builder builder) {  
    // Each bridge factory captures applicationComponent once and forwards every get() to it
    // without caching; checkNotNull turns a null from the parent into a NullPointerException
    // carrying the message below. The eight bridges after this one follow the same pattern.
    this.contextProvider = new Factory<Context>(){
      private final ApplicationComponent applicationComponent = builder.applicationComponent;

      @Override
      public Context get() {  
        return Preconditions.checkNotNull(
            applicationComponent.context(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    this.accountCacheProvider = new Factory<UserCache>(){
      private final ApplicationComponent applicationComponent = builder.applicationComponent;

      @Override
      public UserCache get() {  
        return Preconditions.checkNotNull(
            applicationComponent.accountCache(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    this.cardCacheProvider = new Factory<CardCache>(){
      private final ApplicationComponent applicationComponent = builder.applicationComponent;

      @Override
      public CardCache get() {  
        return Preconditions.checkNotNull(
            applicationComponent.cardCache(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    this.configCacheProvider = new Factory<ConfigCache>(){
      private final ApplicationComponent applicationComponent = builder.applicationComponent;

      @Override
      public ConfigCache get() {  
        return Preconditions.checkNotNull(
            applicationComponent.configCache(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    this.propertyCacheProvider = new Factory<PropertyCache>(){
      private final ApplicationComponent applicationComponent = builder.applicationComponent;

      @Override
      public PropertyCache get() {  
        return Preconditions.checkNotNull(
            applicationComponent.propertyCache(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    this.okHttpsClientProvider = new Factory<OkHttpClient>(){
      private final ApplicationComponent applicationComponent = builder.applicationComponent;

      @Override
      public OkHttpClient get() {  
        return Preconditions.checkNotNull(
            applicationComponent.okHttpsClient(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    this.gsonProvider = new Factory<Gson>(){
      private final ApplicationComponent applicationComponent = builder.applicationComponent;

      @Override
      public Gson get() {  
        return Preconditions.checkNotNull(
            applicationComponent.gson(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    this.commonToolProvider = new Factory<CommonTool>(){
      private final ApplicationComponent applicationComponent = builder.applicationComponent;

      @Override
      public CommonTool get() {  
        return Preconditions.checkNotNull(
            applicationComponent.commonTool(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    this.imageLoaderProvider = new Factory<ImageLoader>(){
      private final ApplicationComponent applicationComponent = builder.applicationComponent;

      @Override
      public ImageLoader get() {  
        return Preconditions.checkNotNull(
            applicationComponent.imageLoader(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    // DoubleCheck memoizes the module's result with double-checked locking, so the ImClient is
    // built at most once per component even if several threads ask for it first.
    this.provideImClientProvider = DoubleCheck.provider(DataStoreModule_ProvideImClientFactory.create(builder.dataStoreModule, contextProvider));

    // OkHttpsClientMe gets everything it needs through its constructor. This client is unscoped
    // and separate from okHttpsClientProvider.
    this.okHttpsClientMeProvider = OkHttpsClientMe_Factory.create(contextProvider, accountCacheProvider);

    // Together with the next line this forms the HTTP chain OkHttpsClientMe to RestAdapterMe to
    // ApiFactoryMe, which CloudDataStoreImpl consumes through apiFactoryMeProvider; the adapter
    // also reads the config cache.
    this.restAdapterMeProvider = RestAdapterMe_Factory.create(okHttpsClientMeProvider, configCacheProvider);

    this.apiFactoryMeProvider = ApiFactoryMe_Factory.create(restAdapterMeProvider);

    // Not cached itself; the wrapper on the next line caches whatever the module method returns
    // for the impl it receives.
    this.cloudDataStoreImplProvider = CloudDataStoreImpl_Factory.create(contextProvider, apiFactoryMeProvider, accountCacheProvider, configCacheProvider);

    this.provideCloudDataStoreProvider = DoubleCheck.provider(DataStoreModule_ProvideCloudDataStoreFactory.create(builder.dataStoreModule, cloudDataStoreImplProvider));

    // Only the DiskDataStore binding two lines down is cached; PreferencesUtil and
    // DiskDataStoreImpl are not.
    this.preferencesUtilProvider = PreferencesUtil_Factory.create(contextProvider, accountCacheProvider);

    this.diskDataStoreImplProvider = DiskDataStoreImpl_Factory.create(preferencesUtilProvider);

    this.provideDiskDataStoreProvider = DoubleCheck.provider(DataStoreModule_ProvideDiskDataStoreFactory.create(builder.dataStoreModule, diskDataStoreImplProvider));

    // MemoryDataStoreImpl needs no dependencies, so its factory is created inline and not kept in
    // a field.
    this.provideMemoryDataStoreProvider = DoubleCheck.provider(DataStoreModule_ProvideMemoryDataStoreFactory.create(builder.dataStoreModule, MemoryDataStoreImpl_Factory.create()));


    this.dataMapperProvider = DataMapper_Factory.create(accountCacheProvider);

    // Cached one line down, so IMSDKCallBack and proxyCallBack() share one IMProxyCallBack.
    this.iMProxyCallBackImplProvider = IMProxyCallBackImpl_Factory.create(contextProvider, accountCacheProvider);

    this.provideIMProxyCallBackProvider = DoubleCheck.provider(RepositoryModule_ProvideIMProxyCallBackFactory.create(builder.repositoryModule, iMProxyCallBackImplProvider));

    this.securityImplProvider = SecurityImpl_Factory.create(accountCacheProvider);

    // Cached, so IMSDKCallBack and securityRepository() share one SecurityRepository.
    this.provideSecurityRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideSecurityRepositoryFactory.create(builder.repositoryModule, securityImplProvider));

    // The OnEncryptCallback binding is built and cached inline as the last argument, so no field
    // or accessor exposes it and IMSDKCallBack is its only consumer here.
    this.iMSDKCallBackProvider = IMSDKCallBack_Factory.create(dataMapperProvider, provideIMProxyCallBackProvider, provideSecurityRepositoryProvider, accountCacheProvider, DoubleCheck.provider(RepositoryModule_ProvideOnEncryptCallbackFactory.create(builder.repositoryModule, OnEncryptCallbackimpl_Factory.create())));

    // The five SDK callback interfaces all come from RepositoryModule methods fed by
    // iMSDKCallBackProvider; each DoubleCheck wrapper keeps its own cached value, and the same
    // five providers go to IMProxyImpl and to the callback accessors.
    this.provideCallbackFunctionProvider = DoubleCheck.provider(RepositoryModule_ProvideCallbackFunctionFactory.create(builder.repositoryModule, iMSDKCallBackProvider));

    this.provideIMFileInfoCallbackProvider = DoubleCheck.provider(RepositoryModule_ProvideIMFileInfoCallbackFactory.create(builder.repositoryModule, iMSDKCallBackProvider));

    this.provideIMMessageCallbackProvider = DoubleCheck.provider(RepositoryModule_ProvideIMMessageCallbackFactory.create(builder.repositoryModule, iMSDKCallBackProvider));

    this.provideIMSessionCallbackProvider = DoubleCheck.provider(RepositoryModule_ProvideIMSessionCallbackFactory.create(builder.repositoryModule, iMSDKCallBackProvider));

    this.provideIMSecurityCallbackProvider = DoubleCheck.provider(RepositoryModule_ProvideIMSecurityCallbackFactory.create(builder.repositoryModule, iMSDKCallBackProvider));

    // Takes fourteen providers, including all five SDK callbacks, the cached ImClient and two
    // inline executor factories with no dependencies; IMProxyImpl itself is not cached, only the
    // ProxyRepository built from it.
    this.iMProxyImplProvider = IMProxyImpl_Factory.create(contextProvider, provideImClientProvider, cardCacheProvider, configCacheProvider, accountCacheProvider, dataMapperProvider, provideCallbackFunctionProvider, provideIMFileInfoCallbackProvider, provideIMMessageCallbackProvider, provideIMSessionCallbackProvider, provideIMSecurityCallbackProvider, commonToolProvider, ThreadExecutor_Factory.create(), UIThread_Factory.create());

    // The single ProxyRepository shared by the chat list callback and the screens.
    this.provideImProxyRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideImProxyRepositoryFactory.create(builder.repositoryModule, iMProxyImplProvider));

    // Receives the cached ProxyRepository and DiskDataStore, so it works with the same instances
    // that proxyRepository() and diskDataStore() return.
    this.chatListCallBackImplProvider = ChatListCallBackImpl_Factory.create(provideImProxyRepositoryProvider, provideDiskDataStoreProvider, accountCacheProvider);

    this.provideChatListCallBackProvider = DoubleCheck.provider(RepositoryModule_ProvideChatListCallBackFactory.create(builder.repositoryModule, chatListCallBackImplProvider));

    // Same three dependencies as the chat list callback, so both callbacks share one
    // ProxyRepository and one DiskDataStore.
    this.messageAssistantCallBackImplProvider = MessageAssistantCallBackImpl_Factory.create(provideImProxyRepositoryProvider, provideDiskDataStoreProvider, accountCacheProvider);

    this.provideMessageAssistantCallBackProvider = DoubleCheck.provider(RepositoryModule_ProvideMessageAssistantCallBackFactory.create(builder.repositoryModule, messageAssistantCallBackImplProvider));

    // Combines the cached cloud and disk stores with the parent's user and card caches, the mapper
    // and Gson; the repository on the next line is the cached binding.
    this.userOperateImplProvider = UserOperateImpl_Factory.create(provideCloudDataStoreProvider, provideDiskDataStoreProvider, accountCacheProvider, cardCacheProvider, dataMapperProvider, gsonProvider);

    this.provideUserOperateRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideUserOperateRepositoryFactory.create(builder.repositoryModule, userOperateImplProvider));
  }

  /**
   * Parent-backed accessors like this one go back to applicationComponent on every call and throw
   * if it returns null.
   */
  @Override
  public Context context() {  
    return contextProvider.get();
  }

  @Override
  public UserCache accountCache() {  
    return accountCacheProvider.get();
  }

  @Override
  public CardCache cardCache() {  
    return cardCacheProvider.get();
  }

  @Override
  public ConfigCache configCache() {  
    return configCacheProvider.get();
  }

  @Override
  public PropertyCache propertyCache() {  
    return propertyCacheProvider.get();
  }

  @Override
  public OkHttpClient okHttpsClient() {  
    return okHttpsClientProvider.get();
  }

  @Override
  public Gson gson() {  
    return gsonProvider.get();
  }

  @Override
  public CommonTool commonTool() {  
    return commonToolProvider.get();
  }

  @Override
  public ImageLoader imageLoader() {  
    return imageLoaderProvider.get();
  }

  /**
   * DoubleCheck-backed accessors such as this one return the same object on every call for the
   * life of this component.
   */
  @Override
  public ImClient imClient() {  
    return provideImClientProvider.get();
  }

  @Override
  public CloudDataStore cloudDataStore() {  
    return provideCloudDataStoreProvider.get();
  }

  @Override
  public DiskDataStore diskDataStore() {  
    return provideDiskDataStoreProvider.get();
  }

  @Override
  public MemoryDataStore memoryDataStore() {  
    return provideMemoryDataStoreProvider.get();
  }

  @Override
  public ProxyRepository proxyRepository() {  
    return provideImProxyRepositoryProvider.get();
  }

  @Override
  public ChatListCallBack chatListCallBack() {  
    return provideChatListCallBackProvider.get();
  }

  @Override
  public MessageAssistantCallBack messageAssistantCallBack() {  
    return provideMessageAssistantCallBackProvider.get();
  }

  @Override
  public SecurityRepository securityRepository() {  
    return provideSecurityRepositoryProvider.get();
  }

  @Override
  public UserOperateRepository userOperateRepository() {  
    return provideUserOperateRepositoryProvider.get();
  }

  @Override
  public IMProxyCallBack proxyCallBack() {  
    return provideIMProxyCallBackProvider.get();
  }

  /**
   * Returns the same cached provider that IMProxyImpl received, so callers get the callback object
   * the proxy was built with.
   */
  @Override
  public CallbackFunction callbackFunction() {  
    return provideCallbackFunctionProvider.get();
  }

  @Override
  public IMFileInfoCallback iMFileInfoCallback() {  
    return provideIMFileInfoCallbackProvider.get();
  }

  @Override
  public IMSessionCallback iMSessionCallback() {  
    return provideIMSessionCallbackProvider.get();
  }

  @Override
  public IMMessageCallback iMMessageCallback() {  
    return provideIMMessageCallbackProvider.get();
  }

  @Override
  public IMSecurityCallback iMSecurityCallback() {  
    return provideIMSecurityCallbackProvider.get();
  }

  /**
   * Collects the two modules and the parent component; only applicationComponent is required.
   */
  public static final class Builder {
    private DataStoreModule dataStoreModule;
  
    private RepositoryModule repositoryModule;
  
    private ApplicationComponent applicationComponent;
  
    private Builder() {  
    }
  
    /**
     * Missing modules default to instances made with their no-argument constructors; a missing
     * applicationComponent throws IllegalStateException naming that class, and no component is
     * constructed.
     */
    public RepositoryComponent build() {  
      if (dataStoreModule == null) {
        this.dataStoreModule = new DataStoreModule();
      }
      if (repositoryModule == null) {
        this.repositoryModule = new RepositoryModule();
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerRepositoryComponent(this);
    }
  
    /**
     * Rejects null at once with a NullPointerException, rather than letting build() substitute a
     * default module.
     */
    public Builder dataStoreModule(DataStoreModule dataStoreModule) {  
      this.dataStoreModule = Preconditions.checkNotNull(dataStoreModule);
      return this;
    }
  
    public Builder repositoryModule(RepositoryModule repositoryModule) {  
      this.repositoryModule = Preconditions.checkNotNull(repositoryModule);
      return this;
    }
  
    /**
     * Must be called before build(); initialize() copies this reference into each bridge factory,
     * so replacing it later does not affect a built component.
     */
    public Builder applicationComponent(ApplicationComponent applicationComponent) {  
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
