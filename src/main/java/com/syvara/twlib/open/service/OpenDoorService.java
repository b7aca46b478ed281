/*
 * Performs a remote Bluetooth door unlock requested by an Intent. onStartCommand posts the intent
 * to handleOpenDoor on a Handler 500 ms later; handleOpenDoor parses the JSON extra into a
 * BleUnlockResponse and, for type 0 only, calls openDoor, which does nothing while UnlockState
 * reports a home unlock in progress. onDestroy drops pending callbacks so a delayed request does
 * not run after the service is gone.
 */
package com.syvara.twlib.open.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.alibaba.fastjson.JSON;
import com.syvara.twlib.open.util.BleUnlockResponse;

import lib.common.device.core.bluetooth.unlock.BluetoothUtil;
import app.log.LogUtil;
import lib.common.device.core.util.UnlockState;

public class OpenDoorService extends Service{
    public Handler handler = new Handler();

    public final void handleOpenDoor(Intent intent) {
        int type = intent.getIntExtra("type", 0);//开门类型
        String value = intent.getStringExtra("value");//开门json
        // When parsing yields null nothing is opened; only the JSON length is logged.
        BleUnlockResponse unlockResponse = JSON.parseObject(value, BleUnlockResponse.class);
        LogUtil.log(OpenDoorService.class.getSimpleName(),"handleOpenDoor json value length :"+(value == null ? 0 : value.length()));
        if (unlockResponse != null) {
            // The type extra defaults to 0, so an intent without it is treated as a Bluetooth
            // remote unlock; other types are ignored.
            if (type == 0) {//蓝牙远程开门
                openDoor(unlockResponse);
            }
        }
    }

    ////////////////////////platform door control method/////////////////////////
    public final void openDoor(BleUnlockResponse unlockResponse) {
        if(!UnlockState.isHomeUnlocking()) {//主页未开门
            // The same object is modified, not a copy: its cookie and password are blanked before
            // it goes to BluetoothUtil.
            BleUnlockResponse bleUnlockResponse = unlockResponse;
            bleUnlockResponse.setBluetoothCookie("");
            bleUnlockResponse.setBluetoothPassword("");
            BluetoothUtil blueToothUtil = BluetoothUtil.getInstance();
            // Configures the shared BluetoothUtil instance for remote unlock with a timeout of 10
            // × 60 × 1000 = 600000 ms.
            blueToothUtil.setRemoteUnlock(true);
            blueToothUtil.setTimeoutMillis(10 * 60 * 1000);//10分钟
            blueToothUtil.openDoor(bleUnlockResponse, getApplicationContext(), null);//开门
        }
    }
    ///////////////////////////////////////////////////////////


    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            System.currentTimeMillis();
            // The handler belongs to the main looper, so handleOpenDoor runs there after 500 ms
            // with the captured intent.
            handler.postDelayed(() -> {
                handleOpenDoor(intent);
            }, 500);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
