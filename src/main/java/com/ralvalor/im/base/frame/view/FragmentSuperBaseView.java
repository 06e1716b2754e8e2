package com.ralvalor.im.base.frame.view;

import androidx.fragment.app.Fragment;

import com.ralvalor.im.base.frame.Presenter;

/**
 * A Vu shown by a Fragment; the fragment's activity is its activity.
 */
public class FragmentSuperBaseView<P extends Presenter> extends SuperBaseView<P> implements FragmentBaseView<P> {
    @Override
    public <A extends Fragment> void setFragment(A fragment) {
        // getActivity is null while the fragment is detached, so call this only once it is
        // attached.
        setActivity(fragment.getActivity());
    }
}
