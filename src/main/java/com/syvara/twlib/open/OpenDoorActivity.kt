package com.syvara.twlib.open

import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

/**
 * The door-opening screen of a room, opened from the lock list and from web pages with the
 * room's extras (key, spaceId, roomNameKey, instanceType). It shows the room; opening the door
 * (passwords, Bluetooth) is the locks issue's part.
 */
class OpenDoorActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply {
            gravity = Gravity.CENTER
            text = intent.getStringExtra("roomNameKey") ?: intent.getStringExtra("key")
        })
    }
}
