/*
 * Builds the chat screen from its layout and turns user actions into presenter calls: sends, voice
 * clips, pull-down loading, option taps, and taps on the meeting banner and the add button. The
 * presenter drives the screen back through the ChatListVu methods, setting the adapter, options,
 * talk type, group id, title and meeting text. A single EditText from the input view is shared by
 * the send path, the '@' watcher, the action panel and setAtText. changeViewState keeps the input
 * bar's toggles and the panel in step by resetting both through restoreActionState before opening
 * anything.
 */
package com.ralvalor.im.uikit.ui.view;

import android.content.Context;
import androidx.annotation.DrawableRes;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvalor.im.core.proxy.IMUiKitProxyImpl;
import com.ralvalor.im.lib.action.ActionMode;
import com.ralvalor.im.lib.action.ChatActionView;
import com.ralvalor.im.lib.action.ChatInputView;
import com.ralvalor.im.lib.action.bean.OptionBean;
import com.ralvalor.im.lib.action.listener.IChatActionCallback;
import com.ralvalor.im.lib.action.listener.IChatActionItemClickListener;
import com.ralvalor.im.uikit.IntentParam;
import com.ralvalor.im.uikit.R;
import com.ralvalor.im.uikit.base.ImFragmentSuperView;
import com.ralvalor.im.uikit.ui.adapter.ChatListAdapter;
import com.ralvalor.im.uikit.ui.presenter.ChatListPresenter;
import com.ralvalor.im.uikit.ui.view.vu.ChatListVu;

import java.util.List;

/**
 * The chat's view: toolbar, meeting banner, the messages with pull-down for earlier ones, the input
 * bar and the panel of actions or emoji under it. Typing @ in a group asks the host for a member.
 */
public class ViewChatList extends ImFragmentSuperView<ChatListPresenter> implements ChatListVu {
    /** changeViewState: no panel, the action panel, the emoji panel. */
    public static final int STATE_INPUT = 0;
    public static final int STATE_ACTION = 1;
    public static final int STATE_EMOJI = 2;

    private View mToolbar;
    private ImageView mAddImg;
    private TextView mMeetTv;
    private SwipeRefreshLayout mRefreshLayout;
    private ListView mListView;
    private ChatInputView mInputView;
    private ChatActionView mActionView;

    /**
     * Set only by setFragment and read in injectView for the action bar choice, so a hosted chat
     * needs setFragment called before injectView.
     */
    private boolean inFragment;
    /**
     * Given by setTalkType. Only IntentParam.SESSION_TYPE_P2G turns on the '@' member pick, and
     * the location, callback and voice actions also receive it.
     */
    private int talkType;
    /**
     * Read only by showAtActionView, so setGroupId must have run before '@' is typed in a group.
     */
    private String groupId;
    private String account;
    private String title;

    @Override
    public <A extends Fragment> void setFragment(A fragment) {
        super.setFragment(fragment);
        inFragment = true;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.im_uikit_activity_chat_list;
    }

    @Override
    protected int getToolbarType() {
        return ToolbarDef.NAVIGATE_BACK;
    }

    @Override
    protected void injectView() {
        super.injectView();
        mToolbar = findViewById(R.id.toolbar);
        mAddImg = (ImageView) findViewById(R.id.img_add);
        mMeetTv = (TextView) findViewById(R.id.tv_chat_meet);
        // The banner can only be tapped while setMeetState shows it, since a GONE view gets no
        // clicks.
        mMeetTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().addMeeting();
            }
        });
        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.layout_refresh);
        mListView = (ListView) findViewById(R.id.list_chat);
        mInputView = (ChatInputView) findViewById(R.id.view_chat_input);
        mActionView = (ChatActionView) findViewById(R.id.view_chat_action);
        // Inside a host's Activity the host's bar stays; the chat shows its own only as a screen.
        supportActionBar(!inFragment);
        setNavigateCallback(new onNavigateCallback() {
            @Override
            public void onBackClick() {
            }

            // The add button's visibility comes from addButtonView, removeButtonView and
            // setToolBarAddVisibility.
            @Override
            public void onAddClick() {
                getPresenter().startSetting();
            }
        });
        // A pull-down asks the presenter for earlier messages. The spinner keeps turning until
        // stopRefresh, and isRefreshing lets the presenter check it.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getPresenter().downRefreshList();
            }
        });
        // The panel gets the same EditText that getInputContent reads and setAtText writes into.
        mActionView.setAcceptInput(mInputView.getInputEdt());
        // Option taps ignore the grid position and dispatch on the option's id in startAction.
        mActionView.setChatActionItemClickListener(new IChatActionItemClickListener() {
            @Override
            public void onItemClick(int position, OptionBean bean) {
                startAction(bean);
            }
        });
        // A touch on the input area or a switch of input mode closes both panels. The emoji and
        // more toggles each open their panel, or close it if it is already open.
        mInputView.registerActionViewCallBack(new IChatActionCallback() {
            @Override
            public void onInputAreaTouchCallBack() {
                changeViewState(STATE_INPUT);
            }

            @Override
            public void onInputCheckChanged(boolean isEdt) {
                changeViewState(STATE_INPUT);
            }

            @Override
            public void onShanCheckChanged() {
                // Example: with emoji shown, the toggle gives STATE_INPUT and closes it. With the
                // action panel shown, it gives STATE_EMOJI, and changeViewState's reset closes the
                // action panel first.
                changeViewState(mActionView.isEmojiVisible() ? STATE_INPUT : STATE_EMOJI);
            }

            @Override
            public void onMoreCheckChanged() {
                changeViewState(mActionView.isActionViewVisible() ? STATE_INPUT : STATE_ACTION);
            }

            @Override
            public void onSendTextCallBack() {
                // The field is cleared only when the presenter reports the text was taken, so text
                // it refuses stays in the field.
                if (getPresenter().sendTextMessage(getInputContent())) {
                    setInputContent("");
                }
            }

            @Override
            public void onRecorderFinish(int seconds, String filePath) {
                getPresenter().sendVoiceMessage(filePath, seconds);
            }
        });
        mInputView.getInputEdt().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires only for a single typed character. Typing '@' gives count 1 with
                // s.charAt(start) equal to '@'. A paste or setAtText's insert of a longer name has
                // count above 1, and a deletion has count 0, so neither opens the picker again.
                // Outside group chats '@' is plain text.
                if (talkType == IntentParam.SESSION_TYPE_P2G && count == 1 && s.charAt(start) == '@') {
                    showAtActionView();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Built-in actions go to their own presenter calls. Location, callback and voice also get
     * talkType. Any other id from the list given to setOptions goes to startToOptionView with its
     * id and bean.
     */
    private void startAction(OptionBean bean) {
        switch (bean.getId()) {
            case ActionMode.ACTION_IMAGE:
                getPresenter().startToAlbum();
                break;
            case ActionMode.ACTION_CAMERA:
                getPresenter().startToCamera();
                break;
            case ActionMode.ACTION_VIDEO:
                getPresenter().startToVideo();
                break;
            case ActionMode.ACTION_FILE:
                getPresenter().startToFileExplorer();
                break;
            case ActionMode.ACTION_LOCATION:
                getPresenter().startLocation(talkType, bean);
                break;
            case ActionMode.ACTION_CALLBACK:
                getPresenter().startCallback(talkType, bean);
                break;
            case ActionMode.ACTION_VOICE:
                getPresenter().startVoice(talkType, bean);
                break;
            default:
                getPresenter().startToOptionView(bean.getId(), bean);
                break;
        }
    }

    @Override
    public void setToolBarVisibility(int visibility) {
        mToolbar.setVisibility(visibility);
    }

    @Override
    public void setToolBarAddVisibility(int visibility) {
        mAddImg.setVisibility(visibility);
    }

    @Override
    public void setToolBarAddImageId(@DrawableRes int imgId) {
        mAddImg.setImageResource(imgId);
    }

    /**
     * The title is kept as well as shown, because showAtActionView hands it to the host.
     */
    @Override
    public void setTitle(String title) {
        this.title = title;
        super.setTitle(title);
    }

    @Override
    public void setAdapter(ChatListAdapter adapter) {
        mListView.setAdapter(adapter);
    }

    @Override
    public void setOptions(List<OptionBean> lists) {
        mActionView.setOptionsData(lists);
    }

    @Override
    public ListView getListView() {
        return mListView;
    }

    @Override
    public void setDividerHeight(int offset) {
        mListView.setDividerHeight(offset);
    }

    @Override
    public String getInputContent() {
        return mInputView.getInputText();
    }

    @Override
    public void setInputContent(String content) {
        mInputView.setInputText(content);
    }

    @Override
    public boolean isRefreshing() {
        return mRefreshLayout.isRefreshing();
    }

    @Override
    public void stopRefresh() {
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void setListSelection(int position) {
        mListView.setSelection(position);
    }

    @Override
    public void scrollTo(int x, int y) {
        // ListView.scrollTo moves the view's scroll offset in pixels rather than to an item.
        // setListSelection is the way to jump to an item by position.
        mListView.scrollTo(x, y);
    }

    /**
     * Resets everything to closed: the panel is hidden with its action and emoji parts off, and
     * the bar's more and emoji toggles are unchecked. changeViewState calls it first, so switching
     * from one panel to the other never leaves both on.
     */
    @Override
    public void restoreActionState() {
        mActionView.setVisibility(View.GONE);
        mActionView.setActionViewVisible(false);
        mActionView.setEmojiVisible(false);
        mInputView.setMoreState(false);
        mInputView.setShanState(false);
    }

    /**
     * STATE_INPUT, STATE_ACTION or STATE_EMOJI; a panel takes the keyboard's place.
     */
    @Override
    public void changeViewState(int state) {
        // For STATE_INPUT the reset is all there is. The keyboard is neither shown nor hidden.
        restoreActionState();
        if (state == STATE_INPUT) {
            return;
        }
        // Opening a panel first hides the soft keyboard by the input's window token, so the
        // fragment or activity must be attached when this runs.
        EditText input = mInputView.getInputEdt();
        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(input.getWindowToken(), 0);
        // Any state other than STATE_ACTION takes the emoji branch, so an unknown value such as 5
        // opens emoji.
        if (state == STATE_ACTION) {
            mActionView.setActionViewVisible(true);
            mInputView.setMoreState(true);
        } else {
            mActionView.setEmojiVisible(true);
            mInputView.setShanState(true);
        }
    }

    @Override
    public void setMeetState(boolean isShow, int state) {
        mMeetTv.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setChatMeet(String meetInfo) {
        mMeetTv.setText(meetInfo);
    }

    /**
     * The meeting info is the banner's text and the start time is its hint, so the hint shows only
     * while the text set by setChatMeet is empty.
     */
    @Override
    public void setChatMeetTips(String meetStartTime) {
        mMeetTv.setHint(meetStartTime);
    }

    @Override
    public void setTalkType(int type) {
        this.talkType = type;
    }

    @Override
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public void setAccount(String account) {
        this.account = account;
    }

    /**
     * The host shows the group's members; its pick comes back through setAtText.
     */
    @Override
    public void showAtActionView() {
        IMUiKitProxyImpl.getInstance().go2AtGroupMembersList(title, groupId);
    }

    @Override
    public void setAtText(String content, int textcolor) {
        // The whole of content gets textcolor. EXCLUSIVE_EXCLUSIVE keeps text typed right before
        // or after it from taking the color.
        SpannableString text = new SpannableString(content);
        text.setSpan(new ForegroundColorSpan(textcolor), 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        EditText input = mInputView.getInputEdt();
        // getSelectionStart returns -1 when the field has no cursor, and then the name goes at the
        // start. Otherwise it goes in at the cursor.
        input.getText().insert(Math.max(0, input.getSelectionStart()), text);
    }

    @Override
    public void addButtonView(int tag) {
        // The tag stays on the button after it is hidden. removeButtonView only hides it, so
        // showing it again through setToolBarAddVisibility brings back the old tag.
        mAddImg.setTag(tag);
        mAddImg.setVisibility(View.VISIBLE);
    }

    @Override
    public void removeButtonView() {
        mAddImg.setVisibility(View.GONE);
    }
}
