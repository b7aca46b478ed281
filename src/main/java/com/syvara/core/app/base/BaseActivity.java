/*
 * Provides an abstract activity base that builds each screen in a fixed order and shares helpers
 * for animations, the keyboard, dialogs, fragments and ViewModels. onCreate calls initPresenter
 * and then initActivity, which sets up the window, applies the layout and registers with
 * AppManager before running the subclass hooks initData, initView and initListener. The hooks may
 * change transitionMode, which is read after them to pick the enter animation and read again in
 * finish to pick the exit animation. Touch dispatch hides the keyboard when a press lands outside
 * the focused EditText. WeakActivityHandler routes messages back to onMessageReceived.
 */
package com.syvara.core.app.base;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.syvara.core.R;
import com.syvara.management.base.TransitionModeEnum;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.util.DialogUtils;
import app.util.KeyValueStore;
import app.common.core.util.StatusBarUtils;
import app.core.stack.ActivityStack;
import app.core.AppManager;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/***
 * Activity基类
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Chooses both enter and exit animations; RIGHT is the default, and subclasses can change it
     * before initActivity reads it after the hooks.
     */
    public TransitionModeEnum transitionMode = TransitionModeEnum.RIGHT;
    /**
     * Application context, null until initActivity has run.
     */
    public Context appContext;

    /***
     * 初始化数据配置参数
     */
    public abstract void initData(Bundle savedInstanceState);

    /***
     * 初始化界面
     */
    public void initView() {
    }

    /***
     * 释放清理资源
     */
    public abstract void releaseResources();

    /***
     * 设置监听事件
     */
    public void initListener() {
    }

    /***
     * 获取布局Id
     */
    public abstract int getLayoutId();



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created before initActivity so that it already exists when initData,
        // initView and initListener run.
        initPresenter();
        initActivity(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //释放清理资源
        releaseResources();
        //移除Activity缓存
        AppManager.getInstance().removeActivity(this);
        //清除当前页面Activity
        ActivityStack.getInstance().clear();
    }

    /**
     * The exit animation is taken from transitionMode after super.finish(); the fixed
     * exit_right/exit_trans pair set first applies when no branch below matches.
     */
    @Override
    public void finish() {
        //退出动画
        overridePendingTransition(R.anim.exit_right,R.anim.exit_trans);
        super.finish();
        //设置动画
        TransitionModeEnum transitionMode = this.transitionMode;
        setTransitionMode(transitionMode);
        if (transitionMode.equals(TransitionModeEnum.LEFT)) {
            overridePendingTransition(R.anim.left_in, R.anim.left_out);
        } else if (transitionMode.equals(TransitionModeEnum.RIGHT)) {
            overridePendingTransition(R.anim.exit_right, R.anim.exit_trans);
        } else if (transitionMode.equals(TransitionModeEnum.TOP)) {
            overridePendingTransition(R.anim.top_in, R.anim.top_out);
        } else if (transitionMode.equals(TransitionModeEnum.BOTTOM)) {
            // A zero enter resource means the screen underneath appears without animation while
            // this one slides out through bottom_out.
            overridePendingTransition(0, R.anim.bottom_out);
        } else if (transitionMode.equals(TransitionModeEnum.SCALE)) {
            overridePendingTransition(R.anim.scale_in, R.anim.scale_out);
        } else if (transitionMode.equals(TransitionModeEnum.FADE)) {
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } else if (transitionMode.equals(TransitionModeEnum.ZOOM)) {
            overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
        }
    }

    /**
     * 设置横竖屏显示
     * Android 8.0 上透明或浮动窗口不设置方向
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Only API 26 (Android 8.0) is checked, and the request is dropped for translucent or
        // floating windows, because that release rejects orientation requests from such
        // activities.
        if (android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentWindow()) {
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    /**
     * 消息处理
     */
    public void onMessageReceived(Message msg) {

    }

    /**
     * Holds the activity weakly so that queued messages do not keep a finished activity in memory;
     * it uses the looper of the thread that creates it.
     */
    public static class WeakActivityHandler extends Handler {
        public WeakReference<BaseActivity> activityRef;

        public WeakActivityHandler(BaseActivity activity) {
            // When the activity is null, the reference stays null and every message is ignored.
            if (activity != null)
                activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages are forwarded only while the activity is still reachable; after it is
            // collected they are dropped.
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().onMessageReceived(msg);
            }
        }
    }

    /**
     * Final, so every subclass gets the same order: window flags, content view, status bar,
     * registration, app context, then the three hooks, then the enter animation.
     */
    public final void initActivity(Bundle savedInstanceState) {
        // Lays content out under a transparent status bar on API 21 and above; this must happen
        // before setContentView.
        if (Build.VERSION.SDK_INT >= 21) {//需要大于5.0的系统
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        // A layout id of 0 skips setContentView, so the subclass can install its own view inside
        // initData.
        if (getLayoutId() != 0) setContentView(getLayoutId());
        setStatusBar();
        //加入Activity堆栈
        AppManager.getInstance().addActivity(this);
        //获取全局上下文
        this.appContext = this.getApplicationContext();
        initData(savedInstanceState);
        initView();
        initListener();
        TransitionModeEnum transitionMode = this.transitionMode;
        // The mode is read only after the hooks, so a change made in initData, initView or
        // initListener decides the enter animation; this call stores the same value again.
        setTransitionMode(transitionMode);
        //进场动画默认右边进入
        if (transitionMode.equals(TransitionModeEnum.LEFT)) {
            overridePendingTransition(R.anim.left_in, R.anim.left_out);
        } else if (transitionMode.equals(TransitionModeEnum.RIGHT)) {
            overridePendingTransition(R.anim.enter_trans, R.anim.exit_right);
        } else if (transitionMode.equals(TransitionModeEnum.TOP)) {
            overridePendingTransition(R.anim.top_in, R.anim.top_out);
        } else if (transitionMode.equals(TransitionModeEnum.BOTTOM)) {
            // A zero exit resource leaves the previous screen still while this one rises through
            // bottom_in.
            overridePendingTransition(R.anim.bottom_in, 0);
        } else if (transitionMode.equals(TransitionModeEnum.SCALE)) {
            overridePendingTransition(R.anim.scale_in, R.anim.scale_out);
        } else if (transitionMode.equals(TransitionModeEnum.FADE)) {
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } else if (transitionMode.equals(TransitionModeEnum.ZOOM)) {
            overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
        }
    }

    /**
     * ViewModel共享
     */
    public final <D extends ViewModel> D getViewModel(Class<D> clazz) {
        // The provider is scoped to this activity, so each call with the same class returns the
        // instance held by this activity's ViewModelStore, and that instance survives
        // configuration changes.
        return new ViewModelProvider(this).get(clazz);
    }

    /***
     * 辅助系统状态栏Status
     */
    public void setStatusBar() {
        StatusBarUtils.setTranslucent(this);
    }

    /***
     * 初始化Present
     */
    public abstract void initPresenter();

    /**
     * 通过反射判断当前窗口是否为透明或浮动窗口
     */
    public final boolean isTranslucentWindow() {
        boolean result = false;
        try {
            // Reads the internal Window styleable attributes and passes them to the hidden
            // ActivityInfo.isTranslucentOrFloating; if any reflective step fails, the method
            // returns false.
            Class<?> clazz = Class.forName("com.android.internal.R$styleable");
            Field field = clazz.getField("Window");
            int[] fs = (int[]) field.get(null);
            TypedArray ta = obtainStyledAttributes(fs);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", new Class[]{TypedArray.class});
            m.setAccessible(true);
            result = (boolean) m.invoke(null, new Object[]{ta});
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /***
     * 设置Activity过渡动画
     */
    public TransitionModeEnum setTransitionMode(TransitionModeEnum transitionMode) {
        this.transitionMode = transitionMode;
        return transitionMode;
    }

    /***
     * 显示提示信息
     */
    public void showToast(String content) {
        // Shows content through DialogUtils.showLoading, and only while the activity is not
        // destroyed; any exception is printed and swallowed.
        try {
            if (!isDestroyed()) {
                DialogUtils.showLoading(this, content);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 关闭Dialog
     */
    public void dismissLoading() {
        if (!isDestroyed()) {
            DialogUtils.dismissDialogs();
        }
    }

    /***
     * 隐藏键盘
     */
    public boolean hideKeyboard() {
        boolean flag = false;
        try {
            InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // With no focused view, getCurrentFocus() returns null; the resulting exception is
            // swallowed and the method returns false.
            flag = manager != null && manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
        }
        return flag;
    }

    /**
     * 获取用户手机号
     */
    public String getUserPhone() {
        KeyValueStore keyValueStore = KeyValueStore.getDefault();
        // Returns null when no phone number has been stored under user_phone.
        return keyValueStore.getString("user_phone", null);
    }

    /**
     * 触摸事件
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
     * Activity页面切换Fragment
     */
    public void replaceFragment(Fragment fragment, int resId) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(resId, fragment);
        // Allows the commit after onSaveInstanceState without throwing, but the replacement can be
        // lost if the activity is later restored from saved state.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 获取触摸点是否在EditText之外
     */
    public final boolean isTouchOutsideEditText(View v, MotionEvent event) {
        boolean result = false;
        // A focused view that is not an EditText always yields false, so the keyboard stays open.
        if (v != null && v instanceof EditText) {
            int[] l = {0, 0};
            v.getLocationOnScreen(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left + v.getWidth();
            // The bounds are strict, so edges count as outside: for an EditText at left 100, top
            // 200, width 300, height 50, a touch at (250, 225) gives false, while one at x=100 or
            // x=400 gives true.
            result = !(event.getRawX() > left) || !(event.getRawX() < right) || !(event.getRawY() > top)
                    || !(event.getRawY() < bottom);
        }
        return result;
    }
}
