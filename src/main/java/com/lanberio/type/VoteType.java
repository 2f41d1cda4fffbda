package com.lanberio.type;

import java.util.HashMap;
import java.util.Map;

/**
 * A room broadcast's type ("t") and the player message it becomes: 35 vote started, 36 ended,
 * 37 closed, 38 answers so far.
 */
public class VoteType {
    /**
     * A t that is not listed gives null from get.
     */
    public static Map<String, Integer> voteMap = new HashMap<>();

    static {
        voteMap.put("voteStart", LiveMessage.VOTE_START);
        voteMap.put("voteEnd", LiveMessage.VOTE_END);
        voteMap.put("voteClose", LiveMessage.VOTE_CLOSE);
        voteMap.put("voteProgress", LiveMessage.VOTE);
    }
}
