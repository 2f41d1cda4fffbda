package com.apps.wsapp.adapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The practice in progress, shared by the practice screens, the answer sheet and the report: one
 * sheet row per question ({index 1-based, is answered, type}), one answer per question ({id, ans,
 * keys}; ans "99" until answered), the attempt id, start and end times, the type filter and the
 * category name. type is "1" when the practice is a chapter's (tiku/show), else a random one.
 */
public class Singleton {
    /**
     * Created when the class loads, so every caller shares one practice state for the whole
     * process.
     */
    private static final Singleton INSTANCE = new Singleton();
    /**
     * Kept on the class, not the instance, so it is read and set without getInstance.
     */
    private static String type;

    private final List<Map> datiList = new ArrayList<>();
    private final List<Map> datas = new ArrayList<>();
    private String id;
    private String startTime;
    private String endTime;
    private String keys;
    private String lmname;

    public static Singleton getInstance() {
        return INSTANCE;
    }

    public static String getType() {
        return type;
    }

    public static void setType(String type) {
        Singleton.type = type;
    }

    /** Drops the answers. */
    public void clear() {
        // Only the answers go. The sheet rows, attempt id, times, keys and lmname stay; use
        // clearDati for the sheet.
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
            // Both sides are compared as strings, so an index stored as Integer or String matches
            // 3. Every matching row is updated, and nothing happens if none match.
            if (String.valueOf(index).equals(String.valueOf(row.get("index")))) {
                row.put("is", is);
            }
        }
    }

    /** Sets the answer of the question with this id. */
    public void updateans(String id, String ans) {
        for (Map answer : datas) {
            // A null id matches nothing. Every answer carrying the id is updated.
            if (id != null && id.equals(String.valueOf(answer.get("id")))) {
                answer.put("ans", ans);
            }
        }
    }

    /**
     * The live list, not a copy: a caller's changes alter the shared state.
     */
    public List<Map> getDatiList() {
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

    public String getKeys() {
        return keys;
    }

    public void setKeys(String keys) {
        this.keys = keys;
    }

    public String getLmname() {
        return lmname;
    }

    public void setLmname(String lmname) {
        this.lmname = lmname;
    }
}
