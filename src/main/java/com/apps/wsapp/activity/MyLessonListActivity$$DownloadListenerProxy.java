/*
 * Forwards Aria download scheduler callbacks for a DownloadTask (complete, fail, running) to the
 * matching methods of the MyLessonListActivity given to setListener. Each callback looks up a set
 * of task keys by callback name in keyMapping. With no set, every task is forwarded; with a set,
 * only tasks whose key is in it are forwarded. setListener must run before any callback, because
 * obj starts unset.
 */
package com.apps.wsapp.activity;

import com.arialyy.aria.core.download.DownloadTask;
import com.arialyy.aria.core.inf.AbsNormalEntity;
import com.arialyy.aria.core.scheduler.AbsSchedulerListener;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class MyLessonListActivity$$DownloadListenerProxy extends AbsSchedulerListener<DownloadTask,AbsNormalEntity>{

    private MyLessonListActivity obj;

    /**
     * Keyed by callback name ("taskComplete", "taskFail", "running"); a missing entry means that
     * callback has no filter.
     */
    private Map<String, Set<String>> keyMapping = new HashMap<>();

    public void onTaskComplete(com.arialyy.aria.core.download.DownloadTask task) {
        Set<String> keys = keyMapping.get("taskComplete");
        if (keys != null) {
            if (keys.contains(task.getKey())) {  
                obj.taskComplete(task);
            }  
        } else {
            obj.taskComplete(task);
        }   
    }

    public void onTaskFail(com.arialyy.aria.core.download.DownloadTask task) {
        Set<String> keys = keyMapping.get("taskFail");
        if (keys != null) {
            if (keys.contains(task.getKey())) {  
                obj.taskFail(task);
            }  
        } else {
            obj.taskFail(task);
        }   
    }

    public void onTaskRunning(com.arialyy.aria.core.download.DownloadTask task) {
        Set<String> keys = keyMapping.get("running");
        if (keys != null) {
            if (keys.contains(task.getKey())) {  
                obj.running(task);
            }  
        } else {
            obj.running(task);
        }   
    }

    public void setListener(Object obj) {
        this.obj = (com.apps.wsapp.activity.MyLessonListActivity)obj;
    }
}
