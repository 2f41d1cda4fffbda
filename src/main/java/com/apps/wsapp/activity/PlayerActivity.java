/*
 * Empty activity that takes all its behaviour from BaseActivity.
 */
package com.apps.wsapp.activity;

public class PlayerActivity extends BaseActivity {
}
