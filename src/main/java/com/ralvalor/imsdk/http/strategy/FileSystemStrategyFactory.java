/*
 * Returns a new AuthorityFileSystemStrategy on each call and caches no instance.
 */
package com.ralvalor.imsdk.http.strategy;

public final class FileSystemStrategyFactory {
    /**
     * 创建文件处理策略
     */
    public static FileSystemStrategy createFileSystemStrategy() {
        return new AuthorityFileSystemStrategy();
    }
}
