package com.ralvalor.im.lib.filemanage.presenter;

import android.os.Bundle;
import androidx.annotation.NonNull;

import com.ralvalor.im.base.di.component.UserComponent;
import com.ralvalor.im.common.cache.interf.UserCache;
import com.ralvalor.im.lib.filemanage.commend.Command;
import com.ralvalor.im.lib.filemanage.view.ActivityVu;
import com.ralvalor.im.uikit.base.ImBaseActivity;

/**
 * A file screen that is an Activity: the command of its view, with the component that injects it
 * (null while the kit is not started) and the account's cache.
 */
public abstract class IMActivityPresenter<C extends Command, V extends ActivityVu<C>> extends ImBaseActivity<C, V> {
    protected UserComponent useCaseComponent;
    protected UserCache userCache;

    @Override
    protected void preBindView(Bundle savedInstanceState) {
        super.preBindView(savedInstanceState);
        useCaseComponent = mComponent;
        // mComponent is null while the kit is not started. In that case userCache stays null too,
        // so users must check it.
        userCache = mComponent == null ? null : mComponent.accountCache();
    }

    @NonNull
    protected abstract C getCommand();

    @NonNull
    @Override
    protected C getPresenter() {
        // The base class's presenter is the command itself, so getCommand must never return null.
        return getCommand();
    }
}
