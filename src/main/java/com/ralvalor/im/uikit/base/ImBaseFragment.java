/*
 * Does the same setup as ImBaseActivity, but in onCreateView, using that class's helpers to build
 * the component and the Vu. The Vu is given the fragment instead of an activity, and its view is
 * returned to the fragment instead of set as content. onBindView waits for onViewCreated, so it
 * runs with the view in place.
 */
package com.ralvalor.im.uikit.base;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvalor.im.base.di.component.UserComponent;
import com.ralvalor.im.base.frame.Presenter;
import com.ralvalor.im.base.frame.view.FragmentBaseView;
import com.ralvalor.im.base.frame.view.SuperBaseView;

/**
 * The Fragment twin of ImBaseActivity, for screens that live inside a host's Activity.
 */
public abstract class ImBaseFragment<P extends Presenter, V extends FragmentBaseView<P>> extends Fragment {
    protected UserComponent mComponent;
    private V vu;

    @SuppressWarnings("unchecked")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The component is built again each time the fragment creates its view, and it is null
        // while ImUiKit has no component.
        mComponent = ImBaseActivity.buildComponent();
        preBindView(savedInstanceState);
        vu = ImBaseActivity.newVu(getVuClass());
        vu.setFragment(this);
        ((SuperBaseView<P>) vu).setPresenter(getPresenter());
        // createView receives the container passed to onCreateView, which may be null.
        return ((SuperBaseView<P>) vu).createView(inflater, container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onBindView(savedInstanceState);
    }

    protected void preBindView(Bundle savedInstanceState) {
    }

    protected void onBindView(@Nullable Bundle savedInstanceState) {
    }

    @NonNull
    protected abstract Class<? extends V> getVuClass();

    @NonNull
    protected abstract P getPresenter();

    protected V getVu() {
        return vu;
    }
}
