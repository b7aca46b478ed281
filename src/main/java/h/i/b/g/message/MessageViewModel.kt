package h.i.b.g.message

import app.opportunity.model.ApiResult
import app.message.MessageDetailItem
import app.message.model.MessageCategory
import app.message.model.MessageReadRecord
import app.message.model.MessageUnreadStat
import app.util2.UserAuthUtil
import app.network.ApiCallback
import app.network.ApiClient
import com.syvara.core.app.net.base.RequestErrDto
import com.syvara.core.app.net.base.BaseResponse
import com.quavivio.core.net.base.model.BaseViewModel
import androidx.lifecycle.MutableLiveData
import app.sale.model.SaleRecord
import app.util2.badge.BadgeCounter
import org.greenrobot.eventbus.EventBus
import retrofit2.Response

/**
 * 消息model数据
 */
class MessageViewModel : BaseViewModel() {
    /**
     * Each holder is filled by its request's callback. Observers read results through the getters
     * below.
     */
    private val messageDetail = MutableLiveData<MessageDetailItem>()
    private val unreadCount = MutableLiveData<MessageUnreadStat>()
    private val readResult = MutableLiveData<ApiResult>()
    private val readAllResult = MutableLiveData<ApiResult>()

    fun getMessageDetail(): MutableLiveData<MessageDetailItem> {
        return messageDetail
    }

    fun getReadResult(): MutableLiveData<ApiResult> {
        return readResult
    }

    fun getReadAllResult(): MutableLiveData<ApiResult> {
        return readAllResult
    }

    fun getUnreadCount(): MutableLiveData<MessageUnreadStat> {
        return unreadCount
    }

    /**
     * 获取消息详细数据
     * @param msgKey key
     */
    fun loadMessageDetail(msgKey: String) {
        // msgKey replaces the {key} placeholder in the path. This callback adds no error handling,
        // so failures are not posted to mErrRequestLiveData.
        ApiClient.request(
            UserAuthUtil.buildUrlWithKey("v1/business/message/{key}/detail", msgKey),
            object : ApiCallback<MessageDetailItem>(messageDetail) {},
            mCompositeDisposable
        )
    }

    /**
     * 获取未读消息数量
     */
    fun loadUnreadCount() {
        // An empty MessageCategory is sent as the query parameters.
        ApiClient.requestWithParams("v1/business/message/unread/count", MessageCategory(), object : ApiCallback<MessageUnreadStat>(unreadCount) {
            // The badges show the new count: it is stored, and the badge refresh event tells them.
            override fun onSuccess(httpResponse: Response<String>, response: BaseResponse<*>, data: MessageUnreadStat?) {
                super.onSuccess(httpResponse, response, data)
                BadgeCounter.updateBadge(data?.unreadCount ?: 0, null)
                EventBus.getDefault().post(SaleRecord())
            }
            override fun onError(response: BaseResponse<*>?, errMsg: String?, vo: MessageUnreadStat?) {
                // super.onError runs first, then the message is posted as a RequestErrDto.
                super.onError(response, errMsg, vo)
                val err = RequestErrDto()
                err.errMsg = errMsg
                mErrRequestLiveData.postValue(err)
            }
        }, mCompositeDisposable)
    }

    /**
     * 消息已读
     * @param msgBo 消息信息
     */
    fun markRead(msgBo: MessageReadRecord) {
        ApiClient.requestWithParams("v1/business/message/read", msgBo, object : ApiCallback<ApiResult>(readAllResult) {
            override fun onError(response: BaseResponse<*>?, errMsg: String?, result: ApiResult?) {
                super.onError(response, errMsg, result)
                val err = RequestErrDto()
                err.errMsg = errMsg
                mErrRequestLiveData.postValue(err)
            }
        }, mCompositeDisposable)
    }

    /**
     * 全部消息设置为已读
     */
    fun markAllRead() {
        val readRecord = MessageReadRecord()
        // Same endpoint as markRead. The read-all flag on an otherwise empty record marks this
        // request as a read-all.
        readRecord.readAllFlag = true
        ApiClient.requestWithParams("v1/business/message/read", readRecord, object : ApiCallback<ApiResult>(readResult) {
            override fun onError(response: BaseResponse<*>?, errMsg: String?, result: ApiResult?) {
                super.onError(response, errMsg, result)
                val err = RequestErrDto()
                err.errMsg = errMsg
                mErrRequestLiveData.postValue(err)
            }
        }, mCompositeDisposable)
    }
}
