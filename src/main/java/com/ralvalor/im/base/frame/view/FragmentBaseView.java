package com.ralvalor.im.base.frame.view;

import androidx.fragment.app.Fragment;

import com.ralvalor.im.base.frame.BaseView;
import com.ralvalor.im.base.frame.Presenter;

public interface FragmentBaseView<P extends Presenter> extends BaseView<P> {

    /**
     * 设置Fragment
     *
     * @param fragment object
     * @param <A>      extend Fragment
     */
    <A extends Fragment> void setFragment(A fragment);

}
