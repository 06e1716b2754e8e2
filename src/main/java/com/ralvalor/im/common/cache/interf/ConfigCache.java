/*
 * Gives read access to configuration as a raw string map that may be null, plus server and device
 * entities.
 */
package com.ralvalor.im.common.cache.interf;

import androidx.annotation.Nullable;

import com.ralvalor.im.common.cache.entity.DeviceEntity;
import com.ralvalor.im.common.cache.entity.ServerEntity;

import java.util.Map;

public interface ConfigCache {

    @Nullable
    Map<String, String> get();

    ServerEntity getServer();

    DeviceEntity getDevice();
}
