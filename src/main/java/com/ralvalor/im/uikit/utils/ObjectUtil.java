package com.ralvalor.im.uikit.utils;

import java.util.Collection;

/**
 * Checks on objects that may be missing.
 */
public class ObjectUtil {

    public static boolean collectionIsEmpty(Collection<?> collection) {
        // Null counts as empty, so callers need no null check first.
        return collection == null || collection.isEmpty();
    }
}
