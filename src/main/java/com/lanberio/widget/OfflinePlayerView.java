/*
 * Player container that inflates the dbsdk_player layout into itself. It exposes the drawing view
 * and the JYScrollView from that layout as public fields for the player code. setPlayerBackground
 * changes the background of the root layout found there.
 */
package com.lanberio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.valsafen.dbysdk.R;

/**
 * 播放器view
 */

public class OfflinePlayerView extends RelativeLayout {
    public ValsafenNativeViewNew valsafenNativeViewNew;
    public JYScrollView mJYScrollView;
    private Context mContext;
    private RelativeLayout mRootlayout;

    public OfflinePlayerView(Context context) {
        this(context, null);
    }

    public OfflinePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as root attaches the inflated layout to this view, so the lookups below
        // search inside it.
        View view = inflater.inflate(R.layout.dbsdk_player, this);
        mRootlayout = (RelativeLayout) findViewById(R.id.rl_live_root);
        valsafenNativeViewNew = (ValsafenNativeViewNew) view.findViewById(R.id.drawView);
        mJYScrollView = (JYScrollView) view.findViewById(R.id.scrollView);

    }

    public void setPlayerBackground(int rid) {
        // Skipped when the layout has no rl_live_root.
        if (mRootlayout != null) {
            mRootlayout.setBackgroundResource(rid);
        }
    }

}
