package com.lanberio.type;

import java.util.HashMap;
import java.util.Map;

/**
 * A vote's question type ("qt" in its broadcast) and the kind the screen is told in voteStart:
 * 1 single choice, 2 multiple choice, 3 true/false.
 */
public class QuestionType {
    /**
     * Identity map: each qt value is passed on unchanged. A qt not listed gives null.
     */
    public static Map<Integer, Integer> questionMap = new HashMap<>();

    static {
        questionMap.put(1, 1);
        questionMap.put(2, 2);
        questionMap.put(3, 3);
    }
}
