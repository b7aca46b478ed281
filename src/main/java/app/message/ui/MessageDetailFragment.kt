/*
 * Shows a single message: newInstance stores the message and its key, initViews fills the title,
 * time and body text views from that message, and initView subscribes to the view model's detail
 * LiveData before requesting details by key. Each non-null detail then overwrites the same three
 * views, while a null detail leaves the preview in place.
 */
package app.message.ui

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import app.base2.BaseFragment
import app.message.MessageItem
import h.i.b.g.message.MessageViewModel as MessageModel
import app.util.DateUtils
import com.syvara.management.R
import app.message.MessageDetailItem as MessageDetailsVo

class MessageDetailFragment : BaseFragment() {

    private lateinit var mMessageModel: MessageModel
    /**
     * Set only by newInstance; when it is null, initView sends no detail request and the screen
     * keeps whatever initViews showed.
     */
    private var messageKey: String? = null
    /**
     * Supplies the preview text; if it is null, initViews leaves the three message views unfilled.
     */
    private var message: MessageItem? = null

    override fun getLayoutId(): Int = R.layout.fragment_message_detail

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // Views are filled from the passed message before the observer is attached, so loaded
        // details always land on top of that preview. The base class calls initViews first.

        mMessageModel = getViewModel(MessageModel::class.java)

        // Bound to viewLifecycleOwner, so updates stop when the fragment's view is destroyed, even
        // if the view model outlives it.
        mMessageModel.getMessageDetail().observe(viewLifecycleOwner, object : Observer<MessageDetailsVo?> {
            override fun onChanged(detail: MessageDetailsVo?) {
                handleMessageDetailsResult(detail)
            }
        })

        messageKey?.let { mMessageModel.loadMessageDetail(it) }
    }

    override fun initViews() {
        // Set title
        requireView().findViewById<TextView>(R.id.tv_title).setText(R.string.message)

        // Back button
        requireView().findViewById<FrameLayout>(R.id.fl_left_btn)
            .setOnClickListener {
                goBack()
            }

        // Display the message passed to newInstance until the details arrive
        message?.let { msg ->
            requireView().findViewById<TextView>(R.id.tv_msg_title).text = msg.title
            requireView().findViewById<TextView>(R.id.tv_create_time).text =
                DateUtils.formatDateTimeMinute(msg.createTime)
            requireView().findViewById<TextView>(R.id.tv_detail).text = msg.content
        }
    }

    /**
     * Writes the same views as initViews, so a loaded detail replaces the preview field by field.
     */
    private fun handleMessageDetailsResult(detail: MessageDetailsVo?) {
        detail?.let {
            requireView().findViewById<TextView>(R.id.tv_msg_title).text = it.title
            requireView().findViewById<TextView>(R.id.tv_create_time).text =
                DateUtils.formatDateTimeMinute(it.createTime)
            requireView().findViewById<TextView>(R.id.tv_detail).text = it.content
        }
    }

    companion object {
        /**
         * Creating the fragment any other way leaves both the key and the message null.
         */
        fun newInstance(msg: MessageItem): MessageDetailFragment {
            val fragment = MessageDetailFragment()
            fragment.messageKey = msg.messagePrimaryKey
            fragment.message = msg
            return fragment
        }
    }
}
