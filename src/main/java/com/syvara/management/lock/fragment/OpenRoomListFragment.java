/*
 * Lists the user's door-lock rooms, lets them search and pick one, and hands the choice to
 * OpenDoorActivity. initWidgets shows any cached list at once, then always asks OpenDoorModel for
 * a fresh list. Those results, and the password results from OpenDoorPwdModel, come back through
 * LiveData observers that rebuild the adapter and fill DoorCache. A background loop fetches public
 * door passwords one by one and shares the volatile autoOpenPending flag with the main-thread
 * observers. One-key open runs a Bluetooth scan, matches the found lock's instance key against
 * allRooms and then follows the same selectRoom path as a list tap.
 */
package com.syvara.management.lock.fragment;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.syvara.core.app.net.base.RequestErrDto;
import com.syvara.core.weight.BaseRecyclerView;
import com.syvara.management.R;
import com.syvara.management.lock.adapter.LockAdapter;
import com.syvara.twlib.open.OpenDoorActivity;
import com.syvara.twlib.open.bo.LockResponseNewVo;
import com.syvara.twlib.open.bo.LockResponseVo;
import com.syvara.twlib.open.bo.RequestBigLockListDto;
import com.syvara.twlib.open.bo.RequestOpenDoorDto;
import com.syvara.twlib.open.bo.ResponseOpenDoorVo;
import com.syvara.twlib.open.model.OpenDoorModel;
import com.syvara.twlib.open.model.OpenDoorPwdModel;

import app.base2.BaseFragment;
import app.lock.list.ListUtils;
import app.lock.list.LockListCache;
import app.lock.list.LockListSorter;
import app.util2.NotificationHelper;
import app.util2.SessionStore;
import app.util2.UserAuthUtil;
import app.ui.adapter.OnItemClickListener;
import app.core.dialog.ConfirmDialog.ConfirmDialogListener;
import app.core.fragment.BaseFragment.WeakHandler;
import app.util.StringUtils;
import app.util.AppExecutors;
import app.lib.lock.door.bluetooth.callback.BluetoothScanResultCallback;
import app.lib.lock.door.bluetooth.scan.BluetoothScanner;
import app.lib.lock.door.permission.PermissionHelper;
import app.lib.lock.door.room.LockRoomCache;
import app.lib.lock.door.util.DoorCache;
import app.log.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class OpenRoomListFragment extends BaseFragment {

    @BindView(R.id.room_recycler_list)
    public BaseRecyclerView mRoomRecyclerList;
    @BindView(R.id.one_open_door_btn)
    public AppCompatButton mOneOpenDoorBtn;
    @BindView(R.id.toobar_right_btn)
    public AppCompatButton mAppCompatButton;
    @BindView(R.id.tip_msg_tv)
    public TextView mTipMsgTv;
    @BindView(R.id.tip_room_title)
    public TextView mTipRoomTitleTv;
    @BindView(R.id.custom_sort_tv)
    public TextView mCustomSortTv;
    @BindView((R.id.search_room_edt))
    public EditText mSearchRoomEdt;

    /**
     * Search text that message 1 writes back into the search box; it is cleared only after a list
     * response has set dataLoaded.
     */
    private String pendingSearchText = null;
    private LockResponseVo selectedRoom;

    private OpenDoorModel openDoorModel;
    private List<LockResponseVo> allRooms;
    /**
     * List that message 1 passes to the adapter.
     */
    private List<LockResponseVo> pendingRooms;
    private PermissionHelper permissionHelper;

    private OpenDoorPwdModel openDoorPwdModel;
    private Map<String, ResponseOpenDoorVo> doorResultMap = new HashMap<>();
    /**
     * Volatile because fetchRoomPasswords writes it on an executor thread while onPwdResult and
     * onRequestError read it on the main thread. While it is true, request errors are not shown
     * and password results are saved to DoorCache.
     */
    private volatile boolean autoOpenPending;
    private ResponseOpenDoorVo pendingOpenVo;
    private LinkedHashMap<String, LockResponseVo> roomMap = new LinkedHashMap<>();
    private boolean dataLoaded = false;
    private LockAdapter roomAdapter;
    private LockListSorter roomCacheHelper;
    /**
     * Compared by isRoomMode: "1" loads through getLockList and opens a room as soon as it is
     * tapped; any other value loads through getSignLockList and sends the choice to the model
     * first.
     */
    private String roomMode = "1";

    public static OpenRoomListFragment newInstance() {
        return new OpenRoomListFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_open_room_list_layout;
    }

    @Override
    public void initWidgets(View rootView, Bundle savedInstanceState) {
        // 依赖注入绑定
        ButterKnife.bind(this, rootView);
        // Must run after ButterKnife.bind, because createHandler uses the bound views.
        createHandler();
        // Creates roomAdapter and allRooms before any observer or cache branch below uses them.
        initRecyclerView();
        observePwdModel();
        // 房屋列表
        observeLockModel();
        // 门锁缓存
        DoorCache.getInstance().load(SessionStore.instance.getScanDistance());

        permissionHelper = new PermissionHelper();
        final List<LockResponseVo> locks = LockListCache.getInstance().getLockList();
        // 主动加载房屋列表
        if (ListUtils.isNotEmpty(locks)) {
            this.allRooms = locks;
            fetchRoomPasswords(locks);
            roomAdapter.setDataList(allRooms);
        } else {
            showToastRes(R.string.loading_room_list_word);
        }
        loadLockList();
    }

    @OnClick(R.id.custom_sort_tv)
    public void customSortClick() {
    }

    /**
     * 注入View点击事件
     *
     * @param view view
     */
    @OnClick(R.id.back_id)
    public void backClick(View view) {
        popBackStack();
    }

    private void createHandler() {
        handler = new WeakHandler(this);
        // setRawInputType only changes the keyboard to digits and does not filter what is typed,
        // so room names can still be matched as text.
        mSearchRoomEdt.setRawInputType(InputType.TYPE_CLASS_NUMBER); //设置为数字输入类型
        // 搜索框
        mSearchRoomEdt.addTextChangedListener(searchWatcher);
        // 右侧自定义布局
        mAppCompatButton.setOnClickListener(OpenRoomListFragment.this::onToolbarClick);
        mTipRoomTitleTv.setText(isRoomMode() ? R.string.room_title : R.string.project_title);
        roomCacheHelper = new LockListSorter();
        // 一键开门
        mOneOpenDoorBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startBluetoothScan();
            }
        });
        // The one-key button stays in its layout visibility unless the user has this permission.
        // showOneKeyButtonIfReady can also reveal it later, once DoorCache knows an openable room.
        if (UserAuthUtil.hasPermissionFour()) {
            mOneOpenDoorBtn.setVisibility(View.VISIBLE);
        }
    }

    private void onToolbarClick(View btn) {
        int btnId = btn.getId();

        switch (btnId) {
            case R.id.room_tag_tv:
                onRoomTagClick(btn);
                break;
            // The reload button hides itself after it is tapped; the error observer shows it again
            // only for list URLs.
            case R.id.toobar_right_btn:
                // 重新加载
                loadLockList();
                btn.setVisibility(View.GONE);
                break;
            case R.id.re_open_door:
                // pendingOpenVo guards this branch, but selectedRoom is dereferenced without a
                // check, so a room must already have been selected.
                if (pendingOpenVo != null) {
                    openDoorActivity(selectedRoom.getAssetInstanceKey(), pendingOpenVo);
                }
                break;
            default:
                break;
        }
    }

    private void onRoomTagClick(View v) {
        selectRoom((LockResponseVo) v.getTag());
    }

    private void selectRoom(LockResponseVo vo) {
        this.selectedRoom = vo;
        // In room mode the door opens at once without a password result. In the other mode the
        // selection goes to the server, and getRoomSelectLiveData reports the outcome.
        showToastRes(isRoomMode() ? R.string.pls_open_door : R.string.pls_open_door_class);
        if (isRoomMode()) {
            openSelectedRoom();
        } else {
            openDoorModel.postSelectRoom(selectedRoom);
        }
    }

    private void observePwdModel() {
        openDoorPwdModel = getViewModel(OpenDoorPwdModel.class);

        openDoorPwdModel.getDoorVoMutableLiveData().observe(this, this::onDoorPasswordResult);

        openDoorPwdModel.getPwdResult().observe(this, this::onPwdResult);

        openDoorPwdModel.getErrRequestLiveData().observe(this, this::onRequestError);

    }

    private void observeLockModel() {
        openDoorModel = getViewModel(OpenDoorModel.class);
        openDoorModel.getLockListLiveData().observe(this, lockResponseVoBaseVo -> {
            hideLoading();
            // A null response or null rows changes nothing beyond hiding the loading view.
            if (lockResponseVoBaseVo == null || lockResponseVoBaseVo.getRows() == null) return;
            final List<LockResponseVo> lockList = lockResponseVoBaseVo.getRows();
            LockRoomCache.getInstance().saveLocks(lockList);
            mTipMsgTv.setText(2131820989);
            // The tip is shown only when the server returned zero locks.
            mTipMsgTv.setVisibility(lockList.isEmpty() ? View.VISIBLE : View.GONE);
            dataLoaded = true;
            // With an empty search box the response is treated as the full list: it is sorted by
            // lock type, arranged and stored in LockListCache for the next visit.
            if (TextUtils.isEmpty(mSearchRoomEdt.getText().toString())) {
                roomCacheHelper.sortByLockType(lockList);
                final List<LockResponseVo> cacheList = roomCacheHelper.arrangeLocks(lockList);
                LockListCache.getInstance().setLockList(cacheList);
                LogUtil.log(OpenRoomListFragment.class.getSimpleName(), "getLockListLiveData lockResponseVoList  = " + lockList.size() + ", cacheList = " + cacheList.size());
                // allRooms is filled only while it is empty, so a later full response refreshes
                // the cache but leaves the list on screen and allRooms unchanged.
                if (allRooms.isEmpty()) {
                    // 待加载的房源
                    allRooms.addAll(cacheList);
                    // 批量获取开门密码
                    fetchRoomPasswords(cacheList);
                    // 更新房源
                    roomAdapter.setDataList(cacheList);
                }
            } else {
                // With a search term, a non-empty response filters the local allRooms instead of
                // showing the response rows. An empty response clears the adapter only when there
                // is also no local match.
                if (ListUtils.isNotEmpty(lockList)) {
                    filterRooms();
                } else if (filterRooms()) {
                    // 设置房源列表
                    roomAdapter.setDataList(lockList);
                }
            }
        });

        openDoorModel.getSignLockListLiveData().observe(this, lockNewResponseVoBaseVo -> {
            hideLoading();
            if (lockNewResponseVoBaseVo == null) return;
            dataLoaded = true;
            List<LockResponseNewVo> lockNewResVoList = lockNewResponseVoBaseVo.getRows();
            // Rows of the other list format are converted to LockResponseVo so the same adapter
            // can show them.
            List<LockResponseVo> lockResponseVos = LockListCache.getInstance().convertNewVos(lockNewResVoList);
            updateRoomList(lockResponseVos, false);
        });
        openDoorModel.getRoomSelectLiveData().observe(this, lockResponseVoBaseVo -> {
            if (lockResponseVoBaseVo != null && lockResponseVoBaseVo.isSuccess()) {
                dataLoaded = true;
                onRoomSelectResult(selectedRoom, true);
            } else {
                showShortToastRes(R.string.empty_room_server_fail_word);
                hideLoading();
            }
        });
        openDoorModel.getErrRequestLiveData().observe(this, requestErrDto -> {
            hideLoading();
            mTipMsgTv.setVisibility(View.GONE);
            // Errors appear only while the list is still empty and the fragment is resumed, so a
            // failed refresh does not interrupt a list that is already shown.
            if (requestErrDto != null && StringUtils.isNotEmpty(requestErrDto.getUrl()) && roomAdapter.getItemCount() == 0 && isResumed()) {
                // 展示错误提示
                showError(requestErrDto);
                // The reload button appears only when the failed URL is one of the two list
                // endpoints; other failures hide it.
                boolean isReload = requestErrDto.getUrl().contains("houses/access/controls") || requestErrDto.getUrl().contains("houses/list");
                mAppCompatButton.setVisibility(isReload ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void onRoomSelectResult(LockResponseVo selectedRoom, boolean b) {

    }

    private void updateRoomList(List<LockResponseVo> cacheList, boolean needCheckDiff) {
        // 更新房源列表
        roomAdapter.setDataList(cacheList);
    }

    private void sendOneKeyOpenResult(boolean success) {
        recordEvent("one_key_open_door", success ? StringUtils.getResourceString(R.string.open_door_success_word) : StringUtils.getResourceString(R.string.open_door_timeout_word));
    }

    private void onDoorPasswordResult(ResponseOpenDoorVo responseOpenDoorVo) {
        hideLoading();
        if (responseOpenDoorVo != null && responseOpenDoorVo.isSuccess()) {
            // Only supplier type 1 with a MAC is cached, under its upper-case MAC. For example,
            // "ab:cd" is stored as "AB:CD", so it matches the keys that onPwdResult writes.
            if (responseOpenDoorVo.getSupplierType() == 1 && StringUtils.isNotEmpty(responseOpenDoorVo.getBluetoothMac())) {
                final ResponseOpenDoorVo simpleVo = new ResponseOpenDoorVo();
                simpleVo.setBluetoothMac(responseOpenDoorVo.getBluetoothMac().toUpperCase(Locale.ROOT));
                simpleVo.setInstanceKey(responseOpenDoorVo.getInstanceKey());
                DoorCache.getInstance().saveDoor(simpleVo);
            }
            // Runs for every successful result, whether or not it was cached, and does nothing
            // unless selectedRoom is set.
            openDoorWithResult(responseOpenDoorVo);
        }
    }

    private void openSelectedRoom() {
        // Clearing the flag lets request errors reach the user again while this room is being
        // opened.
        autoOpenPending = false;
        if (selectedRoom != null) {
            hideLoading();
            openDoorWithResult(null);
        }
    }

    private final TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            final String keyword = OpenRoomListFragment.this.mSearchRoomEdt.getText().toString();
            // Every edit, including one that empties the box, goes through scheduleSearch, which
            // first tries a local filter.
            OpenRoomListFragment.this.scheduleSearch(keyword);
        }
    };

    /**
     * 系统发现BLE
     */
    private final BluetoothScanResultCallback bluetoothScanCallback = new BluetoothScanResultCallback() {
        @Override
        public void onSuccess(ResponseOpenDoorVo responseOpenDoorVo) {
            LogUtil.log(getClass().getSimpleName(), "IBluetoothScanResultCallback onSuccess");
            dismissDialog();
            // If no rooms are loaded, a found lock cannot be matched, so the scan result is
            // dropped without a message.
            if (!ListUtils.isNotEmpty(allRooms)) return;
            if (NotificationHelper.channelReady) {
                // Shows the device MAC and distance only when channelReady is set; both dialog
                // buttons do nothing.
                showDialog("设备名称" + responseOpenDoorVo.getBluetoothMac() + ",距离:" + responseOpenDoorVo.getDistance(), new ConfirmDialogListener() {
                    @Override
                    public void onConfirm() {
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            }
            LockResponseVo targetVo = null;
            // The first room whose instance key equals the scanned key wins; rooms that are null
            // or have no key are skipped.
            for (LockResponseVo item : allRooms) {
                if (item != null && StringUtils.isNotEmpty(item.getInstanceKey()) && item.getInstanceKey().equals(responseOpenDoorVo.getInstanceKey())) {
                    targetVo = item;
                    break;
                }
            }
            if (targetVo != null) {
                /// 开门状态回调
                sendOneKeyOpenResult(true);
                // Goes through the same selectRoom path as a tap in the list.
                selectRoom(targetVo);
            } else {
                sendOneKeyOpenResult(false);
                showShortToastRes(R.string.timeout_Scan_word);
            }
        }

        @Override
        public void onTimeout() {
            LogUtil.log(getClass().getSimpleName(), "IBluetoothScanResultCallback onTimeOut");
            dismissDialog();
            showShortToastRes(R.string.timeout_Scan_word);
            sendOneKeyOpenResult(false);
        }
    };

    /**
     * 搜索延迟
     *
     * @param keyword 关键字
     */
    private void scheduleSearch(String keyword) {
        // A network search is scheduled only when the local filter found nothing. Removing message
        // 2 before re-posting it means typing "1" then "12" within 600 ms sends one request, for
        // "12".
        if (filterRooms()) {
            handler.removeMessages(2);
            handler.sendEmptyMessageDelayed(2, 600);
        }
    }

    /**
     * 按搜索关键字过滤本地房源
     *
     * @return 本地没有匹配结果时返回 true
     */
    private boolean filterRooms() {
        // Matching is case-insensitive on asset names only. For example, keyword "a10" becomes
        // "A10" and matches "Room a101" because "ROOM A101" contains it.
        if (ListUtils.isNotEmpty(allRooms)) {
            final String keyword = mSearchRoomEdt.getText().toString();
            if (StringUtils.isNotEmpty(keyword)) {
                final String uppercase = keyword.toUpperCase(Locale.ROOT);
                final List<LockResponseVo> filterCache = new ArrayList<>();
                for (LockResponseVo lockResponseVo : allRooms) {
                    // 按房屋名称匹配
                    if (lockResponseVo != null && StringUtils.isNotEmpty(lockResponseVo.getAssetInstanceName()) && lockResponseVo.getAssetInstanceName().toUpperCase(Locale.ROOT).contains(uppercase)) {
                        filterCache.add(lockResponseVo);
                    }
                }
                if (!filterCache.isEmpty()) {
                    mTipMsgTv.setVisibility(View.GONE);
                    roomAdapter.setDataList(filterCache);
                    // Returns false whenever the adapter was updated here: a match was found, or
                    // the box was empty and the full list was restored.
                    return false;
                }
            } else {
                roomAdapter.setDataList(allRooms);
                return false;
            }
        }
        // Reached when allRooms is empty or nothing matched; in both cases the adapter is left
        // unchanged.
        return true;
    }

    private void initRecyclerView() {
        pendingRooms = new ArrayList<>();
        allRooms = new ArrayList<>();
        roomAdapter = new LockAdapter();
        final LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRoomRecyclerList.setLayoutManager(layoutManager);
        roomAdapter.setOnItemClickListener(roomClickListener);
        mRoomRecyclerList.setAdapter(roomAdapter);
    }

    private final OnItemClickListener roomClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            // The event records the tapped room's asset name before the permission check, so taps
            // without permission are logged too.
            recordEvent("click_open_room", ((LockResponseVo)roomAdapter.getDataList().get(position)).getAssetInstanceName());
            // Opening a room from the list needs the house open-door menu; otherwise only a toast
            // is shown.
            if(UserAuthUtil.findHouseOpendoorMenu() == null){
                showShortToastRes(R.string.noPermission_word);
            }else{
                selectRoom((LockResponseVo) roomAdapter.getDataList().get(position));
            }
        }

        @Override
        public void onItemLongClick(View v, int position) {

        }
    };

    private void onRequestError(RequestErrDto errorDto) {
        // Errors are held back while the background password loop runs, so one failing room does
        // not show a toast for each request.
        if (!autoOpenPending && isResumed()) {
            showError(errorDto);
        }
    }

    private void showError(RequestErrDto errorDto) {
        hideLoading();
        if (errorDto != null) {
            showShortToast(errorDto.getErrMsg());
        }
    }

    /**
     * 获取密码
     *
     * @param locks 房间
     */
    private void fetchRoomPasswords(List<LockResponseVo> locks) {
        // Runs on an executor thread so that the 1.5 s sleeps between requests do not block the
        // UI.
        AppExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (ListUtils.isNotEmpty(locks)) {
                    // Raised before any request goes out, so onPwdResult caches every answer from
                    // this loop.
                    autoOpenPending = true;
                    showOneKeyButtonIfReady();
                    for (LockResponseVo lockResponseVo : locks) {
                        // A request is sent only for type-1 locks with an asset key that DoorCache
                        // does not already hold, so rooms cached on an earlier visit are not asked
                        // for again.
                        if (lockResponseVo != null && StringUtils.isNotEmpty(lockResponseVo.getAssetInstanceKey()) && lockResponseVo.getLockType() == 1
                                && !DoorCache.getInstance().isCached(lockResponseVo.getAssetInstanceKey())) {
                            RequestOpenDoorDto requestOpenDoorDto = new RequestOpenDoorDto();
                            requestOpenDoorDto.setInstanceKey(lockResponseVo.getInstanceKey());
                            String instanceType = lockResponseVo.getInstanceType();
                            // instanceType is sent only when it parses as a number; otherwise the
                            // request goes without it.
                            if (StringUtils.isNotEmpty(instanceType) && StringUtils.isNumeric(instanceType)) {
                                requestOpenDoorDto.setInstanceType(Integer.parseInt(instanceType));
                            }
                            openDoorPwdModel.getDoorPublicPwd(requestOpenDoorDto);
                            try {
                                // Spacing requests 1.5 s apart means, for example, four uncached
                                // rooms take about 6 s before the flag drops.
                                Thread.sleep(1500);
                                LogUtil.log(tagName, "getAllRoomPwd sleep getAssetInstanceName = " + lockResponseVo.getAssetInstanceName());
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            // When isAdminUser is false the loop stops after the first request it
                            // sends.
                            if (!isAdminUser()) {
                                break;
                            }
                        }
                    }
                    autoOpenPending = false;
                }
            }
        });
    }

    private void showOneKeyButtonIfReady() {
        if (DoorCache.getInstance().hasOpenableRooms(allRooms)) {
            // Posted through the handler because this can be called from the executor thread, and
            // views must be changed on the main thread.
            handler.post(() -> mOneOpenDoorBtn.setVisibility(View.VISIBLE));
        }
    }

    private RequestBigLockListDto buildLockListRequest() {
        // 请求
        RequestBigLockListDto requestOpenDoorDto = new RequestBigLockListDto();
        // The current search text becomes the server-side name filter; an empty box asks for the
        // whole list.
        requestOpenDoorDto.setName(mSearchRoomEdt.getText().toString());
        return requestOpenDoorDto;
    }

    private void onPwdResult(ResponseOpenDoorVo responseOpenDoorVo) {
        if (responseOpenDoorVo != null && responseOpenDoorVo.isSuccess() && StringUtils.isNotEmpty(responseOpenDoorVo.getInstanceKey())) {
            if (StringUtils.isEmpty(responseOpenDoorVo.getBluetoothMac())) {
                // A missing MAC is set to "00" so that toUpperCase below never runs on null.
                responseOpenDoorVo.setBluetoothMac("00");
            }
            // Results are cached only while the background loop is active; a password fetched
            // outside it is not saved here.
            if (autoOpenPending) {
                final ResponseOpenDoorVo simpleVo = new ResponseOpenDoorVo();
                simpleVo.setBluetoothMac(responseOpenDoorVo.getBluetoothMac().toUpperCase(Locale.ROOT));
                simpleVo.setInstanceKey(responseOpenDoorVo.getInstanceKey());
                DoorCache.getInstance().saveDoor(simpleVo);
                showOneKeyButtonIfReady();
            }
        }
    }

    private void loadLockList() {
        if (isRoomMode()) {
            openDoorModel.getLockList(buildLockListRequest());
        } else {
            openDoorModel.getSignLockList();
        }

    }

    private boolean isRoomMode() {
        return roomMode.equals("1");
    }

    private boolean isAdminUser() {
        return SessionStore.instance.isLogin();
    }

    private void openDoorWithResult(ResponseOpenDoorVo responseOpenDoorVo) {
        if (selectedRoom != null) {
            openDoorActivity(selectedRoom.getAssetInstanceKey(), responseOpenDoorVo);
        }
    }

    private void openDoorActivity(String key, ResponseOpenDoorVo responseOpenDoorVo) {
        // Without an asset key a toast asks the user to pick a room and nothing starts.
        if (StringUtils.isNotEmpty(key)) {
            final Intent intent = new Intent(activity, OpenDoorActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("key", key);
            intent.putExtra("isFirstOpenDoor", selectedRoom.isAssetConfirmStatus());
            intent.putExtra("contractKey", selectedRoom.getContractKey());
            // instanceType and spaceId are added only when usable, so OpenDoorActivity must handle
            // their absence.
            if (StringUtils.isNumeric(selectedRoom.getInstanceType())) {
                intent.putExtra("instanceType", Integer.valueOf(selectedRoom.getInstanceType()));
            }
            if (StringUtils.isNotEmpty(selectedRoom.getSpaceId())) {
                intent.putExtra("spaceId", selectedRoom.getSpaceId());
            }
            intent.putExtra("roomNameKey", selectedRoom.getAssetInstanceName());
            if (responseOpenDoorVo != null) {
                // The open result is passed as a fastjson string, since the extra carries no
                // Parcelable form of it.
                intent.putExtra("responseOpenDoorVo", JSON.toJSONString(responseOpenDoorVo));
            }
            startActivity(intent);
            // The list closes after launching the door screen, so Back does not return to it.
            popBackStack();
        } else {
            showShortToastRes(R.string.select_room_word);
        }
    }

    @Override
    public void onMessage(Message msg) {
        super.onMessage(msg);
        if (msg.what == 1) {
            updateRoomList(pendingRooms, false);
            if (StringUtils.isNotEmpty(pendingSearchText)) {
                mSearchRoomEdt.setText(pendingSearchText);
                // The text is restored on every message 1, but pendingSearchText and dataLoaded
                // are cleared only once a list response has arrived.
                if (dataLoaded) {
                    dataLoaded = false;
                    pendingSearchText = null;
                }
            }
        }

        if (msg.what == 2) {
            // The searching tip is set only if it is hidden or showing other text, so repeated
            // searches do not reset it.
            if (mTipMsgTv.getVisibility() == View.GONE || !mTipMsgTv.getText().toString().equals(getString(R.string.searching_word))) {
                mTipMsgTv.setVisibility(View.VISIBLE);
                mTipMsgTv.setText(R.string.searching_word);
            }
            loadLockList();
        }
    }

    /// start 一键开门
    private void startBluetoothScan() {
        // If scanning is not yet possible, Bluetooth or its permissions are requested first, and
        // the user has to tap the button again.
        if (!permissionHelper.canScan(activity)) {
            checkBluetoothAndScan();
        } else {
            showProgressDialog(R.string.scan_device_word);
            BluetoothScanner scanner = BluetoothScanner.getInstance();
            // The scanner is a shared singleton, so all its settings are applied again on every
            // scan; the timeout is 5000 ms, after which onTimeout runs.
            scanner.setFilterDuplicates(true);
            scanner.setTimeout(5000);
            scanner.setResultCallback(bluetoothScanCallback);
            scanner.setContext(appContext);
            scanner.startScan();
        }

    }

    private void checkBluetoothAndScan() {
        if (!permissionHelper.isBluetoothEnabled()) {
            requestEnableBluetooth();
        } else {
            requestBluetoothPermissions();
        }
    }

    private void requestEnableBluetooth() {
        showShortToastRes(R.string.bluetooth_disabled);
        final Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        // Request code 2 identifies the enable-Bluetooth result.
        startActivityForResult(intent, 2);
    }

    private void requestBluetoothPermissions() {
        // Runtime permissions exist only from API 23; below that they are granted at install time,
        // so the check goes straight on.
        if (Build.VERSION.SDK_INT >= 23) {
            final List<String> permissions = permissionHelper.getPermissions();
            if (permissionHelper.hasAllPermissions(permissions, activity)) {
                ensureBluetoothPermission();
            } else {
                final String[] permissionsArray = new String[permissions.size()];
                permissions.toArray(permissionsArray);
                // Request code 18 identifies this permission result.
                ActivityCompat.requestPermissions(activity, permissionsArray, 18);
            }
        } else {
            ensureBluetoothPermission();
        }

    }

    private boolean ensureBluetoothPermission() {
        // Returns true and records the request when the permission is denied; otherwise it returns
        // false and does nothing.
        if (permissionHelper.isDenied(activity)) {
            showShortToastRes(2131820903);
            permissionHelper.setPermissionRequested(activity, 1);
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        hideKeyboard();
        // Clearing autoOpenPending here only affects the flag; a password loop that is already
        // running is not stopped by it.
        doorResultMap.clear();
        pendingOpenVo = null;
        autoOpenPending = false;
        roomMap.clear();
        roomMap = null;
    }
}
