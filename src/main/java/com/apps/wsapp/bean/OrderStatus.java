/*
 * Three order states, with ordinals in the order COMPLETED, ACTIVE, INACTIVE.
 */
package com.apps.wsapp.bean;

public enum OrderStatus {

    COMPLETED,
    ACTIVE,
    INACTIVE

}
