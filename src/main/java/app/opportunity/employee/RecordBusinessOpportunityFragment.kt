/*
 * Lets the user link one business opportunity, or all of them, to the room passed into
 * newInstance, and sends that choice to BusinessOpportunityViewModel. When the view is set up, the
 * fragment binds the layout, attaches view-model observers and requests the customer list, whose
 * rows are written into OpportunityCache. The picker fragment reports a choice back through
 * businessListener. submit then builds HouseOpportunityParams, and handleSaveResult closes the
 * screen on success. roomKey and roomName must be set by newInstance before the view is created.
 */
package app.opportunity.employee

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.base2.BaseFragment
import business.listener.FilterSelectListener2
import app.business.opportunity.viewmodel.BusinessOpportunityViewModel
import app.opportunity.filter.OpportunityCache
import app.opportunity.model.ApiResult
import app.opportunity.model.HouseOpportunityParams
import app.opportunity.model.StaffItem
import app.util.StringUtils
import com.syvara.core.app.net.base.RequestErrDto
import com.syvara.core.app.net.base.DataList
import com.syvara.management.R
import view.binding.OptionsBinding

class RecordBusinessOpportunityFragment : BaseFragment() {
    /**
     * Assigned in initView, so businessListener and the radio listener may only run after binding
     * has happened.
     */
    lateinit var binding: OptionsBinding
    /**
     * roomKey and roomName are set only by newInstance; reading either one before that throws.
     */
    lateinit var roomKey: String
    lateinit var roomName: String
    /**
     * Key of the single opportunity chosen in the picker; it stays null until the picker reports
     * an item.
     */
    private var opportunityPrimaryKey: String? = null
    private lateinit var businessOpportunityModel: BusinessOpportunityViewModel
    private var selectAll = false
    /**
     * Passed to the search fragment; a null item sets the key to null and clears the label, so
     * submit then asks for a selection.
     */
    private val businessListener =
        FilterSelectListener2 {
                item ->
            opportunityPrimaryKey = item?.opportunityPrimaryKey
            binding.tvFragment02Init.text = item?.clientNamePhone ?: ""
        }

    /**
     * Shared by every instance of this fragment; null data or null rows leave OpportunityCache as
     * it was.
     */
    private object BusinessListObserver : Observer<DataList<StaffItem>?> {
        override fun onChanged(data: DataList<StaffItem>?) {
            if (null != data) {
                data.rows?.let {
                    OpportunityCache.replaceAll(it)
                }
            }
        }
    }

    /**
     * A single listener serves the cancel label, the picker label and the commit button, and
     * branches on the clicked view id.
     */
    private val clickListener = View.OnClickListener {
        when (it.id) {
            R.id.tvRight -> {
                cancelSelf()
            }
            R.id.tvFragment02Init -> {
                openSelectFragment()
            }

            R.id.commitButton -> {
                submit()
            }
        }
    }

    private fun cancelSelf() {
        popBackStack()
    }

    /**
     * With selectAll the request carries an empty key list; with key "k1" it carries listOf("k1");
     * with neither, only a toast appears and no request or progress dialog starts.
     */
    private fun submit() {
        val param = HouseOpportunityParams()
        param.houseAssetKey = roomKey
        if (selectAll) {
            showProgressDialog(R.string.loading)
            param.opportunityPrimaryKeys = ArrayList()
            businessOpportunityModel.saveBusinessOpportunity(param)
        } else if (StringUtils.isNotEmpty(opportunityPrimaryKey)) {
            showProgressDialog(R.string.loading)
            param.opportunityPrimaryKeys = listOf(opportunityPrimaryKey)
            businessOpportunityModel.saveBusinessOpportunity(param)
        } else {
            showToast(R.string.msg_select_business_please)
        }
    }

    /**
     * The message is shown for both success and failure; a null result only hides the loading
     * indicator.
     */
    private fun handleSaveResult(result: ApiResult?) {
        hideLoading()
        result?.let {
            if (it.isSuccess) {
                popBackStack()
            }
            showMessage(it.message)
        }
    }

    private fun openSelectFragment() {
        // Passes the current key so the picker can mark it; the picker is added on top and put on
        // the back stack, so back returns here with state intact.
        addFragment(BusinessEmployeeSearchFragment.newInstance(opportunityPrimaryKey, businessListener), R.id.content)
    }

    private fun initViewModel() {
        businessOpportunityModel =
            getViewModel(BusinessOpportunityViewModel::class.java)
        businessOpportunityModel.customerListLiveData.observe(viewLifecycleOwner, BusinessListObserver)
        businessOpportunityModel.businessOpportunityLiveData.observe(viewLifecycleOwner, Observer { result ->
            handleSaveResult(result)
        })
        businessOpportunityModel.mErrRequestLiveData.observe(
            viewLifecycleOwner,
            object : Observer<RequestErrDto> {
                override fun onChanged(dto: RequestErrDto) {
                    dto.errMsg?.let { errMsg ->
                        showMessage(errMsg)
                    }
                }
            },
        )
        // Called only after all three observers are attached to viewLifecycleOwner.
        businessOpportunityModel.loadCustomerList()
    }

    private fun bindListeners() {
        binding.clRadioGroup01.setOnCheckedChangeListener { _, checkedId ->
            selectAll = checkedId == R.id.clRadioGroup00
            setSelectViewsHidden(selectAll)
        }
        binding.tvFragment02Init.setOnClickListener(clickListener)
    }

    override fun initViews() {
        val tvRight = rootView.findViewById(R.id.tvRight) as TextView
        tvRight.visibility = View.VISIBLE
        tvRight.setText(R.string.cancel)
        tvRight.setOnClickListener(clickListener)

        val commitButton = rootView.findViewById(R.id.commitButton) as FrameLayout
        commitButton.setOnClickListener(clickListener)

        val tvTitle = rootView.findViewById(R.id.tvTitle) as TextView
        // Needs roomName from newInstance.
        tvTitle.setText(roomName)
    }

    // Selecting "all" hides the single opportunity picker
    private fun setSelectViewsHidden(hidden: Boolean) {
        val visibility = if (hidden) View.GONE else View.VISIBLE
        binding.testOptionText.visibility = visibility
        binding.tvFragment02Init.visibility = visibility
        binding.thirdFragment.visibility = visibility
    }

    override fun initView(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // The binding must exist before bindListeners and initViewModel run.
        binding = OptionsBinding.bind(rootView)
        bindListeners()
        initViewModel()
    }

    override fun getLayoutId(): Int {
        return R.layout.options
    }

    protected fun addFragment(
        fragment: Fragment,
        containerId: Int,
        addToBackStack: Boolean = true,
    ) {
        // Always uses the add path; by default the transaction also goes on the back stack.
        performFragmentTransaction(true, fragment, containerId, addToBackStack)
    }

    private fun performFragmentTransaction(
        isAdd: Boolean,
        fragment: Fragment,
        containerId: Int,
        addToBackStack: Boolean,
    ) {
        // When fragmentManager is null, no transaction is made.
        fragmentManager?.let {
            // The canonical class name serves as both the tag and the back-stack entry name.
            val backStackName = fragment.javaClass.canonicalName
            val fragmentTransaction = it.beginTransaction()
            if (isAdd) {
                // An already added fragment is only shown again
                if (fragment.isAdded) {
                    fragmentTransaction.show(fragment)
                } else {
                    fragmentTransaction.add(containerId, fragment, backStackName)
                }
            } else {
                fragmentTransaction.replace(containerId, fragment, backStackName)
            }
            if (addToBackStack) {
                fragmentTransaction.addToBackStack(backStackName)
            }
            fragmentTransaction.commit()
        }
    }

    companion object {
        /**
         * Sets the two lateinit properties that initViews and submit read.
         */
        fun newInstance(
            roomKey: String,
            roomName: String,
        ): RecordBusinessOpportunityFragment {
            val fragment = RecordBusinessOpportunityFragment()
            fragment.roomKey = roomKey
            fragment.roomName = roomName
            return fragment
        }
    }
}
