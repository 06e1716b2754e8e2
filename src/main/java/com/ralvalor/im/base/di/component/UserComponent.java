/*
 * Declares the injection targets for the chat, session, file and history-file screens, their
 * adapters and KitService. It extends RepositoryComponent, so every accessor of that component is
 * also offered here. DaggerUserComponent implements it.
 */
package com.ralvalor.im.base.di.component;

import com.ralvalor.im.base.di.scope.PerActivity;
import com.ralvalor.im.core.service.KitService;
import com.ralvalor.im.lib.file.ui.activity.FileExplorerActivity;
import com.ralvalor.im.lib.file.ui.fragment.FileListFragment;
import com.ralvalor.im.lib.historyfile.adapter.HistoryFileAdapterPresenter;
import com.ralvalor.im.lib.historyfile.adapter.HistoryPhotoAndVideoAdapter;
import com.ralvalor.im.lib.historyfile.fragment.HistoryFileListFragment;
import com.ralvalor.im.lib.historyfile.ui.HistoryFileActivityPresenter;
import com.ralvalor.im.lib.share.ShareSessionListActivity;
import com.ralvalor.im.uikit.assistant.MessageAssistantActivity;
import com.ralvalor.im.uikit.ui.activity.ChatListActivity;
import com.ralvalor.im.uikit.ui.activity.FileDownloadActivity;
import com.ralvalor.im.uikit.ui.activity.FilePreviewActivity;
import com.ralvalor.im.uikit.ui.activity.HistoryFilePreviewActivity;
import com.ralvalor.im.uikit.ui.activity.SessionListActivity;
import com.ralvalor.im.uikit.ui.fragment.ChatListFragment;
import com.ralvalor.im.uikit.ui.fragment.SessionListFragment;

import dagger.Component;

/**
 * RepositoryComponent is listed as a dependency, so its instance must reach the builder before
 * build(). PerActivity names the scope of this component.
 */
@PerActivity
@Component(dependencies = {RepositoryComponent.class})
public interface UserComponent extends RepositoryComponent {

    void inject(SessionListFragment fragment);

    void inject(SessionListActivity activity);

    void inject(ChatListFragment fragment);

    void inject(ChatListActivity activity);

    void inject(FileListFragment fileListFragment);

    // Declared for FileExplorerActivity even though the implementation injects nothing into it.
    void inject(FileExplorerActivity activity);

    void inject(FileDownloadActivity activity);

    void inject(FilePreviewActivity activity);

    void inject(ShareSessionListActivity activity);

    // Takes a presenter despite the parameter's name; it receives the proxy repository.
    void inject(HistoryFileActivityPresenter activity);

    void inject(HistoryFileListFragment fragment);

    void inject(HistoryFileAdapterPresenter adapter);

    void inject(HistoryPhotoAndVideoAdapter adapter);

    void inject(HistoryFilePreviewActivity activity);

    void inject(MessageAssistantActivity activity);

    // The only non-UI target; it receives the proxy repository and both data stores.
    void inject(KitService service);

}
