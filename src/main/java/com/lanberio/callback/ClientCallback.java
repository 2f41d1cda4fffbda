package com.lanberio.callback;

import com.lanberio.bean.DrawPointBean;

import java.util.ArrayList;

/**
 * Receives the strokes that the student draws on the board.
 */
public interface ClientCallback {
    /**
     * Each call carries the points of one stroke the student drew.
     */
    void publicDrawLineMsg(ArrayList<DrawPointBean> points);
}
