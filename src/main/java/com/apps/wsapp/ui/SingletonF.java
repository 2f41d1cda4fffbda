/*
 * Holds one lazily created shared instance: the nested holder class is loaded, and the instance
 * built, on the first getInstance call.
 */
package com.apps.wsapp.ui;

import java.io.Serializable;

public class SingletonF implements Serializable {

    private static class SingletonHolder {
        static final SingletonF INSTANCE = new SingletonF();
    }

    public static SingletonF getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private SingletonF() {
    }

    // Keeps the single instance when deserialized
    private Object readResolve() {
        return getInstance();
    }
}
