package com.tornetix.jiudouyu.activity;

/**
 * 通用网页（API 17以下）：调用方在低版本系统上打开它，参数和行为与 CommonWebViewActivity 相同
 */
public class CommonWebViewLowActivity extends CommonWebViewActivity {
}
