/*
 * Stand-in for the app's backend server, which can't be had. okhttp's MockWebServer serves it on
 * 127.0.0.1 at a free port; this dispatcher does the work in memory: the public key that request
 * bodies are encrypted with (RSA, decrypted here with the private half), SMS codes (kept and
 * logged, no SMS is sent), login by code with a token and the member's roles and menus (with the
 * pages they open), logout, the staff's projects, their info, file and photo uploads (kept by key),
 * their messages (two paged lists, detail, read, unread count), the
 * business opportunities (paged by list tab; received from the pool, allocated to or transferred
 * between the staff, whose team and transfer lists it serves; linked to rooms; counted by week or
 * month), the network sale's opportunities (by project and tab; assigned to the sales team), the
 * rooms of the house and shop boards (by project, building and unit, searched by number, state, type, place,
 * area tag, activity and tag, whose lists (house and shop states too) and tree it serves; collected
 * and followed), their door locks (list, password, opening log) and the rent-exit work orders
 * (paged by status, narrowed by place, type and status, handled in batches by the signed-in member,
 * counted by status, with the project's overview and its places); the opportunity filter's
 * statuses, sources and sort rules.
 * Every reply is the app's envelope {success, code, message, data}; code 666 means "log in again".
 */
package backend

import com.google.gson.Gson
import com.google.gson.JsonObject
import okhttp3.HttpUrl
import okhttp3.MultipartReader
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.net.InetAddress
import java.net.URLDecoder
import java.security.KeyPairGenerator
import java.time.DayOfWeek
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.util.Base64
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import javax.crypto.Cipher
import kotlin.random.Random

class BackendServer : Dispatcher() {

    companion object {
        /**
         * The staff's phones: the sales, the network-sale (who holds the sales role too) and the work-order
         * member, a sales colleague without menus, and a work-order member without the work-order list's permission.
         */
        const val SALES = "13800000000"
        const val COLLEAGUE = "13800000001"
        const val NETWORK_SALES = "13800000002"
        const val WORK_ORDERS = "13800000003"
        const val WORK_ORDERS_REFUSED = "13800000004"

        /** The permissions' codes that the app checks (one to eight). */
        const val PERMISSION_ONE = "WwXXFnmW6H2RC6ekZw"
        const val PERMISSION_TWO = "TZKS5tFhTmncpRGZzN"
        const val PERMISSION_THREE = "tD48MYaXsEJswxZMmh"
        const val PERMISSION_FOUR = "TXkGjrwiK2p44fe4MR"
        const val PERMISSION_FIVE = "AXWAh4RPrDAn55xhNJ"
        const val PERMISSION_SIX = "6WwaAsXWh7KyxPFDRp"
        const val PERMISSION_SEVEN = "wSSBXrdS5iNZmEPSsd"
        const val PERMISSION_EIGHT = "jMSMPybFt3NzNw2WMN"

        /** The public area of building 1, whose lock opens its entrance. */
        const val PUBLIC_AREA = "PA1"

        /** The H5 site whose pages the menus open. */
        const val H5 = "https://h5.sample.example"
    }

    class Staff(
        val userKey: String,
        val phone: String,
        val personName: String,
        val deptName: String,
        val positionName: String,
        val roleCode: List<String>,
        /** The codes of the menus the member holds (a permission's code is its authCode). */
        val menuCodes: List<String>
    )

    val gson = Gson()
    private val keys = KeyPairGenerator.getInstance("RSA").apply { initialize(1024) }.generateKeyPair()
    val publicKey: String = Base64.getEncoder().encodeToString(keys.public.encoded)

    /** The menus the staff may hold, by code (a permission's code is its authCode), with their names. */
    val menuNames = mapOf(
        PERMISSION_ONE to "全部客源", PERMISSION_TWO to "业绩统计", PERMISSION_THREE to "消息", PERMISSION_FOUR to "一键开门",
        PERMISSION_FIVE to "开锁", PERMISSION_SIX to "已处理工单", PERMISSION_SEVEN to "退租工单", PERMISSION_EIGHT to "工单概览",
        "rent_management_app_opportunity_mine" to "我的客源", "rent_management_app_opportunity_pool" to "客源池",
        "rent_management_app_opportunity_detail" to "客源详情", "rent_management_app_opportunity_create" to "新增客源",
        "rent_management_app_opportunity_receive" to "领取客源", "rent_management_app_opportunity_allocation" to "分配客源",
        "rent_management_app_mine_achievement" to "我的业绩", "rent_management_app_house_detail" to "房间详情",
        "rent_management_app_shops_house_detail" to "商铺详情", "rent_management_app_house_opendoor" to "开门",
        "rent_management_app_tools_ranking" to "排行榜", "rent_management_app_tools_funnels" to "转化漏斗", "rent_management_app_activity" to "活动",
        "rent_management_xiao_tang_role" to "销讲", "rent_management_xiao_tang_house_detail" to "房间详情",
        "rent_management_xiao_tang_wait_handle" to "待处理", "rent_management_xiao_tang_handle_work_order" to "处理工单",
        "rent_management_xiao_tang_tools_permeability" to "渗透率", "rent_management_xiao_tang_tools_renewal_rate" to "续租率"
    )

    /** The pages of the H5 site that menus open; {key} is the opportunity's or the room's key. */
    val menuLinks = mapOf(
        "rent_management_app_opportunity_detail" to "$H5/opportunity/{key}", "rent_management_app_opportunity_create" to "$H5/opportunity/create",
        "rent_management_app_mine_achievement" to "$H5/achievement", "rent_management_app_house_detail" to "$H5/house/{key}",
        "rent_management_xiao_tang_house_detail" to "$H5/house/{key}", "rent_management_app_shops_house_detail" to "$H5/shop/{key}",
        "rent_management_app_tools_ranking" to "$H5/tools/ranking", "rent_management_app_tools_funnels" to "$H5/tools/funnels",
        "rent_management_app_activity" to "$H5/activity", "rent_management_xiao_tang_tools_permeability" to "$H5/tools/permeability",
        "rent_management_xiao_tang_tools_renewal_rate" to "$H5/tools/renewal-rate"
    )

    /** The staff who may log in, by phone: one for each first tab (sales, network sale, work orders), a colleague and one refused the work orders. */
    val staff = mutableMapOf(
        SALES to Staff("U001", SALES, "张三", "招商部", "招商经理", listOf("rent_management_sales_role"), listOf(
            PERMISSION_ONE, PERMISSION_TWO, PERMISSION_THREE, PERMISSION_FOUR, PERMISSION_FIVE,
            "rent_management_app_opportunity_mine", "rent_management_app_opportunity_pool", "rent_management_app_opportunity_detail",
            "rent_management_app_opportunity_create", "rent_management_app_opportunity_receive", "rent_management_app_opportunity_allocation",
            "rent_management_app_mine_achievement", "rent_management_app_house_detail", "rent_management_app_shops_house_detail",
            "rent_management_app_house_opendoor", "rent_management_app_tools_ranking", "rent_management_app_tools_funnels", "rent_management_app_activity")),
        COLLEAGUE to Staff("U002", COLLEAGUE, "李雷", "招商部", "招商专员", listOf("rent_management_sales_role"), emptyList()),
        NETWORK_SALES to Staff("U003", NETWORK_SALES, "王芳", "网销部", "网销专员", listOf("rent_management_network_sale_role", "rent_management_sales_role"), listOf(
            PERMISSION_TWO, PERMISSION_THREE, PERMISSION_FIVE, "rent_management_app_opportunity_detail", "rent_management_app_opportunity_create",
            "rent_management_app_mine_achievement", "rent_management_app_house_detail", "rent_management_app_house_opendoor",
            "rent_management_app_tools_ranking")),
        WORK_ORDERS to Staff("U004", WORK_ORDERS, "赵敏", "运营部", "销讲管家", listOf("rent_management_xiao_tang_role"), listOf(
            "rent_management_xiao_tang_role", PERMISSION_THREE, PERMISSION_FIVE, PERMISSION_SIX, PERMISSION_SEVEN, PERMISSION_EIGHT,
            "rent_management_xiao_tang_wait_handle", "rent_management_xiao_tang_handle_work_order", "rent_management_xiao_tang_house_detail",
            "rent_management_app_house_opendoor", "rent_management_xiao_tang_tools_permeability", "rent_management_xiao_tang_tools_renewal_rate")),
        WORK_ORDERS_REFUSED to Staff("U005", WORK_ORDERS_REFUSED, "刘洋", "运营部", "销讲专员", listOf("rent_management_xiao_tang_role"), listOf(
            "rent_management_xiao_tang_role", PERMISSION_THREE, PERMISSION_FIVE, "rent_management_xiao_tang_house_detail", "rent_management_app_house_opendoor"))
    )

    /** The projects the staff are authorised for, in order. */
    val projects = mutableListOf(mapOf("projectKey" to "P001", "projectName" to "滨江公寓"), mapOf("projectKey" to "P002", "projectName" to "城西公寓"))

    /** The last code sent to each phone. */
    val sentCodes = mutableMapOf<String, String>()

    /** Logged-in phone by token, and the current project by token. */
    val sessions = mutableMapOf<String, String>()
    val currentProject = mutableMapOf<String, String>()

    /** The staff's messages by list ("notify", "system"), newest first; one notice has a link. */
    val messages = mapOf(
        "notify" to MutableList(25) { i ->
            mutableMapOf<String, Any?>("messagePrimaryKey" to "N${i + 1}", "title" to "商机提醒${i + 1}", "content" to "您有一条新的商机",
                "href" to if (i == 0) "https://h5.sample.example/opportunity/1" else null, "readState" to (i >= 3),
                "createTime" to System.currentTimeMillis() - i * 3_600_000L)
        },
        "system" to MutableList(3) { i ->
            mutableMapOf<String, Any?>("messagePrimaryKey" to "S${i + 1}", "title" to "系统通知${i + 1}", "content" to "系统将于今晚维护",
                "href" to null, "readState" to false, "createTime" to System.currentTimeMillis() - i * 86_400_000L)
        }
    )

    /** Both lists, as one. */
    val allMessages get() = messages.values.flatten()

    val server = MockWebServer().apply {
        dispatcher = this@BackendServer
        start(InetAddress.getByName("127.0.0.1"), 0)
    }

    val url: String get() = server.url("/").toString()

    override fun dispatch(request: RecordedRequest): MockResponse {
        val path = request.requestUrl!!.encodedPath.trimStart('/')
        val body = request.body.clone().readUtf8()
        return when (path) {
            "v1/frameworks/systems/security/publicKey" -> reply(publicKey)
            "v1/frameworks/systems/sms/send" -> sendCode(decrypt(body))
            "v1/frameworks/systems/user/login/sms" -> loginBySms(decrypt(body))
            "v1/frameworks/files/uploads", "v1/frameworks/photos/uploads" -> upload(request, photos = "/photos/" in path)
            else -> {
                val token = request.getHeader("Token") ?: ""
                val phone = sessions[token] ?: return fail("666", "登录已失效，请重新登录")
                when (path) {
                    "v1/opportunity/project/auth" -> reply(mapOf("total" to projects.size, "rows" to projects))
                    "v1/opportunity/project/change" -> changeProject(token, gson.fromJson(body, JsonObject::class.java))
                    "v1/business/user/myinfo" -> myInfo(staff.getValue(phone))
                    "v1/frameworks/systems/user/logout" -> { sessions.remove(token); reply("退出成功") }
                    "v1/business/message/notify/list" -> page(messages.getValue("notify"), form(body))
                    "v1/business/message" -> page(messages.getValue("system"), form(body))
                    "v1/business/message/read" -> read(form(body))
                    "v1/management/business/opportunity/list" -> opportunityPage(gson.fromJson(body, JsonObject::class.java))
                    "v1/xtowm/workorder/queryList" -> workOrderPage(request.requestUrl!!)
                    "v1/xtowm/workorder/overview" -> reply(mapOf("totalHouseNum" to rooms.size, "totalBuildingNum" to rooms.map { it["buildingName"] }.distinct().size))
                    "v1/xtowm/workorder/ordertype/list" -> reply(mapOf("total" to orderTypes.size, "rows" to orderTypes.map { (type, name) ->
                        mapOf("orderType" to type, "value" to name, "typeName" to name) }))
                    "v1/xtowm/workorder/type/list" -> reply(mapOf("total" to 2, "rows" to listOf(1 to "待处理", 2 to "已处理").map { (status, name) ->
                        mapOf("type" to status, "value" to name, "typeName" to name, "totalNum" to workOrders.count { it["workOrderStatus"] == status }) }))
                    "v1/xtowm/workorder/building/list" -> places(null, emptyList(), "buildingKey", "buildingName")
                    "v1/xtowm/house/query/unit/list" -> places("buildingKey", listOfNotNull(form(body)["buildingKey"]), "unitKey", "unitName")
                    "v1/xtowm/workorder/handle" -> handleWorkOrders(staff.getValue(phone), gson.fromJson(body, JsonObject::class.java))
                    "v1/business/houses/door/password" -> doorPassword(gson.fromJson(body, JsonObject::class.java))
                    "v1/business/houses/door/log" -> { doorLogs.add(gson.fromJson(body, JsonObject::class.java)); reply("ok") }
                    "v1/business/house/like/list", "v1/business/shop/house/like/list" -> likedRooms(gson.fromJson(body, JsonObject::class.java))
                    "v1/business/houses/access/controls", "v1/business/houses/list" -> reply(mapOf("total" to rooms.size + 1, "rows" to rooms.map {
                        mapOf("instanceKey" to it["primaryKey"], "instanceName" to it["buildingName"] as String + it["houseName"],
                            "assetInstanceKey" to it["primaryKey"], "assetInstanceName" to it["buildingName"] as String + it["houseName"]) } +
                        mapOf("instanceKey" to PUBLIC_AREA, "instanceName" to "1栋", "assetInstanceKey" to PUBLIC_AREA, "assetInstanceName" to "1栋",
                            "instanceType" to "1102", "lockType" to 2)))
                    "v1/constant" -> reply(mapOf("opportunityQuerySortRule" to sortRules, "opportunityNetworkQuerySortRule" to sortRules))
                    "v1/management/business/opportunity/config" -> reply(mapOf("success" to true, "config" to mapOf(
                        "opportunityStatusList" to listOf(1 to "待认领", 3 to "跟进机会").map { (value, name) -> mapOf("ruleValue" to value, "remark" to name) },
                        "sourceList" to sources.map { (value, name) -> mapOf("ruleValue" to value, "remark" to name) })))
                    "v1/vtown/opportunity/overall" -> statistics(request.requestUrl!!.queryParameter("type")?.toInt() ?: 1)
                    "v1/business/opportunity/network/list" -> networkPage(gson.fromJson(body, JsonObject::class.java))
                    "v1/business/opportunity/network/assign" -> assignNetworkOpportunity(gson.fromJson(body, JsonObject::class.java))
                    "v1/business/residence/list", "v1/business/shop/residence/list", "v1/xtowm/house/query/village/list" ->
                        reply(mapOf("total" to 1, "rows" to listOf(mapOf("communityKey" to "C1", "name" to "滨江公寓"))))
                    "v1/business/build/list", "v1/business/shop/build/list" ->
                        places(null, emptyList(), "buildingKey", "buildingName", if ("/shop/" in path) shops else rooms)
                    "v1/business/unit/list", "v1/business/shop/unit/list" -> places("buildingKey", gson.fromJson(body, JsonObject::class.java)
                        ?.getAsJsonArray("buildingIdList")?.map { it.asString }.orEmpty(), "unitKey", "unitName", if ("/shop/" in path) shops else rooms)
                    "v1/business/house/status/list" -> reply(listOf("1" to "空置", "2" to "待租", "3" to "已预定", "4" to "已签约").map { (key, name) -> mapOf("key" to key, "value" to name) })
                    "v1/business/shop/house/status/list" -> reply(listOf("1" to "空置", "4" to "已签约").map { (key, name) -> mapOf("key" to key, "value" to name) })
                    "v1/business/shop/tag/list" -> reply(mapOf("rows" to shopTags.map { (key, name) -> mapOf("primaryKey" to key, "name" to name) }))
                    "v1/business/house/type/list" -> reply(houseTypes.map { (key, name) -> mapOf("key" to key, "value" to name) })
                    "v1/business/rent/tag/getTagAreaScopeList" -> reply(mapOf("rows" to areaTags.map { (key, name) -> mapOf("primaryKey" to key, "name" to name) }))
                    "v1/business/rent/activity/list" -> reply(mapOf("rows" to listOf(mapOf("activityTypeName" to "优惠活动",
                        "activityList" to activities.map { (key, name) -> mapOf("primaryKey" to key, "title" to name) }))))
                    "v1/business/tag/tree" -> reply(mapOf("rows" to listOf(mapOf("primaryKey" to "C1", "name" to "房源特色", "children" to listOf(
                        mapOf("primaryKey" to "F1", "name" to "朝向", "catalogFlag" to 1,
                            "children" to roomTagNames.map { (key, name) -> mapOf("primaryKey" to key, "name" to name, "catalogFlag" to 0) }))))))
                    "v1/business/house/layout/plan" -> layoutPlan((rooms + publicAreas + otherProjectRooms).filter { it["projectKey"] == project(request) }, gson.fromJson(body, JsonObject::class.java))
                    "v1/business/shop/house/layout/plan" -> layoutPlan(shops, gson.fromJson(body, JsonObject::class.java))
                    "v1/management/business/opportunity/receive" -> receiveOpportunity(gson.fromJson(body, JsonObject::class.java))
                    "v1/management/business/opportunity/association/list" -> reply(mapOf("total" to opportunities.size, "rows" to opportunities.map {
                        mapOf("opportunityPrimaryKey" to it["opportunityKey"], "clienteleName" to it["name"], "clientelePhone" to it["phone"]) }))
                    "v1/business/common/team/listV2" -> reply(mapOf("rows" to staff.values.groupBy { it.deptName }.map { (dept, people) ->
                        mapOf("orgName" to dept, "staffList" to people.map { mapOf("userId" to it.userKey, "userName" to it.personName) }) }))
                    "v1/management/business/opportunity/transfer/sale" -> reply(mapOf("rows" to staff.values.filter { it.phone != phone }.map {
                        mapOf("employeeKey" to it.userKey, "employeeName" to it.personName) }))
                    "v1/management/business/opportunity/allocate", "v1/management/business/opportunity/transfer" ->
                        giveOpportunity(staff.getValue(phone), gson.fromJson(body, JsonObject::class.java))
                    "v1/management/business/opportunity/association" -> associate(gson.fromJson(body, JsonObject::class.java))
                    "v1/business/message/unread/count" -> reply(mapOf("unreadCount" to allMessages.count { it["readState"] == false }))
                    else -> allMessages.find { path == "v1/business/message/${it["messagePrimaryKey"]}/detail" }
                        ?.let { reply(it) } ?: MockResponse().setResponseCode(404)
                }
            }
        }
    }

    private fun sendCode(param: JsonObject?): MockResponse {
        val phone = param?.get("phone")?.asString ?: return fail("400", "请输入手机号")
        if (phone !in staff) return fail("500", "该手机号未开通账号")
        val code = String.format("%06d", Random.nextInt(1_000_000))
        sentCodes[phone] = code
        println("[backend] SMS code for $phone: $code")
        return reply(true)
    }

    private fun loginBySms(param: JsonObject?): MockResponse {
        val phone = param?.get("identifier")?.asString
        val code = param?.get("code")?.asString
        if (phone == null || code == null || sentCodes[phone] != code) return fail("500", "验证码错误")
        sentCodes.remove(phone)
        val token = UUID.randomUUID().toString()
        sessions[token] = phone
        val user = user(phone)
        return reply(user).addHeader("Token", token)
    }

    /** The signed-in user as the login reply gives it: the member's info, roles and menus. */
    fun user(phone: String): Map<String, Any> {
        val person = staff.getValue(phone)
        return mapOf(
            "userKey" to person.userKey, "phone" to person.phone, "personName" to person.personName,
            "nickname" to person.personName, "userType" to "1", "validate" to true,
            "extend" to mapOf(
                "roleCode" to person.roleCode,
                "menuList" to person.menuCodes.mapIndexed { i, c ->
                    mapOf("id" to "${i + 1}", "code" to c, "authCode" to c, "name" to menuNames[c], "linkUrl" to menuLinks[c]) }
            )
        )
    }

    private fun changeProject(token: String, param: JsonObject?): MockResponse {
        val key = param?.get("projectKey")?.asString
        if (projects.none { it["projectKey"] == key }) return fail("500", "无此项目权限")
        currentProject[token] = key!!
        return reply(mapOf("success" to true, "message" to "切换成功"))
    }

    private fun myInfo(person: Staff) = reply(
        mapOf(
            "name" to person.personName, "phone" to person.phone, "deptName" to person.deptName,
            "positionName" to person.positionName, "certificationStatus" to 1
        )
    )

    private fun page(rows: List<Any>, param: Map<String, String>): MockResponse {
        val size = param["pageSize"]?.toInt() ?: 20
        val from = ((param["currentPage"]?.toInt() ?: 1) - 1) * size
        return reply(mapOf("total" to rows.size, "rows" to rows.drop(from).take(size)))
    }

    /** The business opportunities, each under the list tab it shows in. */
    val opportunities = mutableListOf(
        mutableMapOf<String, Any>("opportunityKey" to "O1", "tab" to 1, "name" to "李四", "phone" to "13900000001", "opportunityStatus" to 3,
            "opportunityStatusName" to "跟进中", "sourceName" to "官网", "projectName" to "滨江公寓", "createTime" to 1_765_000_000_000L),
        mutableMapOf<String, Any>("opportunityKey" to "O2", "tab" to 1, "name" to "王五", "phone" to "13900000002", "opportunityStatus" to 3,
            "opportunityStatusName" to "跟进中", "sourceName" to "门店", "projectName" to "滨江公寓", "createTime" to 1_765_100_000_000L),
        mutableMapOf<String, Any>("opportunityKey" to "O3", "tab" to 3, "name" to "赵六", "phone" to "13900000003", "opportunityStatus" to 1,
            "opportunityStatusName" to "待领取", "sourceName" to "官网", "projectName" to "城西公寓", "createTime" to 1_765_200_000_000L)
    )

    /** The opportunities' sources (channels) and the list's sort rules. */
    val sources = listOf(1 to "官网", 2 to "门店")
    val sortRules = listOf(mapOf("key" to 1, "value" to "最新创建"), mapOf("key" to 2, "value" to "最早创建"))

    /**
     * A page of the opportunities of the asked tab, by the JSON query's currentPage and pageSize,
     * with the phone, statuses, sources and creation range it asks for, in the sort rule's order.
     */
    private fun opportunityPage(query: JsonObject?): MockResponse {
        fun field(name: String) = query?.get(name)?.takeUnless { it.isJsonNull }
        val tab = field("tab")?.asInt
        val phone = field("clientelePhone")?.asString.orEmpty()
        val sourceKeys = field("opportunitySources")?.asJsonArray?.map { it.asInt }.orEmpty()
        val statuses = field("statusList")?.asJsonArray?.map { it.asInt }.orEmpty()
        val from = field("opportunityCreateFrom")?.asLong ?: Long.MIN_VALUE
        val to = field("opportunityCreateTo")?.asLong ?: Long.MAX_VALUE
        val rows = opportunities.filter { it["tab"] == tab && (it["phone"] as String).contains(phone) && it["createTime"] as Long in from..to &&
            (statuses.isEmpty() || it["opportunityStatus"] in statuses) &&
            (sourceKeys.isEmpty() || sources.first { (_, name) -> name == it["sourceName"] }.first in sourceKeys) }
            .sortedBy { (it["createTime"] as Long) * if (field("opportunitySortRule")?.asInt == 1) -1 else 1 }
        return page(rows, mapOf("currentPage" to (query?.get("currentPage")?.asString ?: "1"), "pageSize" to (query?.get("pageSize")?.asString ?: "20")))
    }

    /** The network sale's opportunities, by project and network tab (1 unassigned, 2 assigned, 3 signed, 4 cancelled). */
    val networkOpportunities = mutableListOf(
        mutableMapOf<String, Any>("opportunityPrimaryKey" to "N1", "opportunityKey" to "N1", "networkTab" to 1, "projectKey" to "P001", "name" to "钱九",
            "phone" to "13900000009", "opportunityStatusName" to "待分配", "opportunityType" to 2, "showAssign" to true, "createTime" to 1_765_300_000_000L)
    )

    private fun networkPage(query: JsonObject?): MockResponse {
        val projects = query?.getAsJsonArray("projectKeys")?.map { it.asString }.orEmpty()
        val rows = networkOpportunities.filter { it["networkTab"] == query?.get("networkTab")?.asInt && it["projectKey"] in projects }
        return page(rows, mapOf("currentPage" to (query?.get("currentPage")?.asString ?: "1"), "pageSize" to (query?.get("pageSize")?.asString ?: "20")))
    }

    /** An unassigned network opportunity is handed to the sales team: it moves to the assigned tab. */
    private fun assignNetworkOpportunity(param: JsonObject?): MockResponse {
        val opportunity = networkOpportunities.find { it["opportunityPrimaryKey"] == param?.get("opportunityPrimaryKey")?.asString && it["networkTab"] == 1 }
            ?: return reply(mapOf("success" to false, "message" to "商机已分配"))
        opportunity.putAll(mapOf("networkTab" to 2, "opportunityStatusName" to "已分配", "showAssign" to false))
        return reply(mapOf("success" to true, "message" to "分配成功"))
    }

    /** The opportunities created per week (type 1) or month (type 2), newest first, and how many of them are allocated. */
    private fun statistics(type: Int): MockResponse {
        fun millis(day: LocalDate) = day.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()
        val rows = opportunities.groupBy {
            val day = Instant.ofEpochMilli(it["createTime"] as Long).atZone(ZoneOffset.UTC).toLocalDate()
            if (type == 1) day.with(DayOfWeek.MONDAY) else day.withDayOfMonth(1)
        }.toSortedMap(reverseOrder()).map { (start, created) ->
            mapOf("startTime" to millis(start), "endTime" to millis(if (type == 1) start.plusWeeks(1) else start.plusMonths(1)) - 1,
                "newOpportunityNumber" to created.size, "allocatedOpportunityNumber" to created.count { it["employeeKey"] != null })
        }
        return reply(mapOf("total" to rows.size, "rows" to rows))
    }

    /**
     * An opportunity allocated (userKey) or transferred (employeeKey) to a staff member: it becomes
     * theirs, in the signed-in member's own list (tab 1) or out of it (tab 2).
     */
    private fun giveOpportunity(me: Staff, param: JsonObject?): MockResponse {
        val opportunity = opportunities.find { it["opportunityKey"] == param?.get("opportunityKey")?.asString }
        val owner = staff.values.find { it.userKey == (param?.get("userKey") ?: param?.get("employeeKey"))?.asString }
        if (opportunity == null || owner == null) return reply(mapOf("success" to false, "message" to "商机或员工不存在"))
        opportunity.putAll(mapOf("employeeKey" to owner.userKey, "employeeName" to owner.personName, "tab" to if (owner == me) 1 else 2,
            "opportunityStatus" to 3, "opportunityStatusName" to "跟进中"))
        return reply(mapOf("success" to true, "message" to "操作成功"))
    }

    /** The work orders' types (workOrderType). */
    val orderTypes = listOf(1 to "退租", 2 to "换房")

    /**
     * The rent-exit work orders, each of a room (assetInstanceKey), whose place it has, and of a
     * type; workOrderStatus 1 waits, 2 is handled (by handleUser at handleTime).
     */
    val workOrders = mutableListOf(
        mutableMapOf<String, Any>("primaryKey" to "W1", "workOrderStatus" to 1, "rentUser" to "孙七", "roomAddress" to "滨江公寓1栋101",
            "assetInstanceKey" to "H101", "workOrderType" to 1, "exitRentReason" to "工作调动", "stateName" to "待处理", "state" to 0,
            "createTime" to 1_765_000_000_000L),
        mutableMapOf<String, Any>("primaryKey" to "W2", "workOrderStatus" to 2, "rentUser" to "周八", "roomAddress" to "滨江公寓2栋110",
            "assetInstanceKey" to "H110", "workOrderType" to 1, "exitRentReason" to "到期退租", "stateName" to "已处理", "state" to 1,
            "createTime" to 1_764_000_000_000L, "handleUser" to "赵敏", "handleTime" to 1_764_100_000_000L),
        mutableMapOf<String, Any>("primaryKey" to "W3", "workOrderStatus" to 1, "rentUser" to "郑十", "roomAddress" to "滨江公寓1栋201",
            "assetInstanceKey" to "H201", "workOrderType" to 2, "exitRentReason" to "换大户型", "stateName" to "待处理", "state" to 0,
            "createTime" to 1_765_050_000_000L)
    )

    /**
     * A page of the work orders of the asked status, in the asked communities, buildings and units,
     * of the asked type (queryOrderType, 0 for all) and statuses (typeList), by the query's ppage and pnumber.
     */
    private fun workOrderPage(url: HttpUrl): MockResponse {
        val status = url.queryParameter("workOrderStatus")?.toInt()
        val type = url.queryParameter("queryOrderType")?.toInt() ?: 0
        val statuses = url.queryParameterValues("typeList").mapNotNull { it?.toInt() }
        val places = listOf("communityKeyList" to "communityKey", "buildingKeyList" to "buildingKey", "unitKeyList" to "unitKey")
        val found = workOrders.filter { order ->
            val room = rooms.single { it["primaryKey"] == order["assetInstanceKey"] }
            order["workOrderStatus"] == status && (type == 0 || order["workOrderType"] == type) && (statuses.isEmpty() || status in statuses) &&
                places.all { (list, key) -> url.queryParameterValues(list).let { keys -> keys.isEmpty() || room[key] in keys } }
        }
        return page(found, mapOf("currentPage" to (url.queryParameter("ppage") ?: "1"), "pageSize" to (url.queryParameter("pnumber") ?: "20")))
    }

    /** The signed-in staff member takes an opportunity of the pool (tab 3): it becomes theirs (tab 1). */
    private fun receiveOpportunity(param: JsonObject?): MockResponse {
        val opportunity = opportunities.find { it["opportunityKey"] == param?.get("opportunityKey")?.asString && it["tab"] == 3 }
            ?: return reply(mapOf("success" to false, "message" to "商机已被领取"))
        opportunity.putAll(mapOf("tab" to 1, "opportunityStatus" to 3, "opportunityStatusName" to "跟进中"))
        return reply(mapOf("success" to true, "message" to "领取成功"))
    }

    /**
     * The rooms of the house board of the first project: state (colorValue 1 empty ... 4 signed),
     * house type, the hot tags they carry (otherRentType 1 empty ... 5 print), the days they have
     * stood idle and the days until their lease ends (negative: ended that many days ago).
     */
    val rooms = listOf(
        room("H101", "101", "1栋", "1单元", 1, "T1", "1800") + mapOf("otherRentType" to listOf(1), "idleDays" to 10),
        room("H102", "102", "1栋", "1单元", 4, "T2", "2600") + mapOf("otherRentType" to listOf(2), "expireDays" to 20),
        room("H201", "201", "1栋", "2单元", 1, "T2", "2800") + mapOf("otherRentType" to listOf(1, 4), "idleDays" to 40, "expireDays" to -40),
        room("H110", "110", "2栋", "1单元", 3, "T1", "3500") + mapOf("otherRentType" to listOf(3), "expireDays" to 90)
    )

    /** Building 1's public area: a space with a lock (spaceType 70), not a house to let. */
    val publicAreas = listOf(mapOf("spaceId" to PUBLIC_AREA, "spaceType" to 70, "houseName" to "大堂", "residenceName" to "滨江公寓",
        "buildingName" to "1栋", "unitName" to "1单元", "buildingKey" to "B1", "unitKey" to "B1U1", "projectKey" to "P001",
        "floorName" to "1层", "rentFee" to "0", "idleDays" to 0, "openDoor" to true))

    /** The rooms of the second project. */
    val otherProjectRooms = listOf(room("H501", "501", "城西1栋", "1单元", 1, "T1", "1500", "P002"))

    /** The project a request is for: its projectKey header, or the first project. */
    private fun project(request: RecordedRequest) = request.getHeader("projectKey")?.takeIf { it.isNotEmpty() } ?: projects.first()["projectKey"]

    /** The house types, the area tags and the rent activities, and which rooms carry which tag and activity. */
    val houseTypes = listOf("T1" to "一室一厅", "T2" to "两室一厅")
    val areaTags = listOf("A1" to "江景", "A2" to "园景")
    val activities = listOf("AC1" to "首月半价", "AC2" to "免押金")
    val roomAreaTags = mapOf("H101" to "A1", "H201" to "A1", "H102" to "A2", "H110" to "A2")
    val roomActivities = mapOf("H102" to "AC1", "H110" to "AC2")

    /** The tag tree's tags (one folder), the shops' tags and each room's tags. */
    val roomTagNames = listOf("G1" to "南北通透", "G2" to "朝南")
    val roomTags = mapOf("H101" to listOf("G1"), "H201" to listOf("G1"), "H102" to listOf("G2"), "S101" to listOf("ST1"), "S102" to listOf("ST2"))
    val shopTags = listOf("ST1" to "临街", "ST2" to "转角")

    /** The shops of the shop board. */
    val shops = listOf(room("S101", "101", "商业1栋", "1单元", 1, "T9"),
        room("S102", "102", "商业2栋", "2单元", 4, "T9", "6000") + mapOf("otherRentType" to listOf(2), "expireDays" to 20))

    /** A room with a lock, in community C1: its spaceId is its key, and it may be opened. */
    private fun room(key: String, name: String, building: String, unit: String, state: Int, type: String, rent: String = "2000", project: String = "P001") = mapOf(
        "primaryKey" to key, "houseName" to name, "residenceName" to "滨江公寓", "communityKey" to "C1", "buildingName" to building, "unitName" to unit,
        "buildingKey" to "B${building.removeSuffix("栋")}", "unitKey" to "B${building.removeSuffix("栋")}U${unit.first()}", "projectKey" to project,
        "floorName" to "${name.first()}层", "colorValue" to state, "houseTypeId" to type, "rentFee" to rent, "idleDays" to 0,
        "spaceId" to key, "openDoor" to true)

    /**
     * The rooms that match the search's room number, rent range, states, house types, place, area
     * tags, activities, tag groups (a tag of each), hot tags and idle and expiry days, by building
     * and unit.
     */
    private fun layoutPlan(rooms: List<Map<String, Any>>, query: JsonObject?): MockResponse {
        val asked = query?.entrySet().orEmpty().filterNot { it.value.isJsonNull }.associate { it.key to it.value }
        val keyword = asked["searchKeyword"]?.asString.orEmpty()
        val states = asked["rentTypeList"]?.asJsonArray?.map { it.asInt }.orEmpty()
        val type = asked["houseTypeId"]?.asString
        fun keys(list: String) = asked[list]?.asJsonArray?.map { it.asString }.orEmpty()
        val tagged = listOf("houseTypeIdList" to { room: Map<String, Any> -> room["houseTypeId"] }, "areaTagIdList" to { room -> roomAreaTags[room["primaryKey"]] },
            "activityIdList" to { room -> roomActivities[room["primaryKey"]] }).map { (list, of) -> keys(list) to of }
        val places = listOf("buildIdList" to "buildingKey", "unitIdList" to "unitKey").map { (list, key) -> key to asked[list]?.asJsonArray?.map { it.asString }.orEmpty() }
        val tagIds = keys("tagIdList")
        val tagGroups = asked["tagIdListList"]?.asJsonArray?.map { group -> group.asJsonArray.map { it.asString } }.orEmpty()
        val rent = (asked["rentFeeForm"]?.asInt ?: 0)..(asked["rentFeeTo"]?.asInt ?: Int.MAX_VALUE)
        val hotTags = asked["otherRentTypeList"]?.asJsonArray?.map { it.asInt }.orEmpty()
        fun days(from: String, to: String) = asked[from]?.asInt?.let { it..(asked[to]?.asInt ?: Int.MAX_VALUE) }
        val idle = days("idleDayForm", "idleDayTo")
        val expire = days("expireDayForm", "expireDayTo")
        val found = rooms.filter {
            (it["rentFee"] as String).toInt() in rent && keyword in it["houseName"] as String && (states.isEmpty() || it["colorValue"] in states) && (type == null || it["houseTypeId"] == type) &&
                places.all { (key, keys) -> keys.isEmpty() || it[key] in keys } && tagged.all { (keys, of) -> keys.isEmpty() || of(it) in keys } &&
                (hotTags.isEmpty() || (it["otherRentType"] as List<*>?).orEmpty().any { tag -> tag in hotTags }) &&
                (idle == null || it["idleDays"] as Int in idle) && (expire == null || (it["expireDays"] as Int?)?.let { days -> days in expire } == true) &&
                (listOf(tagIds).filter { ids -> ids.isNotEmpty() } + tagGroups).all { group -> roomTags[it["primaryKey"]].orEmpty().any { tag -> tag in group } }
        }
        val rows = found.groupBy { it["buildingName"] }.map { (building, inBuilding) ->
            mapOf("residenceName" to "滨江公寓", "buildingName" to building,
                "unitList" to inBuilding.groupBy { it["unitName"] }.map { (unit, inUnit) -> mapOf("buildingName" to building, "unitName" to unit, "houseList" to inUnit) })
        }
        return reply(mapOf("total" to rows.size, "rows" to rows))
    }

    /** Each room's door lock, and that of building 1's public area: its Bluetooth address and the password it opens with. */
    val doors = (rooms.map { it["primaryKey"] as String to "pw-" + it["houseName"] } + (PUBLIC_AREA to "pw-1栋")).withIndex()
        .associate { (i, door) -> door.first to ("AA:BB:CC:DD:EE:%02X".format(i + 1) to door.second) }

    /** The door-opening results the app logged, as sent. */
    val doorLogs = CopyOnWriteArrayList<JsonObject>()

    private fun doorPassword(param: JsonObject?): MockResponse {
        val key = param?.get("instanceKey")?.takeUnless { it.isJsonNull }?.asString
        val door = doors[key] ?: return fail("404", "该房间没有门锁")
        return reply(mapOf("success" to true, "instanceKey" to key, "bluetoothMac" to door.first, "password" to door.second))
    }

    /** The rooms the staff member collected and the ones they follow (focus). */
    val likes = mapOf("collect" to listOf("H101"), "focus" to listOf("H110"))

    private fun likedRooms(param: JsonObject?): MockResponse {
        val liked = likes[param?.get("likeType")?.asString].orEmpty()
        val found = rooms.filter { it["primaryKey"] in liked }
        return reply(mapOf("total" to found.size, "rows" to found))
    }

    /** The buildings of the asked community (all rooms, or shops, are in C1), or the units of the asked buildings. */
    private fun places(parentKey: String?, asked: List<String>, key: String, name: String, of: List<Map<String, Any>> = rooms): MockResponse {
        val rows = of.filter { parentKey == null || it[parentKey] in asked }
            .distinctBy { it[key] }.map { mapOf(key to it[key], "name" to it[name]) }
        return reply(mapOf("total" to rows.size, "rows" to rows))
    }

    /** The opportunities linked to each room (house asset key); an empty list sent links them all. */
    val roomOpportunities = mutableMapOf<String, List<String>>()

    private fun associate(param: JsonObject?): MockResponse {
        val room = param?.get("houseAssetKey")?.asString ?: return fail("400", "缺少房间")
        val keys = param.getAsJsonArray("opportunityPrimaryKeys")?.map { it.asString }.orEmpty()
        roomOpportunities[room] = keys.ifEmpty { opportunities.map { it["opportunityKey"] as String } }
        return reply(mapOf("success" to true, "message" to "关联成功"))
    }

    /** The signed-in member handles the asked work orders: they move from waiting (1) to handled (2), by them, now. */
    private fun handleWorkOrders(me: Staff, param: JsonObject?): MockResponse {
        val keys = param?.getAsJsonArray("primaryKeyList")?.map { it.asString }.orEmpty()
        workOrders.filter { it["primaryKey"] in keys }.forEach {
            it.putAll(mapOf("workOrderStatus" to 2, "stateName" to "已处理", "state" to 1, "handleUser" to me.personName, "handleTime" to System.currentTimeMillis()))
        }
        return reply(mapOf("success" to true, "message" to "处理成功"))
    }

    /** Marks one message read by its key, or all with the read-all flag. */
    private fun read(param: Map<String, String>): MockResponse {
        allMessages.filter { param["readAllFlag"] == "true" || it["messagePrimaryKey"] == param["primaryKey"] }
            .forEach { it["readState"] = true }
        return reply(mapOf("success" to true, "message" to "已读"))
    }

    private fun form(body: String) = body.split('&').filter { '=' in it }
        .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }

    /** Uploaded files by key; the server takes several uploads at once on its own threads. */
    val files = java.util.concurrent.ConcurrentHashMap<String, ByteArray>()

    /** Keeps each uploaded file; a photo's row is its key and address, a file's its key, name and address. */
    private fun upload(request: RecordedRequest, photos: Boolean): MockResponse {
        val boundary = request.getHeader("Content-Type")?.substringAfter("boundary=", "")
        if (boundary.isNullOrEmpty()) return fail("400", "没有文件")
        val rows = mutableListOf<Map<String, String>>()
        MultipartReader(request.body.clone(), boundary).use { reader ->
            while (true) {
                val part = reader.nextPart() ?: break
                val name = part.headers["Content-Disposition"]?.substringAfter("filename=\"", "")?.substringBefore("\"") ?: ""
                val key = UUID.randomUUID().toString().replace("-", "")
                files[key] = part.body.readByteArray()
                val address = server.url("/files/$key").toString()
                rows.add(if (photos) mapOf("key" to key, "url" to address) else mapOf("key" to key, "originalName" to name, "sourceUrl" to address))
            }
        }
        return reply(mapOf("total" to rows.size, "rows" to rows))
    }

    /** The encrypted bodies: Base64 of RSA blocks of the JSON. */
    private fun decrypt(body: String): JsonObject? {
        if (body.isEmpty()) return null
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding").apply { init(Cipher.DECRYPT_MODE, keys.private) }
        val bytes = Base64.getMimeDecoder().decode(body).toList().chunked(128).map { cipher.doFinal(it.toByteArray()) }
        return gson.fromJson(String(bytes.fold(ByteArray(0)) { a, b -> a + b }), JsonObject::class.java)
    }

    private fun reply(data: Any?) = envelope(true, "200", "成功", data)

    private fun fail(code: String, message: String) = envelope(false, code, message, null)

    private fun envelope(success: Boolean, code: String, message: String, data: Any?) = MockResponse()
        .setHeader("Content-Type", "application/json;charset=UTF-8")
        .setBody(gson.toJson(mapOf("success" to success, "code" to code, "message" to message, "data" to data)))
}
