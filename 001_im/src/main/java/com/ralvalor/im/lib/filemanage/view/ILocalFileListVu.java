/*
 * Fragment view contract that also takes the pager adapter supplying the local file list pages.
 */
package com.ralvalor.im.lib.filemanage.view;

import androidx.viewpager.widget.PagerAdapter;

import com.ralvalor.im.lib.filemanage.commend.Command;

public interface ILocalFileListVu<P extends Command> extends FragmentVu<P> {

    void setFragmentAdapter(PagerAdapter adapter);
}
