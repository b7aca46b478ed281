/*
 * Drives the photo pager and photo picker activities under Robolectric and checks what they show.
 * The first test fills the PreviewOptions singleton with three photos, deletable mode and a delete
 * listener, and marks it active before building the pager, so the pager starts from that setup.
 * The second test opens the picker with nothing chosen and taps done.
 */
package com.syvara.core.photo.photopicker

import android.os.Looper
import app.common.media.photo.picker.PreviewOptions
import com.syvara.core.R
import com.syvara.core.photo.photopicker.entity.Photo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The photo pager in deletable mode, and the picker's done button. */
@RunWith(RobolectricTestRunner::class)
class PhotoPickerTest {

    @Test
    fun theDeleteButtonRemovesTheShownPhotoAndTheLastClosesTheFlow() {
        val deleted = mutableListOf<String>()
        PreviewOptions.getInstance().apply {
            photos = mutableListOf(Photo("/sdcard/a.jpg"), Photo("/sdcard/b.jpg"), Photo("/sdcard/c.jpg"))
            isDeletable = true
            setOnPhotoDeleteListener { deleted += it }
        }
        PreviewOptions.setActive(true)
        val pager = Robolectric.buildActivity(PhotoPagerActivity::class.java).setup().get()
        // The title reads position plus one over the count, so item 2 of three shows "3 / 3".
        pager.pagerFragment.viewPager.currentItem = 2
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("3 / 3", pager.titlebar.tvLeft.text.toString())

        // Deleting the shown third photo reports its path to the listener and leaves two, so the
        // title becomes "2 / 2".
        pager.titlebar.ivRight.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("2 / 2", pager.titlebar.tvLeft.text.toString())
        assertEquals(listOf("/sdcard/c.jpg"), deleted)

        // Two more deletes remove b and then a, in that order in the listener's list. With no
        // photo left, the pager finishes.
        repeat(2) { pager.titlebar.ivRight.performClick() }
        assertEquals(listOf("/sdcard/c.jpg", "/sdcard/b.jpg", "/sdcard/a.jpg"), deleted)
        assertTrue(pager.isFinishing)
    }

    @Test
    fun doneWithNothingSelectedSaysSo() {
        val picker = Robolectric.buildActivity(PhotoPickerActivity::class.java).setup().get()
        picker.titlebar.tvRight.performClick()
        assertEquals(picker.getString(R.string.__picker_no_photo), ShadowToast.getTextOfLatestToast())
    }
}
