package com.ralvalor.im.lib.action;

import android.content.Context;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ralvalor.im.common.utils.CommonTool;
import com.ralvalor.im.lib.action.adapter.ChatActionAdapter;
import com.ralvalor.im.lib.action.bean.OptionBean;
import com.ralvalor.im.lib.action.listener.IChatActionItemClickListener;
import com.ralvalor.im.lib.action.recycler.HorizontalPageLayoutManager;
import com.ralvalor.im.lib.action.recycler.PageScrollHelper;
import com.ralvalor.im.lib.emoji.utils.EmotionUtils;
import com.ralvalor.im.lib.emoji.widget.EmotionGridView;
import com.ralvalor.im.uikit.R;
import com.ralvalor.im.uikit.utils.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Panel under the chat input holding either the paged action grid or the emoji grid, never both
 * visible at once.
 */
public class ChatActionView extends LinearLayout {

	private RecyclerView mActionRv;
	private EmotionGridView mEmotionGv;
	private EditText mInputEdt;

	public void setChatActionItemClickListener(IChatActionItemClickListener listener) {
		this.mListener = listener;
	}

	private IChatActionItemClickListener mListener;

	private ChatActionAdapter mAdapter;
	private List<OptionBean> mOptions = new ArrayList<>();

    private PageScrollHelper mPageScrollHelper;
	//已插入输入框的表情文本
	private List<String> mEmojis = new ArrayList<>();


	/**
	 * 在eidttext上面显示一个表情（SpannableString）需要多少个字符
	 */
	public static final int EMOJI_UNIT_LENGTH = 11;

	public ChatActionView(Context context) {
		this(context, null);
	}

	public ChatActionView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ChatActionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		initView();
	}

	public void setOptionsData(List<OptionBean> optionsData) {
		mOptions.clear();
		mOptions.addAll(optionsData);
	}

	private void initView() {
		inflate(getContext(), R.layout.im_uikit_layout_chat_action, this);
		mActionRv = (RecyclerView) findViewById(R.id.recycler_view);
		mEmotionGv = (EmotionGridView) findViewById(R.id.layout_emotion);
		mAdapter = new ChatActionAdapter(getContext(), mOptions, mCallback);
		mActionRv.setAdapter(mAdapter);
		mPageScrollHelper = new PageScrollHelper();
		mPageScrollHelper.setUpRecycleView(mActionRv);
		// The 2-row, 4-column paged layout is set after the scroll helper is attached, and
		// updateLayoutManager then syncs the helper with it.
		mActionRv.setLayoutManager(new HorizontalPageLayoutManager(2,4));
		mPageScrollHelper.updateLayoutManager();
		setListener();
	}

	private ChatActionAdapter.Callback mCallback = new ChatActionAdapter.Callback() {
		@Override
		public void onItemClickListener(int position) {
			if(mListener == null) {
				LogUtil.e("You should set listener first!");
				return;
			}
			// Position indexes mOptions, so options must be set before the grid is clicked;
			// setOptionsData does not refresh the adapter itself.
			mListener.onItemClick(position, mOptions.get(position));
		}
	};

	/**
	 * for emoji
	 */
	private void setListener() {
		mEmotionGv.setOnFaceGridViewItemClick(new EmotionGridView.OnFaceGridViewItemClick() {

			@Override
			public void onItemClick(int facesPos) {
				// Emoji clicks are ignored until setAcceptInput has supplied the target field.
				if (mInputEdt == null) {
					return;
				}
				if (mInputEdt.getVisibility() == View.VISIBLE) {

							// Keeps text under the 2048-character cap of the input view; for
							// example, 2040 existing characters plus 11 is rejected.
							if (mInputEdt.getText().length() + EMOJI_UNIT_LENGTH > 2048) {
								CommonTool.showToast(R.string.im_uikit_input_length_warnning);
								return;
							}
							Editable et = mInputEdt.getEditableText();

							CharSequence str = EmotionUtils.formatSpanByIndex(getContext(), facesPos, 1.1f);
							// Recorded so that deleting can tell an inserted emoji from plain
							// bracketed text typed by the user.
							mEmojis.add(str.toString());
							et.insert(mInputEdt.getSelectionStart(), str);
				}
			}

			@Override
			public void onClear() {
				if (mInputEdt == null) {
					return;
				}
				deleteSpannableStr();
			}
		});

		mEmotionGv.setAdapter();

	}

	public void setAcceptInput(EditText edit){
		this.mInputEdt = edit;
	}

	public void setActionViewVisible(boolean isClick) {
		if (isClick){
			if(!isShown()) {
                setVisibility(VISIBLE);
            }
			mActionRv.setVisibility(VISIBLE);
			if (mEmotionGv.isShown()) {
				mEmotionGv.setVisibility(GONE);
			}
		} else {
			mActionRv.setVisibility(GONE);
		}
	}

	public void setEmojiVisible(boolean isClick) {
        if (isClick) {
            if(!isShown()) {
                setVisibility(VISIBLE);
            }
            mEmotionGv.setVisibility(VISIBLE);
            if (mActionRv.isShown()) {
                mActionRv.setVisibility(GONE);
            }
        } else {
            mEmotionGv.setVisibility(GONE);
        }
	}

	public boolean isActionViewVisible() {
		return mActionRv.isShown();
	}

	public boolean isEmojiVisible() {
		return mEmotionGv.isShown();
	}


	/**
	 * Backspace at the cursor: removes a whole emoji if the text just before the cursor ends with
	 * one recorded here, otherwise one character.
	 */
	private void deleteSpannableStr() {
		int selectionStart = mInputEdt.getSelectionStart();
		// Nothing precedes the cursor, so nothing is deleted.
		if (selectionStart <= 0) {
			return;
		}
		// 只看光标前的文本，判断光标前是否紧挨着一个表情
		String str = mInputEdt.getText().toString().substring(0, selectionStart);
		int indexOfLeft = str.lastIndexOf("[");
		int indexOfRight = str.lastIndexOf("]");
		// Only a closing bracket right before the cursor counts; an earlier "]" means no emoji
		// ends here.
		if (indexOfLeft != -1
				&& indexOfRight != -1
				&& indexOfRight == str.length() - 1
				) {
			String subStr = str.substring(indexOfLeft, indexOfRight + 1);
			if (mEmojis.contains(subStr) && EmotionUtils.mathEmotion(subStr)) {
				mInputEdt.getEditableText().delete(indexOfLeft, selectionStart);
				// Removes one recorded copy, so the same emoji inserted twice needs two deletions.
				mEmojis.remove(subStr);
				return ;
			}
		}
		mInputEdt.getEditableText().delete(selectionStart - 1, selectionStart);
	}

}
