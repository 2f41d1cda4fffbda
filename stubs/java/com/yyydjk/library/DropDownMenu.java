package com.yyydjk.library;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for DropDownMenu (not served): a strip of tabs over the content. Tapping a tab opens
 * its list over the content (tapping it again, or the shade, closes it); setTabText names the open
 * tab after a choice.
 */
public class DropDownMenu extends LinearLayout {
    private final LinearLayout tabs;
    private final FrameLayout container;
    private final View shade;
    private final List<View> popupViews = new ArrayList<>();
    private int open = -1;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabs = new LinearLayout(context);
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (44 * getResources().getDisplayMetrics().density)));
        container = new FrameLayout(context);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        shade = new View(context);
        shade.setBackgroundColor(0x88888888);
        shade.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });
    }

    /**
     * The counts of tab texts and popup views are not checked against each other here, whereas the
     * library throws IllegalArgumentException when they differ.
     */
    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        for (int i = 0; i < tabTexts.size(); i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(tabTexts.get(i));
            tab.setGravity(Gravity.CENTER);
            // Tab colours are fixed here; the colour attributes the library reads from XML are
            // ignored.
            tab.setTextColor(Color.DKGRAY);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchMenu(index);
                }
            });
            tabs.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        container.addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        shade.setVisibility(GONE);
        container.addView(shade, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        for (View popup : popupViews) {
            popup.setVisibility(GONE);
            container.addView(popup, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            this.popupViews.add(popup);
        }
    }

    private void switchMenu(int index) {
        boolean opening = open != index;
        closeMenu();
        if (opening) {
            popupViews.get(index).setVisibility(VISIBLE);
            shade.setVisibility(VISIBLE);
            ((TextView) tabs.getChildAt(index)).setTextColor(Color.parseColor("#1E88E5"));
            open = index;
        }
    }

    public void setTabText(String text) {
        if (open >= 0) {
            ((TextView) tabs.getChildAt(open)).setText(text);
        }
    }

    public void closeMenu() {
        if (open >= 0) {
            popupViews.get(open).setVisibility(GONE);
            ((TextView) tabs.getChildAt(open)).setTextColor(Color.DKGRAY);
            shade.setVisibility(GONE);
            open = -1;
        }
    }
}
