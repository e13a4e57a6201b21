/*
 * Chat input bar that switches between a text field and a hold-to-record voice button, and adds a
 * plus menu, an emoji panel and long-press quick replies. init loads any saved draft and then
 * wires the listeners. Typing switches between the send and plus buttons and resizes the field.
 * Sending or picking a quick reply clears the field and hands trimmed text to the
 * OnSendClickListener. Holding the voice button shows a countdown popup, starts a MediaRecorder
 * and tracks progress in audioInputState; release or the 60-second timer either reports the file
 * through AudioInputListener or cancels the clip.
 */
package cyvofen.com.im.widget;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import cyvofen.com.im.ImActivity;
import cyvofen.com.im.R;
import cyvofen.com.im.Service;
import cyvofen.com.im.entity.MenuItemEntity;
import cyvofen.com.im.entity.Reply;
import cyvofen.com.im.permission.AndPermission;
import cyvofen.com.im.statics.UmengEvent;
import cyvofen.com.im.util.CommonUtil;
import cyvofen.com.im.util.MediaRecorder;
import cyvofen.com.im.util.OnRecordStartListener;
import cyvofen.com.im.util.VoiceRecorder;
import cyvofen.com.im.widget.imInputView.EmojiEntity;
import cyvofen.com.im.widget.imInputView.EmojiListAdapter;
import cyvofen.com.im.widget.imInputView.ImEmojiView;

/**
 * Acts as the click, touch and text listener for its own child views, and each callback branches
 * on which view sent the event.
 */
public class ImInputLayout extends LinearLayout implements View.OnClickListener, View.OnTouchListener, TextWatcher {

    private ImageView evaluationBt;
    private FilterEmojiEditText contentView;
    private Button audioInputBt;
    private Button audioModeBt;
    private Button textModeBt;
    private Button operationBt;
    private Button sendBt;
    private ImInputMenuView menuLayout;
    private CheckBox emojiBt;
    private ImEmojiView emojiView;
    private Activity activity;
    private PopupWindow popupWindow;
    private RelativeLayout stateNormal;
    private TextView tooShort;
    private TextView countdown;
    private ImageView icon;
    private TextView description;
    /**
     * A new recorder is made on every press of the voice button.
     */
    private VoiceRecorder recorder;
    private GestureDetector gestureDetector;
    private AudioInputListener audioInputListener;
    private OnSendClickListener onSendClickListener;
    private String questionId;
    private String audioFilePath;
    private String fileName;
    /**
     * Created only after the recorder reports that it has started; cancelled on release.
     */
    private CountDownTimer timer;
    /**
     * Y of the down touch, in the voice button's own coordinates.
     */
    private float actionMoveY;
    /**
     * Whole seconds left as of the last countdown tick; 0 means no tick has happened yet in this
     * press.
     */
    private long time;
    /**
     * True from down to up, so a start callback that arrives after the finger is lifted can cancel
     * the clip.
     */
    private boolean pressing;
    private Disposable emojiDisposable;
    /**
     * Kept so onAttachedToWindow can subscribe again with the same consumer.
     */
    private Consumer<EmojiEntity> emojiConsumer;

    /**
     * The list the long-press popup shows; setFastRelyData stores the caller's list itself, so
     * later changes to that list also show.
     */
    private List<Reply> data = new ArrayList<>();

    public ImInputLayout(Context context) {
        this(context, null);
    }

    public ImInputLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImInputLayout(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_im_input, this, true);
        // The host context must be an Activity (ImActivity or the consult chat), or this cast throws.
        activity = (Activity) context;

        // Long press on the mode button opens the fast reply popup
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                super.onLongPress(e);
                // The keyboard, menu and emoji panel are hidden first, and the popup is built 300
                // ms later.
                hideKeyboardAndMenuLayout();
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        FastReplyPopupWindow fastReplyPopupWindow = new FastReplyPopupWindow((Activity)
                                context)
                                .data(data)
                                .onItemClick(new FastReplyPopupWindow.OnItemClick() {
                                    @Override
                                    public void onClick(PopupWindow window, Reply reply) {
                                        // The reply's content goes through sendMessage(String),
                                        // which drops null or blank text and clears the field.
                                        sendMessage(reply.getReplyContent());
                                        window.dismiss();
                                    }
                                });
                        fastReplyPopupWindow.show(ImInputLayout.this);
                    }
                }, 300);
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return super.onSingleTapConfirmed(e);
            }
        });
    }

    /**
     * Replaces the list used by the next long press.
     */
    public void setFastRelyData(List<Reply> data) {
        this.data = data;
    }

    /**
     * Uses menuLayout from onFinishInflate, so inflation must be finished before this is called.
     */
    public void setMenuLayout(ArrayList<MenuItemEntity> menuItems, Function1<MenuItemEntity, Unit> onMenuClick) {
        menuLayout.setMenuItems(menuItems);
        menuLayout.setOnMenuClickListener(onMenuClick);
    }

    public void setEmojiView(List<EmojiEntity> emojis) {
        emojiView.setEmoji(emojis);
    }

    public void setOnSendClickListener(OnSendClickListener onSendClickListener) {
        this.onSendClickListener = onSendClickListener;
    }

    public void setAudioInputListener(AudioInputListener audioInputListener) {
        this.audioInputListener = audioInputListener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        evaluationBt = findViewById(R.id.btn_evaluation);
        contentView = findViewById(R.id.content);
        audioInputBt = findViewById(R.id.audio_input_bt);
        audioModeBt = findViewById(R.id.audio_mode_bt);
        textModeBt = findViewById(R.id.text_mode_bt);
        operationBt = findViewById(R.id.operation_bt);
        sendBt = findViewById(R.id.send_bt);
        menuLayout = findViewById(R.id.menu_layout);
        emojiBt = findViewById(R.id.emoji_bt);
        emojiView = findViewById(R.id.emoji_view);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // This resubscribes only when an earlier subscription exists and has been disposed, which
        // is the case after a detach that follows init. Before init the field is null and nothing
        // happens.
        if (emojiDisposable != null && emojiDisposable.isDisposed()) {
            emojiDisposable = EmojiListAdapter.Companion.getOnClick().asObservable().subscribe(emojiConsumer);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops emoji clicks from reaching this view while it is off screen.
        if (emojiDisposable != null) {
            emojiDisposable.dispose();
        }
        super.onDetachedFromWindow();
    }

    public void init(String questionId) {
        // The draft is loaded before setListeners attaches the text watcher. So the send/plus
        // buttons and the height are updated by hand here. The subscription below is made again on
        // every call, after the previous one is disposed.
        this.questionId = questionId;
        setVisibility(View.VISIBLE);
        String messageDraftByQuestionId = Service.getMessageDraftByQuestionId(activity, questionId);
        // An empty or missing draft leaves the field, the buttons and the height as they were.
        if (!TextUtils.isEmpty(messageDraftByQuestionId)) {
            contentView.setText(messageDraftByQuestionId);
            handleContentViewHeight();
            sendBt.setVisibility(View.VISIBLE);
            operationBt.setVisibility(View.GONE);
        }
        setListeners();
    }

    /**
     * The voice button gets only a touch listener. The two mode buttons get both click and touch
     * listeners: the touch events feed the gesture detector for the long press.
     */
    private void setListeners() {
        contentView.addTextChangedListener(this);

        audioInputBt.setOnTouchListener(this);

        audioModeBt.setOnClickListener(this);
        textModeBt.setOnClickListener(this);
        operationBt.setOnClickListener(this);
        sendBt.setOnClickListener(this);

        audioModeBt.setOnTouchListener(this);
        textModeBt.setOnTouchListener(this);

        emojiBt.setOnClickListener(this);
        if (emojiDisposable != null) {
            emojiDisposable.dispose();
        }
        // Shared emoji-click stream. Each click inserts the emoji's text at the cursor and then
        // moves the cursor past it.
        emojiDisposable = EmojiListAdapter.Companion.getOnClick().asObservable().subscribe(emojiConsumer = new Consumer<EmojiEntity>() {
            @Override
            public void accept(EmojiEntity emojiEntity) throws Exception {
                // Focus is taken first so the cursor position read next belongs to the field.
                contentView.setFocusable(true);
                contentView.setFocusableInTouchMode(true);
                contentView.requestFocus();

                int index = contentView.getSelectionStart();
                String emojiText = emojiEntity.getText();
                // The whole text is rebuilt and set again, which also fires onTextChanged and so
                // updates the buttons and the height.
                StringBuilder editable = new StringBuilder(contentView.getText());
                editable.insert(index, emojiText);
                contentView.setText(editable);
                // The new cursor spot is capped: at 255 or more it goes to the end of the text
                // instead. For example, index 250 plus a 6-character emoji gives 256, so the
                // cursor is placed at the text's length.
                if (index + emojiText.length() >= 255) {
                    contentView.setSelection(contentView.getText().length());
                } else {
                    contentView.setSelection(index + emojiText.length());
                }
            }
        });

    }

    /**
     * Runs for programmatic changes too: emoji inserts and the clearing done after a send.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        handleSendBtAndOperationBtVisibility(s);
        handleContentViewHeight();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v == audioInputBt) {
            // The popup is inflated lazily on a press and set back to null by dismissAudioDialog.
            // So each press after a dismiss gets fresh views with the normal state showing again.
            // Note that the local contentView here hides the text-field field.
            if (popupWindow == null) {
                popupWindow = new PopupWindow(LayoutInflater.from(activity).inflate(R.layout.layout_im_audio_input_countdown_dialog, null));
                popupWindow.setWidth(CommonUtil.dip2px(activity, 140));
                popupWindow.setHeight(CommonUtil.dip2px(activity, 140));
                LinearLayout contentView = (LinearLayout) popupWindow.getContentView();
                stateNormal = contentView.findViewById(R.id.state_normal);
                tooShort = contentView.findViewById(R.id.too_short);
                countdown = contentView.findViewById(R.id.countdown);
                icon = contentView.findViewById(R.id.icon);
                description = contentView.findViewById(R.id.description);
            }

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    onMotionEventActionDown(event);
                    break;
                }

                case MotionEvent.ACTION_MOVE: {
                	onMotionEventActionMove(event);
                    break;
                }

                case MotionEvent.ACTION_UP: {
                	onMotionEventActionUp();
                    break;
                }
            }

        } else if (v == audioModeBt || v == textModeBt) {
            // Only the long press matters here; taps still reach onClick because this method
            // returns false.
            gestureDetector.onTouchEvent(event);
        }
        // Returning false leaves the touched view to do its own handling as well, including firing
        // its click listener.
        return false;
    }

    @Override
    public void onClick(View v) {
        final int viewId = v.getId();
        if (R.id.audio_mode_bt == viewId || R.id.text_mode_bt == viewId) {
            // 点击语音
            UmengEvent.onEvent(activity, "showIm", "输入操作", "点击语音");
            // A visible voice-mode button means the bar is in text mode, so this click switches to
            // voice. Otherwise it switches back to text.
            int visibility = audioModeBt.getVisibility();
            audioModeBt.setVisibility(visibility == VISIBLE ? GONE : VISIBLE);
            textModeBt.setVisibility(visibility == VISIBLE ? VISIBLE : GONE);

            contentView.setVisibility(visibility == VISIBLE ? GONE : VISIBLE);
            audioInputBt.setVisibility(visibility == VISIBLE ? VISIBLE : GONE);
            // In voice mode the plus button is forced to show and the keyboard and panels are
            // hidden. Back in text mode the buttons follow whatever text the field holds.
            if (visibility == VISIBLE) {
                sendBt.setVisibility(GONE);
                operationBt.setVisibility(VISIBLE);
                hideKeyboardAndMenuLayout();
            } else {
                handleSendBtAndOperationBtVisibility(contentView.getText());
            }
        } else if (R.id.send_bt == viewId) {
            // 点击发送
            sendMessage();
        } else if (R.id.operation_bt == viewId) {
            // 点击加号
            UmengEvent.onEvent(activity, "showIm", "输入操作", "点击加号");
            // The plus button toggles the menu, and the keyboard is hidden only when the menu is
            // opening.
            boolean menuIsShow = menuLayout.getVisibility() == View.VISIBLE;
            if (!menuIsShow) {
                hideKeyboard();
            }
            setMenuVisibility(!menuIsShow);
            // A checked emoji box pairs with a hidden panel (see setEmojiViewVisibility). An
            // unchecked box is checked and the panel hidden, so the menu and the emoji panel are
            // never left open together by this button.
            if (!emojiBt.isChecked()) {
                emojiBt.setChecked(true);
                emojiView.setVisibility(GONE);
            }
        } else if (R.id.emoji_bt == viewId) {
            // 点击表情
            UmengEvent.onEvent(activity, "showIm", "输入操作", "点击表情");
            // Going by the code, a checked box hides the panel, while an unchecked one shows it
            // and hides the keyboard first.
            boolean emojiIsShow = emojiBt.isChecked();
            if (!emojiIsShow) {
                hideKeyboard();
            }
            emojiView.setVisibility(emojiIsShow ? GONE : VISIBLE);
            if (menuLayout.getVisibility() == View.VISIBLE) {
                setMenuVisibility(false);
            }

            // If the bar is in voice mode, using the emoji button returns it to text mode.
            if (audioModeBt.getVisibility() == GONE) {
                audioModeBt.setVisibility(VISIBLE);
                textModeBt.setVisibility(GONE);
                contentView.setVisibility(VISIBLE);
                audioInputBt.setVisibility(GONE);
                handleSendBtAndOperationBtVisibility(contentView.getText());
            }
        }
    }

    private void onMotionEventActionDown(MotionEvent event) {
        actionMoveY = event.getY();
        pressing = true;
        audioInputState = STATE_RECORDING;
        // Resetting to 0 means a release before the first countdown tick is treated as too short.
        time = 0;
        popupWindow.showAtLocation((View) activity.findViewById(android.R.id.content), Gravity.CENTER, 0, 0);

        recorder = new MediaRecorder();
        audioFilePath = CommonUtil.getAudioFilePath(activity, questionId);
        // Start time used to measure how long the recorder takes to report that it has started.
        final long startTime = System.currentTimeMillis();

        recorder.setOnRecordStartListener(new OnRecordStartListener() {
            @Override
            public void onStart() {
                // The finger was lifted before recording began, so the clip is dropped without any
                // message.
                if (!pressing) {
                    try {
                        recorder.cancel();
                    } catch (Exception ignored) {
                    }
                    return;
                }
                // 录音启动超过1秒则取消本次录音
                long currentTimeMillis = System.currentTimeMillis();
                if (currentTimeMillis - startTime > 1000) {
                    audioInputState = STATE_CANCEL;
                    try {
                        recorder.cancel();
                    } catch (Exception ignored) {
                    }
                    audioInputListener.onCancel();

                    stateNormal.setVisibility(GONE);
                    tooShort.setVisibility(VISIBLE);

                    // The button stays disabled for the 1.5 s that the too-short view is shown,
                    // and then the popup closes.
                    audioInputBt.setEnabled(false);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismissAudioDialog();
                            audioInputBt.setEnabled(true);
                        }
                    }, 1500);

                } else {
                	((ImActivity) getContext()).requestAudioFocus();
                    audioInputState = STATE_RECORDING;
                    countdown();
                }
            }
        }); // 获取到开始录音的回调，开始倒计时

        // The clip's path is audioFilePath + fileName + ".wav", as built in stopRecord.
        fileName = String.valueOf(System.currentTimeMillis());
        try {
            recorder.start(audioFilePath, fileName);
        } catch (Exception e) {
            // A start that throws marks the clip as not allowed, and release then opens the
            // permission settings dialog.
            audioInputState = STATE_ILLEGAL;
        }
    }

    private void onMotionEventActionUp() {
        pressing = false;
        if (timer != null) {
            timer.cancel();
        }
        // A state of STATE_COMPLETE (the timer already finished and stopped the recording) matches
        // no branch, so release then does nothing more.
        if (audioInputState == STATE_CANCEL) {
            try {
                recorder.cancel();
            } catch (Exception ignored) {
            }
            audioInputListener.onCancel();
            dismissAudioDialog();
        } else if (STATE_ILLEGAL == audioInputState) {
            audioInputListener.onCancel();
            dismissAudioDialog();
            AndPermission.defaultSettingDialog((Activity) getContext(), 300).show();
        } else if (STATE_RECORDING == audioInputState) {
            // A clip is kept only if at least one tick happened and no more than 58 seconds are
            // left. For example, time 59 gives 60 - 59 = 1, which is below 2, so the clip is
            // cancelled as too short. Time 58 gives 2, so it is stopped and sent.
            if (60 - time >= 2 && time != 0) {
            	stopRecord();
            } else {
                audioInputState = STATE_CANCEL;
                recorder.cancel();
                audioInputListener.onCancel();

                stateNormal.setVisibility(GONE);
                tooShort.setVisibility(VISIBLE);

                audioInputBt.setEnabled(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissAudioDialog();
                        audioInputBt.setEnabled(true);
                    }
                }, 1500);
            }
        }
    }

    private void onMotionEventActionMove(MotionEvent event) {
    	// Dragging more than 100 px above the button's top edge marks the clip to be cancelled on
    	// release. The test reduces to getY() < -100, since actionMoveY cancels out. Between -100
    	// and 0 the state stays as it is.
    	if (actionMoveY - event.getY() > actionMoveY + 100) {
            // 取消状态
            icon.setImageResource(R.drawable.icon_im_audio_input_dialog_cancel);
            description.setText(R.string.string_im_audio_input_countdown_dialog_cancel_action_up);
            countdown.setVisibility(GONE);
            audioInputState = STATE_CANCEL;
        } else if (actionMoveY - event.getY() <= actionMoveY) {
            // 恢复状态
            icon.setImageResource(R.drawable.icon_im_audio_input_dialog_mic);
            description.setText(R.string.string_im_audio_input_countdown_dialog_cancel_action_move);
            countdown.setVisibility(VISIBLE);
            // A clip is revived only while the normal view shows. Once the too-short view is up,
            // the cancel stands.
            if (audioInputState == STATE_CANCEL && stateNormal.getVisibility() == VISIBLE) {
                audioInputState = STATE_RECORDING;
            }
        }
    }
    
    private void countdown() {
        // Ticks every second for 60 s, and each tick stores the whole seconds left. For example,
        // 42750 ms gives 42.
        timer = new CountDownTimer(60000, 1000) { // 录音时长1分钟

            @Override
            public void onTick(long tick) {
                time = tick / 1000;
                countdown.setText(CommonUtil.getString(activity, R.string.string_im_audio_input_countdown_dialog_text, time));
            }

            @Override
            public void onFinish() {
                // Running out of time stops and sends the clip just as a valid release would.
                stopRecord();
            }
        }.start();
    }

	private void dismissAudioDialog() {
		if (popupWindow != null) {
	        popupWindow.dismiss();
	        // Clearing the reference makes the next press inflate a new popup in its normal state.
	        popupWindow = null;
	    }
	}

	private void stopRecord() {
		dismissAudioDialog();

		// The state is set before stop, so a later ACTION_UP falls through every branch. The
		// duration that stop returns is passed on with the file path.
		audioInputState = STATE_COMPLETE;
		int duration = recorder.stop();
		new EncodeThread().execute(audioFilePath + fileName + ".wav", duration);
	}

    /**
     * The background step only passes the path and duration through. onPostExecute runs on the
     * main thread, checks that the file exists and reports either the path or a failure.
     */
    private class EncodeThread extends AsyncTask<Object, Void, String> {

        private int duration;

        @Override
        protected String doInBackground(Object... params) {
            String filePath = (String) params[0];
            duration = (int) params[1];
            return filePath;
        }

        @Override
        protected void onPostExecute(String result) {
            File file = new File(result);
            if (file.exists()) {
                // The same path is given as both id and savePath.
                audioInputListener.onComplete(result, result, duration);
            } else {
                audioInputListener.onFailure();
            }
        }
    }

    private void handleSendBtAndOperationBtVisibility(CharSequence charSequence) {
        // Whitespace still counts as text here, so "  " shows the send button, although
        // sendMessage will not send it.
        boolean isEmpty = TextUtils.isEmpty(charSequence);
        sendBt.setVisibility(isEmpty ? GONE : VISIBLE);
        operationBt.setVisibility(isEmpty ? VISIBLE : GONE);
    }

    private void handleContentViewHeight() {
        // More than one line wraps the content height. One line keeps a fixed 32 dp. The parent
        // must accept FrameLayout params.
        if (contentView.getLineCount() > 1) {
            contentView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        } else {
            contentView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(activity, 32)));
        }
    }

    /**
     * Whitespace-only text is neither sent nor cleared. Otherwise the trimmed text is sent, for
     * example "  hi " becomes "hi", and the field is cleared before the callback runs.
     */
    private void sendMessage() {
        String content = contentView.getText().toString();
        if (!TextUtils.isEmpty(content)) {
            String text = content.trim();
            if (!TextUtils.isEmpty(content.trim())) {
                contentView.setText("");
                if (onSendClickListener != null) {
                    onSendClickListener.onSendClick(text);
                }
            }
        }
    }

    /**
     * Same rules for a quick reply's text, and it also clears whatever is typed in the field.
     */
    private void sendMessage(String text) {
        if (text == null || text.isEmpty()) {
            return;
        }
        text = text.trim();
        if (text.isEmpty()) {
            return;
        }
        contentView.setText("");
        if (onSendClickListener != null) {
            onSendClickListener.onSendClick(text);
        }
    }

    public void setEvaluationVisibility(boolean isShow, View.OnClickListener onClickListener) {
        evaluationBt.setVisibility(isShow ? VISIBLE : GONE);
        // Hiding the button keeps the listener it already had, and a null listener also leaves the
        // old one in place.
        if (isShow && onClickListener != null) {
            evaluationBt.setOnClickListener(onClickListener);
        }
    }

    public void setMenuVisibility(boolean visibility) {
        menuLayout.setVisibility(visibility ? VISIBLE : GONE);
    }

    public void setEmojiViewVisibility(boolean visibility) {
        // The box's checked state is always the inverse of the panel's visibility.
        emojiBt.setChecked(!visibility);
        emojiView.setVisibility(visibility ? VISIBLE : GONE);
    }

    public void hideKeyboardAndMenuLayout() {
        InputMethodManager imm =
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        setMenuVisibility(false);
        setEmojiViewVisibility(false);

        // The layout is made focusable before the field's focus is cleared. The keyboard is then
        // hidden using the window token of whatever view the activity reports as focused; with no
        // focused view the keyboard is left as it is.
        setFocusable(true);
        setFocusableInTouchMode(true);
        contentView.clearFocus();

        View currentFocusView = activity.getCurrentFocus(); // 取得聚焦控件
        if (currentFocusView != null) {
            imm.hideSoftInputFromWindow(currentFocusView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS); // 取消键盘
        }
    }

    /**
     * Only hides the keyboard; the menu, the emoji panel and focus stay as they are.
     */
    private void hideKeyboard() {
        InputMethodManager imm =
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentFocusView = activity.getCurrentFocus(); // 取得聚焦控件
        if (currentFocusView != null) {
            imm.hideSoftInputFromWindow(currentFocusView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS); // 取消键盘
        }
    }

    /**
     * Stores the field's current text under the given id, where init later reads it through
     * Service.getMessageDraftByQuestionId.
     */
    public void saveDraft(String questionID) {
        String draft = contentView.getText().toString();
        Service.saveDraft(activity, questionID, draft);
    }

    /**
     * onCancel is called for every dropped clip, including a start that failed or was too slow.
     * onFailure is called only when the finished file is missing.
     */
    public interface AudioInputListener {
        void onComplete(String id, String savePath, int duration);

        void onCancel();

        void onFailure();
    }

    public interface OnSendClickListener {
        void onSendClick(String text);
    }

    /**
     * audioInputState starts as STATE_CANCEL and is set to STATE_RECORDING on every down press.
     */
    public static final int STATE_CANCEL = 0;
    public static final int STATE_RECORDING = 1;
    public static final int STATE_COMPLETE = 2;
    public static final int STATE_ILLEGAL = 3;
    private int audioInputState = STATE_CANCEL;
}
