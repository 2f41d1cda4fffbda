package com.apps.wsapp.model;

/**
 * Reply of test/result/detail as the flipper review reads it: the same shape as MyErrorJieXiModel.
 */
public class MyErrorDetailModel extends MyErrorJieXiModel {
}
