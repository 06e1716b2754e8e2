package com.ralvalor.im.lib.action;

import android.content.Context;
import androidx.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralvalor.im.lib.action.listener.IChatActionCallback;
import com.ralvalor.im.lib.audio.widget.AudioRecorderButton;
import com.ralvalor.im.lib.emoji.utils.EmotionUtils;
import com.ralvalor.im.uikit.R;
import com.ralvalor.im.uikit.view.PastEditText;

/**
 * Input bar with a text/voice switch, emoji and more buttons, and a send button that replaces the
 * more button while text is present.
 */
public class ChatInputView extends LinearLayout {
	private ImageView mMoreImg;
	private ImageView mShanImg;

	private CheckBox mInputSwitchChx;
	private PastEditText mInputEdt;
	private AudioRecorderButton mRecorderBtn;
	private Button mSendBtn;
	boolean isTouchEditText;

	private final int MAX_INPUT_SIZE = 2048;

	public ChatInputView(Context context) {
		super(context);
		initView();
	}

	public ChatInputView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public ChatInputView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}

	private void initView() {
		inflate(getContext(), R.layout.im_uikit_layout_chat_operate, this);
		mMoreImg = (ImageView) findViewById(R.id.img_more_action);
		mShanImg = (ImageView) findViewById(R.id.img_shan_action);
		mInputSwitchChx = (CheckBox) findViewById(R.id.chx_input_switch);
		mInputEdt = (PastEditText) findViewById(R.id.edt_input_text);
		mRecorderBtn = (AudioRecorderButton) findViewById(R.id.btn_input_voice);
		mSendBtn = (Button) findViewById(R.id.btn_send);
	}

	/**
	 * All listeners are attached here, so the bar does nothing until this is called with a
	 * callback.
	 */
	public void registerActionViewCallBack(final IChatActionCallback callback) {
		mInputEdt.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				//  限制输入长度
				int currentSize = s.toString().length();
				// Trims anything past 2048 characters, e.g. a paste; editing inside
				// afterTextChanged calls this watcher again, which then finds the length within
				// the limit.
				if (currentSize >= MAX_INPUT_SIZE) {
					s = s.delete(MAX_INPUT_SIZE, currentSize);
				}

				// Send and more share one slot: empty text shows more, any text shows send.
				if (s.length() == 0) {
					mSendBtn.setVisibility(GONE);
					mMoreImg.setVisibility(VISIBLE);
				} else {
					mSendBtn.setVisibility(VISIBLE);
					mMoreImg.setVisibility(GONE);
				}
			}
		});

		mInputEdt.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Focus is restored on every touch because it may have been taken away while a
				// panel was open.
				mInputEdt.setFocusable(true);
				mInputEdt.setFocusableInTouchMode(true);
				mInputEdt.requestFocus();

				if (!TextUtils.isEmpty(getInputText())) {
					mSendBtn.setVisibility(VISIBLE);
					mMoreImg.setVisibility(GONE);
				}

				// The button state and callback fire only on finger lift, not for each move event.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					isTouchEditText = true;
					mMoreImg.setImageResource(R.mipmap.im_uikit_action_chat_panel_normal);
					// 聊天界面的动作，按钮的切换
					callback.onInputAreaTouchCallBack();
				}

				// Returns false so the field still handles the touch, placing the cursor and
				// opening the keyboard.
				return false;
			}
		});
		mInputSwitchChx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Checked means voice mode, so the text field shows when unchecked.
				switchToInputEdt(!isChecked);
				//切换的界面的动作
				callback.onInputCheckChanged(!isChecked);
			}
		});

		mShanImg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				setMoreState(false);
				// Opening the emoji or more panel forces text mode and unchecks the switch, which
				// fires the switch listener with text mode too.
				switchToInputEdt(true);
				mInputSwitchChx.setChecked(false);
				callback.onShanCheckChanged();
			}
		});

		mMoreImg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				setShanState(false);
				switchToInputEdt(true);
				mInputSwitchChx.setChecked(false);
				callback.onMoreCheckChanged();
			}
		});

		mSendBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				callback.onSendTextCallBack();
			}
		});

		mRecorderBtn.setAudioFinishRecorderListener(new AudioRecorderButton.AudioFinishRecorderListener() {
			@Override
			public void onFinish(float seconds, String filePath) {
				// The recorded length is truncated to whole seconds, e.g. 3.8 becomes 3.
				callback.onRecorderFinish((int) seconds, filePath);
			}
		});

	}

	/**
	 * 切换文字输入模式与语音输入模式
	 */
	public void switchToInputEdt(boolean isEdt) {
		if (isEdt) {
			mInputEdt.setVisibility(VISIBLE);
			mRecorderBtn.setVisibility(GONE);
			// Send is shown even when the field is empty; the text watcher only corrects it on the
			// next edit.
			mSendBtn.setVisibility(VISIBLE);
			mMoreImg.setVisibility(GONE);
			mInputEdt.requestFocus();
		} else {
			mInputEdt.setVisibility(GONE);
			mRecorderBtn.setVisibility(VISIBLE);
			mSendBtn.setVisibility(GONE);
			mMoreImg.setVisibility(VISIBLE);
		}
	}

	public String getInputText() {
		return mInputEdt.getText().toString();
	}

	public void setInputText(CharSequence text) {
		// Stored text is converted back into emoji spans, scaled 1.1 like emojis inserted from the
		// panel.
		mInputEdt.setText(
				EmotionUtils.formatSpanContent(
						text,
						getContext(),
						1.1f));
		mInputEdt.setFocusable(true);
		mInputEdt.setFocusableInTouchMode(true);
		mInputEdt.requestFocus();
	}



	public EditText getInputEdt() {
		return mInputEdt;
	}

	public void setMoreState(boolean state) {
		if (state) {
			mMoreImg.setImageResource(R.mipmap.im_uikit_actioin_chat_panel_press);
		} else {
			mMoreImg.setImageResource(R.mipmap.im_uikit_action_chat_panel_normal);
		}
		// Always shows more in place of send, whatever text is in the field.
		mSendBtn.setVisibility(GONE);
		mMoreImg.setVisibility(VISIBLE);
	}

	public void setShanState(boolean state) {
		if (state) {   //如果表情状态下，则显示成键盘图标
			mShanImg.setImageResource(R.mipmap.im_uikit_action_chat_keyinput_normal);
		} else {
			mShanImg.setImageResource(R.mipmap.im_uikit_action_chat_emotion_normal);
		}

	}
}
