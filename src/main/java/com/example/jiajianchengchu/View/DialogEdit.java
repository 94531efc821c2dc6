/*
 * Shows a one-field input dialog whose accepted input and live check depend on an integer type.
 * The constructor stores the title and type, onCreate sizes the window and finds the views, and
 * initEvent applies the type. show(String, int) reuses the same dialog for a new title and type.
 * For types up to 5 the text is parsed as a decimal number and an error line updates while the
 * user types. Type 7 and types above 9 accept only hex digits, at most six.
 */
package com.example.jiajianchengchu.View;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.LoginFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.jiajianchengchu.R;
import com.example.jiajianchengchu.Util.LengthFilterUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class DialogEdit extends Dialog {

    private LinearLayout btnExit;
    private Button btnOk;
    private TextView tvError, tvTitle;
    private EditText editInput;

    private String Title;
    private int Type;

    /**
     * The most recent watcher, kept so initEvent can remove it before adding another; without
     * this, each show(String, int) would stack one more check.
     */
    private TextWatcher watcher;

    private onBtnOkClickListener BtnOkClickListener;
    private onBtnExitClickListener BtnExitClickListener;
    private Activity activity;

    public void setBtnOkClickListener(onBtnOkClickListener onBtnOkClickListener) {
        BtnOkClickListener = onBtnOkClickListener;
    }

    public void setBtnExitClickListener(onBtnExitClickListener onBtnExitClickListener) {
        BtnExitClickListener = onBtnExitClickListener;
    }

    /**
     * OK is not blocked by the error line, so this can return text that failed the check.
     */
    public String getInput() {
        return editInput.getText().toString();
    }

    /**
     * The views are found in onCreate, so this overload needs the dialog to have been created
     * first. The new type replaces the old one, with its filters and checks.
     */
    public void show(String Title, int Type) {
        tvTitle.setText(Title);
        this.Type = Type;
        initEvent(Type);
        show();
    }

    /**
     * The context must be an Activity, because it is cast and used for the screen size. The views
     * are not available until onCreate runs on the first show().
     */
    public DialogEdit(Context context, String Title, int Type) {
        super(context, R.style.MyDialog);

        activity =(Activity) context;
        this.Title = Title;
        this.Type = Type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setContentView(R.layout.dialog_edit);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        // Four fifths of the width and height, so a 1080x2000 screen gives 864x1600.
        params.width = activity.getResources().getDisplayMetrics().widthPixels / 5 * 4;
        params.height = activity.getResources().getDisplayMetrics().heightPixels / 5 * 4;
        params.dimAmount = 0.5f;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(params);
        setCanceledOnTouchOutside(false);

        // initView must come after setContentView, and initEvent after initView, because initEvent
        // uses the views it finds.
        initView();
        initEvent(Type);
    }

    private void initEvent(int Type) {
        // An earlier type's filters and check go first.
        editInput.setFilters(new InputFilter[0]);
        editInput.removeTextChangedListener(watcher);
        // Types up to 5 take decimal numbers, and 6, 8 and 9 take plain text. Type 7 and any type
        // above 9 keep the previous input type but accept only hex digits, at most 6.
        if (Type <= 5) {
            editInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        } else if (Type == 6 || Type == 8) {
            editInput.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if (Type == 9) {
            editInput.setInputType(InputType.TYPE_CLASS_TEXT);
        } else {
            InputFilter[] filters = {new MyInputFilter("0123456789abcdefABCDEF"), new InputFilter.LengthFilter(6)};
            editInput.setFilters(filters);
        }

        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BtnExitClickListener != null) {
                    BtnExitClickListener.onExitClick();
                }

            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BtnOkClickListener != null) {
                    // Passes the type captured by this initEvent call, which is the one the latest
                    // show used.
                    BtnOkClickListener.onOkClick(Type);
                }
            }
        });

        // Text types other than 7 get setChineseLimit with 12. Types up to 5 and type 7 get the
        // watcher below, which does nothing for type 7.
        if (this.Type > 5 && this.Type != 7) {
            LengthFilterUtil.setChineseLimit(editInput, 12);
        } else {
            editInput.addTextChangedListener(watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // An empty field returns at once, so the last error message stays until new
                    // text is typed.
                    if(TextUtils.isEmpty(s))
                        return;

                    if (Type <= 5) {
                        Double freq;
                        try {
                            // Text such as "." does not parse and leaves the message unchanged.
                            freq = Double.valueOf(s.toString());
                        } catch (NumberFormatException e) {
                            return;
                        }
                        // Scales to units of 0.00001 and rounds half up to a whole number, so the
                        // multiple-of-5 test means steps of 0.00005: 145.125 gives 14512500 and
                        // passes, while 145.12501 gives 14512501 and fails. The rounding also
                        // removes the binary error that BigDecimal keeps from the double.
                        BigDecimal bd1 = new BigDecimal(freq * 100000.0);
                        bd1 = bd1.setScale(0, RoundingMode.HALF_UP);
                        // Reads the field, which equals the captured Type because both callers set
                        // it before initEvent.
                        switch (DialogEdit.this.Type) {
                            case 0:
                            case 1:
                            case 2:
                            case 4:
                                // The step check comes first, so 600.00001 reports the step error,
                                // not the range error.
                                if (bd1.doubleValue() % 5 != 0) {//不是5的倍数
                                    tvError.setText(R.string.error_freq_multiples_50hz);
                                } else if (freq < 100d || freq > 520d) {
                                    tvError.setText(R.string.error_freq_range);
                                } else {
                                    tvError.setText("");
                                }
                                break;
                            case 3:
                            case 5:
                                if (bd1.doubleValue() % 5 != 0) {//不是5的倍数
                                    tvError.setText(R.string.error_freq_multiples_50hz);
                                } else if (freq < 0d || freq > 99.95d) {
                                    tvError.setText(R.string.error_freq_diff_range);
                                } else {
                                    tvError.setText("");
                                }
                                break;

                        }

                    }

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

        }

    }

    private void initView() {
        btnExit = this.findViewById(R.id.dialog_edit_btn_exit);
        btnOk = this.findViewById(R.id.dialog_edit_btn_ok);
        editInput = this.findViewById(R.id.dialog_edit_edit);
        tvTitle = this.findViewById(R.id.dialog_edit_title);
        tvError = this.findViewById(R.id.dialog_edit_tv_errot);
        tvTitle.setText(Title);

        tvError.setText("");
    }

    public interface onBtnOkClickListener {
        void onOkClick(int Type);
    }

    public interface onBtnExitClickListener {
        void onExitClick();
    }

    /**
     * Drops each typed or pasted character that is not in the allowed string; with the hex set,
     * "1g2F" becomes "12F".
     */
    public class MyInputFilter extends LoginFilter.UsernameFilterGeneric {
        private String mAllowedDigits;


        public MyInputFilter(String allowedDigits) {
            mAllowedDigits = allowedDigits;
        }

        @Override
        public boolean isAllowed(char c) {
            if (mAllowedDigits.indexOf(c) != -1) {
                return true;
            }
            return false;
        }
    }
}
