/*
 * Connects the UI layer to the IM SDK client. Each method wraps one or a few ImClient calls in a
 * Callable, runs it on the injected ThreadExecutor and delivers the result on the UI thread's
 * scheduler, mapping SDK messages and sessions into beans through DataMapper. Methods that take a
 * Subscriber start the work at once; those that return an Observable wait until the caller
 * subscribes. Session flags of the form talker_type are split by talker() and talkType() inside
 * the background work, so a malformed flag reaches onError. File listings combine the SDK's file
 * messages with the files found on disk.
 */
package com.ralvalor.im.core.repository.impl.im;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ralvalor.im.base.di.scope.Scoped;
import com.ralvalor.im.base.executor.ThreadExecutor;
import com.ralvalor.im.base.executor.UIThread;
import com.ralvalor.im.common.cache.impl.ConfigCacheImpl;
import com.ralvalor.im.common.cache.entity.UserEntity;
import com.ralvalor.im.common.cache.interf.CardCache;
import com.ralvalor.im.common.cache.interf.ConfigCache;
import com.ralvalor.im.common.cache.interf.UserCache;
import com.ralvalor.im.common.utils.CommonTool;
import com.ralvalor.im.core.config.ConstDef;
import com.ralvalor.im.core.model.custom.CustomMsgInfo;
import com.ralvalor.im.core.model.message.TalkMessageBean;
import com.ralvalor.im.core.model.message.TalkSessionBean;
import com.ralvalor.im.core.model.message.file.FileInfo;
import com.ralvalor.im.core.model.message.file.ImageFileInfo;
import com.ralvalor.im.core.model.message.file.VideoFileInfo;
import com.ralvalor.im.core.model.message.mapper.DataMapper;
import com.ralvalor.im.core.repository.interf.ProxyRepository;
import com.ralvalor.im.lib.file.bean.FileItem;
import com.ralvalor.im.lib.file.bean.FileListType;
import com.ralvalor.im.lib.filemanage.model.HistoryFileCategory;
import com.ralvalor.im.lib.share.model.WebPageInfo;
import com.ralvalor.im.uikit.ImUiKit;
import com.ralvalor.im.uikit.R;
import com.ralvalor.im.uikit.constans.Constant;
import com.ralvalor.imsdk.ImClient;
import com.ralvalor.imsdk.callback.CallbackFunction;
import com.ralvalor.imsdk.callback.IMFileInfoCallback;
import com.ralvalor.imsdk.callback.IMMessageCallback;
import com.ralvalor.imsdk.callback.IMSecurityCallback;
import com.ralvalor.imsdk.callback.IMSessionCallback;
import com.ralvalor.imsdk.manager.ImSdkConfigManager;
import com.ralvalor.imsdk.model.IMFileInfo;
import com.ralvalor.imsdk.model.IMMessage;
import com.ralvalor.imsdk.util.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The repository over the IM SDK: each call runs on the thread executor and answers on the main
 * thread. Sessions are named by their flag, ToolUtils.getSessionTag(talker, type).
 */
public class IMProxyImpl implements ProxyRepository {
    //@消息
    private static final int MSG_TYPE_AT_TEXT = 14;

    private final Context context;
    private final ImClient imClient;
    private final CardCache cardCache;
    private final ConfigCache configCache;
    private final UserCache userCache;
    private final DataMapper mapper;
    private final CallbackFunction callbackFunction;
    private final IMFileInfoCallback imFileInfoCallback;
    private final IMMessageCallback imMessageCallback;
    private final IMSessionCallback imSessionCallback;
    private final IMSecurityCallback imSecurityCallback;
    private final CommonTool commonTool;

    /**
     * Set by field injection, which runs after the constructor. observe() and sendFileMessage
     * therefore work only once injection is done.
     */
    @Inject
    ThreadExecutor threadExecutor;

    @Inject
    UIThread uiThread;

    @Inject
    public IMProxyImpl(@Scoped("application") Context context, ImClient imClient, CardCache cardCache,
                       ConfigCache configCache, UserCache userCache, DataMapper mapper,
                       CallbackFunction callbackFunction, IMFileInfoCallback imFileInfoCallback,
                       IMMessageCallback imMessageCallback, IMSessionCallback imSessionCallback,
                       IMSecurityCallback imSecurityCallback, CommonTool commonTool) {
        this.context = context;
        this.imClient = imClient;
        this.cardCache = cardCache;
        this.configCache = configCache;
        this.userCache = userCache;
        this.mapper = mapper;
        this.callbackFunction = callbackFunction;
        this.imFileInfoCallback = imFileInfoCallback;
        this.imMessageCallback = imMessageCallback;
        this.imSessionCallback = imSessionCallback;
        this.imSecurityCallback = imSecurityCallback;
        this.commonTool = commonTool;
    }

    /**
     * fromCallable defers the work to subscription and turns a thrown exception into onError. Null
     * results are emitted as they are, so subscribers of calls such as getTalkMessage must allow
     * null.
     */
    private <T> Observable<T> observe(Callable<T> work) {
        return Observable.fromCallable(work).subscribeOn(Schedulers.from(threadExecutor))
                .observeOn(uiThread.getScheduler());
    }

    /**
     * Starts the work immediately by subscribing the caller's subscriber. The returned
     * Subscription is dropped, so cancelling has to go through unsubscribing that subscriber.
     */
    private <T> void run(Callable<T> work, Subscriber<T> subscriber) {
        observe(work).subscribe(subscriber);
    }

    /**
     * The talker of a session flag, e.g. "alice" of "alice_1".
     */
    private static String talker(String talkId) {
        // lastIndexOf keeps underscores inside the talker, so "a_b_2" gives "a_b". A flag with no
        // underscore makes substring(0, -1) throw StringIndexOutOfBoundsException.
        return talkId.substring(0, talkId.lastIndexOf('_'));
    }

    private static int talkType(String talkId) {
        // Parses the digits after the last underscore, so "alice_1" gives 1. A non-numeric suffix
        // throws NumberFormatException.
        return Integer.parseInt(talkId.substring(talkId.lastIndexOf('_') + 1));
    }

    /**
     * Logs the account in: the SDK gets the account, its servers and the keystore of the
     * read-receipt service.
     */
    @Override
    public Observable<Integer> initIMProxy() {
        return observe(new Callable<Integer>() {
            @Override
            public Integer call() {
                // userCache.get() must hold a logged-in user, because its account, card id and
                // ticket all go into the config.
                UserEntity user = userCache.get();
                Map<String, String> config = new HashMap<>();
                config.put(ImSdkConfigManager.ACCOUNT, user.getAccount());
                config.put(ImSdkConfigManager.CARD_ID, user.getCardId());
                config.put(ImSdkConfigManager.TICKET, user.getTicket());
                config.put(ImSdkConfigManager.IM_URL, configCache.getServer().getImUrl());
                // A FastDFS address given in the host's ImUiKit params wins. The server config's
                // FastDFS address is used only when that one is null or empty.
                String fastDfsAddr = ImUiKit.getInstance().getParams().getFastDfsAddr();
                config.put(ImSdkConfigManager.FILE_URL, TextUtils.isEmpty(fastDfsAddr)
                        ? configCache.getServer().getFastDfsUrl().getAddress() : fastDfsAddr);
                config.put(ImSdkConfigManager.MSS_URL, configCache.get().get(ConfigCacheImpl.MSS_URL));
                // The keystore is passed as its raw resource id written as a decimal string, not
                // as the file's bytes.
                config.put(ImSdkConfigManager.KEY_STORE, String.valueOf(R.raw.im_uikit_mss_keystore));
                // The config is set before init receives the callbacks, and init's int result is
                // emitted unchanged.
                imClient.setConfig(config);
                return imClient.init(callbackFunction, imSessionCallback, imMessageCallback, imFileInfoCallback,
                        imSecurityCallback);
            }
        });
    }

    @Override
    public Observable<Integer> releaseIMProxy() {
        return observe(new Callable<Integer>() {
            @Override
            public Integer call() {
                return imClient.release();
            }
        });
    }

    @Override
    public Observable<Boolean> setProxyConfig(final Map<String, String> proxyConfig) {
        return observe(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Returns true only when setConfig returns ImClient.OK; any other code becomes
                // false and the code itself is lost.
                return imClient.setConfig(proxyConfig) == ImClient.OK;
            }
        });
    }

    @Override
    public Observable<String> getProxyConfig(final String proxyName) {
        return observe(new Callable<String>() {
            @Override
            public String call() {
                return imClient.getConfig(proxyName);
            }
        });
    }

    /**
     * Sessions whose talker contains the search text, newest first: toTopOffset of them from the
     * flag-th on, all when toTopOffset is 0.
     */
    @Override
    public void getSessionListBeans(final String searchText, final int flag, final int toTopOffset,
                                    Subscriber<List<TalkSessionBean>> subscriber) {
        run(new Callable<List<TalkSessionBean>>() {
            @Override
            public List<TalkSessionBean> call() {
                // Here flag is the start offset in the list, not a session flag. The mapping to
                // beans also runs on the executor.
                return mapper.mapTalkSessionBeans(imClient.getSessionList(searchText, flag, toTopOffset));
            }
        }, subscriber);
    }

    @Override
    public void deleteSession(final String sessionId, Subscriber<Integer> subscriber) {
        run(new Callable<Integer>() {
            @Override
            public Integer call() {
                return imClient.deleteSession(sessionId);
            }
        }, subscriber);
    }

    /**
     * pageSize messages before msgId (bLoad 1) or after it (bLoad 0); msgId 0 for the newest.
     */
    @Override
    public void getMessageList(final String talkId, final int bLoad, final long msgId, final int pageSize,
                               Subscriber<List<TalkMessageBean>> subscriber) {
        run(new Callable<List<TalkMessageBean>>() {
            @Override
            public List<TalkMessageBean> call() {
                // Any nonzero bLoad counts as 1, so a value of 2 also loads the messages before
                // msgId.
                return mapper.mapTalkMessageBeans(imClient.getMessageList(talkId, bLoad != 0, msgId, pageSize));
            }
        }, subscriber);
    }

    @Override
    public void getTalkMessage(final long msgId, Subscriber<TalkMessageBean> subscriber) {
        run(new Callable<TalkMessageBean>() {
            @Override
            public TalkMessageBean call() {
                IMMessage message = imClient.getMessage(msgId);
                // A missing message gives null rather than an error, so the subscriber's onNext
                // receives null.
                return message == null ? null : mapper.mapTalkMessageBean(message);
            }
        }, subscriber);
    }

    @Override
    public void deleteMessages(final List<Long> msgIds, Subscriber<Integer> subscriber) {
        run(new Callable<Integer>() {
            @Override
            public Integer call() {
                return imClient.deleteMessages(msgIds);
            }
        }, subscriber);
    }

    @Override
    public void getUnReadMsgCount(final String talkId, Subscriber<Integer> subscriber) {
        run(new Callable<Integer>() {
            @Override
            public Integer call() {
                return imClient.getUnreadCount(talkId);
            }
        }, subscriber);
    }

    @Override
    public void clearUnReadMsgCount(final String talkId, Subscriber<Integer> subscriber) {
        run(new Callable<Integer>() {
            @Override
            public Integer call() {
                return imClient.clearUnread(talkId);
            }
        }, subscriber);
    }

    @Override
    public void clearAllData(Subscriber<Integer> subscriber) {
        run(new Callable<Integer>() {
            @Override
            public Integer call() {
                // The SDK's int result goes to the subscriber unchanged; this method adds no check
                // of its own.
                return imClient.clearAll();
            }
        }, subscriber);
    }

    @Override
    public void clearAllSessionData(final String talkId, Subscriber<Integer> subscriber) {
        run(new Callable<Integer>() {
            @Override
            public Integer call() {
                return imClient.clearSession(talkId);
            }
        }, subscriber);
    }

    @Override
    public void clearAllCacheData(Subscriber<Integer> subscriber) {
        run(new Callable<Integer>() {
            @Override
            public Integer call() {
                return imClient.clearCache();
            }
        }, subscriber);
    }

    @Override
    public void getAllUnReadMsgCount(Subscriber<Integer> subscriber) {
        // The total count is requested by handing a null session to getUnreadCount as it is.
        getUnReadMsgCount(null, subscriber);
    }

    private void send(final String talkId, final int msgType, final String content, final boolean isEncrypted,
                      final boolean isBurn, final List<String> atAccounts, Subscriber<TalkMessageBean> subscriber) {
        run(new Callable<TalkMessageBean>() {
            @Override
            public TalkMessageBean call() {
                // talker and talkType are parsed here on the executor, so a bad flag ends in
                // onError instead of throwing at the caller. atAccounts is null for every caller
                // except sendMessage and sendAtTextMessage.
                return mapper.mapTalkMessageBean(imClient.sendMessage(talker(talkId), talkType(talkId), msgType,
                        content, isEncrypted, isBurn, atAccounts));
            }
        }, subscriber);
    }

    @Override
    public void sendMessage(TalkMessageBean msg, Subscriber<TalkMessageBean> subscriber) {
        // The bean's own type, bomb flag and @ list are sent as they are, with isBomb feeding the
        // burn flag.
        send(msg.getTalkFlag(), msg.getMessageType(), msg.getContent(), msg.isEncrypted(), msg.isBomb(),
                msg.getAtAccountList(), subscriber);
    }

    /**
     * Sends a failed message again; a file message goes on with its upload.
     */
    @Override
    public void reSendMessage(final TalkMessageBean msg, Subscriber<Integer> subscriber) {
        run(new Callable<Integer>() {
            @Override
            public Integer call() {
                // Chooses by file info: a message that has one resumes its transfer by message id,
                // and any other message is resent whole.
                return msg.getFileInfo() != null ? imClient.resumeFile(msg.getId()) : imClient.resend(msg.getId());
            }
        }, subscriber);
    }

    @Override
    public void sendTextMessage(@NonNull String content, @NonNull String talkId, boolean isEncrypted, boolean isBurn,
                                Subscriber<TalkMessageBean> subscriber) {
        send(talkId, ConstDef.MSG_TYPE_TEXT, content, isEncrypted, isBurn, null, subscriber);
    }

    @Override
    public void sendAtTextMessage(@NonNull String content, @NonNull String talkId, boolean isEncrypted, boolean isBurn,
                                  List<String> atAccounts, Subscriber<TalkMessageBean> subscriber) {
        send(talkId, MSG_TYPE_AT_TEXT, content, isEncrypted, isBurn, atAccounts, subscriber);
    }

    @Override
    public void recallMessages(final long msgId, int retryTime, Subscriber<Integer> subscriber) {
        run(new Callable<Integer>() {
            @Override
            public Integer call() {
                return imClient.recall(msgId);
            }
        }, subscriber);
    }

    @Override
    public void sendNotifyTextMessage(String content, String talkId, boolean isEncrypted,
                                      Subscriber<TalkMessageBean> subscriber) {
        // The burn flag is always false for notice text.
        send(talkId, ConstDef.MSG_TYPE_PRESENTATION, content, isEncrypted, false, null, subscriber);
    }

    @Override
    public void sendCustomMessage(TalkMessageBean msg, Subscriber<TalkMessageBean> subscriber) {
        // The type is always custom, whatever the bean's own type, and no @ list is sent.
        send(msg.getTalkFlag(), ConstDef.MSG_TYPE_CUSTOM, msg.getContent(), msg.isEncrypted(), msg.isBomb(), null, subscriber);
    }

    /**
     * Each file goes as a message of its own: a photo, video, voice or other file.
     */
    @Override
    public void sendFileMessage(@NonNull final String talkId, boolean bLocation, final boolean bEncrypt,
                                final List<FileInfo> file, Subscriber<TalkMessageBean> subscriber) {
        // Observable.from emits one file at a time, so the subscriber gets one onNext per file, in
        // list order. An exception for one file stops the remaining files, and an empty list gives
        // only onCompleted.
        Observable.from(file).map(new Func1<FileInfo, TalkMessageBean>() {
            @Override
            public TalkMessageBean call(FileInfo info) {
                IMFileInfo imFile = new IMFileInfo();
                imFile.setFilePath(info.getFilePath());
                imFile.setFileName(info.getFileName());
                imFile.setFileSize(info.getFileSize());
                imFile.setSuffix(info.getSuffix());
                imFile.setFileType(info.getFileType());
                // Starts as a plain file and is changed only by the checks below.
                int msgType = ConstDef.MSG_TYPE_FILE;
                // A voice comes as a VideoFileInfo too when it carries its length.
                if (info instanceof VideoFileInfo) {
                    // The length is copied before the type is chosen below, so it is kept
                    // whichever type wins.
                    imFile.setAmountOfTime(((VideoFileInfo) info).getAmountOfTime());
                }
                // The order of checks decides the type. An ImageFileInfo is always a photo; next,
                // a FILE_TYPE_VOICE file is a voice even if it is a VideoFileInfo; next, a
                // VideoFileInfo is a video; anything else stays a plain file.
                if (info instanceof ImageFileInfo) {
                    msgType = ConstDef.MSG_TYPE_PHOTO;
                    imFile.setOriginal(((ImageFileInfo) info).isOriginal());
                } else if (info.getFileType() == ConstDef.FILE_TYPE_VOICE) {
                    msgType = ConstDef.MSG_TYPE_VOICE;
                } else if (info instanceof VideoFileInfo) {
                    msgType = ConstDef.MSG_TYPE_VIDEO;
                }
                return mapper.mapTalkMessageBean(imClient.sendFile(talker(talkId), talkType(talkId), msgType, imFile,
                        bEncrypt));
            }
        }).subscribeOn(Schedulers.from(threadExecutor)).observeOn(uiThread.getScheduler()).subscribe(subscriber);
    }

    /**
     * The first count images, all when count is 0.
     */
    @Override
    public Observable<List<FileInfo>> getImageFileList(final List<ImageFileInfo> list, final int count) {
        return observe(new Callable<List<FileInfo>>() {
            @Override
            public List<FileInfo> call() {
                // Example: with 5 images, count 3 gives 3, count 9 gives all 5, and 0 or any
                // negative count gives all 5.
                int size = count > 0 ? Math.min(count, list.size()) : list.size();
                // Copied into a new ArrayList so the result is not a subList view tied to the
                // caller's list.
                return new ArrayList<FileInfo>(list.subList(0, size));
            }
        });
    }

    /**
     * 0 when every download started.
     */
    @Override
    public void downloadFile(final List<FileInfo> file, Subscriber<Integer> subscriber) {
        run(new Callable<Integer>() {
            @Override
            public Integer call() {
                int result = ImClient.OK;
                for (FileInfo info : file) {
                    // Failures do not stop the loop, so every file is tried. One failure among
                    // several makes the whole result ERROR, and an empty list gives OK.
                    if (imClient.downloadFile(info.getTalkMessageId()) != ImClient.OK) {
                        result = ImClient.ERROR;
                    }
                }
                return result;
            }
        }, subscriber);
    }

    /**
     * Sending and receiving share this, because the SDK call takes only the message id, whichever
     * way the transfer runs.
     */
    private void pause(final FileInfo file, Subscriber<Integer> subscriber) {
        run(new Callable<Integer>() {
            @Override
            public Integer call() {
                return imClient.pauseFile(file.getTalkMessageId());
            }
        }, subscriber);
    }

    private void resume(final FileInfo file, Subscriber<Integer> subscriber) {
        run(new Callable<Integer>() {
            @Override
            public Integer call() {
                return imClient.resumeFile(file.getTalkMessageId());
            }
        }, subscriber);
    }

    @Override
    public void pauseFileSending(FileInfo file, Subscriber<Integer> subscriber) {
        pause(file, subscriber);
    }

    @Override
    public void resumeFileSend(FileInfo file, Subscriber<Integer> subscriber) {
        resume(file, subscriber);
    }

    @Override
    public void pauseFileReceiving(FileInfo file, Subscriber<Integer> subscriber) {
        pause(file, subscriber);
    }

    @Override
    public void resumeFileReceive(FileInfo file, Subscriber<Integer> subscriber) {
        resume(file, subscriber);
    }

    /**
     * The message type of a file tab: Constant's ITEM_TYPE_IMAGE (0), VIDEO (1), FILE (2).
     */
    private static int msgTypeOf(int fileType) {
        // Any value other than image or video, unknown ones included, falls through to the plain
        // file type.
        return fileType == Constant.ITEM_TYPE_IMAGE ? ConstDef.MSG_TYPE_PHOTO
                : fileType == Constant.ITEM_TYPE_VIDEO ? ConstDef.MSG_TYPE_VIDEO : ConstDef.MSG_TYPE_FILE;
    }

    /**
     * The session's messages with a file of the type, newest first.
     */
    @Override
    public void getSessionFileList(@NonNull final String sessionId, int bLoadBefore, final int fileType,
                                   Subscriber<List<TalkMessageBean>> subscriber) {
        run(new Callable<List<TalkMessageBean>>() {
            @Override
            public List<TalkMessageBean> call() {
                // The file-tab type is first turned into a message type by msgTypeOf before the
                // SDK is asked.
                return mapper.mapTalkMessageBeans(imClient.getFileMessages(sessionId, msgTypeOf(fileType)));
            }
        }, subscriber);
    }

    /**
     * "recent": the files of the type that messages brought and that are on this device;
     * "local": the files in the kit's folder for the type.
     */
    @Override
    public void queryRecentAndLocalFile(final FileListType fileListType, Subscriber<Map<String, List<FileItem>>> subscriber) {
        run(new Callable<Map<String, List<FileItem>>>() {
            @Override
            public Map<String, List<FileItem>> call() {
                // The enum's ordinal is used as the Constant item type, so FileListType's order
                // must match ITEM_TYPE_IMAGE, VIDEO and FILE. Reordering the enum would list the
                // wrong kind of file.
                int fileType = fileListType.ordinal();
                List<FileItem> recent = new ArrayList<>();
                for (IMMessage message : imClient.getFileMessages(null, msgTypeOf(fileType))) {
                    IMFileInfo file = message.getFileInfo();
                    // Messages whose file info or path is null, or whose file is no longer on
                    // disk, are skipped.
                    if (file != null && file.getFilePath() != null && new File(file.getFilePath()).exists()) {
                        recent.add(new FileItem(file.getFilePath(), file.getFileName(), file.getFileSize(), fileType));
                    }
                }
                // localFiles returns a fresh HashMap, so adding "recent" here leaves a map with
                // two keys.
                Map<String, List<FileItem>> files = localFiles(fileType);
                files.put("recent", recent);
                return files;
            }
        }, subscriber);
    }

    @Override
    public void queryLocalFile(final int fileType, Subscriber<Map<String, List<FileItem>>> subscriber) {
        run(new Callable<Map<String, List<FileItem>>>() {
            @Override
            public Map<String, List<FileItem>> call() {
                return localFiles(fileType);
            }
        }, subscriber);
    }

    private static Map<String, List<FileItem>> localFiles(int fileType) {
        List<FileItem> local = new ArrayList<>();
        // listFiles returns null when the folder is missing or is not a directory, which gives an
        // empty list. Subfolders are listed like files, in no set order.
        File[] files = new File(FileUtils.getPathFor(msgTypeOf(fileType))).listFiles();
        if (files != null) {
            for (File file : files) {
                local.add(new FileItem(file.getAbsolutePath(), file.getName(), file.length(), fileType));
            }
        }
        Map<String, List<FileItem>> map = new HashMap<>();
        map.put("local", local);
        return map;
    }

    /**
     * The session's file messages of the type by age: this week, this month, earlier.
     */
    @Override
    public Observable<Map<HistoryFileCategory, List<TalkMessageBean>>> getAllHistoryFileInfoWithTalkId(
            final String sessionId, final int fileType) {
        return observe(new Callable<Map<HistoryFileCategory, List<TalkMessageBean>>>() {
            @Override
            public Map<HistoryFileCategory, List<TalkMessageBean>> call() {
                // The TreeMap keeps the categories in their natural ordering, and a category with
                // no messages has no key at all.
                Map<HistoryFileCategory, List<TalkMessageBean>> map = new TreeMap<>();
                // now is read once, so every message is judged against the same instant even if
                // the loop runs past a week or month boundary.
                long now = System.currentTimeMillis();
                for (IMMessage message : imClient.getFileMessages(sessionId, msgTypeOf(fileType))) {
                    HistoryFileCategory category = HistoryFileCategory.of(message.getShowTime(), now);
                    if (!map.containsKey(category)) {
                        map.put(category, new ArrayList<TalkMessageBean>());
                    }
                    // map.get cannot return null here, because the key was added just above when
                    // missing.
                    map.get(category).add(mapper.mapTalkMessageBean(message));
                }
                return map;
            }
        });
    }

    @Override
    public void changeMessageState(final TalkMessageBean msg, final int state, Subscriber<Integer> subscriber) {
        run(new Callable<Integer>() {
            @Override
            public Integer call() {
                // The message id and state go to the SDK unchecked.
                return imClient.changeMessageState(msg.getId(), state);
            }
        }, subscriber);
    }

    /**
     * Copies the file into destPath under saveName and gives its new path.
     */
    @Override
    public void saveFile(final File srcFile, final String destPath, final String saveName, Subscriber<String> subscriber) {
        run(new Callable<String>() {
            @Override
            public String call() throws IOException {
                // An existing file with the same name in destPath is overwritten.
                File dest = new File(destPath, saveName);
                // dest is a child of destPath, so this creates destPath and any missing parents.
                dest.getParentFile().mkdirs();
                InputStream in = new FileInputStream(srcFile);
                OutputStream out = new FileOutputStream(dest);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    // read returns -1 at end of file, and until then the loop copies in 8192-byte
                    // chunks.
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    in.close();
                    out.close();
                }
                // An IOException from any step reaches the subscriber's onError instead of being
                // thrown.
                return dest.getAbsolutePath();
            }
        }, subscriber);
    }

    /**
     * Keeps the record of a call in the session with the other account.
     */
    @Override
    public void saveCustomIMMessage(final CustomMsgInfo customMsgInfo, Subscriber<IMMessage> subscriber) {
        run(new Callable<IMMessage>() {
            @Override
            public IMMessage call() {
                // The talker is always the other party. If the record is from this account to B,
                // it goes into the session with B; otherwise the sender is the talker.
                String talker = userCache.isMine(customMsgInfo.getFromAtNo()) ? customMsgInfo.getToAtNo()
                        : customMsgInfo.getFromAtNo();
                // Stored as a P2P custom message whose content is the Gson JSON of the info. The
                // SDK's IMMessage is emitted unmapped.
                return imClient.saveMessage(talker, ConstDef.CHAT_TYPE_P2P, ConstDef.MSG_TYPE_CUSTOM,
                        ImUiKit.getInstance().getComponent().gson().toJson(customMsgInfo));
            }
        }, subscriber);
    }

    @Override
    public void sendWebMessage(@NonNull String talkId, boolean bLocation, boolean bEncrypt, WebPageInfo webInfo,
                               Subscriber<TalkMessageBean> subscriber) {
        // The page info is turned into JSON by the kit's Gson on the caller's thread, before the
        // background work starts. It is never sent as burn-after-reading.
        send(talkId, ConstDef.MSG_TYPE_WEB, ImUiKit.getInstance().getComponent().gson().toJson(webInfo), bEncrypt, false,
                null, subscriber);
    }
}
