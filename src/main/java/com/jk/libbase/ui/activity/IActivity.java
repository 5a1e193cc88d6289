/*
 * Contract between a screen and the shared header and content setup. Implementers report layout
 * ids, title, colors, text size and menus, and they receive popBack and menu-click calls. HeadMenu
 * describes one menu item, and MenuType selects text or image.
 */
package com.jk.libbase.ui.activity;

import android.view.View;

public interface IActivity {

    int getHeaderLayoutId();

    /**
     * 获取导航栏标题
     */
    int getHeaderTitle();

    /**
     * 是否显示导航栏
     */
    boolean isNeedHeader();

    /**
     *  输入内容布局id
     */
    int getContentLayoutId();

    int getPopBackIc();
    
    /**
     * 获取导航栏颜色
     */
    int getToolbarColor();

    /**
     * 获取导航栏标题颜色
     */
    int getNavTitleColor();

    int getNavTitleTextSize();

    /**
     * 是否显示分割线
     */
    boolean isShowLine();

    /**
     * 主动返回键
     */
    void popBack();
    /**
     * 获取导航菜单
     */
    HeadMenu[] getHeadMenus();

    /**
     * 初始化视图
     */
    void initView();
    /**
     * 设置数据到视图上
     */
    void setDataToView();

    /**
     * 导航栏菜单点击事件回调
     *
     * @param view 每个菜单分别有一个id,根据id区分菜单并进行相应跳转
     */
    void onMenuClick(View view);

    /**
     * Fields default to null, 0 and false, and nothing here checks that icResId or titleResId
     * matches menuType.
     */
    class HeadMenu {
        public MenuType menuType;
        public int colorSrc;
        public int icResId;
        public boolean isBold;
        public int titleResId;
        public int textSize;
        public int id;
    }

    enum MenuType {
        TEXT,
        IMAGE,
    }



}
