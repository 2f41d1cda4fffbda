package com.lanberio.util;

import java.util.HashMap;
import java.util.Map;

/**
 * The live room's rules as the room last sent them (denyPublicChat, sendChatRate, denyOnlineNumber,
 * denyDraw).
 */
public class RoomPolicyConfig {
    /**
     * Static and shared by every player; the rules are kept as text values.
     */
    public static Map<String, String> configMap = new HashMap<>();
}
