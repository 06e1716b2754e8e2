/*
 * Base of the kit's activities. onCreate builds the user component, makes the Vu by reflection
 * from getVuClass, links the Vu to the activity and to getPresenter, and sets the view the Vu
 * creates as the content before calling onBindView. preBindView and onBindView are the subclass
 * hooks around these steps. mComponent stays null while ImUiKit has no repository component, so
 * subclasses must check it before injecting.
 */
package com.ralvalor.im.uikit.base;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import android.view.ViewGroup;

import com.ralvalor.im.base.di.component.DaggerUserComponent;
import com.ralvalor.im.base.di.component.RepositoryComponent;
import com.ralvalor.im.base.di.component.UserComponent;
import com.ralvalor.im.base.frame.BaseView;
import com.ralvalor.im.base.frame.Presenter;
import com.ralvalor.im.base.frame.view.SuperBaseView;
import com.ralvalor.im.common.utils.CommonTool;
import com.ralvalor.im.uikit.ImUiKit;

/**
 * The kit's Activity: it is the Presenter of its Vu, which it makes from getVuClass and shows.
 * mComponent is null while the kit is not started.
 */
public abstract class ImBaseActivity<P extends Presenter, V extends BaseView<P>> extends AppCompatActivity {
    protected UserComponent mComponent;
    private V vu;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The component is built before preBindView, so both hooks can use it.
        mComponent = buildComponent();
        preBindView(savedInstanceState);
        vu = newVu(getVuClass());
        vu.setActivity(this);
        ((SuperBaseView<P>) vu).setPresenter(getPresenter());
        setContentView(((SuperBaseView<P>) vu).createView(getLayoutInflater(),
                (ViewGroup) findViewById(android.R.id.content)));
        // This hook runs last, after the content view is set.
        onBindView(savedInstanceState);
    }

    static UserComponent buildComponent() {
        RepositoryComponent component = ImUiKit.getInstance().getComponent();
        // The result is null when ImUiKit has no repository component; ImBaseFragment shares this
        // helper.
        return component == null ? null : DaggerUserComponent.builder().repositoryComponent(component).build();
    }

    static <T> T newVu(Class<? extends T> vuClass) {
        try {
            // The Vu class needs an accessible no-argument constructor; any failure becomes an
            // IllegalStateException that names the class.
            return vuClass.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("Cannot create " + vuClass, e);
        }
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

    public void showToast(String msg) {
        CommonTool.showToast(msg);
    }
}
