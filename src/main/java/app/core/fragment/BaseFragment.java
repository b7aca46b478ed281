/*
 * Base for fragments that inflate their layout once, run a one-time setup in onViewCreated, and
 * load data once through tryLoadData. Setup calls initData with the arguments, then initViews,
 * then initWidgets. loadData runs from onActivityCreated or, when isLazyEnabled returns true, only
 * after setUserVisibleHint(true); the initialized, visibleToUser and dataLoaded fields gate it.
 * onDestroy releases the handler, calls releaseResources, unregisters from the default EventBus
 * and pops ActivityStack.
 */
package app.core.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import org.greenrobot.eventbus.EventBus;

import app.core.stack.ActivityStack;
import app.core.dialog.ConfirmDialog.ConfirmDialogListener;
import app.core.dialog.DialogCallback;
import app.util.DialogUtils;
import app.util.StringUtils;
import app.util.ToastUtils;

import java.lang.ref.WeakReference;

@SuppressWarnings("all")
public abstract class BaseFragment extends Fragment {
  public String tagName;

  public Context appContext;
  
  public Activity fragmentActivity;
  
  /**
   * Set true after the one-time setup in onViewCreated; tryLoadData requires it and resets it to
   * false after loading.
   */
  public boolean initialized = false;
  
  public boolean visibleToUser = false;

  /**
   * Once true, tryLoadData never calls loadData again for this instance.
   */
  public boolean dataLoaded = false;
  
  /**
   * Kept across view recreation so onCreateView returns the same inflated view instead of
   * inflating again.
   */
  public View rootView;

  public WeakHandler mHandler;

  public DialogCallback mDialog;



  /** Releases resources */
  public abstract void releaseResources();

  /**
   * Subclasses return true to defer loadData until setUserVisibleHint(true); the default false
   * loads as soon as setup has run.
   */
  public boolean isLazyEnabled() {
    return false;
  }



  /** Handles messages delivered through the fragment's handler. */
  public void onMessage(Message msg) {}

  /**
   * Holds the fragment only weakly, so queued messages do not keep it reachable; each message is
   * forwarded to onMessage.
   */
  public static class WeakHandler extends Handler {

    public WeakReference<BaseFragment> activityRef;

    public WeakHandler(final BaseFragment mFragment) {
      if (mFragment != null) {
        activityRef = new WeakReference<BaseFragment>(mFragment);
      }
    }

    public void release() {
      // Passing null removes every pending callback and message, and clearing the reference stops
      // later forwarding.
      removeCallbacksAndMessages(null);
      if (activityRef != null) {
        BaseFragment activity = activityRef.get();
        activityRef = null;
      }
    }

    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      if (activityRef != null && activityRef.get() != null) {
        activityRef.get().onMessage(msg);
      }
    }
  }

  public abstract int getLayoutId();

  /** Initializes View, Listeners , Click handler Methods and so on ... */
  public abstract void initWidgets(View rootView, Bundle savedState);

  public void initViews() {}

  /** Receives the fragment arguments. */
  public void initData(Bundle pArguments) {}

  public void loadData() {}

  public void showDialog(String message, ConfirmDialogListener listener) {
    if (fragmentActivity != null) {
      DialogUtils.showConfirm(fragmentActivity, message, listener);
    }
  }

  public void showProgressDialog(int strId) {
    mDialog =
        DialogUtils.showLoadingDialog(appContext, StringUtils.getResourceString(strId),false);
  }
  
  public void showToastRes(int resId){
    ToastUtils.showResId(fragmentActivity, resId);
  }
  
  public void showToast(String mString){
    ToastUtils.showText(fragmentActivity, mString);
  }

  public void showKeyboard(final AppCompatEditText editText) {
    // Requests the soft keyboard 500 ms later on the field's thread rather than immediately, using
    // flags 0.
    editText.postDelayed(new Runnable() {

      @Override
      public void run() {
        InputMethodManager manager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(editText, 0);
      }
    }, 500);
  }
  
  public void showShortToastRes(final int strId){
    ToastUtils.showResId(fragmentActivity, strId);
  }
  
  public void showShortToast(final String mString){
    if (!TextUtils.isEmpty(mString)) {
      ToastUtils.showText(fragmentActivity, mString);
    }
  }

  
  /**
   * Checks registration first, so calling it for an observer that is not registered, as onDestroy
   * may do, does nothing.
   */
  public void unregisterEventBusIfRegistered(Object observer) {
    //unregister event bus if registered

      if (EventBus.getDefault().isRegistered(observer)) {
        EventBus.getDefault().unregister(observer);
      }
  }
  
  public void postEvent(Object event) {
    if (event != null) {
      EventBus.getDefault().post(event);
    }
  }

  public void registerEventBus(Object observer) {
    //register event bus if not registered yet

    if (!EventBus.getDefault().isRegistered(observer)) {
      EventBus.getDefault().register(observer);
    }

  }

  public final <D extends ViewModel> D getViewModel(Class<D> pClass) {
    return new ViewModelProvider(this).get(pClass);
  }

  public void showSpannableDialog(SpannableString spannString, ConfirmDialogListener listener){
    if(fragmentActivity!=null) {
      DialogUtils.showConfirmDialog(fragmentActivity, spannString, listener);
    }
  }
  
  /**
   * Dismiss Progress Dialog
   */
  public void dismissDialog() {
    if (mDialog != null){
      mDialog.dismiss();
    }
  }

  /**
   * Finish the host activity
   */
  public void finishActivity() {
    if (fragmentActivity != null)
      fragmentActivity.finish();
  }

  /**
   * GoBack
   */
  public void goBack() {
    if (fragmentActivity != null){
      fragmentActivity.onBackPressed();
    }
  }

  /**
   * Hide Loading
   */
  public void hideLoading() {
    if(!fragmentActivity.isDestroyed()){
      DialogUtils.dismissDialogs();
    }
  }

  /** Hide keyboard if already opened */
  public void hideKeyboard() {
    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    if(imm!=null){
      if(getActivity().getCurrentFocus() != null && getActivity().getCurrentFocus().getWindowToken() != null) {
        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
      }
    }
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    tryLoadData();
  }

  @Override
  public void onAttach(Context activity) {
    // The context passed in is cast to Activity, so the host must be one; both fields then refer
    // to it.
    fragmentActivity = (Activity) activity;
    appContext = activity;
    super.onAttach(activity);
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    if (savedInstanceState != null) {
      try {
        // When restored from saved state, popBackStack(null, 1) uses the inclusive flag to pop
        // every back-stack entry; any exception is ignored.
        getActivity().getSupportFragmentManager().popBackStack(null, 1);
      } catch (Exception e) {
        // ignored
      }
    }

  }


  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


    if (rootView == null) {
      // A layout id of -1 leaves rootView null, so the fragment has no view and the framework does
      // not call onViewCreated.
      if (getLayoutId() != -1) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        // Returning true keeps touches on this root from being passed to views beneath the
        // fragment in its container.
        rootView.setOnTouchListener((v, event) -> true); // consume all touch events
        setListeners();
      }
    }

    return rootView;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (mHandler != null) {
      // Releasing the handler first means no queued message reaches onMessage during or after
      // teardown.
      mHandler.release();
      mHandler = null;
    }

    releaseResources();

    unregisterEventBusIfRegistered(this);

    ActivityStack.getInstance().pop();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }


  public final void popBackStack() {
    FragmentManager fragmentManager = getFragmentManager();
    if (fragmentManager != null) {
      fragmentManager.popBackStack();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @SuppressLint("ClickableViewAccessibility")
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);


    // Locks the host activity to portrait each time a view is created.
    fragmentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    tagName = getClass().getSimpleName();

    // Order matters: initData receives the arguments first, then initViews, then initWidgets with
    // the view and saved state.
    if (!initialized) {
      initData(getArguments());
      initialized = true;
      initViews();
      initWidgets(view, savedInstanceState);
    }
  }

  public final void tryLoadData() {
    // Example: with lazy loading off, onViewCreated sets initialized and onActivityCreated then
    // loads. With lazy on, loading waits for setUserVisibleHint(true); if that hint arrives before
    // setup, visibleToUser stays true and the later onActivityCreated call loads.
    if (initialized && (visibleToUser || !isLazyEnabled()) && !dataLoaded) {
      loadData();
      // Resetting initialized means a recreated view runs the setup steps again, while dataLoaded
      // keeps loadData from repeating.
      initialized = false;
      visibleToUser = false;
      dataLoaded = true;
    }
  }

  public abstract void setListeners();

  @SuppressWarnings("deprecation")
  @Override
  public void setUserVisibleHint(final boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);

    // Only a true hint triggers a load attempt; false just records that the page is hidden.
    if (isVisibleToUser) {
      visibleToUser = true;
      tryLoadData();
    } else {
      visibleToUser = false;
    }

  }





}
