/*
 * Typed getters and setters over the default KeyValueStore for login session data: token, user key
 * and profile, role, enterprise, selected project, menu flags and a few device settings. Most
 * string getters fall back to "" and a few nullable ones to null. Role and user-info setters also
 * push values into UserAuthUtil. clearSession reads the values it keeps, calls clearPreserving,
 * writes those values back and then resets the other session keys to blank defaults.
 */
package app.util2

import android.annotation.SuppressLint
import com.alibaba.fastjson.JSON
import com.syvara.management.data.bean.Enterprise
import com.syvara.management.data.bean.UserSimpleVo
import app.project.SelectableProject
import app.util.JsonUtils
import app.util.KeyValueStore

/**
 * 保存用户的Token、UserKey、enterpriseId、role等信息
 */
@SuppressLint("CommitPrefEdits")
object SessionStore {
    /**
     * Exposed as a static field so Java callers can write SessionStore.instance.
     */
    @JvmField
    val instance = this

    // UserKey
    fun setUserKey(userKey: String) {
        KeyValueStore.getDefault().putString("user_key", userKey)
    }
    fun getUserKey(): String {
        return KeyValueStore.getDefault().getString("user_key", "")
    }

    // Role
    fun setRole(role: String?, supportToast: Boolean = true) {
        // When supportToast is true, the role is also handed to UserAuthUtil.setRoleKey with the
        // tag "saveRole". clearSession uses the default, so clearing also passes null there.
        if (supportToast) {
            UserAuthUtil.setRoleKey(role, "saveRole")
        }
        KeyValueStore.getDefault().putString("sp_role", role)
    }
    fun getRole(): String {
        // The fallback is computed on every call, even when a role is stored. Network-sale codes
        // win over xiao-tang, and anything else falls back to "sale_key".
        return KeyValueStore.getDefault().getString(
            "sp_role",
            if (UserAuthUtil.hasNetworkSaleRoleCode()) {
                "network_sale_key"  // 网销
            } else if (UserAuthUtil.hasXiaoTangRole()) {
                "xiao_tang_key"     // 销讲
            } else {
                "sale_key"          // 普通销售
            }
        )
    }

    // Token
    fun setToken(token: String) {
        KeyValueStore.getDefault().putString("Token", token)
    }
    fun getToken(): String {
        return KeyValueStore.getDefault().getString("Token", "")
    }

    // EnterpriseId
    fun setEnterpriseId(enterpriseId: String?) {
        KeyValueStore.getDefault().putString("enterpriseid", enterpriseId)
    }
    fun getEnterpriseId(): String? {
        return KeyValueStore.getDefault().getString("enterpriseid", null)
    }

    fun setEnterprise(enterprise: Enterprise?) {
        // Clearing stores null as the enterprise JSON and "" as the id. An enterprise with a null
        // enterpriseid also stores "".
        if (enterprise == null) {
            KeyValueStore.getDefault().putString("enterprise", null)
            setEnterpriseId("")
        } else {
            setEnterpriseId(enterprise.enterpriseid ?: "")
            KeyValueStore.getDefault().putString("enterprise", JsonUtils.toJsonSafe(enterprise))
        }
    }
    fun setEnterpriseList(enterprises: List<Enterprise?>?) {
        // A null or empty list clears both the list and the current enterprise. Otherwise the
        // first element becomes current, and if it is null that takes the clearing branch of
        // setEnterprise.
        if (enterprises.isNullOrEmpty()) {
            KeyValueStore.getDefault().putString("enterpriseList", null)
            setEnterprise(null)
        } else {
            KeyValueStore.getDefault().putString("enterpriseList", JsonUtils.toJson(enterprises))
            setEnterprise(enterprises.first())
        }
    }
    fun getEnterprise(): Enterprise? {
        return KeyValueStore.getDefault().getString("enterprise", null)?.let {
            // Stored JSON that fails to parse yields null instead of an exception.
            try {
                JsonUtils.fromJson(it, Enterprise::class.java)
            } catch (e: Exception) {
                null
            }
        }
    }

    fun removeKey(key: String) {
        KeyValueStore.getDefault().remove(key)
    }

    fun setSelectProject(vo: SelectableProject) {
        KeyValueStore.getDefault().putString("select_project_key", JSON.toJSONString(vo))
        // The project's key goes under the name the request header reads and a switch clears
        KeyValueStore.getDefault().putString("projectKey", vo.projectKey ?: "")
    }

    /**
     * Returns the JSON written by setSelectProject, which is the whole serialized project rather
     * than its projectKey, or null when nothing is selected.
     */
    fun getSelectProjectKey(): String? {
        return KeyValueStore.getDefault().getString("select_project_key", null)
    }

    /**
     * 清除会话信息，保留初始化授权、应用信息、设备id和手机号
     */
    fun clearSession() {
        // These values are read before clearPreserving so they can be written back afterwards.
        val userPhone = getUserPhone()
        val aliDeviceId = getAliDeviceId()
        val appInfo = getAppInfo()
        // init auth
        val initAuthKey = getInitAuthKey()

        KeyValueStore.getDefault().clearPreserving()

        // The init auth key is written back even when it was null; appInfo is written back only
        // when present.
        setInitAuthKey(initAuthKey)
        setBadgeCount(0)
        appInfo?.let { setAppInfo(it) }
        setAliDeviceId(aliDeviceId) // 保存阿里的

        setSpaceId("")
        setShopLogo("")
        setLogin(false)
        setImUseSig("")
        setValidate(false)
        // Of the user fields, only the phone survives; key, avatar and name become "".
        saveUserInfo("", "", "", userPhone)
        setSex(0)
        setRole(null)
        // Passing null also sets the enterprise JSON to null and the enterprise id to "".
        setEnterpriseList(null)
        resetMenuState()
    }

    /**
     * Writes four separate keys; each setter call is its own store write.
     */
    fun saveUserInfo(userKey: String, userAvatar: String, userName: String, userPhone: String) {
        setUserAvatar(userAvatar)
        setUserKey(userKey)
        setUserName(userName)
        setUserPhone(userPhone)
    }

    fun resetMenuState() {
        // Resets the two menu flags to false and the three menu config strings to "".
        setMenuOrder(false)
        setMenuTask(false)
        setMenuOrderTab("")
        setMenuTaskTab("")
        setConfigMenu("")
    }

    fun getUserAvatar(): String {
        return KeyValueStore.getDefault().getString("user_avatar", "")
    }

    fun setUserAvatar(userAvatar: String) {
        KeyValueStore.getDefault().putString("user_avatar", userAvatar)
    }

    fun getUserType(): String {
        return KeyValueStore.getDefault().getString("user_type", "")
    }

    fun getUserName(): String {
        return KeyValueStore.getDefault().getString("user_name", "")
    }

    fun setUserName(userName: String) {
        KeyValueStore.getDefault().putString("user_name", userName)
    }

    fun getUserPhone(): String {
        return KeyValueStore.getDefault().getString("user_phone", "")
    }

    fun setUserPhone(userPhone: String) {
        KeyValueStore.getDefault().putString("user_phone", userPhone)
    }

    fun getSpaceId(): String {
        return KeyValueStore.getDefault().getString("space_id", "")
    }

    fun setSpaceId(spaceId: String) {
        KeyValueStore.getDefault().putString("space_id", spaceId)
    }

    fun getShopLogo(): String {
        return KeyValueStore.getDefault().getString("shop_logo", "")
    }

    fun setShopLogo(logo: String) {
        KeyValueStore.getDefault().putString("shop_logo", logo)
    }

    fun setSex(sex: Int) {
        KeyValueStore.getDefault().putInt("sex", sex)
    }

    fun getPublicKey(): String {
        return KeyValueStore.getDefault().getString("public_key", "")
    }

    fun setPublicKey(publicKey: String) {
        KeyValueStore.getDefault().putString("public_key", publicKey)
    }

    fun setImUseSig(imUseSig: String) {
        KeyValueStore.getDefault().putString("imUseSig", imUseSig)
    }

    fun setInitAuthKey(authKey: String?) {
        KeyValueStore.getDefault().putString("init_auth_key", authKey)
    }

    fun getInitAuthKey(): String? {
        return KeyValueStore.getDefault().getString("init_auth_key", null)
    }

    fun setUserSimpleInfo(vo: UserSimpleVo) {
        // The menu list and role codes reach UserAuthUtil before getRole() runs, and getRole()'s
        // fallback queries UserAuthUtil.
        UserAuthUtil.initAuthMenu(vo.extend?.menuList)
        UserAuthUtil.setRoleCodes(vo.extend?.roleCode)

        UserAuthUtil.setRoleKey(getRole(), "saveUserSimpleInfo")
        KeyValueStore.getDefault().putString("user_info", JSON.toJSONString(vo))
    }

    fun getUserSimpleInfo(): UserSimpleVo? {
        val userSimpleInfo = KeyValueStore.getDefault().getString("user_info", null)
        if (userSimpleInfo != null) {
            // Parse errors from malformed JSON propagate here, unlike in getEnterprise.
            return JSON.parseObject(userSimpleInfo, UserSimpleVo::class.java)
        }
        return null
    }

    fun setUserCertState(state: Int) {
        KeyValueStore.getDefault().putInt("user_cert_state", state)
    }

    fun getUserCertState(): Int {
        // Returns 0 when no state has been stored.
        return KeyValueStore.getDefault().getInt("user_cert_state", 0)
    }

    /**
     * 获取默认的当前menu配置信息
     */
    fun getRoleConfigKey(): String? {
        // Any role other than network sale or xiao tang, including the "sale_key" fallback, gives
        // null.
        return when (getRole()) {
            "network_sale_key" -> "rent_management_network_sale_role"
            "xiao_tang_key" -> "rent_management_xiao_tang_role"
            else -> null
        }
    }

    fun isFirst(): Boolean {
        // Reads true until setNotFirst has been called.
        return KeyValueStore.getDefault().getBool("isFirst", true)
    }

    fun setNotFirst() {
        KeyValueStore.getDefault().putBool("isFirst", false)
    }

    fun isLogin(): Boolean {
        return KeyValueStore.getDefault().getBool("is_login", false)
    }

    fun setLogin(login: Boolean) {
        KeyValueStore.getDefault().putBool("is_login", login)
    }

    fun isShowFloor(): Boolean {
        return KeyValueStore.getDefault().getBool("isShowFloor", false)
    }

    fun setShowFloor(showLocationFloor: Boolean) {
        KeyValueStore.getDefault().putBool("isShowFloor", showLocationFloor)
    }

    fun setMenuOrder(menuOrder: Boolean) {
        KeyValueStore.getDefault().putBool("menuOrder", menuOrder)
    }

    fun setMenuTask(menuTask: Boolean) {
        KeyValueStore.getDefault().putBool("menuTask", menuTask)
    }

    fun setValidate(validate: Boolean) {
        KeyValueStore.getDefault().putBool("validate", validate)
    }

    fun setMenuOrderTab(config: String) {
        KeyValueStore.getDefault().putString("menuOrderTab", config)
    }

    fun setMenuTaskTab(config: String) {
        KeyValueStore.getDefault().putString("menuTaskTab", config)
    }

    fun setConfigMenu(config: String) {
        KeyValueStore.getDefault().putString("configMenu", config)
    }

    /**
     * 扫码时，识别二维码能站牌距离
     */
    fun setScanDistance(distance: Float) {
        KeyValueStore.getDefault().putFloat("scan_distance", distance)
    }

    fun getScanDistance(): Float {
        // Returns 2.5F when no distance has been stored.
        return KeyValueStore.getDefault().getFloat("scan_distance", 2.5F)
    }

    /**
     * 是否开启新的消息提示
     */
    fun isEnableNewBusinessTip(): Boolean {
        // Enabled by default until a false value is stored.
        return KeyValueStore.getDefault().getBool("isEnableNewBusinessTip", true)
    }

    /**
     * 是否开启新的消息提示
     */
    fun setEnableNewBusinessTip(enable: Boolean) {
        KeyValueStore.getDefault().putBool("isEnableNewBusinessTip", enable)
    }

    fun setAppInfo(appInfo: String) {
        KeyValueStore.getDefault().putString("app_info", appInfo)
    }

    fun getAppInfo(): String? {
        return KeyValueStore.getDefault().getString("app_info", null)
    }

    fun setBadgeCount(badgeCount: Int) {
        KeyValueStore.getDefault().putInt("badge_count", badgeCount)
    }

    /**
     * Annotated so Java can call it as a static method.
     */
    @JvmStatic
    fun getAliDeviceId(): String {
        return KeyValueStore.getDefault().getString("ali_device_id", "")
    }

    fun setAliDeviceId(deviceId: String) {
        KeyValueStore.getDefault().putString("ali_device_id", deviceId)
    }
}
