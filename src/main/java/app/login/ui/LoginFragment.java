/*
 * Drives SMS-code login. The send button checks the phone and asks LoginViewModel for a code; a
 * successful send starts a 60-second resend countdown on a main-thread Handler; and the code field
 * starts login once it holds six characters. A non-null login result loads authorised projects
 * through ProjectViewModel, and when that list arrives the first project becomes current and
 * MainActivity opens. Request errors hide the loading indicator and show the message. When the
 * view is ready it also resets the session role and the opportunity and clientele caches, and may
 * show an environment picker backed by KeyValueStore.
 */
package app.login.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.syvara.core.app.net.base.RequestErrDto;
import com.syvara.management.R;
import com.syvara.management.data.bean.UserSimpleVo;
import com.syvara.management.data.param.LoginSMSParam;
import com.syvara.management.data.param.SMSSendParam;
import com.syvara.management.module.main.MainActivity;
import com.syvara.management.weight.TitleBar;
import com.syvara.core.app.net.base.DataList;

import app.core.stack.ActivityStack;
import app.util.ToastUtils;
import app.util.StringUtils;
import app.util.KeyValueStore;
import app.base2.BaseFragment2;
import view.binding.LoginFormBinding;
import app.project.ProjectRef;
import app.project.SelectableProject;
import app.project.current.CurrentProject;
import app.project.viewmodel.ProjectViewModel;
import app.opportunity.filter.OpportunityCache;
import app.opportunity.filter.ClienteleCache;
import app.util2.SessionStore;
import app.login.LoginViewModel;
import app.ui.spinner.OptionSpinnerAdapter;
import app.config.EnvironmentConfig;
import app.login.ui.option.EnvOption;

import java.util.List;

/**
 * 验证码登录页面
 */
public class LoginFragment extends BaseFragment2{

    // 1. ViewModel
    public LoginViewModel loginViewModel;

    public ProjectViewModel projectViewModel;

    // 2. View Binding
    public LoginFormBinding binding;

    // 3. 环境选择适配器
    public OptionSpinnerAdapter environmentAdapter;

    // 倒计时相关
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Seconds left before the send button comes back; beginCountdown sets it to 60 and each tick
     * lowers it by one.
     */
    public int countdown = 60;

    /**
     * Each run decrements first, so the label shows 59 down to 0 about one second apart. At -1 the
     * text briefly reads "-1s" before resetSendButton replaces it and stops further posts.
     * Reposting on the main looper keeps every update on the UI thread.
     */
    public Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            countdown--;
            binding.btnSendCode.setText(countdown + "s后重新发送");

            if (countdown < 0) {
                // 倒计时结束，恢复按钮
                resetSendButton();
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.login_fragment_list_tw;
    }

    @Override
    public void bindViews() {
        binding.btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginWithSms();
            }
        });

        // 发送验证码按钮点击事件
        binding.btnSendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = binding.etPhone.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showText("请输入手机号");
                    return;
                }
                // Only the trimmed length is tested, so any 11 or more characters pass, and the
                // trimmed value is what the request carries.
                if (phone.trim().length() < 11) {
                    ToastUtils.showText("请输入11位的手机号");
                    return;
                }

                // 聚焦验证码输入框
                requestInputFocus(binding.etCode);

                showLoading();

                // Disabling the button blocks repeated sends until the result arrives; a false or
                // null result re-enables it through resetSendButton.
                binding.btnSendCode.setText("正在发送");
                binding.btnSendCode.setEnabled(false);

                // 调用发送验证码接口
                loginViewModel.sendVerificationCode(new SMSSendParam(phone.trim()));
            }
        });
    }

    @Override
    public void observeViewModels() {
        // Uses loginViewModel, so createViewModels must already have assigned it. These two
        // observers follow the fragment's own lifecycle, not its view's.
        super.observeViewModels();

        // 监听验证码发送结果
        loginViewModel.getSendCodeResult().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean success) {
                hideLoading();
                // success is a Boolean, so a null value is handled like failure instead of being
                // unboxed.
                if (success != null && success) {
                    // 发送成功，开始倒计时
                    beginCountdown();
                } else {
                    resetSendButton();
                }
            }
        });

        // 监听登录结果
        loginViewModel.getLoginResult().observe(this, new Observer<UserSimpleVo>() {
            @Override
            public void onChanged(UserSimpleVo userInfo) {
                // A null user is ignored. The next step happens in onProjectsLoaded, which the
                // project list observer calls.
                if (userInfo != null) {
                    recordUserEvent(userInfo.getPhone(), "login_success");

                    // 登录成功，加载授权的项目列表
                    projectViewModel.loadAuthProjects();

                }
            }
        });

    }

    /**
     * 开始倒计时
     */
    public final void beginCountdown() {
        countdown = 60;
        binding.btnSendCode.setEnabled(false);
        binding.btnSendCode.setText(countdown + "s后重新发送");
        handler.postDelayed(countdownRunnable, 1000);
    }

    @Override
    public void createViewModels() {
        // getViewLifecycleOwner, used below, throws IllegalStateException when there is no view,
        // so this must run while the fragment's view exists. Both ViewModels are scoped to this
        // fragment.
        super.createViewModels();

        // 初始化 ViewModel (使用 ViewModelProvider)
        projectViewModel = new ViewModelProvider(this).get(ProjectViewModel.class);
        // 监听项目列表
        projectViewModel.getProjectList().observe(getViewLifecycleOwner(), this::onProjectsLoaded);
        // 初始化 ViewModel (使用 ViewModelProvider)
        loginViewModel = new ViewModelProvider(this).get(LoginViewModel.class);

        // These observers are bound to the view's lifecycle and are removed when it is destroyed.
        loginViewModel.mErrRequestLiveData.observe(getViewLifecycleOwner(), this::onRequestError);
    }

    /**
     * 重置发送按钮状态
     */
    public final void resetSendButton() {
        // Removing the pending runnable is what ends the countdown. onDestroyView calls this too,
        // so no tick stays queued.
        binding.btnSendCode.setEnabled(true);
        binding.btnSendCode.setText("重新发送");
        handler.removeCallbacks(countdownRunnable);
    }

    @Override
    public void bindBinding(View v) {
        // binding is assigned right after this call. bindViews, the observers and the countdown
        // all read it, so this must run before them.
        super.bindBinding(v);

        // I. View Binding 的初始化
        binding = LoginFormBinding.bind(v);

        // 2. 监听验证码输入框，输入满6位自动登录
        binding.etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, so typing or pasting that brings the field to exactly six
                // characters starts login; seven do not.
                attemptLoginIfCodeComplete();
            }
        });
    }

    /**
     * 初始化View
     */
    @Override
    public void onViewReady(View view) {
        setupTitleBar();
        String phoneNumber = SessionStore.instance.getUserPhone();
        // Prefills only a stored phone that passes StringUtils.isNumeric, with the cursor placed
        // at its end.
        if (phoneNumber != null && StringUtils.isNumeric(phoneNumber)) {
            try {
                binding.etPhone.setText(phoneNumber);
                binding.etPhone.setSelection(phoneNumber.length());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 自动聚焦手机号输入框
        requestInputFocus(binding.etPhone);
        setupEnvironmentSelector();

        // 重置角色
        SessionStore.instance.setRole(null, true);

        // 清除商机相关缓存
        OpportunityCache.INSTANCE.replaceAll(java.util.Collections.emptyList());
        // Like the role and OpportunityCache resets above, this runs on every onViewReady, before
        // any login attempt.
        ClienteleCache.INSTANCE.replaceAll(java.util.Collections.emptyList());
    }

    @Override
    public boolean shouldAllowBack() {
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        resetSendButton();
    }

    /**
     * 自动尝试登录（验证码输入满6位时）
     */
    public final void attemptLoginIfCodeComplete() {
        // length counts characters, not digits; exactly six hides the keyboard and then calls
        // loginWithSms.
        if (binding.etCode.length() == 6) {
            hideSoftInput();
            loginWithSms();
        }
    }

    /**
     * 设置标题栏
     */
    public final void setupTitleBar() {
        TitleBar titleBar = getTitleBar();
        // Without a title bar the close button is simply not set up.
        if (null == titleBar) return;

        titleBar.setLeftShow(false);
        titleBar.setRightImage(R.drawable.ic_clear);
        titleBar.setRightOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right-hand button closes the whole hosting activity, not just this fragment.
                getActivity().finish();
            }
        });
    }

    /**
     * 设置环境选择器
     */
    public final void setupEnvironmentSelector() {
        // The picker stays hidden unless EnvironmentConfig.enabled is set; the value stored under
        // "app_event" defaults to 1 when none was saved.
        if (EnvironmentConfig.enabled) {
            int eve = KeyValueStore.getDefault().getInt("app_event", 1);
            binding.eveTitle.setVisibility(View.VISIBLE);
            binding.eveLine.setVisibility(View.VISIBLE);
            binding.spinnerEveType.setVisibility(View.VISIBLE);
            String message = "setupEveAdapter event = " + eve;

            List<EnvOption> eveOption = EnvironmentConfig.getInstance().createEnvOptions(eve);
            environmentAdapter = new OptionSpinnerAdapter(getContext());
            environmentAdapter.setItems(eveOption);

            binding.spinnerEveType.setAdapter(environmentAdapter);
            // The starting selection is the index findSelectedIndex picks from the options built
            // for the stored value.
            binding.spinnerEveType.setSelection(EnvironmentConfig.getInstance().findSelectedIndex(eveOption));
            binding.spinnerEveType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    EnvOption option = environmentAdapter.getItems().get(position);
                    int eve_code = option.getEveValue();
                    // Choosing an option writes its value back under the same "app_event" key read
                    // above.
                    KeyValueStore.getDefault().putInt("app_event", eve_code);
                    String message = "onItemSelected mCurrentEnvironmental = " + eve_code;
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }
    }

    @Override
    public void loadData() {
        loginViewModel.fetchSecurityToken();
    }

    /**
     * 验证码登录
     */
    public final void loginWithSms() {
        String phone = binding.etPhone.getText().toString().trim();
        // The code is not trimmed, unlike the phone.
        String code = binding.etCode.getText().toString();

        // 检查手机号
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showTextRes(R.string.validate_phone_number);
            return;
        }

        // Same 11-character minimum as for sending, and the trimmed phone goes into the login
        // request.
        if (phone.trim().length() < 11) {
            ToastUtils.showText("请输入11位的手机号");
            return;
        }

        // 检查验证码
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showText("请输入验证码");
            return;
        }

        recordUserEvent(phone, "click_do_login");

        // 调用登录接口
        LoginSMSParam param = new LoginSMSParam(phone, code);

        param = prepareLoginParam(param);

        showLoading();
        // The loading indicator stays up until onRequestError hides it, or navigateToMain does
        // after projects load.
        loginViewModel.loginWithSms(param);
    }

    /**
     * Returns its argument unchanged, so the request carries exactly the phone and code built in
     * loginWithSms.
     */
    public final LoginSMSParam prepareLoginParam(LoginSMSParam param) {
        return param;
    }

    /**
     * 请求发生错误的时候回调这个方法
     */
    public final void onRequestError(RequestErrDto error) {
        // Clears the loading indicator from either the send or the login request before showing
        // error.getErrMsg().
        hideLoading();
        showError(error.getErrMsg());
    }

    public final void onProjectsLoaded(DataList<SelectableProject> data) {
        // With null data no project is changed, but navigation to the main screen still happens.
        if (data != null) {
            // 默认选择第一个项目（如果有）
            ProjectRef selected = new ProjectRef();
            List<SelectableProject> rows = data.getRows();

            SelectableProject selectedProject;
            // Only the first row is used. It becomes the current project even if it is null, and
            // its key goes into selected only when it is not. With no rows, selected goes to
            // changeProject with no key set.
            if (rows != null && !rows.isEmpty()) {
                selectedProject = rows.get(0);
                CurrentProject.setProject(selectedProject);
                if (null != selectedProject) {
                    selected.setProjectKey(selectedProject.getProjectKey());
                }
            }

            // 切换项目
            projectViewModel.changeProject(selected);
        }

        // 跳转到主界面
        navigateToMain();
    }

    /**
     * 导航到主界面
     */
    public final void navigateToMain() {
        hideLoading();

        recordEvent("LoginSuccess", "login");

        // MainActivity is started before ActivityStack.finishAll is called.
        Intent intent = new Intent(getActivity(), MainActivity.class);
        startActivity(intent);

        ActivityStack.finishAll();
    }
}
