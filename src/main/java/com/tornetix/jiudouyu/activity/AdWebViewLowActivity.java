package com.tornetix.jiudouyu.activity;

/**
 * 广告网页（API 17以下）：调用方在低版本系统上打开它，参数和行为与 AdWebViewActivity 相同
 */
public class AdWebViewLowActivity extends AdWebViewActivity {
}
