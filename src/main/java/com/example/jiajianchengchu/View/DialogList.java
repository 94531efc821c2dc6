/*
 * A single-choice list dialog. The constructor loads the dialog_listview layout, sizes the window
 * from the screen and hides it again. setDataList copies the items into dataList, shows or hides
 * the title and confirm button, marks a row and, through setCurValue, opens the dialog. The inner
 * adapter draws rows from that shared list and highlights row CurValue only while the title bar is
 * on screen, recording that row's text in CurValueTitle. Row clicks and the list settling at its
 * last row go to one onListViewDialogListener, and each button goes to its own listener interface;
 * a click never changes CurValue, so the caller must call setCurValue.
 */
package com.example.jiajianchengchu.View;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.jiajianchengchu.R;

import java.util.ArrayList;

//该控件由其他登录界面的样式导入，更正成了适用于我们项目的界面显示
public class DialogList extends AlertDialog{
    /*
         <summary>
         本文件只能由界面继承，在页面前所有的初始化工作都完成的情况下，可以显示数据
         函数调用：构造（）、getXxx、setXxx、Miss
         </summary>
     */

    //activity不可以缺
    private Activity activity;
    //当前展示的listview,单选框内显示的内容
    private ListView lvDialog;

    //顶部标题栏,和顶部选中的内容
    private TextView tvTitle;

    //因为这里是添加的单选框使用，因此当前只获取选中的标记即可
    // 并且获取当前的有效的标记（选中的值的提示语）
    private int CurValue = 0;//表示界面单选框当前选中项的标记值
    /**
     * Written only by the adapter's getView, when the row at CurValue is bound while the title bar
     * is shown; until that happens it keeps its previous value, starting as "".
     */
    private String CurValueTitle = "";//知识用于提取当前选中选项中的内容，最好的话使用getCurValueTitle即可
    //列表的内容（要显示的内容集合）
    private ArrayList<String> dataList;
    //初始化好默认的适配器
    private MyAdap myAdap;

    //确定按钮
    private LinearLayout btnSure;
    //返回按钮和退出按钮
    private LinearLayout btnBack;
    private LinearLayout btnExit;

    /*
    模糊查询功能,分页加载选择框：
          1.输入过滤的关键字，然后滑动到底部，相关的内容就自动添加上来（仿抖音的刷新功能）
            <summary>
               列表滑动停止并且最后一项可见时，触发滑动到底部的事件
            <summary/>
            2.顶部布局调整实现，其中顶部标题栏 和 搜索框的显示与隐藏只能二选其一（单选）
     *
     */
    private EditText editFilter;
    //需要过滤的内容最好是最后一个值
    private ListView.OnScrollListener  pageLoadData = new AbsListView.OnScrollListener() {
        // Updated on every onScroll so that onScrollStateChanged can compare it with the last data
        // index once scrolling stops.
        private int visibleLastIndex = 0;    //最后的可视项索引
        @Override
        public void onScrollStateChanged(AbsListView absListView, int i) {
            //i表示滑动的一些状态值,分别有 0，1，2三个值，可以根据当前的参数状态
            int itemsLastIndex = myAdap.getCount() - 1;    //数据集最后一项的索引
            // Fires only when the list is at rest and the last visible row is the last data row:
            // first visible 10 plus 6 visible rows gives 15, which matches a 16-item list whose
            // last index is 15; passing the end during a fling counts only once the list settles
            // there.
            if (i == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && visibleLastIndex == itemsLastIndex){
                //当滚动状态静止，且当前的列表的项的最后的项的索引值等于项目中数据的项的索引的时候，
                // 此时才是真真的显示到底部的时候
                //下面这是触发文件滑动到底部
                    if (listener != null)
                        listener.onScrollBottom();
            }
        }
        @Override
        public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            //根据首个可见项和可见项数量计算最后的可视项索引
            visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
        }
    };

    //以下是按钮的监听器
    private onBtnOneClickListener BtnOneClickListener;//返回按钮
    private onBtnTwoClickListener BtnTwoClickListener;//退出按钮
    private onBtnSureClickListener BtnSureClickListener;//确定按钮
    //列表内容的接口
    public interface onListViewDialogListener
    {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
        void onScrollBottom();//翻页
    }
    /**
     * Single receiver for both row clicks and the bottom-reached event; while it is null both
     * events are dropped.
     */
    private onListViewDialogListener listener;
    //列表点击事件的监听接口
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if(listener != null){
                listener.onItemClick(parent,view,position,id);
            }
        }
    };

    //以下是构造函数
    public DialogList(Context context, int type){
        super(context);
        activity = (Activity)context;
        //其他变量的一些简单构造
        dataList = new ArrayList<>();//构造当前的需要显示的内容
        //开始处理界面设置
        init(type);
    }

    @SuppressLint("SetTextI18n")
    private void init(int type){
        // The dialog is shown once so its window is fully set up before the custom layout and size
        // are applied; cancel() below hides it again, and it stays hidden until setCurValue opens
        // it.
        show();//先把当前的几个基础设置完毕之后再调用这个函数，我拆走了里面的内容，吐了，先在吧这个函数放到这里吧
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        window.setContentView(R.layout.dialog_listview);//这个窗口设置共有的一个部分
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        // Division happens before multiplying: on a 1080-pixel-wide screen with type 3, 1080 / 4 =
        // 270, times 3 gives 810 pixels; type 4 gives 1080.
        params.width = activity.getResources().getDisplayMetrics().widthPixels / 4 * type;
        // Four fifths of the screen height, e.g. 1920 / 5 * 4 = 1536 pixels.
        params.height = activity.getResources().getDisplayMetrics().heightPixels / 5 * 4;
        window.setAttributes(params);
        cancel();//先隐藏，有要求，用户点击设置按钮再显示

        //初始化控件
        btnBack = window.findViewById(R.id.dialog_listview_btn_back);
        btnExit = window.findViewById(R.id.dialog_listview_btn_exit);
        btnSure = window.findViewById(R.id.dialog_listview_btn_sure);
        {
            //这里只是显示，不显示就还是这个效果
            btnBack.setVisibility(View.VISIBLE);
            btnExit.setVisibility(View.VISIBLE);
            // Defaults until data arrives: back and exit visible, confirm hidden; setDataList sets
            // these again on every call.
            btnSure.setVisibility(View.GONE);
        }
        lvDialog = window.findViewById(R.id.lv_dialog_listview);
        tvTitle = window.findViewById(R.id.dialog_listview_tv_title);
        {
            //这里只是显示，不显示就还是这个效果
            tvTitle.setVisibility(View.GONE);
            tvTitle.setGravity(Gravity.CENTER);
            tvTitle.setTextSize(30);
        }
        editFilter = window.findViewById(R.id.edit_filter);
        {
            editFilter.setVisibility(View.GONE);
            editFilter.setGravity(Gravity.CENTER);
            editFilter.setTextSize(30);
        }

        //开始对面控件的默认加载
        myAdap = new DialogList.MyAdap(activity);
        lvDialog.setAdapter(myAdap);
        lvDialog.setOnItemClickListener(itemClickListener);
        // Set after the adapter because the scroll listener reads myAdap.getCount().
        lvDialog.setOnScrollListener(pageLoadData);
        //最后初始化事件
        initEvent();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    //设置要显示的内容,顺便默认设置一下顶部提示语
    public void setDataList(ArrayList<String> curlist,String title,int curValue){
        // The caller's items are copied into the dialog's own list, so later changes to curlist do
        // not reach the dialog; a null curlist makes addAll throw NullPointerException.
        dataList.clear();
        dataList.addAll(curlist);
        // A null or empty title gives plain list mode: no title and no confirm button, CurValue
        // reset to 0 and no row highlighted, since the hidden title fails the check in getView;
        // curValue is then used only to scroll.
        if(title == null || title.equals("")){
            //表示是否需要显示
            tvTitle.setVisibility(View.GONE);
            btnSure.setVisibility(View.GONE);
                btnBack.setVisibility(View.VISIBLE);
                btnExit.setVisibility(View.VISIBLE);
            //底部的获取当前值的数据
            setCurValue(0);//加载到当前的标记值,需要显示，但是顶部显示隐藏
            lvDialog.setAdapter(myAdap);//初始化适配器，当时值就放到该处了
            lvDialog.setSelection(curValue);
        }
        else {
            //确保都在条件内就把对应的值显示出来，也就是滴，重点设置默认当前的值
            tvTitle.setText(title);
            // The title is made visible before the rows are rebound below, so the highlight check
            // in getView passes for row curValue.
            tvTitle.setVisibility(View.VISIBLE);
            btnSure.setVisibility(View.VISIBLE);
            btnBack.setVisibility(View.VISIBLE);
            btnExit.setVisibility(View.VISIBLE);
            setCurValue(curValue);//加载到当前的标记值
            // Setting the adapter again rebinds every row with the new data and mark; setSelection
            // then brings row curValue into view.
            lvDialog.setAdapter(myAdap);//初始化适配器，当时值就放到该处了
            lvDialog.setSelection(curValue);
        }
    }
    //界面设置当前选中的行数
    public void setCurValue(int value){
        // Stores the mark and redraws rows so the highlight and CurValueTitle follow it, then
        // opens the dialog if it is hidden; for this reason setDataList always leaves the dialog
        // showing.
        CurValue = value;
        myAdap.notifyDataSetChanged();
        if (!isShowing()){//如果窗口未打开则显示
            show();
        }
    }
    //获取当前单选框的选中标记
    public int getCurValue(){
        return  CurValue;
    }

    public String getCurValueTitle(){
        // Returns the text getView last recorded for the marked row, not a lookup in dataList, so
        // it reflects the mark only after that row has been drawn with the title shown.
        return  CurValueTitle;
    }

    //隐藏当前列表的内容
    public void miss(){
        // Closes the dialog; a later setCurValue or setDataList opens it again.
        dismiss();
    }

    //设置列表内容点击事件
    public void setOnListViewDialogListener(onListViewDialogListener listener){
        this.listener = listener;
    }
    //设置按钮的点击事件
    private void initEvent(){
        //返回按钮
        btnBack.setOnClickListener(new View.OnClickListener() {
            // Each button only calls its listener when one is set; the dialog itself neither
            // closes nor changes state on a click.
            @Override
            public void onClick(View view) {
                if (BtnOneClickListener!= null){
                    BtnOneClickListener.onOneClick();
                }
            }
        });
        //退出按钮
        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (BtnTwoClickListener!= null){
                    BtnTwoClickListener.onTwoClick();
                }
            }
        });
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (BtnSureClickListener!= null){
                    BtnSureClickListener.onSureClick();
                }
            }
        });
    }
    //按键点击事件 按钮，
    public void setBtnOneClickListener(onBtnOneClickListener btnOneClickListener){
        this.BtnOneClickListener = btnOneClickListener;
    }
    public interface onBtnOneClickListener{
        void onOneClick();
    }
    //按键点击事件 按钮
    public void setBtnTwoClickListener(onBtnTwoClickListener btnTwoClickListener){
        this.BtnTwoClickListener = btnTwoClickListener;
    }
    public interface onBtnTwoClickListener{
        void onTwoClick();
    }
    //按键点击事件 确定
    public void setBtnSureClickListener(onBtnSureClickListener btnSureClickListener){
        this.BtnSureClickListener = btnSureClickListener;
    }
    public interface onBtnSureClickListener{
        void onSureClick();
    }

    /**
     * Lists dataList by position, with each item's id equal to its position.
     */
    private class MyAdap extends BaseAdapter {
        private Context context;
        public  MyAdap(Context context){
            this.context = context;
        }

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int i) {
            return dataList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @SuppressLint({"SetTextI18n", "ResourceAsColor"})
        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            //每一项用一个TextView显示，选中项高亮
            if (convertView == null){
                // Recycled rows are reused as they are, since every row is a bare TextView.
                convertView = new TextView(context);
            }
            TextView textView = (TextView) convertView;
            // Style and colors are reset on every bind because a recycled view may still carry the
            // highlight colors of another row.
            textView.setGravity(Gravity.START);
            textView.setPadding(20,20,8,20);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,25);
            textView.setText(dataList.get(position));
            textView.setTextColor(Color.BLACK);
            textView.setBackgroundColor(Color.WHITE);
            // isShown also needs the dialog itself to be on screen, so no row is marked while the
            // dialog is hidden.
            if(tvTitle.isShown()){
                //当前项有要求展示的时候，判断条件就可以替换为As(ArrayShow)
                if (CurValue == position){
                    textView.setTextColor(Color.WHITE);
                    textView.setBackgroundColor(Color.BLUE);
                    // Side effect of drawing: this is the only place CurValueTitle is updated.
                    CurValueTitle = dataList.get(CurValue);
                }
            }

            return textView;
        }
    }
}
