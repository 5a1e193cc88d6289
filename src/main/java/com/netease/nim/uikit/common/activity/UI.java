package com.netease.nim.uikit.common.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 云信页面的基类。
 */
public abstract class UI extends AppCompatActivity {
}
