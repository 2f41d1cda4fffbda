package com.apps.wsapp.db;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The paper being answered, shared by the exam screen, its answer sheet and its result: one sheet
 * row per question ({index 1-based, type or name, is answered}), the answers given ({id, ans,
 * keys}, one per tap, so a later one for the same question replaces the earlier), the attempt id
 * and the start and end times.
 */
public class Singleton {
    /**
     * There is one eager instance per process, shared by every screen. A new paper must call
     * clearDati and clear before filling it.
     */
    private static final Singleton INSTANCE = new Singleton();

    private final List<Map> datiList = new ArrayList<>();
    private final List<Map> datas = new ArrayList<>();
    private String id;
    private String startTime;
    private String endTime;

    public static Singleton getInstance() {
        return INSTANCE;
    }

    /** Drops the answers. */
    public void clear() {
        // Only the answers go. The sheet, id and times stay until replaced.
        datas.clear();
    }

    /** Drops the answer sheet. */
    public void clearDati() {
        datiList.clear();
    }

    public void addD(Map row) {
        datiList.add(row);
    }

    public void addData(Map answer) {
        datas.add(answer);
    }

    /** Marks the sheet row of the 1-based question number as answered or not. */
    public void updDatiList(int index, boolean is) {
        for (Map row : datiList) {
            // Compared as strings, so an index stored as 3 or as "3" both match. Every matching
            // row is updated.
            if (String.valueOf(index).equals(String.valueOf(row.get("index")))) {
                row.put("is", is);
            }
        }
    }

    public List<Map> getDatiList() {
        // This is the live shared list, so changes made through it are seen by every screen.
        return datiList;
    }

    public List<Map> getDatas() {
        return datas;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
