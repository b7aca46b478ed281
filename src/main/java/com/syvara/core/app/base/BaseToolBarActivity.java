/*
 * Provides an abstract activity base that places each subclass layout inside a shared toolbar
 * screen. onCreate registers with AppManager, loads activity_base_toolbar and looks up the
 * toolbar, title and content frame. It then inflates getContentLayoutId() into the frame, forces
 * portrait orientation and runs initData, initListener and initView in that order. setupToolbar
 * can be called only after onCreate has assigned titleView. A touch outside the focused EditText
 * hides the keyboard.
 */
package com.syvara.core.app.base;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.syvara.core.R;
import com.syvara.management.base.TransitionModeEnum;
import com.syvara.core.weight.MultipleStatusView;

import app.common.core.util.StatusBarUtils;
import app.core.stack.ActivityStack;
import app.core.AppManager;

/**
 * 带Toolbar的顶部导航工具
 */
public abstract class BaseToolBarActivity extends AppCompatActivity {
    /**
     * Container that holds the subclass content view; it is assigned in onCreate.
     */
    public FrameLayout contentFrame;
    private TransitionModeEnum transitionMode = TransitionModeEnum.RIGHT;
    /**
     * Custom title label filled by setupToolbar; the Toolbar's own title is cleared so only this
     * label shows.
     */
    public TextView titleView;
    public Toolbar toolbar;

    /**
     * 初始化数据
     */
    public abstract void initData(Bundle savedInstanceState);

    /**
     * 点击事件监听
     */
    public void initListener() {
    }

    /**
     * 初始化界面
     */
    public void initView() {
    }

    /**
     * 获取布局ID
     */
    public abstract int getContentLayoutId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //加入Activity堆栈
        AppManager.getInstance().addActivity(this);
        //加载布局xml
        setContentView(R.layout.activity_base_toolbar);
        //兼容沉浸式状态栏
        StatusBarUtils.setTranslucent(this);
        //初始化左侧返回按钮标题栏
        toolbar = findViewById(R.id.tool_bar);
        //右恻按钮
        View rightBt = findViewById(R.id.toolbar_right);
        //状态页面
        MultipleStatusView statusView = findViewById(R.id.multipleStatusView);
        //内容容器
        contentFrame = findViewById(R.id.frame_layout);
        //标题
        titleView = findViewById(R.id.toolbar_title);
        // The content layout is inflated without a parent, so its root layout_width and
        // layout_height are dropped and addView gives it the frame's default parameters.
        View viewLine = findViewById(R.id.toolbar_line);
        //加载内容布局
        View view = LayoutInflater.from(this).inflate(getContentLayoutId(), null);
        contentFrame.addView(view);
        // Portrait orientation is forced before the hooks run; note that initListener runs before
        // initView here.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//强制为竖屏
        initData(savedInstanceState);
        initListener();
        initView();
        //过渡动画左右进出
        overridePendingTransition(R.anim.enter_trans, R.anim.exit_right);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //移除Activity缓存
        AppManager.getInstance().removeActivity(this);
        //清除当前页面Activity
        ActivityStack.getInstance().clear();
    }

    /**
     * 恢复默认过渡动画
     */
    @Override
    public void finish() {
        // The exit animation is set after super.finish(), so it applies to this closing activity.
        super.finish();
        //退出动画
        overridePendingTransition(R.anim.exit_right, R.anim.exit_trans);
    }

    /**
     * Acts on the toolbar passed in, not on the field; titleView must already be assigned, which
     * holds after onCreate, or setText throws.
     */
    public void setupToolbar(Toolbar toolbar, String title) {
        titleView.setText(title);
        // 清空默认标题
        toolbar.setTitle("");
        //设置Toolbar为Activity标题
        setSupportActionBar(toolbar);
        // 显示返回按钮
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // getSupportActionBar() is non-null here because setSupportActionBar was just called.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // 设置导航图标
        toolbar.setNavigationIcon(R.drawable.ic_back_arrow);
        // 设置导航图标点击事件
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The navigation arrow behaves like the system back key.
                onBackPressed();
            }
        });
    }

    /**
     * 显示键盘
     */
    public void showKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Focus is requested first because the input method attaches to the focused view.
            view.requestFocus();
            imm.showSoftInput(view, 0);
        }
    }

    /**
     * 隐藏键盘
     */
    public boolean hideKeyboard() {
        // No null checks are made, so a focused view must exist; dispatchTouchEvent calls this
        // only after getCurrentFocus() returned non-null.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        return imm
                .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 触摸Touch监听
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, so the keyboard hides once per gesture; the event is always
        // passed on to super.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v != null && v.getWindowToken() != null && isTouchOutsideEditText(v, ev)) {
                hideKeyboard();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 触摸位置是否在输入框外
     */
    public final boolean isTouchOutsideEditText(View v, MotionEvent event) {
        boolean result = false;
        if (v != null && v instanceof EditText) {
            int[] l = {0, 0};
            v.getLocationOnScreen(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left + v.getWidth();
            // The bounds are strict, so a touch exactly on an edge counts as outside and hides the
            // keyboard; a view that is not an EditText gives false.
            result = !(event.getRawX() > left) || !(event.getRawX() < right) || !(event.getRawY() > top) || !(event.getRawY() < bottom);
        }
        return result;
    }

}
