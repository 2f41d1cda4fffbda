package com.lanberio.bean;

import java.util.List;

/**
 * One logged player call: its kind, method name and arguments.
 */
public class MessageBean {
    private String logType;
    private String methodName;
    /**
     * Every argument is kept as a string, whatever its type was in the logged call.
     */
    private List<String> argv;

    public void setLogType(String logType) {
        this.logType = logType;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public void setArgv(List<String> argv) {
        this.argv = argv;
    }
}
