/*
 * Fragment base that adds an optional toolbar on top of FragmentSuperBaseView. injectView looks up
 * the toolbar, title, back and add views. A subclass then calls supportActionBar(true) to show the
 * toolbar, install it as the activity's support action bar and wire clicks by getToolbarType, or
 * calls supportActionBar(false) to hide it. Subclasses override getToolbarTitle and getToolbarType
 * to choose the title and navigation mode. Back and add clicks are reported to an optional
 * onNavigateCallback.
 */
package com.ralvalor.im.uikit.base;

import android.annotation.TargetApi;
import android.os.Build;
import androidx.annotation.IntDef;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvalor.im.base.frame.Presenter;
import com.ralvalor.im.base.frame.view.FragmentSuperBaseView;
import com.ralvalor.im.uikit.R;
import com.ralvalor.im.common.utils.CommonTool;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ImFragmentSuperView<P extends Presenter> extends FragmentSuperBaseView<P> {

    private onNavigateCallback mCallback;

    private TextView mToolbarTitle;
    private ImageView mToolbarBack;
    private ImageView mToolbarAdd;
    private Toolbar mToolBar;

    @Override
    protected void injectView() {
        // Super runs first, and the lookups below need its result. Any id missing from the layout
        // leaves its field null.
        super.injectView();
        mToolBar        = (Toolbar) findViewById(R.id.toolbar);
        mToolbarTitle   = (TextView) findViewById(R.id.tv_title);
        mToolbarBack    = (ImageView) findViewById(R.id.img_back);
        mToolbarAdd     = (ImageView) findViewById(R.id.img_add);
    }

    private void initToolBar() {
        ((AppCompatActivity)getActivity()).setSupportActionBar(mToolBar);
        // From KitKat on, the status bar is translucent and overlaps the toolbar. Top padding
        // equal to the bar's height moves the toolbar's content below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            setTranslucentStatus(true);
            mToolBar.setPadding(0, getStatusBarHeight(), 0, 0);
        }
        // Only NAVIGATE_BACK installs listeners, and it needs img_back and img_add in the layout
        // because they are used without null checks. NAVIGATE_DEFAULT, NAVIGATE_OTHER and
        // NAVIGATE_CUSTOM_BACK leave click handling to the subclass.
        switch ( getToolbarType() ) {
            case ToolbarDef.NAVIGATE_BACK :
                //如果按钮显示，就需要处理点击事件
                //back
                mToolbarBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mCallback != null) {
                            mCallback.onBackClick();
                        }
                        // Runs after the callback and even when no callback is set, so back always
                        // closes the activity.
                        getActivity().finish();
                    }
                });

                //add
                mToolbarAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mCallback != null) {
                            mCallback.onAddClick();
                        }
                    }
                });
                break;
            case ToolbarDef.NAVIGATE_DEFAULT :
                //self defined
                break;
        }
    }

    /**
     *  设置状态栏透明
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        // Sets or clears only FLAG_TRANSLUCENT_STATUS and keeps the other window flags. The change
        // applies once setAttributes writes the parameters back.
        Window win      = getActivity().getWindow();
        WindowManager.LayoutParams winParams = getActivity().getWindow().getAttributes();
        final int bits  = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * Does nothing until injectView has found the toolbar. A title is set only when
     * getToolbarTitle returns a positive id, so the default -1 leaves it untouched. Calling this
     * again re-runs initToolBar, which replaces the padding and listeners.
     */
    protected void supportActionBar(boolean isSupport) {
        if (isSupport) {
            if (mToolBar != null) {
                mToolBar.setVisibility(View.VISIBLE);
                initToolBar();
                if (getToolbarTitle() > 0) {
                    setTitle(getToolbarTitle());
                }
            }
        } else if (mToolBar != null) {
            mToolBar.setVisibility(View.GONE);
        }

    }

    private int getStatusBarHeight() {
        // 25dp fallback, used when any reflective step below throws one of the caught exceptions.
        int statusBarHeight = CommonTool.dp2px(getActivity(), 25);
        try {
            // Reads the platform's internal status_bar_height dimen id by reflection and resolves
            // it to pixels for the current resources.
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int height = Integer.parseInt(clazz.getField("status_bar_height")
                    .get(object).toString());
            statusBarHeight = getActivity().getResources().getDimensionPixelSize(height);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        return statusBarHeight;
    }

    /**
     * 获取toolbar上个标题
     * @return 标题资源id，大于0时设置为标题，-1不显示标题
     */
    protected int getToolbarTitle() {
        return -1;
    };

    /*--------------------------------public methods--------------------------------*/
    public void setTitle(@StringRes int resId) {
        if (mToolbarTitle != null) {
            mToolbarTitle.setText(resId);
        }
    }

    public void setTitle(CharSequence title) {
        if (mToolbarTitle != null) {
            mToolbarTitle.setText(title);
        }
    }

    /**
     * Hiding uses INVISIBLE, not GONE, so the add icon keeps its space in the layout.
     */
    public void setToolBarAddVisible(boolean isShow) {
        if (mToolbarAdd != null) {
            mToolbarAdd.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * The field is read at click time, so it may be set before or after supportActionBar. Passing
     * null stops notifications, but back still finishes the activity.
     */
    public void setNavigateCallback(onNavigateCallback callback) {
        this.mCallback = callback;
    }

    /*--------------------------------public interface--------------------------------*/
    public interface onNavigateCallback {
        //点击回退按钮回调
        void onBackClick();
        //点击添加按钮回调
        void onAddClick();
    }

    /*-------------------define-------------------*/
    public static class ToolbarDef {
        public static final int NAVIGATE_BACK = 0;
        public static final int NAVIGATE_DEFAULT = 1;

        public static final int NAVIGATE_OTHER = 2;
        public static final int NAVIGATE_CUSTOM_BACK = 3;

        @IntDef({NAVIGATE_BACK, NAVIGATE_DEFAULT, NAVIGATE_OTHER, NAVIGATE_CUSTOM_BACK})
        @Retention(RetentionPolicy.SOURCE)
        public @interface NavigateType {}
    }

    @ToolbarDef.NavigateType
    protected int getToolbarType() {
        return ToolbarDef.NAVIGATE_DEFAULT;
    }

}
