package com.apps.wsapp.model;

/**
 * Reply of test/result/all as the flipper review reads it: the same shape as MyErrorJieXiModel.
 */
public class CuoTiAllModel extends MyErrorJieXiModel {
}
