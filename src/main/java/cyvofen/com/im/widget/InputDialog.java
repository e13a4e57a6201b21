/*
 * Builds a dialog with a title, one text field and two buttons, 80% of the screen wide. builder()
 * must be called before any setter, show or dismiss, because it inflates the views and creates the
 * dialog they use. The setters return this so calls can be chained. setButtons sends both buttons
 * to one callback, passing which button was pressed, the current text and the dialog, which the
 * callback must dismiss itself. enableTextWatcher4IDCard limits the field to letters and digits
 * and enables the positive button only at exactly 18 characters.
 */
package cyvofen.com.im.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cyvofen.com.im.R;

public class InputDialog {
    Context context;
    EditText msgText;
    Button posBtn, negBtn;
    TextView tittleTv;
    private Display display;
    private Dialog dialog;

    public InputDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public InputDialog builder() {
        // 获取LayoutInflater对象
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_input, null);
        tittleTv = (TextView) view.findViewById(R.id.txt_title);
        msgText = (EditText) view.findViewById(R.id.txt_msg);
        posBtn = (Button) view.findViewById(R.id.btn_pos);
        negBtn = (Button) view.findViewById(R.id.btn_neg);

        dialog = new Dialog(context, R.style.InputDialogStyle);
        dialog.setContentView(view);

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // For example, a 1080 px wide display gives 864 px.
        lp.width = (int) (dialogWindow.getWindowManager().getDefaultDisplay().getWidth() * 0.8);
        dialogWindow.setAttributes(lp);
        return this;
    }

    public InputDialog setTitle(String title) {
        tittleTv.setText(title);
        return this;
    }

    /**
     * The positive button starts disabled, and only the watcher enables it.
     */
    public InputDialog enableTextWatcher4IDCard() {
        msgText.addTextChangedListener(new MsgText4IDCardWatcher(msgText, posBtn));
        disablePosBtn();
        return this;
    }

    /**
     * 身份证监听器
     */
    class MsgText4IDCardWatcher implements TextWatcher {
        EditText et;
        Button posBtn;

        /**
         * Text as it was before the latest change, restored when a change brings in a character
         * that is not allowed.
         */
        String before = "";

        public MsgText4IDCardWatcher(EditText editText, Button positiveBtn) {
            et = editText;
            posBtn = positiveBtn;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            before = s.toString();
        }

        final String LETTER_NUMBER = "[a-zA-Z\\d]*";
        final int MAX_LENGTH = 18;

        @Override
        public void afterTextChanged(Editable s) {
            // For example, typing "-" after "12" puts "12" back and skips the length check.
            if (!s.toString().matches(LETTER_NUMBER) && !"".equals(s.toString())) {
                et.setText(before);
                return;
            }

            // For example, pasting 20 characters keeps the first 18 and puts the cursor at the
            // end.
            if (s.length() > MAX_LENGTH) {
                et.setText(s.toString().substring(0, MAX_LENGTH));
                et.setSelection(MAX_LENGTH);
            }

            // The field is read again here, since the setText above may have shortened it.
            if (et.getText().toString().length() == MAX_LENGTH) {
                enablePosBtn();
            } else {
                disablePosBtn();
            }
        }


    }

    public InputDialog setHint(String hint) {
        msgText.setHint(hint);
        return this;
    }

    public InputDialog setButtons(String posBtnTxt, String negBtnTxt, final BtnClickCallback callback) {
        posBtn.setText(posBtnTxt);
        negBtn.setText(negBtnTxt);

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 0 means the positive button; any other view counts as the negative button and
                // gets 1.
                if (v.getId() == R.id.btn_pos) {
                    callback.onClick(0, msgText.getText().toString(), dialog);
                } else {
                    callback.onClick(1, msgText.getText().toString(), dialog);
                }
            }
        };

        posBtn.setOnClickListener(clickListener);
        negBtn.setOnClickListener(clickListener);
        return this;
    }

    private void enablePosBtn() {
        // Green text marks the button as usable, and the 40% green below marks it as disabled.
        posBtn.setTextColor(context.getResources().getColor(R.color.color_green));
        posBtn.setEnabled(true);
    }

    private void disablePosBtn() {
        posBtn.setTextColor(context.getResources().getColor(R.color.color_40_percent_color_green));
        posBtn.setEnabled(false);
    }

    public interface BtnClickCallback {
        void onClick(int which, String inputText, Dialog dialog);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
