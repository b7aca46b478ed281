/*
 * Repository base that lazily creates a PhotoUploadApi through the inherited create, hands it out
 * through getService, and sends the user to login when offline is triggered.
 */
package app.base2

import app.network.common.PhotoUploadApi
import app.util2.AppNavigator
import com.syvara.core.app.net.base.BaseDealWithRepository

/**
 * 基础管理模块Repository,主要用于基础的接口请求
 */
open class ManagementRepository : BaseDealWithRepository() {
    private val apiService: PhotoUploadApi by lazy {
        create(PhotoUploadApi::class.java)
    }

    override fun offline() {
        AppNavigator.redirectToLogin()
    }

    fun getService(): PhotoUploadApi = apiService


}
