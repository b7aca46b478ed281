/*
 * Opens a room's lock over Bluetooth. initData either parses a password passed as JSON in the
 * responseOpenDoorVo extra or asks OpenDoorPwdModel for one, whose LiveData then calls openDoor.
 * openDoor sets the UnlockState home-unlocking flag and starts the BluetoothUtil unlock; its
 * callback clears the flag, shows the outcome and posts a log of it. The status text moves through
 * the loading, opening, and opened or failed states.
 */
package com.syvara.twlib.open;

import android.os.Bundle;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.alibaba.fastjson.JSON;
import com.syvara.management.R;
import com.syvara.twlib.open.base.TwBaseActivity;
import com.syvara.twlib.open.bo.OpenStateLogBo;
import com.syvara.twlib.open.bo.RequestOpenDoorDto;
import com.syvara.twlib.open.bo.ResponseOpenDoorVo;
import com.syvara.twlib.open.model.OpenDoorPwdModel;
import com.syvara.twlib.open.util.BleUnlockResponse;

import lib.common.device.core.bluetooth.unlock.BluetoothUtil;
import lib.common.device.core.util.UnlockState;

/**
 * The door-opening screen of a room, opened from the lock list, the room boards and web pages with
 * the room's extras (key, spaceId, roomNameKey, instanceType, and from the lock list the door's
 * password as responseOpenDoorVo). Without a password it asks the server for one, then opens the
 * lock over Bluetooth through the lock SDK, shows the result and logs it.
 */
public class OpenDoorActivity extends TwBaseActivity {

    private OpenDoorPwdModel pwdModel;

    @Override
    public int getLayoutId() {
        return R.layout.activity_open_door;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void releaseResources() {
        // Clears the unlocking flag when the screen goes away before the unlock callback has run,
        // so the flag is not left set.
        UnlockState.setHomeUnlocking(false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_room_name)).setText(getIntent().getStringExtra("roomNameKey"));
        pwdModel = new ViewModelProvider(this).get(OpenDoorPwdModel.class);
        // A password fetched from the server arrives here and starts the unlock; a failed fetch
        // only shows the failure text and logs nothing.
        pwdModel.getDoorVoMutableLiveData().observe(this, this::openDoor);
        pwdModel.getErrRequestLiveData().observe(this, err -> showState(R.string.door_open_failed));
        String given = getIntent().getStringExtra("responseOpenDoorVo");
        if (given != null) {
            openDoor(JSON.parseObject(given, ResponseOpenDoorVo.class));
        } else {
            showState(R.string.door_password_loading);
            RequestOpenDoorDto request = new RequestOpenDoorDto();
            request.setInstanceKey(getIntent().getStringExtra("key"));
            request.setSpaceId(getIntent().getStringExtra("spaceId"));
            request.setInstanceName(getIntent().getStringExtra("roomNameKey"));
            // instanceType is set only when the extra is present, so a missing extra leaves the
            // request's own default instead of 0.
            if (getIntent().hasExtra("instanceType")) {
                request.setInstanceType(getIntent().getIntExtra("instanceType", 0));
            }
            pwdModel.getDoorPwd(request);
        }
    }

    private void openDoor(ResponseOpenDoorVo door) {
        showState(R.string.door_opening);
        // Set before the unlock starts, and cleared both in the callback and in releaseResources.
        UnlockState.setHomeUnlocking(true);
        BleUnlockResponse unlock = new BleUnlockResponse();
        unlock.setBluetoothMac(door.getBluetoothMac());
        unlock.setBluetoothPassword(door.getPassword());
        BluetoothUtil.getInstance().setRemoteUnlock(false);
        BluetoothUtil.getInstance().openDoor(unlock, this, (success, reason) -> {
            UnlockState.setHomeUnlocking(false);
            showState(success ? R.string.door_opened : R.string.door_open_failed);
            OpenStateLogBo log = new OpenStateLogBo();
            // The log is keyed by the key extra rather than the door's instanceKey, and it is
            // posted for failures as well as successes.
            log.instanceKey = getIntent().getStringExtra("key");
            log.success = success;
            log.setFailReason(reason);
            pwdModel.postDoorPwdRecordLog(log);
        });
    }

    private void showState(int textRes) {
        ((TextView) findViewById(R.id.tv_open_state)).setText(textRes);
    }
}
