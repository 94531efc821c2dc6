/*
 * Lists saved cases and lets the user load one into the shared channel data, add one from it, or
 * delete one. The saved names live in the shared Variables.caseNameList, which the list adapter
 * reads directly. Every change to the stored cases is followed by SqliteUtil.Case_Read_CaseName
 * and then notifyDataSetChanged, so the rows follow storage. A case is stored as Gson JSON of a
 * CaseDataBean that wraps Variables.channelDataMap; tapping a row parses it back and closes the
 * screen.
 */
package com.example.jiajianchengchu.Activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.jiajianchengchu.Data.CaseDataBean;
import com.example.jiajianchengchu.Data.SqliteUtil;
import com.example.jiajianchengchu.Data.Variables;
import com.example.jiajianchengchu.R;
import com.example.jiajianchengchu.Util.ToastUtil;
import com.example.jiajianchengchu.View.DialogEdit;
import com.google.gson.Gson;

public class CaseActivity extends AppCompatActivity implements View.OnClickListener {


    private ImageButton btnBack;
    private TextView btnAdd;

    private ListView lvCaseList;
    private MyCaseList mCaseAdapter;

    /**
     * Kept as a field so the back key and onDestroy can cancel it while it is open; it stays null
     * until the add button is first pressed.
     */
    private DialogEdit caseDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_case);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏显示，不跟随手机屏幕自动旋转
        init_ui();
    }

    private void init_ui() {
        btnBack = findViewById(R.id.case_btn_back);
        btnBack.setOnClickListener(this);

        btnAdd = findViewById(R.id.case_btn_add);
        btnAdd.setOnClickListener(this);

        lvCaseList = findViewById(R.id.lv_case_list);
        mCaseAdapter = new MyCaseList(this);
        lvCaseList.setAdapter(mCaseAdapter);

        // Tapping a row replaces the shared Variables.channelDataMap with the map saved under that
        // row's name, then closes this screen with the loaded channels in place.
        lvCaseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String caseData = SqliteUtil.Case_Read_CaseData(CaseActivity.this, Variables.caseNameList.get(position));
                Gson gson = new Gson();
                CaseDataBean caseDataBean = gson.fromJson(caseData, CaseDataBean.class);
                Variables.channelDataMap = caseDataBean.getChannelDataMap();
                back();
            }
        });

        // Loads the names before the first draw; getCount reads the shared list, so
        // notifyDataSetChanged has to come after the reload.
        SqliteUtil.Case_Read_CaseName(this);
        mCaseAdapter.notifyDataSetChanged();
    }

    private void add_case() {
        caseDialog = new DialogEdit(this, getString(R.string.new_case), 6);
        caseDialog.setBtnOkClickListener(new DialogEdit.onBtnOkClickListener() {
            @Override
            public void onOkClick(int type) {
                // The check is an exact string match against the names already loaded; on a
                // duplicate the dialog stays open and only a toast is shown.
                if (!Variables.caseNameList.contains(caseDialog.getInput())) {
                    Gson gson = new Gson();
                    // The current shared channel map is serialized as the new case's content, so
                    // adding saves whatever channels are set at this moment.
                    CaseDataBean caseDataBean = new CaseDataBean(Variables.channelDataMap);
                    SqliteUtil.Case_Add(CaseActivity.this, "", caseDialog.getInput(), gson.toJson(caseDataBean));
                    SqliteUtil.Case_Read_CaseName(CaseActivity.this);
                    mCaseAdapter.notifyDataSetChanged();
                    caseDialog.cancel();
                } else {
                    ToastUtil.Toast(CaseActivity.this, getString(R.string.case_name_is_repair));
                }
            }
        });
        caseDialog.setBtnExitClickListener(new DialogEdit.onBtnExitClickListener() {
            @Override
            public void onExitClick() {
                caseDialog.cancel();
            }
        });
        caseDialog.show();
    }

    private void back() {
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.case_btn_back:
                back();
                break;
            case R.id.case_btn_add:
                add_case();
                break;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back first closes an open add dialog; only when no dialog is showing does it finish the
        // screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (caseDialog != null && caseDialog.isShowing()) {
                caseDialog.cancel();
            } else {
                back();
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Cancels the add dialog, if one was ever created, before the activity is torn down.
        if (caseDialog != null) {
            caseDialog.cancel();
        }
        super.onDestroy();
    }

    private final class ViewHolder {
        private TextView tvName;
        private TextView tvDelete;
    }

    /**
     * The row count follows Variables.caseNameList; getItem and getItemId both return the
     * position, so the name is always looked up in that list by index.
     */
    private class MyCaseList extends BaseAdapter {
        private LayoutInflater mInflater;

        private MyCaseList(Context context) {
            mInflater = LayoutInflater.from(context.getApplicationContext());
        }

        @Override
        public int getCount() {
            return Variables.caseNameList.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.listview_case, null);

                holder = new ViewHolder();

                holder.tvName = convertView.findViewById(R.id.lv_case_name);
                holder.tvDelete = convertView.findViewById(R.id.lv_case_delete);

                convertView.setTag(holder);
                // The row position is stored as a tag on the name view, and both the text and the
                // delete click read it from there; on a recycled view the tag is overwritten
                // first, so a view reused from position 0 for position 7 shows and deletes the
                // name at index 7.
                holder.tvName.setTag(position);
            } else {
                holder = (ViewHolder) convertView.getTag();
                holder.tvName.setTag(position);
            }
            holder.tvName.setText(Variables.caseNameList.get((Integer) holder.tvName.getTag()));

            // A new listener is set on every bind, replacing the one from the view's earlier
            // position; deleting removes the stored case by name, reloads the names and redraws.
            holder.tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SqliteUtil.Case_Delete(CaseActivity.this, Variables.caseNameList.get((Integer) holder.tvName.getTag()));
                    SqliteUtil.Case_Read_CaseName(CaseActivity.this);
                    mCaseAdapter.notifyDataSetChanged();
                }
            });
            return convertView;
        }

    }

}
