package com.syvara.twlib.open

import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.alibaba.fastjson.JSON
import com.syvara.management.R
import com.syvara.twlib.open.base.TwBaseActivity
import com.syvara.twlib.open.bo.OpenStateLogBo
import com.syvara.twlib.open.bo.RequestOpenDoorDto
import com.syvara.twlib.open.bo.ResponseOpenDoorVo
import com.syvara.twlib.open.model.OpenDoorPwdModel
import com.syvara.twlib.open.util.BleUnlockResponse
import lib.common.device.core.bluetooth.unlock.BluetoothUtil
import lib.common.device.core.util.UnlockState

/**
 * The door-opening screen of a room, opened from the lock list, the room boards and web pages with
 * the room's extras (key, spaceId, roomNameKey, instanceType, and from the lock list the door's
 * password as responseOpenDoorVo). Without a password it asks the server for one, then opens the
 * lock over Bluetooth through the lock SDK, shows the result and logs it.
 */
class OpenDoorActivity : TwBaseActivity() {

    private lateinit var pwdModel: OpenDoorPwdModel

    override fun getLayoutId(): Int = R.layout.activity_open_door

    override fun initPresenter() {
    }

    override fun releaseResources() {
        UnlockState.setHomeUnlocking(false)
    }

    override fun initData(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tv_room_name).text = intent.getStringExtra("roomNameKey")
        pwdModel = ViewModelProvider(this).get(OpenDoorPwdModel::class.java)
        pwdModel.doorVoMutableLiveData.observe(this) { openDoor(it) }
        pwdModel.errRequestLiveData.observe(this) { showState(R.string.door_open_failed) }
        val given = intent.getStringExtra("responseOpenDoorVo")
        if (given != null) {
            openDoor(JSON.parseObject(given, ResponseOpenDoorVo::class.java))
        } else {
            showState(R.string.door_password_loading)
            pwdModel.getDoorPwd(RequestOpenDoorDto().apply {
                instanceKey = intent.getStringExtra("key")
                spaceId = intent.getStringExtra("spaceId")
                instanceName = intent.getStringExtra("roomNameKey")
                if (intent.hasExtra("instanceType")) instanceType = intent.getIntExtra("instanceType", 0)
            })
        }
    }

    private fun openDoor(door: ResponseOpenDoorVo) {
        showState(R.string.door_opening)
        UnlockState.setHomeUnlocking(true)
        val unlock = BleUnlockResponse().apply {
            bluetoothMac = door.bluetoothMac
            bluetoothPassword = door.password
        }
        BluetoothUtil.getInstance().setRemoteUnlock(false)
        BluetoothUtil.getInstance().openDoor(unlock, this) { success, reason ->
            UnlockState.setHomeUnlocking(false)
            showState(if (success) R.string.door_opened else R.string.door_open_failed)
            pwdModel.postDoorPwdRecordLog(OpenStateLogBo().apply {
                instanceKey = door.key ?: intent.getStringExtra("key")
                this.success = success
                failReason = reason
            })
        }
    }

    private fun showState(textRes: Int) {
        findViewById<TextView>(R.id.tv_open_state).setText(textRes)
    }
}
