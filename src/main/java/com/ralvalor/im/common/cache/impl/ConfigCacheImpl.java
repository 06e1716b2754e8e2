/*
 * Builds new ServerEntity and DeviceEntity objects from PropertyUtil on every call instead of
 * keeping them, so a changed setting shows up on the next call.
 */
package com.ralvalor.im.common.cache.impl;

import com.ralvalor.im.common.cache.entity.DeviceEntity;
import com.ralvalor.im.common.cache.entity.ServerEntity;
import com.ralvalor.im.common.cache.interf.ConfigCache;
import com.ralvalor.im.common.network.entity.ServerAddr;
import com.ralvalor.im.common.persistent.PropertyUtil;

import java.util.Map;

import javax.inject.Inject;

/**
 * The server addresses and this device's codes, from the app's settings.
 */
public class ConfigCacheImpl implements ConfigCache {
    /**
     * Keys into PropertyUtil; the URL keys are public, the device keys private to this class.
     */
    public static final String IM_URL = "im_url";
    public static final String MX_URL = "mx_url";
    public static final String MSS_URL = "mss_url";
    public static final String FILE_URL = "file_url";
    private static final String DEVICE_TYPE = "device_type";
    private static final String PLATFORM_TYPE = "platform_type";
    private static final String EXT_TYPE = "ext_type";

    private final PropertyUtil propertyUtil;

    @Inject
    public ConfigCacheImpl(PropertyUtil propertyUtil) {
        this.propertyUtil = propertyUtil;
    }

    @Override
    public Map<String, String> get() {
        // Hands back PropertyUtil's settings map as getAll returns it, without filtering to the
        // keys above.
        return propertyUtil.getAll();
    }

    @Override
    public ServerEntity getServer() {
        ServerEntity server = new ServerEntity();
        server.setImUrl(propertyUtil.getProperty(IM_URL));
        server.setMxUrl(propertyUtil.getProperty(MX_URL));
        // Only the file-server URL is wrapped in a ServerAddr; the IM and MX URLs go on as plain
        // strings.
        server.setFastDfsUrl(new ServerAddr(propertyUtil.getProperty(FILE_URL)));
        return server;
    }

    @Override
    public DeviceEntity getDevice() {
        DeviceEntity device = new DeviceEntity();
        // Each code comes from PropertyUtil.getInt, so the value for a missing key is whatever
        // that method returns.
        device.setDeviceType(propertyUtil.getInt(DEVICE_TYPE));
        device.setPlatformType(propertyUtil.getInt(PLATFORM_TYPE));
        device.setExtType(propertyUtil.getInt(EXT_TYPE));
        return device;
    }
}
