/*
 * Shows the paged system message list with MessageListAdapter and marks items read when they are
 * opened. Tapping an unread item sends a read request through a view model scoped to this
 * fragment, posts MessageReloadEvent at once and flips the row locally, then opens the item's link
 * or a details screen. MessageRefreshEvent reloads the list. A read result from the view model
 * posts MessageReloadEvent again and requests the unread count again.
 */
package app.message.ui;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.syvara.management.module.message.MessageDetailsActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syvara.core.app.net.base.RequestErrDto;
import com.syvara.management.R;
import com.syvara.management.param.BaseListParam;
import com.syvara.core.app.net.base.DataList;

import androidx.lifecycle.ViewModelProvider;

import app.base2.BaseListFragment2;
import h.i.b.g.message.MessageViewModel;
import app.message.adapter.MessageListAdapter;
import app.message.MessageItem;
import app.message.event.MessageReloadEvent;
import app.message.event.MessageRefreshEvent;
import app.message.model.MessageReadRecord;
import app.util.StringUtils;
import app.util2.AppNavigator;
import app.opportunity.model.ApiResult;

import org.greenrobot.eventbus.EventBus;

public class SystemMessageFragment extends BaseListFragment2<MessageItem> {

    /**
     * viewModel
     */
    public MessageViewModel viewModel;

    public static SystemMessageFragment newInstance() {
        return new SystemMessageFragment();
    }

    public final void onRequestError(RequestErrDto errDto) {
        // 关闭加载
        hideLoading();
        if (errDto != null) {
            errDto.getErrMsg();
        }
    }

    /**
     * Any emission, whatever its content, posts the reload event and refreshes the count; the
     * result is not read.
     */
    public final void onReadStateChanged(ApiResult result) {
        EventBus.getDefault().post(new MessageReloadEvent());
        viewModel.loadUnreadCount();
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position, MessageItem model) {
        // Nothing happens for an empty primary key. An item that is already read skips the request
        // but still navigates.
        String primaryKey = model.getMessagePrimaryKey();
        String logText = "onItemClickListener primaryKey = " + primaryKey;
        if (StringUtils.isNotEmpty(primaryKey)) {
            if (!model.isReadState()) {
                // The read flag is flipped locally and the list redrawn without waiting for the
                // request, so MessageListAdapter hides the row's state marker at once.
                this.markAsRead(primaryKey);
                model.setReadState(true);
                adapter.notifyDataSetChanged();
            }
            // A link takes priority over details: a non-empty href opens a web page, and otherwise
            // the item travels as JSON in the "key" extra.
            if (StringUtils.isNotEmpty(model.getHref())) {
                AppNavigator.openWebPage(model.getHref());
            } else {
                startActivity(new Intent(getContext(), MessageDetailsActivity.class).putExtra("key", JSON.toJSONString(model)));
            }
        }
    }

    /***
     * 标记已读
     * @param primaryKey 消息主键
     */
    public final void markAsRead(String primaryKey) {
        MessageReadRecord messageRead = new MessageReadRecord();
        messageRead.setPrimaryKey(primaryKey);
        this.viewModel.markRead(messageRead);
        // Posted right after the request is handed to the view model, not after it completes;
        // onReadStateChanged posts the same event again when a result arrives.
        EventBus.getDefault().post(new MessageReloadEvent());
    }

    @Override
    public String getUrl() {
        return "v1/business/message";
    }

    @Override
    public BaseQuickAdapter<MessageItem, BaseViewHolder> createAdapter() {
        // Rows are drawn by MessageListAdapter, which hides the state marker of read items.
        return new MessageListAdapter();
    }

    @Override
    public boolean isAutoLoadEnabled() {
        return false;
    }

    @org.greenrobot.eventbus.Subscribe
    public void eventReadMessage(MessageRefreshEvent event) {
        // Reloads the list through the base class when the tabs fragment posts MessageRefreshEvent
        // after mark-all-read.
        this.refreshData();
    }

    @Override
    public BaseListParam createParam() {
        return new BaseListParam();
    }

    @Override
    public com.google.gson.reflect.TypeToken<DataList<MessageItem>> createTypeToken() {
        // The anonymous subclass keeps DataList<MessageItem> as a runtime type so Gson can parse
        // each page.
        return new com.google.gson.reflect.TypeToken<DataList<MessageItem>>() {
        };
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters only while the fragment is being removed; a paused fragment that is kept
        // stays registered until then.
        if (isRemoving()) unregister(this);
    }

    @Override
    public void onRefreshError() {
        super.onRefreshError();
    }

    @Override
    public void initView(View view) {
        // getReadAllResult is observed with the view lifecycle, so it stops with this
        // fragment's view, whereas the error observer is tied to the fragment.
        super.initView(view);
        // Registration happens before the view model exists, so taps that reach markAsRead require
        // initView to have finished.
        register(this);
        recyclerView.setBackgroundResource(R.color.white);
        // 初始化view model
        this.viewModel = new ViewModelProvider(this).get(MessageViewModel.class);
        // 监听错误请求
        this.viewModel.mErrRequestLiveData.observe(this, this::onRequestError);
        // 监听通知返回结果
        this.viewModel.getReadAllResult().observe(getViewLifecycleOwner(), this::onReadStateChanged);
    }
}
