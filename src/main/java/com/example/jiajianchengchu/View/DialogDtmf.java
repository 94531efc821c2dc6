/*
 * Shows a full-width dialog of editable rows, one for each DataByteBean, and writes every edit
 * into AllRadio as the user types. The constructor copies the given list, takes the mode from its
 * last argument, sizes the window and installs MyAdap. Row clicks and the exit button are passed
 * on to listeners the caller sets. In each row, the first field's text goes to set_dtmf in modes 0
 * and 1 and to set_dead_code in other modes. The second field's text goes to set_radio_name or
 * set_custom_name, depending on the row index, and edits are also stored in the copied list so
 * rows rebound after scrolling show what was typed.
 */
package com.example.jiajianchengchu.View;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.jiajianchengchu.Data.AllRadio;
import com.example.jiajianchengchu.R;
import com.example.jiajianchengchu.Util.DataByteBean;
import com.example.jiajianchengchu.Util.LengthFilterUtil;

import java.util.ArrayList;

public class DialogDtmf extends AlertDialog {

    private LinearLayout btnBack, btnExit;
    private ListView lvDialog;

    /**
     * Mode that chooses input lengths, whether the name field is shown and which AllRadio setter
     * the first field uses: 0, 1, or anything else. The adapter's watchers read it each time text
     * changes.
     */
    private int Type = 0;

    private onBtnOneClickListener BtnOneClickListener;
    private onBtnTwoClickListener BtnTwoClickListener;
    /**
     * Receives row clicks; while it is null, clicks are ignored.
     */
    private onListViewDialogListener Listener;
    private Activity activity;

    private MyAdap adap;
    /**
     * Holds a new list that takes the caller's beans. Adding to or removing from it leaves the
     * caller's list alone, but setByte01 and setByte02 change beans both lists share.
     */
    private ArrayList<DataByteBean> dataList;

    public void setBtnOneClickListener(onBtnOneClickListener onBtnOneClickListener) {
        BtnOneClickListener = onBtnOneClickListener;
    }

    public void setBtnTwoClickListener(onBtnTwoClickListener BtnTwoClickListener) {
        this.BtnTwoClickListener = BtnTwoClickListener;
    }

    /**
     * The mode stored in Type comes from the last argument i, not from the Type argument.
     */
    public DialogDtmf(Context context, int Type, ArrayList<DataByteBean> data, int i) {
        super(context);

        // The context must be an Activity: it is cast here and later used for the screen size, so
        // any other Context throws ClassCastException.
        activity = (Activity) context;

        this.dataList = new ArrayList<>();
        dataList.addAll(data);

        this.Type = i;

        init(Type);
    }

    private void init(int Type) {
        // show() runs before setContentView because AlertDialog installs its own layout when it is
        // first created, which would replace content set earlier.
        show();
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        window.setContentView(R.layout.dialog_edit_name);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        // Integer division rounds the width down to a multiple of 5, so a width of 1083 gives 1080
        // and the dialog spans nearly the full screen width.
        params.width = activity.getResources().getDisplayMetrics().widthPixels / 5 * 5;
        // Mode 2 gets two fifths of the screen height, so 2000 pixels gives 800; other modes get
        // four fifths, which gives 1600.
        if (this.Type == 2) {
            params.height = activity.getResources().getDisplayMetrics().heightPixels / 5 * 2;
        } else {
            params.height = activity.getResources().getDisplayMetrics().heightPixels / 5 * 4;
        }
        params.dimAmount = 0.5f;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(params);
        // 解决dialog内部无法弹出键盘
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Takes the dialog off screen again once the window is set up; the views below are still
        // found in its window, and it appears when the caller calls show().
        cancel();

        btnBack = window.findViewById(R.id.dialog_edit_name_btn_back);
        btnExit = window.findViewById(R.id.dialog_edit_name_btn_exit);
        lvDialog = window.findViewById(R.id.dialog_edit_name_listview);
        // The back button is hidden, so the exit button is the only one the user sees.
        btnBack.setVisibility(View.GONE);

        adap = new MyAdap(activity);
        lvDialog.setAdapter(adap);
        lvDialog.setOnItemClickListener(itemClickListener);

        initEvent();
        adap.notifyDataSetChanged();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public void setOnListViewDialogListener(onListViewDialogListener listener) {
        Listener = listener;
    }

    /**
     * Forwards row clicks unchanged, with the position matching the index in dataList.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (Listener != null) {
                Listener.onItemClick(parent, view, position, id);
            }
        }
    };

    private void initEvent() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BtnOneClickListener != null) {
                    BtnOneClickListener.onOneClick();
                }
            }
        });

        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BtnTwoClickListener != null) {
                    BtnTwoClickListener.onTwoClick();
                }
            }
        });

    }

    public interface onListViewDialogListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    public interface onBtnOneClickListener {
        void onOneClick();
    }

    public interface onBtnTwoClickListener {
        void onTwoClick();
    }

    /**
     * Binds each row to the list entry at its position; getItemId is just the position.
     */
    private class MyAdap extends BaseAdapter {
        private LayoutInflater mInflater;

        public MyAdap(Context context) {
            this.mInflater = LayoutInflater.from(context.getApplicationContext());
        }

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Cached views of one row. The tag on tv1 holds the position the row currently shows, and
         * the watchers read it to know which entry and which AllRadio index to write.
         */
        private final class ViewHolder {
            private EditText edit1, edit2;
            private TextView tv1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Watchers and length filters are attached only when a row is first inflated; recycled
            // rows keep them. This works because Type does not change after construction.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.listview_edit, null);
                holder = new ViewHolder();
                holder.tv1 = convertView.findViewById(R.id.lv_edit_title);
                holder.edit1 = convertView.findViewById(R.id.lv_edit_id);
                holder.edit2 = convertView.findViewById(R.id.lv_edit_name);

                // Effectively final copy so the anonymous watchers can reach this row's views.
                ViewHolder finalHolder = holder;
                holder.edit1.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, final int count) {
                        // Fires when the user types and also during the setText calls in binding,
                        // which write the same value back. Modes 0 and 1 store through set_dtmf
                        // with the row index and the mode; any other mode stores through
                        // set_dead_code. Either way byte01 is updated so the row shows the edit
                        // when it is rebound.
                        if (Type == 0 || Type == 1) {
                            AllRadio.set_dtmf((Integer) finalHolder.tv1.getTag(), s.toString(), Type);
                            dataList.get((Integer) finalHolder.tv1.getTag()).setByte01(s.toString());
                        } else {
                            AllRadio.set_dead_code(s.toString(), (Integer) finalHolder.tv1.getTag());
                            dataList.get((Integer) finalHolder.tv1.getTag()).setByte01(s.toString());
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
                holder.edit2.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, final int count) {
                        // In mode 0, rows 50 to 59 are radio names, so row 53 writes name 3. In
                        // any mode, rows 60 and up are custom names, so row 62 writes custom name
                        // 2. Other rows store nothing.
                        if (Type == 0 && (Integer) finalHolder.tv1.getTag() >= 50 && (Integer) finalHolder.tv1.getTag() < 60) {
                            AllRadio.set_radio_name((Integer) finalHolder.tv1.getTag() - 50, s.toString());
                            dataList.get((Integer) finalHolder.tv1.getTag()).setByte02(s.toString());
                        } else if ((Integer) finalHolder.tv1.getTag() >= 60) {
                            AllRadio.set_custom_name((Integer) finalHolder.tv1.getTag() - 60, s.toString());
                            dataList.get((Integer) finalHolder.tv1.getTag()).setByte02(s.toString());
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });

                // Mode 0 allows 6 characters and shows the name field, mode 1 allows 5 characters,
                // and other modes allow 6; the last two hide the name field.
                if (Type == 0) {
                    holder.edit1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
                    holder.edit2.setVisibility(View.VISIBLE);
                } else if (Type == 1) {
                    holder.edit1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
                    holder.edit2.setVisibility(View.GONE);
                } else {
                    holder.edit1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
                    holder.edit2.setVisibility(View.GONE);
                }

                convertView.setTag(holder);
                holder.tv1.setTag(position);
            } else {
                holder = (ViewHolder) convertView.getTag();
                // The tag is set on both paths so a recycled row's watchers write to the entry the
                // row now shows.
                holder.tv1.setTag(position);
            }

            // The name field is editable only from row 50 on. From row 60 the first field is
            // hidden and disabled, which leaves only the name.
            if (position >= 50) {
                holder.edit2.setEnabled(true);
            } else {
                holder.edit2.setEnabled(false);
            }

            if (position >= 60) {
                holder.edit1.setEnabled(false);
                holder.edit1.setVisibility(View.GONE);
            } else {
                holder.edit1.setEnabled(true);
                holder.edit1.setVisibility(View.VISIBLE);
            }

            LengthFilterUtil.setChineseLimit(holder.edit2, 12);

            // setText fires the watchers with the current tag, so the tag must be updated before
            // these lines or the previous row's entry would be overwritten.
            holder.tv1.setText(dataList.get(((Integer) holder.tv1.getTag())).getByte00());
            holder.edit1.setText(dataList.get(((Integer) holder.tv1.getTag())).getByte01());
            holder.edit2.setText(dataList.get(((Integer) holder.tv1.getTag())).getByte02());
            return convertView;
        }

    }
}
