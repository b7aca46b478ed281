/*
 * Creates UploadViewModel instances backed by the shared UploadRepository; any other requested
 * class throws IllegalArgumentException.
 */
package app.upload

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class UploadViewModelFactory : ViewModelProvider.NewInstanceFactory(){
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a supertype of UploadViewModel as the requested class.
        if (modelClass.isAssignableFrom(UploadViewModel::class.java))
            return UploadViewModel(UploadRepository.getInstance()) as T
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
