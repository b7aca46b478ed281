/*
 * Process-wide store of the user's role codes, an optional role key and menu entries, indexed
 * twice: by code and by authCode. Every lookup and permission check below reads this state.
 * setRoleCodes and initAuthMenu each clear and refill their own part. setRoleCodes also drops
 * roleKey, so setRoleKey has to be called after it or the key is lost. Menu lookups test both
 * maps. Role checks let a non-null roleKey decide before falling back to role codes or menu
 * entries, and allAccess short-circuits only the numbered permission checks.
 */
package app.util2

import com.syvara.core.app.net.base.IHttpConstant
import com.syvara.management.data.bean.MenuListBean
import app.log.LogUtil

/**
 * 用户权限菜单管理工具类
 * 负责管理用户角色、菜单权限和角色key等认证相关信息
 */
object UserAuthUtil {

    /**
     * Tag for the log lines written by setRoleKey, initAuthMenu and the role checks.
     */
    private const val TAG = "UserAuthUtil"

    /**
     * 用户角色列表
     */
    @JvmField
    val roleCodes: MutableList<String> = arrayListOf()

    /**
     * 按code索引的菜单Map
     */
    @JvmField
    val menuByCode: MutableMap<String, MenuListBean> = linkedMapOf()

    /**
     * 按authCode索引的菜单Map
     */
    @JvmField
    val menuByAuthCode: MutableMap<String, MenuListBean> = linkedMapOf()

    /**
     * 角色标识key
     */
    @JvmField
    var roleKey: String? = null

    /**
     * 是否拥有全部权限
     */
    @JvmField
    var allAccess: Boolean = false

    /**
     * 构建包含key的URL
     *
     * @param url 原始URL（可包含{key}占位符）
     * @param key 要替换的key值
     * @return 处理后的URL
     */
    fun buildUrlWithKey(url: String?, key: String?): String {
        // Both inputs are required; if either is null, the result is an empty string rather than
        // the template. Every occurrence of the literal {key} is replaced: for example, url
        // "h5/door/{key}/detail" with key "42" gives "h5/door/42/detail".
        if (url != null && key != null) {
            return url.replace("{key}", key)
        }
        return ""
    }

    /**
     * 描述：设置用户角色列表
     *
     * @param roles 角色列表
     */
    fun setRoleCodes(roles: List<String>?) {
        // Any previous roleKey is discarded whenever the roles are replaced. Role checks then fall
        // back to roleCodes and the menu maps until setRoleKey is called again.
        roleKey = null
        roleCodes.clear()
        // A null list leaves roleCodes empty. Duplicates in roles are kept as given.
        if (roles != null) {
            roleCodes.addAll(roles)
        }
    }

    /**
     * 设置角色标识key
     *
     * @param key 角色标识key
     * @param method 调用方法名
     */
    fun setRoleKey(key: String?, method: String) {
        // A null key is accepted and makes isNetworkSaleRole and isXiaoTangRole fall back to
        // roleCodes and the menu maps. The method argument is only written to the log.
        roleKey = key
        LogUtil.log(TAG, "setRoleKey method = $method, roleKey = $key")
    }

    /**
     * 初始化认证菜单
     * 将菜单列表根据code和authCode分别索引到对应的Map中
     *
     * @param menuList 菜单列表
     */
    fun initAuthMenu(menuList: List<MenuListBean>?) {
        // 先清空Map
        menuByCode.clear()
        menuByAuthCode.clear()
        LogUtil.log(TAG, "initAuthMenu clear")

        // Both maps are already empty, so a null list leaves every menu lookup returning null.
        // Menu-based checks are then false unless allAccess or roleKey decides them.
        if (menuList == null) return

        // linkedMapOf keeps insertion order, so iterating either map follows menuList order.
        for (menu in menuList) {
            // 按code索引
            menu.code?.let { code ->
                LogUtil.log(TAG, "initAuthMenu code = $code")
                // Keys are trimmed before storage, but lookups use the constants as written, so a
                // code of " a " is found as "a". When two menus share a trimmed code, the first in
                // list order wins: codes "x" then "x " keep the first menu.
                if (!menuByCode.containsKey(code.trim())) {
                    menuByCode[code.trim()] = menu
                }
            }

            // 按authCode索引
            menu.authCode?.let { authCode ->
                LogUtil.log(TAG, "initAuthMenu authCode = $authCode")
                // The same trimmed, first-wins rule applies to authCode. One menu can be indexed
                // in both maps under different keys.
                if (!menuByAuthCode.containsKey(authCode.trim())) {
                    menuByAuthCode[authCode.trim()] = menu
                }
            }
        }
    }

    /**
     * 查找商铺详情菜单（authCode）
     */
    fun findShopsHouseDetailMenu(): MenuListBean? {
        // Unlike the other find methods, this one checks the authCode map first and only then the
        // code map. If both hold the key, the authCode entry is returned.
        return when {
            menuByAuthCode.containsKey(MENU_SHOPS_HOUSE_DETAIL) ->
                menuByAuthCode[MENU_SHOPS_HOUSE_DETAIL]
            menuByCode.containsKey(MENU_SHOPS_HOUSE_DETAIL) ->
                menuByCode[MENU_SHOPS_HOUSE_DETAIL]
            else -> null
        }
    }

    /**
     * 查找机会池菜单
     */
    @JvmStatic
    fun findOpportunityPoolMenu(): MenuListBean? {
        // Checks the code map first, then the authCode map, and returns null when neither has the
        // key. The find methods below use the same order.
        return when {
            menuByCode.containsKey(MENU_OPPORTUNITY_POOL) ->
                menuByCode[MENU_OPPORTUNITY_POOL]
            menuByAuthCode.containsKey(MENU_OPPORTUNITY_POOL) ->
                menuByAuthCode[MENU_OPPORTUNITY_POOL]
            else -> null
        }
    }

    /**
     * 查找我的机会菜单
     */
    @JvmStatic
    fun findOpportunityMineMenu(): MenuListBean? {
        return when {
            menuByCode.containsKey(MENU_OPPORTUNITY_MINE) ->
                menuByCode[MENU_OPPORTUNITY_MINE]
            menuByAuthCode.containsKey(MENU_OPPORTUNITY_MINE) ->
                menuByAuthCode[MENU_OPPORTUNITY_MINE]
            else -> null
        }
    }

    /**
     * 查找机会详情菜单
     */
    fun findOpportunityDetailMenu(): MenuListBean? {
        return when {
            menuByCode.containsKey(MENU_OPPORTUNITY_DETAIL) ->
                menuByCode[MENU_OPPORTUNITY_DETAIL]
            menuByAuthCode.containsKey(MENU_OPPORTUNITY_DETAIL) ->
                menuByAuthCode[MENU_OPPORTUNITY_DETAIL]
            else -> null
        }
    }

    /**
     * 查找创建机会菜单
     */
    fun findOpportunityCreateMenu(): MenuListBean? {
        return when {
            menuByCode.containsKey(MENU_OPPORTUNITY_CREATE) ->
                menuByCode[MENU_OPPORTUNITY_CREATE]
            menuByAuthCode.containsKey(MENU_OPPORTUNITY_CREATE) ->
                menuByAuthCode[MENU_OPPORTUNITY_CREATE]
            else -> null
        }
    }

    /**
     * 查找我的业绩菜单
     */
    @JvmStatic
    fun findMineAchievementMenu(): MenuListBean? {
        return when {
            menuByCode.containsKey(MENU_MINE_ACHIEVEMENT) ->
                menuByCode[MENU_MINE_ACHIEVEMENT]
            menuByAuthCode.containsKey(MENU_MINE_ACHIEVEMENT) ->
                menuByAuthCode[MENU_MINE_ACHIEVEMENT]
            else -> null
        }
    }

    /**
     * 查找房屋详情菜单
     */
    fun findHouseDetailMenu(): MenuListBean? {
        // Used by findHouseDetailMenuByRole for every user who is not in the XiaoTang role.
        return when {
            menuByCode.containsKey(MENU_HOUSE_DETAIL) ->
                menuByCode[MENU_HOUSE_DETAIL]
            menuByAuthCode.containsKey(MENU_HOUSE_DETAIL) ->
                menuByAuthCode[MENU_HOUSE_DETAIL]
            else -> null
        }
    }

    /**
     * 查找小唐角色的房屋详情菜单
     */
    fun findXiaoTangHouseDetailMenu(): MenuListBean? {
        // Reached directly here, and through findHouseDetailMenuByRole for XiaoTang users.
        return when {
            menuByCode.containsKey(MENU_XIAO_TANG_HOUSE_DETAIL) ->
                menuByCode[MENU_XIAO_TANG_HOUSE_DETAIL]
            menuByAuthCode.containsKey(MENU_XIAO_TANG_HOUSE_DETAIL) ->
                menuByAuthCode[MENU_XIAO_TANG_HOUSE_DETAIL]
            else -> null
        }
    }

    /**
     * 查找房屋门禁菜单
     */
    @JvmStatic
    fun findHouseOpendoorMenu(): MenuListBean? {
        return when {
            menuByCode.containsKey(MENU_HOUSE_OPENDOOR) ->
                menuByCode[MENU_HOUSE_OPENDOOR]
            menuByAuthCode.containsKey(MENU_HOUSE_OPENDOOR) ->
                menuByAuthCode[MENU_HOUSE_OPENDOOR]
            else -> null
        }
    }

    /**
     * 获取房屋详情URL
     */
    fun getDoorDetailUrl(): String {
        // Returns the template with the {key} placeholder still in place; buildUrlWithKey fills it
        // in.
        return buildDoorDetailUrl()
    }

    /**
     * 根据角色获取房屋详情菜单
     */
    fun findHouseDetailMenuByRole(): MenuListBean? {
        // The role decides which single menu is looked up. A XiaoTang user (by roleKey or role
        // menu) gets only the XiaoTang house-detail entry, anyone else only the general one, and
        // neither falls back to the other.
        return when {
            isXiaoTangRole() -> findXiaoTangHouseDetailMenu()
            else -> findHouseDetailMenu()
        }
    }

    /**
     * 根据角色获取工具菜单列表
     */
    fun listToolMenus(): List<MenuListBean> {
        // The result order is fixed: role-specific tools first, then activity, then coupon. There
        // are at most four entries, each present only if its key is found in either map. For
        // example, a non-XiaoTang user with ranking and coupon menus gets [ranking, coupon].
        val toolMenus: ArrayList<MenuListBean> = arrayListOf()

        // XiaoTang users get the permeability and renewal-rate tools and never ranking or funnels;
        // all other users get the reverse.
        if (isXiaoTangRole()) {
            // When the key is in both maps, the when adds only the code-map entry, so a menu is
            // never added twice.
            if (menuByCode.containsKey(MENU_XIAO_TANG_PERMEABILITY)
                || menuByAuthCode.containsKey(MENU_XIAO_TANG_PERMEABILITY)
            ) {
                when {
                    menuByCode.containsKey(MENU_XIAO_TANG_PERMEABILITY) ->
                        menuByCode[MENU_XIAO_TANG_PERMEABILITY]?.let { toolMenus.add(it) }
                    menuByAuthCode.containsKey(MENU_XIAO_TANG_PERMEABILITY) ->
                        menuByAuthCode[MENU_XIAO_TANG_PERMEABILITY]?.let { toolMenus.add(it) }
                }
            }
            if (menuByCode.containsKey(MENU_XIAO_TANG_RENEWAL_RATE)
                || menuByAuthCode.containsKey(MENU_XIAO_TANG_RENEWAL_RATE)
            ) {
                when {
                    menuByCode.containsKey(MENU_XIAO_TANG_RENEWAL_RATE) ->
                        menuByCode[MENU_XIAO_TANG_RENEWAL_RATE]?.let { toolMenus.add(it) }
                    menuByAuthCode.containsKey(MENU_XIAO_TANG_RENEWAL_RATE) ->
                        menuByAuthCode[MENU_XIAO_TANG_RENEWAL_RATE]?.let { toolMenus.add(it) }
                }
            }
        } else {
            if (menuByCode.containsKey(MENU_TOOL_RANKING) || menuByAuthCode.containsKey(MENU_TOOL_RANKING)) {
                when {
                    menuByCode.containsKey(MENU_TOOL_RANKING) ->
                        menuByCode[MENU_TOOL_RANKING]?.let { toolMenus.add(it) }
                    menuByAuthCode.containsKey(MENU_TOOL_RANKING) ->
                        menuByAuthCode[MENU_TOOL_RANKING]?.let { toolMenus.add(it) }
                }
            }
            if (menuByCode.containsKey(MENU_TOOL_FUNNELS) || menuByAuthCode.containsKey(MENU_TOOL_FUNNELS)) {
                when {
                    menuByCode.containsKey(MENU_TOOL_FUNNELS) ->
                        menuByCode[MENU_TOOL_FUNNELS]?.let { toolMenus.add(it) }
                    menuByAuthCode.containsKey(MENU_TOOL_FUNNELS) ->
                        menuByAuthCode[MENU_TOOL_FUNNELS]?.let { toolMenus.add(it) }
                }
            }
        }

        // Activity and coupon tools are added for every role, after the role-specific ones.
        if (menuByCode.containsKey(MENU_ACTIVITY) || menuByAuthCode.containsKey(MENU_ACTIVITY)) {
            when {
                menuByCode.containsKey(MENU_ACTIVITY) ->
                    menuByCode[MENU_ACTIVITY]?.let { toolMenus.add(it) }
                menuByAuthCode.containsKey(MENU_ACTIVITY) ->
                    menuByAuthCode[MENU_ACTIVITY]?.let { toolMenus.add(it) }
            }
        }

        if (menuByCode.containsKey(MENU_TOOL_COUPON) || menuByAuthCode.containsKey(MENU_TOOL_COUPON)) {
            when {
                menuByCode.containsKey(MENU_TOOL_COUPON) ->
                    menuByCode[MENU_TOOL_COUPON]?.let { toolMenus.add(it) }
                menuByAuthCode.containsKey(MENU_TOOL_COUPON) ->
                    menuByAuthCode[MENU_TOOL_COUPON]?.let { toolMenus.add(it) }
            }
        }

        return toolMenus
    }

    // ==================== 角色判断相关 ====================

    /**
     * 是否是网销角色
     */
    @JvmStatic
    fun isNetworkSaleRole(): Boolean {
        LogUtil.log(TAG, "isNetworkSaleRole mRoleKey = $roleKey")
        val key = roleKey
        // A non-null roleKey decides on its own: it must equal the network-sale key exactly.
        // roleCodes are then ignored, even if they contain a network-sale role.
        if (key != null) {
            return NETWORK_SALE_KEY == key
        }
        // Without a key, either the sale role code or the sale-manager role code qualifies.
        return roleCodes.contains(ROLE_NETWORK_SALE) || roleCodes.contains(ROLE_NETWORK_SALE_MANAGER)
    }

    /**
     * 是否是小唐角色
     */
    @JvmStatic
    fun isXiaoTangRole(): Boolean {
        LogUtil.log(TAG, "isXiaoTangRole mRoleKey = $roleKey")
        val key = roleKey
        // With a roleKey set, only the XiaoTang key counts. Without one, the role is inferred from
        // a menu entry stored under the XiaoTang role code in either map, not from roleCodes.
        if (key != null) {
            return XIAO_TANG_KEY == key
        }
        return menuByCode.containsKey(ROLE_XIAO_TANG) || menuByAuthCode.containsKey(ROLE_XIAO_TANG)
    }

    /**
     * 是否具有角色编码权限
     */
    @JvmStatic
    fun hasNetworkSaleRoleCode(): Boolean {
        // Ignores roleKey and looks only at roleCodes. It can therefore be true while
        // isNetworkSaleRole is false, whenever roleKey is set to some other key.
        return roleCodes.contains(ROLE_NETWORK_SALE) || roleCodes.contains(ROLE_NETWORK_SALE_MANAGER)
    }

    /**
     * 是否具有小唐角色菜单
     */
    @JvmStatic
    fun hasXiaoTangRole(): Boolean {
        // Menu-only counterpart of isXiaoTangRole that ignores roleKey.
        return menuByCode.containsKey(ROLE_XIAO_TANG) || menuByAuthCode.containsKey(ROLE_XIAO_TANG)
    }

    /**
     * 是否具有销售角色Code权限
     */
    @JvmStatic
    fun hasSalesRoleCode(): Boolean {
        if (roleCodes.isNotEmpty()) {
            // Matches the substring "sales" anywhere in the list's printed form, so any code
            // containing it counts: ["sales-sale"] and ["presales"] both give true.
            return roleCodes.toString().contains("sales")
        }
        return false
    }

    /**
     * 是否是销售角色（sales-sale，且不是小唐角色）
     */
    fun hasSalesSaleRole(): Boolean {
        if (roleCodes.isNotEmpty()) {
            // Requires the exact code "sales-sale" and a false isXiaoTangRole, and that check may
            // itself be decided by roleKey.
            return !isXiaoTangRole() && roleCodes.contains("sales-sale")
        }
        return false
    }

    // ==================== 权限检查相关 ====================

    /**
     * 描述：是否具有商机分配
     */
    fun hasOpportunityAllocation(): Boolean {
        // True if the allocation menu is in either map; roleKey and allAccess play no part.
        return menuByCode.containsKey(MENU_OPPORTUNITY_ALLOCATION)
                || menuByAuthCode.containsKey(MENU_OPPORTUNITY_ALLOCATION)
    }

    /**
     * 描述：是否具有商机接收权限
     */
    fun hasOpportunityReceive(): Boolean {
        // Same either-map rule as hasOpportunityAllocation, with no allAccess shortcut.
        return menuByCode.containsKey(MENU_OPPORTUNITY_RECEIVE)
                || menuByAuthCode.containsKey(MENU_OPPORTUNITY_RECEIVE)
    }

    /**
     * 是否具有权限五
     */
    fun hasPermissionFive(): Boolean {
        // allAccess grants this and every other numbered permission outright. Otherwise the
        // authCode map is checked before the code map, and either one is enough.
        return allAccess
                || menuByAuthCode.containsKey(PERMISSION_FIVE)
                || menuByCode.containsKey(PERMISSION_FIVE)
    }

    /**
     * 是否具有权限四
     */
    @JvmStatic
    fun hasPermissionFour(): Boolean {
        // All eight numbered permission checks have this same form and differ only in the constant
        // they test.
        return allAccess
                || menuByAuthCode.containsKey(PERMISSION_FOUR)
                || menuByCode.containsKey(PERMISSION_FOUR)
    }

    /**
     * 是否具有权限八
     */
    fun hasPermissionEight(): Boolean {
        return allAccess
                || menuByAuthCode.containsKey(PERMISSION_EIGHT)
                || menuByCode.containsKey(PERMISSION_EIGHT)
    }

    /**
     * 是否具有功能七权限
     */
    fun hasPermissionSeven(): Boolean {
        return allAccess
                || menuByAuthCode.containsKey(PERMISSION_SEVEN)
                || menuByCode.containsKey(PERMISSION_SEVEN)
    }

    /**
     * 是否具有功能三权限
     */
    @JvmStatic
    fun hasPermissionThree(): Boolean {
        return allAccess
                || menuByAuthCode.containsKey(PERMISSION_THREE)
                || menuByCode.containsKey(PERMISSION_THREE)
    }

    /**
     * 是否具有功能二权限
     */
    @JvmStatic
    fun hasPermissionTwo(): Boolean {
        return allAccess
                || menuByAuthCode.containsKey(PERMISSION_TWO)
                || menuByCode.containsKey(PERMISSION_TWO)
    }

    /**
     * 是否具有功能一权限
     */
    @JvmStatic
    fun hasPermissionOne(): Boolean {
        return allAccess
                || menuByAuthCode.containsKey(PERMISSION_ONE)
                || menuByCode.containsKey(PERMISSION_ONE)
    }

    /**
     * 是否具有功能六权限
     */
    fun hasPermissionSix(): Boolean {
        return allAccess
                || menuByAuthCode.containsKey(PERMISSION_SIX)
                || menuByCode.containsKey(PERMISSION_SIX)
    }

    /**
     * 是否具有小唐处理工单权限
     */
    @JvmStatic
    fun hasXiaoTangHandleWorkOrder(): Boolean {
        // The XiaoTang work-order and wait-handle checks accept either map, but unlike the
        // numbered permissions, allAccess does not grant them.
        return menuByCode.containsKey(XIAO_TANG_HANDLE_WORK_ORDER) || menuByAuthCode.containsKey(XIAO_TANG_HANDLE_WORK_ORDER)
    }

    /**
     * 是否是小唐待处理权限
     */
    @JvmStatic
    fun hasXiaoTangWaitHandle(): Boolean {
        // No roleKey check here: a user holding the menu passes even if roleKey names another
        // role.
        return menuByCode.containsKey(XIAO_TANG_WAIT_HANDLE) || menuByAuthCode.containsKey(XIAO_TANG_WAIT_HANDLE)
    }

    // ==================== 常量定义 ====================

    /**
     * 构建房屋详情URL
     */
    fun buildDoorDetailUrl(): String = "${IHttpConstant.H5_BASE_URL}/door/{key}/detail"

    /**
     * 网销角色key
     */
    private const val NETWORK_SALE_KEY = "network_sale_key"

    /**
     * 小唐角色key
     */
    private const val XIAO_TANG_KEY = "xiao_tang_key"

    // ==================== 菜单code常量 ====================

    /** 网销销售角色 */
    private const val ROLE_NETWORK_SALE = "rent_management_network_sale_role"

    /** 网销销售经理角色 */
    private const val ROLE_NETWORK_SALE_MANAGER = "rent_management_network_sale_role_manager"

    /** 小唐角色 */
    private const val ROLE_XIAO_TANG = "rent_management_xiao_tang_role"

    /** 活动菜单 */
    private const val MENU_ACTIVITY = "rent_management_app_activity"

    /** 商机池菜单 */
    private const val MENU_OPPORTUNITY_POOL = "rent_management_app_opportunity_pool"

    /** 商机分配菜单 */
    private const val MENU_OPPORTUNITY_ALLOCATION = "rent_management_app_opportunity_allocation"

    /** 商铺详情菜单 */
    private const val MENU_SHOPS_HOUSE_DETAIL = "rent_management_app_shops_house_detail"

    /** 我的机会菜单 */
    private const val MENU_OPPORTUNITY_MINE = "rent_management_app_opportunity_mine"

    /** 机会详情菜单 */
    private const val MENU_OPPORTUNITY_DETAIL = "rent_management_app_opportunity_detail"

    /** 创建机会菜单 */
    private const val MENU_OPPORTUNITY_CREATE = "rent_management_app_opportunity_create"

    /** 商机接收菜单 */
    private const val MENU_OPPORTUNITY_RECEIVE = "rent_management_app_opportunity_receive"

    /** 我的业绩菜单 */
    private const val MENU_MINE_ACHIEVEMENT = "rent_management_app_mine_achievement"

    /** 房屋详情菜单 */
    private const val MENU_HOUSE_DETAIL = "rent_management_app_house_detail"

    /** 小唐房屋详情菜单 */
    private const val MENU_XIAO_TANG_HOUSE_DETAIL = "rent_management_xiao_tang_house_detail"

    /** 房屋门禁菜单 */
    private const val MENU_HOUSE_OPENDOOR = "rent_management_app_house_opendoor"

    /** 小唐渗透率菜单 */
    private const val MENU_XIAO_TANG_PERMEABILITY = "rent_management_xiao_tang_tools_permeability"

    /** 小唐续租率菜单 */
    private const val MENU_XIAO_TANG_RENEWAL_RATE = "rent_management_xiao_tang_tools_renewal_rate"

    /** 工具排名菜单 */
    private const val MENU_TOOL_RANKING = "rent_management_app_tools_ranking"

    /** 漏斗工具菜单 */
    private const val MENU_TOOL_FUNNELS = "rent_management_app_tools_funnels"

    /** 优惠券工具菜单 */
    private const val MENU_TOOL_COUPON = "rent_management_app_tools_coupon"

    /** 小唐待处理菜单 */
    private const val XIAO_TANG_WAIT_HANDLE = "rent_management_xiao_tang_wait_handle"

    /** 小唐处理工单菜单 */
    private const val XIAO_TANG_HANDLE_WORK_ORDER = "rent_management_xiao_tang_handle_work_order"

    // ==================== 权限authCode常量 ====================

    /** 权限一 */
    private const val PERMISSION_ONE = "WwXXFnmW6H2RC6ekZw"

    /** 权限二 */
    private const val PERMISSION_TWO = "TZKS5tFhTmncpRGZzN"

    /** 权限三 */
    private const val PERMISSION_THREE = "tD48MYaXsEJswxZMmh"

    /** 权限四 */
    private const val PERMISSION_FOUR = "TXkGjrwiK2p44fe4MR"

    /** 权限五 */
    private const val PERMISSION_FIVE = "AXWAh4RPrDAn55xhNJ"

    /** 权限六 */
    private const val PERMISSION_SIX = "6WwaAsXWh7KyxPFDRp"

    /** 权限七 */
    private const val PERMISSION_SEVEN = "wSSBXrdS5iNZmEPSsd"

    /** 权限八 */
    private const val PERMISSION_EIGHT = "jMSMPybFt3NzNw2WMN"
}
