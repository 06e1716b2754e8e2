/*
 * Declares the local storage operations for per-session settings, keyed by a session tag: pinning
 * to top, do-not-disturb, draft text with its timestamp, and loading or deleting one or all
 * SessionParam records. Every method returns nothing and hands its result or error to the RxJava
 * Subscriber it is given.
 */
package com.ralvalor.im.core.repository.interf.datasource;

import com.ralvalor.im.core.model.param.SessionParam;

import java.util.List;

import rx.Subscriber;

public interface DiskDataStore {

    void setSessionTop(String sessionTag, boolean isTop, Subscriber<Boolean> subscriber);

    void setSessionDisturb(String sessionTag, boolean isDisturb, Subscriber<Boolean> subscriber);

    void saveDraftContent(String sessionTag, String draftContent, long timestamp, Subscriber<Boolean> subscriber);

    void getDraftContent(String sessionTag, Subscriber<String> subscriber);

    void loadSessionParam(String sessionTag, Subscriber<SessionParam> subscriber);

    void loadAllSessionParams(Subscriber<List<SessionParam>> subscriber);

    void deleteSessionParam(String sessionTag, Subscriber<Boolean> subscriber);

    void deleteAllSessionParams(Subscriber<Boolean> subscriber);

}
