/*
 * Runs the system document picker for one request and passes the picked files, copied into the
 * cache directory, to the callback that start stored. That callback sits in one static slot, so a
 * second start before a result replaces the first one; onActivityResult calls it once, clears it
 * and finishes.
 */
package app.media

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import java.io.File

/**
 * Picks files with the system's document picker and hands their paths (copies in the cache) to
 * the waiting picker; no screen of its own.
 */
class MediaPickActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A recreated activity already has the picker open, so it must not launch a second one.
        if (savedInstanceState != null) return
        val pick = Intent(Intent.ACTION_GET_CONTENT)
            .setType(intent.getStringExtra(EXTRA_MIME) ?: "*/*")
            .addCategory(Intent.CATEGORY_OPENABLE)
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, intent.getBooleanExtra(EXTRA_MULTIPLE, false))
        startActivityForResult(pick, 1)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uris = mutableListOf<Uri>()
        // Several picks arrive in clipData; the single data URI is added only when clipData gave
        // none, so it is not counted twice.
        data?.clipData?.let { clip -> for (i in 0 until clip.itemCount) uris.add(clip.getItemAt(i).uri) }
        data?.data?.let { if (uris.isEmpty()) uris.add(it) }
        // A cancelled pick gives an empty list, which both pickers report as nothing picked; a
        // file that can't be copied is dropped.
        val paths = if (resultCode == RESULT_OK) uris.mapIndexedNotNull { i, uri -> copy(uri, i) } else emptyList()
        pending?.invoke(paths)
        pending = null
        finish()
    }

    private fun copy(uri: Uri, index: Int): String? = try {
        // The time and the index keep the names of one batch apart.
        val file = File(cacheDir, "picked_${System.currentTimeMillis()}_$index")
        contentResolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
        file.path
    } catch (e: Exception) {
        null
    }

    companion object {
        private const val EXTRA_MIME = "mime"
        private const val EXTRA_MULTIPLE = "multiple"
        private var pending: ((List<String>) -> Unit)? = null

        /** Opens the picker; the paths reach [result], an empty list when nothing was picked. */
        fun start(activity: Activity, mime: String, multiple: Boolean, result: (List<String>) -> Unit) {
            pending = result
            activity.startActivity(
                Intent(activity, MediaPickActivity::class.java).putExtra(EXTRA_MIME, mime).putExtra(EXTRA_MULTIPLE, multiple)
            )
        }
    }
}
