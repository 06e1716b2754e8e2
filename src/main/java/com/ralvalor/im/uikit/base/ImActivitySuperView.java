/*
 * Base activity view that wires a shared toolbar layout: after the parent injects views, it finds
 * the toolbar, title and back button and shows the toolbar. Showing it sets the toolbar as the
 * support action bar. On KitKat and later, it also makes the status bar translucent and pads the
 * toolbar down by the status bar height. It attaches a finish-on-click listener when the subclass
 * asks for back navigation, and sets the title when the subclass returns a positive string
 * resource. Subclasses customize this through getToolbarTitle and getToolbarType.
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
import com.ralvalor.im.base.frame.view.ActivitySuperBaseView;
import com.ralvalor.im.uikit.R;
import com.ralvalor.im.common.utils.CommonTool;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Field;

public class ImActivitySuperView<P extends Presenter> extends ActivitySuperBaseView<P>{
    private Toolbar mToolBar;
    private TextView mToolbarTitle;
    private ImageView mToolbarBack;

    @Override
    protected void injectView() {
        super.injectView();

        // These IDs come from the subclass layout; if the toolbar is absent, mToolBar is null and
        // supportActionBar skips all setup.
        mToolBar = (Toolbar) findViewById(R.id.toolbar);
        mToolbarTitle = (TextView) findViewById(R.id.tv_title);
        mToolbarBack = (ImageView) findViewById(R.id.img_back);
        supportActionBar(true);
    }

    private void initToolBar(){
        ((AppCompatActivity)getActivity()).setSupportActionBar(mToolBar);
        // The translucent status bar lets the toolbar draw under it, so the top padding keeps the
        // toolbar content below the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //透明状态栏
            setTranslucentStatus(true);
            mToolBar.setPadding(0,getStatusBarHeight(),0,0);
        }

        // Only NAVIGATE_BACK gets behavior here; the other values do nothing in this class.
        switch (getToolbarType()) {
            case ToolbarDef.NAVIGATE_BACK:
                mToolbarBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().finish();
                    }
                });
                break;
            default:
                break;
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        Window win = getActivity().getWindow();
        // Only the translucent-status bit is changed and other window flags are kept; the change
        // takes effect when the attributes are written back.
        WindowManager.LayoutParams winParams = getActivity().getWindow().getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    protected void supportActionBar(boolean shouldSupport) {
        if (shouldSupport) {
            if (mToolBar != null) {
                mToolBar.setVisibility(View.VISIBLE);
                initToolBar();
                // 设置title
                if (getToolbarTitle() > 0) {
                    setTitle(getToolbarTitle());
                }
            }
        } else {
            if (null != mToolBar) {
                mToolBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 获取状态栏高度
     */
    private int getStatusBarHeight() {
        // Falls back to 25 dp, converted to pixels, when the reflective lookup throws one of the
        // caught exceptions.
        int result = CommonTool.dp2px(getActivity(), 25);
        try {
            // Reads the framework's internal dimen ID for the status bar height by reflection,
            // then resolves it to pixels through the activity's resources.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            //获取root对象中status_bar_height
            //反射对象中变量
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(o).toString());
            //获取x对应的尺寸
            result = getActivity().getResources().getDimensionPixelSize(x);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        return result;
    }

    protected int getToolbarTitle() {
        return -1;
    }

    /**
     * 设置标题
     */
    public void setTitle(@StringRes int resId) {
        if (mToolbarTitle != null) {
            mToolbarTitle.setText(resId);
        }
    }

    public void setTitle(CharSequence text) {
        if (mToolbarTitle != null) {
            mToolbarTitle.setText(text);
        }
    }

    @ToolbarDef.NavigateType
    protected int getToolbarType(){
        return ToolbarDef.NAVIGATE_DEFAULT;
    }

    /**
     * These are the navigation modes returned by getToolbarType; NavigateType limits that return
     * value to these four at compile time.
     */
    public static class ToolbarDef {
        public static final int NAVIGATE_BACK = 0;
        public static final int NAVIGATE_DEFAULT = 1;
        public static final int NAVIGATE_OTHER = 2;
        public static final int NAVIGATE_CUSTOM_BACK = 3;

        @IntDef({NAVIGATE_BACK, NAVIGATE_DEFAULT, NAVIGATE_OTHER, NAVIGATE_CUSTOM_BACK})
        @Retention(RetentionPolicy.SOURCE)
        public @interface NavigateType {
        }
    }
}
