/*
 * Two directions, VERTICAL then HORIZONTAL, as a closed set.
 */
package com.apps.wsapp.bean;

public enum Orientation {

    VERTICAL,
    HORIZONTAL

}
