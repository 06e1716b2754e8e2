/*
 * Builds the object graph for the chat and file screens, their adapters and KitService, all from
 * one RepositoryComponent. The Builder takes that component and build() passes it to the private
 * constructor. initialize() wraps each RepositoryComponent accessor in a Provider, then combines
 * those providers into one MembersInjector per injectable class, plus a provider that assembles
 * IMProxyImpl. Wiring fetches nothing: objects are requested from the RepositoryComponent only
 * when an accessor or inject method runs. The wrappers here keep no copy, so each request goes
 * back to that component.
 */
package com.ralvalor.im.base.di.component;

import android.content.Context;

import com.google.gson.Gson;
import com.ralvalor.im.base.executor.ThreadExecutor_Factory;
import com.ralvalor.im.base.executor.UIThread_Factory;
import com.ralvalor.im.common.cache.interf.CardCache;
import com.ralvalor.im.common.cache.interf.ConfigCache;
import com.ralvalor.im.common.cache.interf.PropertyCache;
import com.ralvalor.im.common.cache.interf.UserCache;
import com.ralvalor.im.common.imageloader.ImageLoader;
import com.ralvalor.im.common.utils.CommonTool;
import com.ralvalor.im.core.model.message.mapper.DataMapper;
import com.ralvalor.im.core.model.message.mapper.DataMapper_Factory;
import com.ralvalor.im.core.repository.impl.im.IMProxyImpl;
import com.ralvalor.im.core.repository.impl.im.IMProxyImpl_Factory;
import com.ralvalor.im.core.repository.interf.ChatListCallBack;
import com.ralvalor.im.core.repository.interf.ProxyRepository;
import com.ralvalor.im.core.repository.interf.SecurityRepository;
import com.ralvalor.im.core.repository.interf.UserOperateRepository;
import com.ralvalor.im.core.repository.interf.datasource.CloudDataStore;
import com.ralvalor.im.core.repository.interf.datasource.DiskDataStore;
import com.ralvalor.im.core.repository.interf.datasource.MemoryDataStore;
import com.ralvalor.im.core.repository.interf.im.IMProxyCallBack;
import com.ralvalor.im.core.service.KitService;
import com.ralvalor.im.core.service.KitService_MembersInjector;
import com.ralvalor.im.lib.file.ui.activity.FileExplorerActivity;
import com.ralvalor.im.lib.file.ui.fragment.FileListFragment;
import com.ralvalor.im.lib.file.ui.fragment.FileListFragment_MembersInjector;
import com.ralvalor.im.lib.historyfile.adapter.HistoryFileAdapterPresenter;
import com.ralvalor.im.lib.historyfile.adapter.HistoryFileAdapterPresenter_MembersInjector;
import com.ralvalor.im.lib.historyfile.adapter.HistoryPhotoAndVideoAdapter;
import com.ralvalor.im.lib.historyfile.adapter.HistoryPhotoAndVideoAdapter_MembersInjector;
import com.ralvalor.im.lib.historyfile.fragment.HistoryFileListFragment;
import com.ralvalor.im.lib.historyfile.fragment.HistoryFileListFragment_MembersInjector;
import com.ralvalor.im.lib.historyfile.ui.HistoryFileActivityPresenter;
import com.ralvalor.im.lib.historyfile.ui.HistoryFileActivityPresenter_MembersInjector;
import com.ralvalor.im.lib.share.ShareSessionListActivity;
import com.ralvalor.im.uikit.assistant.MessageAssistantActivity;
import com.ralvalor.im.uikit.assistant.MessageAssistantActivity_MembersInjector;
import com.ralvalor.im.uikit.assistant.callback.MessageAssistantCallBack;
import com.ralvalor.im.lib.share.ShareSessionListActivity_MembersInjector;
import com.ralvalor.im.uikit.ui.activity.ChatListActivity;
import com.ralvalor.im.uikit.ui.activity.ChatListActivity_MembersInjector;
import com.ralvalor.im.uikit.ui.activity.FileDownloadActivity;
import com.ralvalor.im.uikit.ui.activity.FileDownloadActivity_MembersInjector;
import com.ralvalor.im.uikit.ui.activity.FilePreviewActivity;
import com.ralvalor.im.uikit.ui.activity.FilePreviewActivity_MembersInjector;
import com.ralvalor.im.uikit.ui.activity.HistoryFilePreviewActivity;
import com.ralvalor.im.uikit.ui.activity.HistoryFilePreviewActivity_MembersInjector;
import com.ralvalor.im.uikit.ui.activity.SessionListActivity;
import com.ralvalor.im.uikit.ui.activity.SessionListActivity_MembersInjector;
import com.ralvalor.im.uikit.ui.fragment.ChatListFragment;
import com.ralvalor.im.uikit.ui.fragment.ChatListFragment_MembersInjector;
import com.ralvalor.im.uikit.ui.fragment.SessionListFragment;
import com.ralvalor.im.uikit.ui.fragment.SessionListFragment_MembersInjector;
import com.ralvalor.imsdk.ImClient;
import com.ralvalor.imsdk.callback.CallbackFunction;
import com.ralvalor.imsdk.callback.IMFileInfoCallback;
import com.ralvalor.imsdk.callback.IMMessageCallback;
import com.ralvalor.imsdk.callback.IMSecurityCallback;
import com.ralvalor.imsdk.callback.IMSessionCallback;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Implements UserComponent by delegation. Each accessor inherited from RepositoryComponent passes
 * straight through to the captured RepositoryComponent, and each inject method hands its argument
 * to the MembersInjector built for that type in initialize().
 */
public final class DaggerUserComponent implements UserComponent {
  /**
   * Every Provider and MembersInjector field below is assigned exactly once, inside initialize(),
   * and is still null until that call returns.
   */
  private Provider<Context> contextProvider;

  private Provider<UserCache> accountCacheProvider;

  private Provider<CardCache> cardCacheProvider;

  private Provider<ConfigCache> configCacheProvider;

  private Provider<PropertyCache> propertyCacheProvider;

  private Provider<OkHttpClient> okHttpsClientProvider;

  private Provider<Gson> gsonProvider;

  private Provider<CommonTool> commonToolProvider;

  private Provider<ImageLoader> imageLoaderProvider;

  private Provider<ImClient> imClientProvider;

  private Provider<CloudDataStore> cloudDataStoreProvider;

  private Provider<DiskDataStore> diskDataStoreProvider;

  private Provider<MemoryDataStore> memoryDataStoreProvider;

  private Provider<ProxyRepository> proxyRepositoryProvider;

  private Provider<ChatListCallBack> chatListCallBackProvider;

  private Provider<MessageAssistantCallBack> messageAssistantCallBackProvider;

  private Provider<SecurityRepository> securityRepositoryProvider;

  private Provider<UserOperateRepository> userOperateRepositoryProvider;

  private Provider<IMProxyCallBack> proxyCallBackProvider;

  private Provider<CallbackFunction> callbackFunctionProvider;

  private Provider<IMFileInfoCallback> iMFileInfoCallbackProvider;

  private Provider<IMSessionCallback> iMSessionCallbackProvider;

  private Provider<IMMessageCallback> iMMessageCallbackProvider;

  private Provider<IMSecurityCallback> iMSecurityCallbackProvider;

  /**
   * Each MembersInjector field serves exactly one inject overload below and holds the providers
   * that type receives; the call to create fixes which providers they are.
   */
  private MembersInjector<SessionListFragment> sessionListFragmentMembersInjector;

  private MembersInjector<SessionListActivity> sessionListActivityMembersInjector;

  private MembersInjector<ChatListFragment> chatListFragmentMembersInjector;

  private MembersInjector<ChatListActivity> chatListActivityMembersInjector;

  private MembersInjector<FileListFragment> fileListFragmentMembersInjector;

  private MembersInjector<FileDownloadActivity> fileDownloadActivityMembersInjector;

  /**
   * Unlike the fields above, this provider and the next do not read the RepositoryComponent
   * directly; they build their objects from other providers of this class.
   */
  private Provider<DataMapper> dataMapperProvider;

  /**
   * Shared by the two preview injectors, FilePreviewActivity and HistoryFilePreviewActivity, so a
   * change to how IMProxyImpl is assembled reaches both screens.
   */
  private Provider<IMProxyImpl> iMProxyImplProvider;

  private MembersInjector<FilePreviewActivity> filePreviewActivityMembersInjector;

  private MembersInjector<ShareSessionListActivity> shareSessionListActivityMembersInjector;

  private MembersInjector<HistoryFileActivityPresenter> historyFileActivityPresenterMembersInjector;

  private MembersInjector<HistoryFileListFragment> historyFileListFragmentMembersInjector;

  private MembersInjector<HistoryFileAdapterPresenter> historyFileAdapterPresenterMembersInjector;

  private MembersInjector<HistoryPhotoAndVideoAdapter> historyPhotoAndVideoAdapterMembersInjector;

  private MembersInjector<HistoryFilePreviewActivity> historyFilePreviewActivityMembersInjector;

  private MembersInjector<MessageAssistantActivity> messageAssistantActivityMembersInjector;

  private MembersInjector<KitService> kitServiceMembersInjector;

  /**
   * The assert runs only when assertions are enabled. The only caller is Builder.build(), which
   * passes itself, so builder is never null in practice.
   */
  private DaggerUserComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  /**
   * The Builder constructor is private, so this is the only way to start a component; the caller
   * must set repositoryComponent before build().
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here. Each create call copies the provider references it is given at that
   * moment, so a provider must be assigned above every line that passes it on. If
   * dataMapperProvider were assigned after iMProxyImplProvider, the factory would hold null and
   * fail on its first get().
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Each anonymous Factory copies builder.repositoryComponent into its own final field when
    // initialize() runs. A later call to the same Builder's setter with another component
    // therefore leaves this component unchanged. get() calls the RepositoryComponent every time. A
    // null result becomes a NullPointerException carrying this message, raised at the accessor or
    // injection that asked, not at build().
    this.contextProvider =
        new Factory<Context>() {
          private final RepositoryComponent repositoryComponent = builder.repositoryComponent;

          @Override
          public Context get() {
            return Preconditions.checkNotNull(
                repositoryComponent.context(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // The account cache feeds three consumers: the accountCache() accessor, DataMapper_Factory and
    // IMProxyImpl_Factory.
    this.accountCacheProvider =
        new Factory<UserCache>() {
          private final RepositoryComponent repositoryComponent = builder.repositoryComponent;

          @Override
          public UserCache get() {
            return Preconditions.checkNotNull(
                repositoryComponent.accountCache(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.cardCacheProvider =
        new Factory<CardCache>() {
          private final RepositoryComponent repositoryComponent = builder.repositoryComponent;

          @Override
          public CardCache get() {
            return Preconditions.checkNotNull(
                repositoryComponent.cardCache(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.configCacheProvider =
        new Factory<ConfigCache>() {
          private final RepositoryComponent repositoryComponent = builder.repositoryComponent;

          @Override
          public ConfigCache get() {
            return Preconditions.checkNotNull(
                repositoryComponent.configCache(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.propertyCacheProvider =
        new Factory<PropertyCache>() {
          private final RepositoryComponent repositoryComponent = builder.repositoryComponent;

          @Override
          public PropertyCache get() {
            return Preconditions.checkNotNull(
                repositoryComponent.propertyCache(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // Same pattern as above. Because nothing is cached, calling okHttpsClient() twice returns
    // whatever the RepositoryComponent hands back on each of the two calls.
    this.okHttpsClientProvider =
        new Factory<OkHttpClient>() {
          private final RepositoryComponent repositoryComponent = builder.repositoryComponent;

          @Override
          public OkHttpClient get() {
            return Preconditions.checkNotNull(
                repositoryComponent.okHttpsClient(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // Whether gson() yields one shared Gson or a new one per call depends entirely on
    // RepositoryComponent.gson(); this wrapper adds only the null check.
    this.gsonProvider =
        new Factory<Gson>() {
          private final RepositoryComponent repositoryComponent = builder.repositoryComponent;

          @Override
          public Gson get() {
            return Preconditions.checkNotNull(
                repositoryComponent.gson(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.commonToolProvider =
        new Factory<CommonTool>() {
          private final RepositoryComponent repositoryComponent = builder.repositoryComponent;

          @Override
          public CommonTool get() {
            return Preconditions.checkNotNull(
                repositoryComponent.commonTool(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.imageLoaderProvider =
        new Factory<ImageLoader>() {
          private final RepositoryComponent repositoryComponent = builder.repositoryComponent;

          @Override
          public ImageLoader get() {
            return Preconditions.checkNotNull(
                repositoryComponent.imageLoader(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // Consumed here only by IMProxyImpl_Factory and by the imClient() accessor.
    this.imClientProvider =
        new Factory<ImClient>() {
          private final RepositoryComponent repositoryComponent = builder.repositoryComponent;

          @Override
          public ImClient get() {
            return Preconditions.checkNotNull(
                repositoryComponent.imClient(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.cloudDataStoreProvider =
        new Factory<CloudDataStore>() {
          private final RepositoryComponent repositoryComponent = builder.repositoryComponent;

          @Override
          public CloudDataStore get() {
            return Preconditions.checkNotNull(
                repositoryComponent.cloudDataStore(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.diskDataStoreProvider =
        new Factory<DiskDataStore>() {
          private final RepositoryComponent repositoryComponent = builder.repositoryComponent;

          @Override
          public DiskDataStore get() {
            return Preconditions.checkNotNull(
                repositoryComponent.diskDataStore(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.memoryDataStoreProvider =
        new Factory<MemoryDataStore>() {
          private final RepositoryComponent repositoryComponent = builder.repositoryComponent;

          @Override
          public MemoryDataStore get() {
            return Preconditions.checkNotNull(
                repositoryComponent.memoryDataStore(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // The proxy repository goes to 12 of the 15 members injectors below. The exceptions are the
    // two chat-list injectors and the message assistant, which take callbacks instead.
    this.proxyRepositoryProvider =
        new Factory<ProxyRepository>() {
          private final RepositoryComponent repositoryComponent = builder.repositoryComponent;

          @Override
          public ProxyRepository get() {
            return Preconditions.checkNotNull(
                repositoryComponent.proxyRepository(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // The single source for both ChatListFragment and ChatListActivity; a null here fails both
    // injections.
    this.chatListCallBackProvider =
        new Factory<ChatListCallBack>() {
          private final RepositoryComponent repositoryComponent = builder.repositoryComponent;

          @Override
          public ChatListCallBack get() {
            return Preconditions.checkNotNull(
                repositoryComponent.chatListCallBack(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // Feeds only MessageAssistantActivity's injector and the messageAssistantCallBack() accessor.
    this.messageAssistantCallBackProvider =
        new Factory<MessageAssistantCallBack>() {
          private final RepositoryComponent repositoryComponent = builder.repositoryComponent;

          @Override
          public MessageAssistantCallBack get() {
            return Preconditions.checkNotNull(
                repositoryComponent.messageAssistantCallBack(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.securityRepositoryProvider =
        new Factory<SecurityRepository>() {
          private final RepositoryComponent repositoryComponent = builder.repositoryComponent;

          @Override
          public SecurityRepository get() {
            return Preconditions.checkNotNull(
                repositoryComponent.securityRepository(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.userOperateRepositoryProvider =
        new Factory<UserOperateRepository>() {
          private final RepositoryComponent repositoryComponent = builder.repositoryComponent;

          @Override
          public UserOperateRepository get() {
            return Preconditions.checkNotNull(
                repositoryComponent.userOperateRepository(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.proxyCallBackProvider =
        new Factory<IMProxyCallBack>() {
          private final RepositoryComponent repositoryComponent = builder.repositoryComponent;

          @Override
          public IMProxyCallBack get() {
            return Preconditions.checkNotNull(
                repositoryComponent.proxyCallBack(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // This provider and the four IM callback providers after it go, in a fixed order, into
    // IMProxyImpl_Factory.create further down.
    this.callbackFunctionProvider =
        new Factory<CallbackFunction>() {
          private final RepositoryComponent repositoryComponent = builder.repositoryComponent;

          @Override
          public CallbackFunction get() {
            return Preconditions.checkNotNull(
                repositoryComponent.callbackFunction(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.iMFileInfoCallbackProvider =
        new Factory<IMFileInfoCallback>() {
          private final RepositoryComponent repositoryComponent = builder.repositoryComponent;

          @Override
          public IMFileInfoCallback get() {
            return Preconditions.checkNotNull(
                repositoryComponent.iMFileInfoCallback(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.iMSessionCallbackProvider =
        new Factory<IMSessionCallback>() {
          private final RepositoryComponent repositoryComponent = builder.repositoryComponent;

          @Override
          public IMSessionCallback get() {
            return Preconditions.checkNotNull(
                repositoryComponent.iMSessionCallback(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.iMMessageCallbackProvider =
        new Factory<IMMessageCallback>() {
          private final RepositoryComponent repositoryComponent = builder.repositoryComponent;

          @Override
          public IMMessageCallback get() {
            return Preconditions.checkNotNull(
                repositoryComponent.iMMessageCallback(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.iMSecurityCallbackProvider =
        new Factory<IMSecurityCallback>() {
          private final RepositoryComponent repositoryComponent = builder.repositoryComponent;

          @Override
          public IMSecurityCallback get() {
            return Preconditions.checkNotNull(
                repositoryComponent.iMSecurityCallback(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // Both session lists take the repository, both data stores and the user operations.
    this.sessionListFragmentMembersInjector =
        SessionListFragment_MembersInjector.create(proxyRepositoryProvider, diskDataStoreProvider,
            cloudDataStoreProvider, userOperateRepositoryProvider);

    // Same four providers in the same order as the fragment above. The order must follow
    // SessionListActivity_MembersInjector.create's parameters, and the two data stores sit side by
    // side, so swapping them would still compile.
    this.sessionListActivityMembersInjector =
        SessionListActivity_MembersInjector.create(proxyRepositoryProvider, diskDataStoreProvider,
            cloudDataStoreProvider, userOperateRepositoryProvider);

    // The chat screens share the one conversation callback of the RepositoryComponent.
    this.chatListFragmentMembersInjector =
        ChatListFragment_MembersInjector.create(chatListCallBackProvider);

    this.chatListActivityMembersInjector =
        ChatListActivity_MembersInjector.create(chatListCallBackProvider);

    // The file list fragment and the download activity each receive only the proxy repository.
    this.fileListFragmentMembersInjector =
        FileListFragment_MembersInjector.create(proxyRepositoryProvider);

    this.fileDownloadActivityMembersInjector =
        FileDownloadActivity_MembersInjector.create(proxyRepositoryProvider);

    // DataMapper depends only on the account cache. It must be assigned before
    // iMProxyImplProvider, which takes this field as an argument.
    this.dataMapperProvider = DataMapper_Factory.create(accountCacheProvider);

    // IMProxyImplProvider takes twelve providers and then the executor and UI-thread factories.
    // Their order has to match the parameter order of IMProxyImpl_Factory.create, and several of
    // them share the same callback-like shape, so a swap may still compile. Nothing scopes this
    // provider, so each get() may build a new IMProxyImpl.
    this.iMProxyImplProvider =
        IMProxyImpl_Factory.create(
            contextProvider,
            imClientProvider,
            cardCacheProvider,
            configCacheProvider,
            accountCacheProvider,
            dataMapperProvider,
            callbackFunctionProvider,
            iMFileInfoCallbackProvider,
            iMMessageCallbackProvider,
            iMSessionCallbackProvider,
            iMSecurityCallbackProvider,
            commonToolProvider,
            ThreadExecutor_Factory.create(),
            UIThread_Factory.create());

    // The three arguments are the IMProxyImpl provider, the proxy repository and the image loader,
    // in create's parameter order. The IMProxyImpl provider is already assigned above, as the
    // order rule in initialize() requires.
    this.filePreviewActivityMembersInjector =
        FilePreviewActivity_MembersInjector.create(
            iMProxyImplProvider, proxyRepositoryProvider, imageLoaderProvider);

    // The share list receives only the proxy repository, unlike the session lists, which also
    // receive data stores and user operations.
    this.shareSessionListActivityMembersInjector =
        ShareSessionListActivity_MembersInjector.create(proxyRepositoryProvider);

    // The history files' screen, tab and adapters take the repository; their preview takes what
    // the chat's preview takes.
    this.historyFileActivityPresenterMembersInjector =
        HistoryFileActivityPresenter_MembersInjector.create(proxyRepositoryProvider);

    this.historyFileListFragmentMembersInjector =
        HistoryFileListFragment_MembersInjector.create(proxyRepositoryProvider);

    this.historyFileAdapterPresenterMembersInjector =
        HistoryFileAdapterPresenter_MembersInjector.create(proxyRepositoryProvider);

    this.historyPhotoAndVideoAdapterMembersInjector =
        HistoryPhotoAndVideoAdapter_MembersInjector.create(proxyRepositoryProvider);

    // Same three providers in the same order as the FilePreviewActivity injector above.
    this.historyFilePreviewActivityMembersInjector =
        HistoryFilePreviewActivity_MembersInjector.create(
            iMProxyImplProvider, proxyRepositoryProvider, imageLoaderProvider);

    // The message assistant screen receives only its own callback from the RepositoryComponent.
    this.messageAssistantActivityMembersInjector =
        MessageAssistantActivity_MembersInjector.create(messageAssistantCallBackProvider);

    // KitService takes the repository and both data stores.
    this.kitServiceMembersInjector =
        KitService_MembersInjector.create(proxyRepositoryProvider, cloudDataStoreProvider, diskDataStoreProvider);
  }

  /**
   * Every accessor from here down to iMSecurityCallback() re-exposes the RepositoryComponent
   * method of the same name through its Provider. The only added behaviour is the
   * NullPointerException on a null result.
   */
  @Override
  public Context context() {
    return contextProvider.get();
  }

  /**
   * Returns the object produced by accountCache() on the RepositoryComponent; this is the same
   * source DataMapper and IMProxyImpl draw from.
   */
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

  @Override
  public ImClient imClient() {
    return imClientProvider.get();
  }

  @Override
  public CloudDataStore cloudDataStore() {
    return cloudDataStoreProvider.get();
  }

  @Override
  public DiskDataStore diskDataStore() {
    return diskDataStoreProvider.get();
  }

  @Override
  public MemoryDataStore memoryDataStore() {
    return memoryDataStoreProvider.get();
  }

  /**
   * Each call reaches RepositoryComponent.proxyRepository() again, so callers and injected screens
   * share one instance only if that component returns one.
   */
  @Override
  public ProxyRepository proxyRepository() {
    return proxyRepositoryProvider.get();
  }

  @Override
  public ChatListCallBack chatListCallBack() {
    return chatListCallBackProvider.get();
  }

  @Override
  public MessageAssistantCallBack messageAssistantCallBack() {
    return messageAssistantCallBackProvider.get();
  }

  @Override
  public SecurityRepository securityRepository() {
    return securityRepositoryProvider.get();
  }

  @Override
  public UserOperateRepository userOperateRepository() {
    return userOperateRepositoryProvider.get();
  }

  @Override
  public IMProxyCallBack proxyCallBack() {
    return proxyCallBackProvider.get();
  }

  @Override
  public CallbackFunction callbackFunction() {
    return callbackFunctionProvider.get();
  }

  @Override
  public IMFileInfoCallback iMFileInfoCallback() {
    return iMFileInfoCallbackProvider.get();
  }

  @Override
  public IMSessionCallback iMSessionCallback() {
    return iMSessionCallbackProvider.get();
  }

  @Override
  public IMMessageCallback iMMessageCallback() {
    return iMMessageCallbackProvider.get();
  }

  @Override
  public IMSecurityCallback iMSecurityCallback() {
    return iMSecurityCallbackProvider.get();
  }

  /**
   * The injector resolves each of its providers now, so any null from the RepositoryComponent
   * surfaces here as a NullPointerException.
   */
  @Override
  public void inject(SessionListFragment fragment) {
    sessionListFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(SessionListActivity activity) {
    sessionListActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(ChatListFragment fragment) {
    chatListFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(ChatListActivity activity) {
    chatListActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(FileListFragment fileListFragment) {
    fileListFragmentMembersInjector.injectMembers(fileListFragment);
  }

  /**
   * FileExplorerActivity has no injector field. The no-op injector leaves the activity untouched,
   * so calling this only meets the interface contract.
   */
  @Override
  public void inject(FileExplorerActivity activity) {
    MembersInjectors.<FileExplorerActivity>noOp().injectMembers(activity);
  }

  @Override
  public void inject(FileDownloadActivity activity) {
    fileDownloadActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(FilePreviewActivity activity) {
    filePreviewActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(ShareSessionListActivity activity) {
    shareSessionListActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Injects only the proxy repository into the history file presenter passed in.
   */
  @Override
  public void inject(HistoryFileActivityPresenter activity) {
    historyFileActivityPresenterMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(HistoryFileListFragment fragment) {
    historyFileListFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(HistoryFileAdapterPresenter adapter) {
    historyFileAdapterPresenterMembersInjector.injectMembers(adapter);
  }

  /**
   * The photo-and-video adapter is injected the same way as the history file adapter presenter
   * above, with the proxy repository alone.
   */
  @Override
  public void inject(HistoryPhotoAndVideoAdapter adapter) {
    historyPhotoAndVideoAdapterMembersInjector.injectMembers(adapter);
  }

  @Override
  public void inject(HistoryFilePreviewActivity activity) {
    historyFilePreviewActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(MessageAssistantActivity activity) {
    messageAssistantActivityMembersInjector.injectMembers(activity);
  }

  /**
   * The service receives the proxy repository and both data stores, passed in cloud-then-disk
   * order, which differs from the disk-then-cloud order used for the session lists.
   */
  @Override
  public void inject(KitService service) {
    kitServiceMembersInjector.injectMembers(service);
  }

  /**
   * Holds the single dependency the component needs. If the setter is called more than once, the
   * last value wins.
   */
  public static final class Builder {
    private RepositoryComponent repositoryComponent;

    private Builder() {}

    /**
     * Rejects a Builder whose component was never set, throwing IllegalStateException with the
     * interface's canonical name. Each call creates a separate component.
     */
    public UserComponent build() {
      if (repositoryComponent == null) {
        throw new IllegalStateException(RepositoryComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerUserComponent(this);
    }

    /**
     * Null is refused here with a NullPointerException, so an unset field is the only way build()
     * can see null.
     */
    public Builder repositoryComponent(RepositoryComponent repositoryComponent) {
      this.repositoryComponent = Preconditions.checkNotNull(repositoryComponent);
      return this;
    }
  }
}
