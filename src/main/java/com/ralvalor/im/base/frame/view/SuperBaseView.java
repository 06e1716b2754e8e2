package com.ralvalor.im.base.frame.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvalor.im.base.frame.BaseView;
import com.ralvalor.im.base.frame.Presenter;
import com.ralvalor.im.base.frame.annotation.ContentView;

/**
 * A Vu: a plain object made by its presenter through the no-arg constructor. It inflates its layout
 * (getLayoutRes, by default the class's @ContentView) and then looks its views up in injectView.
 * The activity is set before the layout is inflated.
 */
public class SuperBaseView<P extends Presenter> implements BaseView<P> {
    private Activity activity;
    private P presenter;
    private View view;

    @Override
    public <A extends Activity> void setActivity(A activity) {
        this.activity = activity;
    }

    public void setPresenter(P presenter) {
        this.presenter = presenter;
    }

    /**
     * Inflates the layout into parent's layout params and runs injectView on it.
     */
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        // The view is not added to parent; the caller attaches the returned view.
        view = inflater.inflate(getLayoutRes(), parent, false);
        injectView();
        return view;
    }

    @LayoutRes
    protected int getLayoutRes() {
        ContentView contentView = getClass().getAnnotation(ContentView.class);
        // Without @ContentView this returns 0, which inflate rejects. A subclass must either carry
        // the annotation or override this method.
        return contentView == null ? 0 : contentView.value();
    }

    /**
     * Looks the views up; runs once the layout is inflated.
     */
    protected void injectView() {
    }

    public View getView() {
        return view;
    }

    public View findViewById(int id) {
        // Works only after createView; before that, view is null.
        return view.findViewById(id);
    }

    public P getPresenter() {
        return presenter;
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * The context is the activity itself, so it carries the activity's theme.
     */
    public Context getContext() {
        return activity;
    }

    public Resources getResources() {
        // Like getStringRes, this needs setActivity to have run first.
        return activity.getResources();
    }

    public String getStringRes(@StringRes int resId) {
        return activity.getString(resId);
    }
}
