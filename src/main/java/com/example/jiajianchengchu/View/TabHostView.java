package com.example.jiajianchengchu.View;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.example.jiajianchengchu.R;

import java.util.ArrayList;

/**
 * The tab content above a bar of tabs. Each tab has an icon glyph drawn in the icon font, one
 * for unselected and one for selected, a title and a fragment that fills the content while the
 * tab is selected.
 */
public class TabHostView extends LinearLayout {

    private static Typeface iconFont;

    private final FrameLayout content;
    private final LinearLayout tabBar;
    private final ArrayList<Tab> tabs = new ArrayList<>();
    private FragmentActivity activity;
    private int current = 0;

    private static class Tab {
        String iconDef, iconSel;
        TextView icon, title;
        Fragment fragment;
    }

    /**
     * Keeps the font that the tab icons are drawn in.
     */
    public static void init(Typeface typeface) {
        iconFont = typeface;
    }

    public TabHostView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        content = new FrameLayout(context);
        content.setId(View.generateViewId());
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        tabBar = new LinearLayout(context);
        tabBar.setBackgroundColor(ContextCompat.getColor(context, R.color.field));
        addView(tabBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void addTab(FragmentActivity activity, String iconDef, String iconSel, String title, Class<?> cls) {
        this.activity = activity;
        final Tab tab = new Tab();
        tab.iconDef = iconDef;
        tab.iconSel = iconSel;
        LinearLayout item = new LinearLayout(getContext());
        item.setOrientation(VERTICAL);
        item.setGravity(Gravity.CENTER);
        tab.icon = new TextView(getContext());
        tab.icon.setTypeface(iconFont);
        tab.icon.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        tab.icon.setGravity(Gravity.CENTER);
        tab.title = new TextView(getContext());
        tab.title.setGravity(Gravity.CENTER);
        tab.title.setText(title);
        item.addView(tab.icon);
        item.addView(tab.title);
        final int position = tabs.size();
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                select(position);
            }
        });
        tabBar.addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        tab.fragment = Fragment.instantiate(activity, cls.getName());
        tabs.add(tab);
        if (position == 0) {
            select(0);
        }
    }

    /**
     * Puts a fresh instance of cls at the tab and shows it when that tab is selected. A position
     * with no tab changes nothing.
     */
    public void reloadFragView(int position, Class<?> cls) {
        if (position < 0 || position >= tabs.size()) {
            return;
        }
        tabs.get(position).fragment = Fragment.instantiate(activity, cls.getName());
        if (position == current) {
            show(position);
        }
    }

    private void select(int position) {
        current = position;
        for (int i = 0; i < tabs.size(); i++) {
            Tab tab = tabs.get(i);
            int color = ContextCompat.getColor(getContext(), i == position ? R.color.blue_2 : R.color.grey);
            tab.icon.setText(i == position ? tab.iconSel : tab.iconDef);
            tab.icon.setTextColor(color);
            tab.title.setTextColor(color);
        }
        show(position);
    }

    /**
     * Touches no view, so the BLE callbacks may call reloadFragView off the main thread.
     */
    private void show(int position) {
        activity.getSupportFragmentManager().beginTransaction()
                .replace(content.getId(), tabs.get(position).fragment)
                .commitAllowingStateLoss();
    }
}
