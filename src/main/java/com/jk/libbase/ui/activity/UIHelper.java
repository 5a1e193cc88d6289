/*
 * Builds the shared screen frame for an Activity or Fragment host that implements IActivity.
 * Either constructor calls initView, so all the work happens during construction. It finds the
 * toolbar, content frame and divider line in rootView, then fills the toolbar from a header layout
 * the host supplies or from the common nav layout. It inflates the host's content layout into
 * flContent, binds ButterKnife, and hands control back to the host. Header clicks go to the host's
 * onMenuClick or popBack, and each click is also passed to the analytics helper.
 */
package com.jk.libbase.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jk.libbase.R;
import com.jk.libbase.utils.PXUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class UIHelper {
    public View rootView;

    private Context context;
    public LayoutInflater inflater;

    private Activity activity;
    private Fragment fragment;

    public FrameLayout flContent;
    public View line;
    private FrameLayout flCover;

    private Toolbar navView;
    private RelativeLayout navContent;
    /**
     * Set only when the common nav layout is inflated; it stays null with a custom header layout
     * or when no header is needed.
     */
    public LinearLayout llMenu;

    /**
     * Like llMenu, this is found only in the common nav layout, which is why hidePopBack checks it
     * for null.
     */
    private ImageButton btnPopBack;

    private Unbinder unbinder;
    private IActivity iActivity;

    public void destroy() {
    }

    public UIHelper(Activity activity, View rootView) {
        this.activity = activity;
        this.rootView = rootView;
        // The host must implement IActivity; otherwise this cast throws ClassCastException before
        // any view work starts.
        this.iActivity = (IActivity) activity;
        this.context = activity;
        initView();
    }

    public UIHelper(Fragment fragment, View rootView) {
        this.fragment = fragment;
        this.rootView = rootView;
        this.iActivity = (IActivity) fragment;
        // The context comes from the host activity, so the fragment must already be attached when
        // this helper is built.
        this.context = fragment.getActivity();
        initView();
    }


    private void initView() {
        inflater = LayoutInflater.from(context);
        // rootView must contain the toolbar and line views, because initNavView uses them without
        // null checks in both its branches.
        navView = rootView.findViewById(R.id.toolbar);
        flContent = rootView.findViewById(R.id.fl_base_content);
        flCover = rootView.findViewById(R.id.fl_base_cover);
        line = rootView.findViewById(R.id.line);

        // The order matters here. The header is set up and the content layout inflated before
        // ButterKnife binds, so bindings can reach views from both. The host's initView and
        // setDataToView run last, after its fields are bound.
        initNavView();

        // -1 means the host has no content layout; any other id is inflated and attached into
        // flContent.
        if (-1 != iActivity.getContentLayoutId()) {
            inflater.inflate(iActivity.getContentLayoutId(), flContent);
        }
        // fragment is non-null only when the Fragment constructor was used, so it decides which
        // object ButterKnife binds.
        if (fragment != null) {
            //采用ButterKnife绑定Fragment
            unbinder = ButterKnife.bind(fragment, rootView);
        } else {
            //采用ButterKnife绑定Activity
            unbinder = ButterKnife.bind(activity, rootView);
        }

        iActivity.initView();
        iActivity.setDataToView();
    }

    /**
     * Every header menu button shares this listener; the host tells the buttons apart by view id,
     * which comes from HeadMenu.id.
     */
    private View.OnClickListener navMenuClickListener = view -> {
            iActivity.onMenuClick(view);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
    };

    private View.OnClickListener backClickListener = view ->{
            iActivity.popBack();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
    };

    public void hidePopBack(){
        if (btnPopBack != null){
            btnPopBack.setVisibility(View.GONE);

        }
    }

    private void initNavView() {
        if (iActivity.isNeedHeader()) {
            if (-1 != iActivity.getHeaderLayoutId()) {
                // With a custom header layout none of the default wiring below runs: there is no
                // back button listener, no title styling and no menus, and the line keeps its
                // layout visibility.
                inflater.inflate(iActivity.getHeaderLayoutId(), navView);
            } else {
                inflater.inflate(R.layout.layout_comm_nav, navView);
                llMenu = navView.findViewById(R.id.ll_right_menu);
                navContent = navView.findViewById(R.id.rl_nav_content);
                TextView tvTitle = navView.findViewById(R.id.tv_nav_title);
                btnPopBack = navView.findViewById(R.id.btn_nav_back);
                btnPopBack.setOnClickListener(backClickListener);

                // In each check below, -1 leaves the layout default in place. The title color is
                // passed as a color value, while the toolbar color further down is a resource id
                // resolved through getColor.
                if (-1 != iActivity.getNavTitleColor()) {
                    tvTitle.setTextColor(iActivity.getNavTitleColor());
                }
                line.setVisibility(iActivity.isShowLine() ? View.VISIBLE : View.GONE);

                if (-1 != iActivity.getNavTitleTextSize()) {
                    tvTitle.setTextSize(iActivity.getNavTitleTextSize());
                }

                if (-1 != iActivity.getPopBackIc()) {
                    btnPopBack.setImageResource(iActivity.getPopBackIc());
                }

                if (-1 != iActivity.getHeaderTitle()) {
                    // The header title is a string resource id, passed to setText(int).
                    tvTitle.setText(iActivity.getHeaderTitle());
                }

                if (-1 != iActivity.getToolbarColor()) {
                    navContent.setBackgroundColor(context.getResources().getColor(iActivity.getToolbarColor()));
                }

                initMenu();
            }
        } else {
            navView.setVisibility(View.GONE);
            line.setVisibility(iActivity.isShowLine() ? View.VISIBLE : View.GONE);
        }
    }

    private void initMenu() {
        // Menus are appended in array order. With a null or empty array, llMenu keeps its layout
        // visibility.
        if (iActivity.getHeadMenus() != null && iActivity.getHeadMenus().length > 0) {
            llMenu.setVisibility(View.VISIBLE);
            IActivity.HeadMenu[] menus = iActivity.getHeadMenus();
            for (IActivity.HeadMenu menu : menus) {
                if (menu.menuType == IActivity.MenuType.TEXT) {
                    llMenu.addView(getTextMenu(menu));
                } else {
                    llMenu.addView(getImageMenu(menu));
                }
            }
        }
    }


    private ImageButton getImageMenu(IActivity.HeadMenu menu) {
        // Image menus are square, each side equal to the nav_bar_height dimension; removing the
        // background drops the default button frame.
        int size = context.getResources().getDimensionPixelSize(R.dimen.nav_bar_height);
        ImageButton button = new ImageButton(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        button.setLayoutParams(params);
        button.setBackground(null);
        button.setImageResource(menu.icResId);
        button.setId(menu.id);
        button.setOnClickListener(navMenuClickListener);
        return button;
    }

    private TextView getTextMenu(IActivity.HeadMenu menu) {
        TextView button = new TextView(context);
        button.setText(menu.titleResId);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.rightMargin = PXUtil.dpToPx(16);
        button.setLayoutParams(params);
        button.setClickable(true);
        if (menu.isBold) {
            button.getPaint().setFakeBoldText(true);
        }
        button.setGravity(Gravity.CENTER);

        // A textSize of 1 or less counts as unset: a menu with textSize 0 gets 14sp, and one with
        // 16 gets 16sp.
        if (menu.textSize > 1) {
            button.setTextSize(menu.textSize);
        } else {
            button.setTextSize(14);
        }
        // colorSrc is a color resource id; 0 keeps the TextView's default color.
        if (menu.colorSrc != 0) {
            button.setTextColor(context.getResources().getColor(menu.colorSrc));
        }
        button.setId(menu.id);
        button.setOnClickListener(navMenuClickListener);
        return button;
    }

    public Toolbar getToolbar() {
        return navView;
    }
}
