/*
 * Holds a fixed map from task-type keys to sets of class names; the constructor registers one
 * class under "download", and each getter returns the set for its key.
 */
package com.arialyy.aria;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 自动生成的类，用于对代理类数量进行计数
 */
public final class ProxyClassCounter {
  private Map<String, Set<String>> typeMapping;

  public ProxyClassCounter() {
    typeMapping = new HashMap<>();
    Set set;
    //注册单任务下载

    set = new HashSet();
    set.add("com.apps.wsapp.activity.MyLessonListActivity");
    typeMapping.put("download", set);

  }

  public final Set<String> getDownloadCounter() {
    return typeMapping.get("download");
  }

  /**
   * No "upload" entry is put into the map, so this returns null; the two group getters below do
   * the same.
   */
  public final Set<String> getUploadCounter() {
    return typeMapping.get("upload");
  }

  public final Set<String> getDownloadGroupCounter() {
    return typeMapping.get("downloadGroup");
  }

  public final Set<String> getDownloadGroupSubCounter() {
    return typeMapping.get("downloadGroupSub");
  }
}
