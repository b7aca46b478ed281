package app.me

import android.text.InputType
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.base2.BaseFragment2
import app.core.dialog.ConfirmDialog.ConfirmDialogListener
import app.databinding.FragmentMeBinding
import h.i.b.g.c.callback.ItemActionListener
import app.sale.dialog.InputDialogBuilder
import app.sale.dialog.TagPicker
import app.sale.model.SaleItem
import app.sale.model.SaleRecord
import h.i.b.g.c.menu.AboutMenuFactory
import app.sale.config.InputDialogConfig
import app.sale.config.PageData
import h.i.b.g.c.user.UserViewModel
import app.project.current.CurrentProject
import app.project.event.EventSwitchProjectVo as SwitchProjectEvent
import app.tools.adapter.ToolsAdapter
import app.tools.model.ToolsVo
import app.util.FlagUtils
import app.util.StringUtils
import app.util2.AppNavigator
import app.util2.SessionStore
import app.util2.UserAuthUtil
import app.util2.badge.BadgeCounter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.syvara.core.app.net.base.IHttpConstant
import com.syvara.core.app.net.base.RequestErrDto
import com.syvara.management.R
import com.syvara.management.data.bean.MyInfoVo
import com.syvara.management.module.me.AboutInfoActivity
import com.syvara.management.module.setting.SettingActivity
import com.blankj.utilcode.util.LogUtils
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.fragment_me.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MeFragment : BaseFragment2() {

    private lateinit var _bind: FragmentMeBinding

    private lateinit var mMeViewModel: UserViewModel

    private lateinit var mRoleHandle: TagPicker

    private lateinit var mToolsAdapter: ToolsAdapter


    private var badgeText: TextView? = null

    override fun getLayoutId(): Int =
        R.layout.fragment_me

    override fun hasToolbar(): Boolean =false


    override fun loadData() {

    }

    override fun initView(rootView: View) {
        _bind = FragmentMeBinding.bind(rootView)
        badgeText = rootView.findViewById<TextView>(R.id.tv_badge_value)
        register(this)
        initTitleBar()
        initViewModel()
        initToolsList()
        mMeViewModel.loadMyInfo()
        UserAuthUtil.setRoleKey(SessionStore.getRole(), "initView")
        initRoleHandle()

    }

    private fun initTitleBar() {
        tv_title_name.setText(R.string.tab_me)
        tv_person_name.text =
            SessionStore.getUserName()

        // 跳转消息
        iv_msg.setOnClickListener {


            openMessages()
        }

        if (!UserAuthUtil.hasPermissionThree()) {
            iv_msg.setVisibility(View.GONE)
            tv_badge_value.setVisibility(View.GONE)
        }
        // 切换当前项目
        tv_project_name
            .setOnClickListener { v ->

                switchProject()

            }
    }

    /**
     * 初始化ViewModel
     */
    private fun initViewModel() {
        val model = ViewModelProvider(this).get(UserViewModel::class.java)
        mMeViewModel = model
        model.getMyInfo().observe(viewLifecycleOwner, FunctionObserver<MyInfoVo> {

            handleUserInfo(it)


        })
        mMeViewModel.getLogoutResult().observe(viewLifecycleOwner, object : Observer<String?> {
            override fun onChanged(t: String?) {

                hideLoading()
                AppNavigator.redirectToLogin()

            }

        })

        mMeViewModel.mErrRequestLiveData.observe(viewLifecycleOwner, object : Observer<RequestErrDto> {
            override fun onChanged(t: RequestErrDto) {
                val msg = t.errMsg
                if (msg != null) {

                    showToast(msg)


                }
            }
        })
    }

    /**
     * 获取用户信息更新事件
     *
     * @param event
     */
    @Subscribe
    fun eventUserInfo(event: SaleItem) {

        // 请求个人信息
        mMeViewModel.loadMyInfo()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        LogUtils.i(MeFragment::class.java.simpleName, "setUserVisibleHint isVisibleToUser =$isVisibleToUser")
        if (isVisibleToUser) {
            // 刷新未读消息
            updateUnreadCount()
        }
    }

    /**
     * 初始化功能列表
     */
    private fun initToolsList() {
        smart_refresh_layout
            .setEnableScrollContentWhenLoaded(false)
        smart_refresh_layout
            .setEnableScrollContentWhenRefreshed(false)

        mToolsAdapter = ToolsAdapter()
        mToolsAdapter.setOnItemClickListener(ItemClickListenerWrapper { adapter, view, position ->

            handleItemClick(adapter, view, position)

        })
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recycler_view.setLayoutManager(layoutManager)
        recycler_view.setAdapter(mToolsAdapter)
        mToolsAdapter.setList(
            AboutMenuFactory.buildMenuItems(SessionStore.getUserCertState() == 1)
        )
    }

    private fun handleItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        val toolsVo = mToolsAdapter.data[position] as ToolsVo

        when (toolsVo.linkTyp) {
            3 -> {
                //退出登录
                recordEvent(toolsVo.title, "click_exit")
                this.showLogoutDialog()
            }
            4 -> {
                //设置
                launchActivity(SettingActivity::class.java)
            }
            2 -> {
                //关于我们
                recordEvent(toolsVo.title, "click_about_me")

                launchActivity(AboutInfoActivity::class.java)
            }
            1 -> {
                //我的业绩
                FlagUtils.checkAccess(
                    MeFragment::class.java.simpleName,
                    "LINK_TYPE_ME_ACHIEVEMENT linkUrl = ${toolsVo.linkUrl}"
                )
                recordEvent(toolsVo.title, "click_me_achievement")
                AppNavigator.openWebPage(toolsVo.linkUrl)
            }
            5 -> {
                //用户认证
                this.openAuthentications()
            }
            6 -> {
                //角色切换
                this.handleRoleSwitch()
            }
            7 -> {
                //隐私政策
                this.openPrivacyPolicy()
            }
            8 -> {
                //项目入口修改
                this.showEditDialog()
            }
        }
    }

    /**
     * 弹窗修改项目入口
     */
    private fun showEditDialog() {
        val title = StringUtils.getResourceString(R.string.title_edit_project)
        val content = ""
        val inputDialogConfig = InputDialogConfig()
        inputDialogConfig.setTitleFontSize(14f)
        inputDialogConfig.setActivity(activity)
        inputDialogConfig.setContentCanIsEmpty(true)
        inputDialogConfig.setCancel(StringUtils.getResourceString(R.string.tv_cancel))
        inputDialogConfig.setConfirm(StringUtils.getResourceString(R.string.tv_confirm))
        inputDialogConfig.setContent(content)
        inputDialogConfig.setHintText(StringUtils.getResourceString(R.string.tips_input_place))
        inputDialogConfig.setTitle(title)
        inputDialogConfig.setInputType(InputType.TYPE_CLASS_TEXT)
        inputDialogConfig.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val id = v.id
                if (id == R.id.tv_right) {

                    showToastRes(R.string.tips_input_error)
                }
            }
        })
        inputDialogConfig.setCancelable(true)
        InputDialogBuilder.createInputDialog(inputDialogConfig)
    }

    /**
     * 隐私政策
     */
    private fun openPrivacyPolicy() {
        val url = "https://app.sample.example/manager_private.html"
        AppNavigator.handleUrl(url)
    }

    /**
     * 角色切换
     */
    private fun handleRoleSwitch() {
        mRoleHandle.show()
    }

    /**
     * 角色切换处理
     */
    private fun initRoleHandle() {
        mRoleHandle = TagPicker(context, object : ItemActionListener {
            override fun onItemAction(position: Int, data: PageData?) {
                if (data != null) {
                    onRoleChanged(data)
                }
            }
        })
        mRoleHandle.buildPicker()
    }

    /**
     * 角色变更
     */
    private fun onRoleChanged(c: PageData) {
        if (c.tagKey != SessionStore.getRole()) {
            SessionStore.setRole(c.tagKey, false)
            val msg =
                StringUtils.getResourceString(R.string.tip_switch_role_reset_app)
            showTipDialog(
                msg,
                object : ConfirmDialogListener {
                    override fun onConfirm() {
                        activity?.finish()
                    }

                    override fun onCancel() {}
                })
        }
    }

    /**
     * 处理用户信息
     */
    private fun handleUserInfo(myInfoBean: MyInfoVo?) {
        if (!isResumed) {
            return
        }
        _bind.smartRefreshLayout
            .finishRefresh()
        if (myInfoBean != null) {

            // 更新用户状态
            SessionStore.setUserCertState(myInfoBean.certificationStatus)

            val deptName = myInfoBean.deptName
            tv_enterprise_name.setText(deptName)
            myInfoBean.name?.let { name ->
               tv_person_name.setText(name)

            }
            tv_position_name
                .setText(myInfoBean.positionName)
            tv_phone.setText(myInfoBean.phone)
            mToolsAdapter.setList(
                AboutMenuFactory.buildMenuItems(myInfoBean.isCertification())
            )
        }
    }

    /**
     * 用户认证
     */
    private fun openAuthentications() {
        val url = IHttpConstant.H5_BASE_URL + "/user-center/authentications"

        AppNavigator.openWebPage(url)
    }

    override fun onResume() {
        super.onResume()
        refreshProjectName()
    }

    private fun refreshProjectName() {
        val project = CurrentProject.project
        if (project != null) {

            tv_project_name

                .setText(project.getProjectName())
        }
    }

    override fun initRefreshData() {
        smart_refresh_layout
            .setOnRefreshListener(OnRefreshListener { mMeViewModel.loadMyInfo() })
    }

    /**
     * 切换项目刷新名称
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateEvent(projectVo: SwitchProjectEvent) {
        val project = projectVo.projectVo
        if (project != null) {

            tv_project_name
                .setText(project.getProjectName())
        }
    }

    /**
     * 刷新未读数量
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateEventUpdateUnCount(event: SaleRecord) {
        updateUnreadCount()
    }

    /**
     * 退出登录
     */
    private fun showLogoutDialog() {
        val title = getString(R.string.title_login_out)
        val contentMsg = getString(R.string.tip_confirm_exit_login)
        showConfirmDialog(title, contentMsg, object : ConfirmDialogListener {
            override fun onConfirm() {
                // showProgressLoading
                showLoading()

                mMeViewModel.logout()
            }

            override fun onCancel() {}
        })
    }

    /**
     * 计算显示红点的数量
     */
    private fun updateUnreadCount() {

        val showCount = BadgeCounter.getUnreadCount() > 0
        val visibilityValue =
            if (showCount) View.VISIBLE else View.GONE
        if (badgeText == null ||
            badgeText?.getVisibility() != visibilityValue
        ) {
            if (UserAuthUtil.hasPermissionThree()) {
                badgeText?.setVisibility(visibilityValue)
            }
        }
        badgeText?.setText(BadgeCounter.getUnreadCount().toString())

        val logMsg = "setUserVisibleHint visibilityValue = $visibilityValue"


    }

    companion object {
        fun create(): MeFragment = MeFragment()
    }
}
