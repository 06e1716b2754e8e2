/*
 * Implements the application component by wiring one Provider per binding in initialize() and
 * answering each provision method with that provider's get(). A Builder collects six module
 * instances, substitutes a default for any not supplied, then hands itself to the private
 * constructor. Most bindings are wrapped in DoubleCheck, so each is built lazily on first get()
 * and reused for the life of the component; the intermediate providers for PropertyUtil, the two
 * cache impls and OkHttpsClientMe are not. The provider fields feed one another, so initialize()
 * must assign them in dependency order.
 */
package com.ralvalor.im.base.di.component;

import android.content.Context;

import com.google.gson.Gson;
import com.ralvalor.im.base.di.module.ApplicationModule;
import com.ralvalor.im.base.di.module.ApplicationModule_ProvideApplicationContextFactory;
import com.ralvalor.im.base.di.module.CacheModule;
import com.ralvalor.im.base.di.module.CacheModule_ProvideCardCacheFactory;
import com.ralvalor.im.base.di.module.CacheModule_ProvideConfigCacheFactory;
import com.ralvalor.im.base.di.module.CacheModule_ProvidePropertyCacheFactory;
import com.ralvalor.im.base.di.module.CacheModule_ProvideUserCacheFactory;
import com.ralvalor.im.base.di.module.EventModule;
import com.ralvalor.im.base.di.module.EventModule_ProviderEventBusFactory;
import com.ralvalor.im.base.di.module.HttpModule;
import com.ralvalor.im.base.di.module.HttpModule_ProvideOkHttpsClientFactory;
import com.ralvalor.im.base.di.module.ImageLoaderModule;
import com.ralvalor.im.base.di.module.ImageLoaderModule_ProvideImageLoaderFactory;
import com.ralvalor.im.base.di.module.UtilModule;
import com.ralvalor.im.base.di.module.UtilModule_ProvideCommonToolFactory;
import com.ralvalor.im.base.di.module.UtilModule_ProvideGsonFactory;
import com.ralvalor.im.base.eventbus.BusProvider;
import com.ralvalor.im.common.cache.impl.CardCacheImpl_Factory;
import com.ralvalor.im.common.cache.impl.ConfigCacheImpl;
import com.ralvalor.im.common.cache.impl.ConfigCacheImpl_Factory;
import com.ralvalor.im.common.cache.impl.PropertyCacheImpl;
import com.ralvalor.im.common.cache.impl.PropertyCacheImpl_Factory;
import com.ralvalor.im.common.cache.impl.UserCacheImpl_Factory;
import com.ralvalor.im.common.cache.interf.CardCache;
import com.ralvalor.im.common.cache.interf.ConfigCache;
import com.ralvalor.im.common.cache.interf.PropertyCache;
import com.ralvalor.im.common.cache.interf.UserCache;
import com.ralvalor.im.common.imageloader.ImageLoader;
import com.ralvalor.im.common.network.OkHttpsClientMe;
import com.ralvalor.im.common.network.OkHttpsClientMe_Factory;
import com.ralvalor.im.common.persistent.PropertyUtil;
import com.ralvalor.im.common.persistent.PropertyUtil_Factory;
import com.ralvalor.im.common.utils.CommonTool;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

@SuppressWarnings("unchecked")
public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Each provider field is assigned once, from the constructor through initialize(), and is not
   * changed afterwards.
   */
  private Provider<Context> provideApplicationContextProvider;
  private Provider<UserCache> provideUserCacheProvider;
  private Provider<CardCache> provideCardCacheProvider;
  private Provider<PropertyUtil> propertyUtilProvider;
  private Provider<ConfigCacheImpl> configCacheImplProvider;
  private Provider<ConfigCache> provideConfigCacheProvider;
  private Provider<PropertyCacheImpl> propertyCacheImplProvider;
  private Provider<PropertyCache> providePropertyCacheProvider;
  private Provider<BusProvider> providerEventBusProvider;
  private Provider<OkHttpsClientMe> okHttpsClientMeProvider;
  private Provider<OkHttpClient> provideOkHttpsClientProvider;
  private Provider<Gson> provideGsonProvider;
  private Provider<CommonTool> provideCommonToolProvider;
  private Provider<ImageLoader> provideImageLoaderProvider;

  /**
   * Reached only through Builder.build(), which has already filled every module field, so
   * initialize() can read them without null checks.
   */
  private DaggerApplicationComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Builds a component that uses only default module instances; each call returns a new component
   * with its own cached objects.
   */
  public static ApplicationComponent create() {  
    return builder().build();
  }

  /**
   * Passing a field hands over its current value, so a provider still null at that point would be
   * passed on as null; every provider must be assigned before the line that gives it to another
   * factory. For example, the context provider is set first because PropertyUtil, OkHttpsClientMe
   * and CommonTool all depend on it.
   */
  private void initialize(final Builder builder) {  
    this.provideApplicationContextProvider = DoubleCheck.provider(ApplicationModule_ProvideApplicationContextFactory.create(builder.applicationModule));
    this.provideUserCacheProvider = DoubleCheck.provider(CacheModule_ProvideUserCacheFactory.create(builder.cacheModule, UserCacheImpl_Factory.create()));
    this.provideCardCacheProvider = DoubleCheck.provider(CacheModule_ProvideCardCacheFactory.create(builder.cacheModule, CardCacheImpl_Factory.create()));
    // Not wrapped in DoubleCheck, so nothing here caches its result; this one provider is shared
    // by both cache impl factories below.
    this.propertyUtilProvider = PropertyUtil_Factory.create(provideApplicationContextProvider);
    this.configCacheImplProvider = ConfigCacheImpl_Factory.create(propertyUtilProvider);
    // Because of DoubleCheck, the first configCache() call builds the value and every later call
    // returns that same object.
    this.provideConfigCacheProvider = DoubleCheck.provider(CacheModule_ProvideConfigCacheFactory.create(builder.cacheModule, configCacheImplProvider));
    this.propertyCacheImplProvider = PropertyCacheImpl_Factory.create(propertyUtilProvider);
    this.providePropertyCacheProvider = DoubleCheck.provider(CacheModule_ProvidePropertyCacheFactory.create(builder.cacheModule, propertyCacheImplProvider));
    this.providerEventBusProvider = DoubleCheck.provider(EventModule_ProviderEventBusFactory.create(builder.eventModule));
    // OkHttpsClientMe is unscoped and needs the application context and user cache, so those two
    // providers must be assigned before this line.
    this.okHttpsClientMeProvider = OkHttpsClientMe_Factory.create(provideApplicationContextProvider, provideUserCacheProvider);
    // Only this outer provider is cached: the first okHttpsClient() call builds the client through
    // the module factory, which is given the unscoped OkHttpsClientMe provider, and later calls
    // reuse that client.
    this.provideOkHttpsClientProvider = DoubleCheck.provider(HttpModule_ProvideOkHttpsClientFactory.create(builder.httpModule, okHttpsClientMeProvider));
    this.provideGsonProvider = DoubleCheck.provider(UtilModule_ProvideGsonFactory.create(builder.utilModule));
    // CommonTool receives the same cached Context as every other consumer, because the context
    // provider is itself a DoubleCheck.
    this.provideCommonToolProvider = DoubleCheck.provider(UtilModule_ProvideCommonToolFactory.create(builder.utilModule, provideApplicationContextProvider));
    this.provideImageLoaderProvider = DoubleCheck.provider(ImageLoaderModule_ProvideImageLoaderFactory.create(builder.imageLoaderModule));
  }

  @Override
  public Context context() {  
    // Each accessor delegates to its provider's get(); for a DoubleCheck provider the first call
    // may run the module method, so it can be slower or throw if construction fails, while later
    // calls return the stored object.
    return provideApplicationContextProvider.get();
  }

  @Override
  public UserCache accountCache() {  
    return provideUserCacheProvider.get();
  }

  @Override
  public CardCache cardCache() {  
    return provideCardCacheProvider.get();
  }

  @Override
  public ConfigCache configCache() {  
    return provideConfigCacheProvider.get();
  }

  @Override
  public PropertyCache propertyCache() {  
    return providePropertyCacheProvider.get();
  }

  @Override
  public BusProvider busProvider() {  
    return providerEventBusProvider.get();
  }

  @Override
  public OkHttpClient okHttpsClient() {  
    return provideOkHttpsClientProvider.get();
  }

  @Override
  public Gson gson() {  
    return provideGsonProvider.get();
  }

  @Override
  public CommonTool commonTool() {  
    return provideCommonToolProvider.get();
  }

  @Override
  public ImageLoader imageLoader() {  
    return provideImageLoaderProvider.get();
  }

  /**
   * Collects module instances before the component exists; any field left null is replaced with a
   * default in build().
   */
  public static final class Builder {
    private ApplicationModule applicationModule;
    private CacheModule cacheModule;
    private EventModule eventModule;
    private HttpModule httpModule;
    private UtilModule utilModule;
    private ImageLoaderModule imageLoaderModule;
    
    private Builder() {  
    }
    
    /**
     * Defaults are written into the builder itself, so a second build() reuses the same module
     * objects while creating a new component with separate caches.
     */
    public ApplicationComponent build() {  
      if (applicationModule == null) {
        this.applicationModule = new ApplicationModule();
      }
      if (cacheModule == null) {
        this.cacheModule = new CacheModule();
      }
      if (eventModule == null) {
        this.eventModule = new EventModule();
      }
      if (httpModule == null) {
        this.httpModule = new HttpModule();
      }
      if (utilModule == null) {
        this.utilModule = new UtilModule();
      }
      if (imageLoaderModule == null) {
        this.imageLoaderModule = new ImageLoaderModule();
      }
      return new DaggerApplicationComponent(this);
    }
    
    /**
     * Passing null throws NullPointerException from checkNotNull instead of falling back to the
     * default; calling a setter again replaces the earlier module, and each setter returns the
     * builder so calls can be chained.
     */
    public Builder applicationModule(ApplicationModule applicationModule) {  
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }
    
    public Builder cacheModule(CacheModule cacheModule) {  
      this.cacheModule = Preconditions.checkNotNull(cacheModule);
      return this;
    }
    
    public Builder eventModule(EventModule eventModule) {  
      this.eventModule = Preconditions.checkNotNull(eventModule);
      return this;
    }
    
    public Builder httpModule(HttpModule httpModule) {  
      this.httpModule = Preconditions.checkNotNull(httpModule);
      return this;
    }
    
    public Builder utilModule(UtilModule utilModule) {  
      this.utilModule = Preconditions.checkNotNull(utilModule);
      return this;
    }
    
    /**
     * As with the other setters, the module given here is used by every component built from this
     * builder afterwards.
     */
    public Builder imageLoaderModule(ImageLoaderModule imageLoaderModule) {  
      this.imageLoaderModule = Preconditions.checkNotNull(imageLoaderModule);
      return this;
    }
  }
}
