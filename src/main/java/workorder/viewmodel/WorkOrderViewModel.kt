/*
 * Loads the data for a work-order screen from the server: location choices (villages, buildings,
 * units), order and work-order types, a house-count overview, the paged work-order list, and the
 * result of handling an order. Each load method builds a URL, sometimes with a query string, and
 * passes it to ApiClient. With it go an ApiCallback built around the matching LiveData and the
 * inherited mCompositeDisposable. Buildings need a community key and units need a building key, so
 * location choices are fetched down that chain. Callers observe the getters' LiveData, because no
 * load method returns a value.
 */
package workorder.viewmodel

import androidx.lifecycle.MutableLiveData
import app.housing.filter.PriceFilterItem
import app.network.ApiCallback
import app.network.ApiClient
import app.opportunity.model.ApiResult
import app.rent.workorder.ExitRentWorkOrder
import app.rent.workorder.HouseCountResponse
import app.rent.workorder.LocationItem
import app.workorder.filter.BuildingKeyRequest
import app.workorder.filter.CommunityKeyRequest
import app.workorder.filter.LocationKeyLists
import app.workorder.filter.SelectedKeys
import app.workorder.filter.WorkOrderQueryParams
import com.syvara.core.app.net.base.DataList as ResponseRowsVo
import com.syvara.core.app.net.base.DataList
import com.quavivio.core.net.base.model.BaseViewModel

class WorkOrderViewModel : BaseViewModel() {

    private val orderTypeList = MutableLiveData<DataList<PriceFilterItem>>()
    /**
     * Each getter hands out the mutable LiveData itself, so observers can also set values on it.
     */
    fun getOrderTypeList(): MutableLiveData<DataList<PriceFilterItem>> = orderTypeList

    private val typeList = MutableLiveData<DataList<PriceFilterItem>>()
    fun getTypeList(): MutableLiveData<DataList<PriceFilterItem>> = typeList

    private val villageList = MutableLiveData<DataList<LocationItem>>()
    fun getVillageList(): MutableLiveData<DataList<LocationItem>> = villageList

    private val buildingList = MutableLiveData<DataList<LocationItem>>()
    fun getBuildingList(): MutableLiveData<DataList<LocationItem>> = buildingList

    private val unitList = MutableLiveData<DataList<LocationItem>>()
    fun getUnitList(): MutableLiveData<DataList<LocationItem>> = unitList

    private val handleResult = MutableLiveData<ApiResult>()
    fun getHandleResult(): MutableLiveData<ApiResult> = handleResult

    private val overview = MutableLiveData<HouseCountResponse>()
    fun getOverview(): MutableLiveData<HouseCountResponse> = overview

    private val workOrderList =
        MutableLiveData<ResponseRowsVo<ExitRentWorkOrder>>()
    fun getWorkOrderList(): MutableLiveData<ResponseRowsVo<ExitRentWorkOrder>> = workOrderList

    /**
     * Fetches all villages with no parameters and ties the reply to villageList.
     */
    fun loadVillages() {
        val url = "v1/xtowm/house/query/village/list"
        ApiClient.requestWithParams(url, null,
            object : ApiCallback<DataList<LocationItem>>(villageList) {}, mCompositeDisposable)
    }

    /**
     * Sends communityKey inside a CommunityKeyRequest; the reply is tied to buildingList.
     */
    fun loadBuildings(communityKey: String) {
        val url = "v1/xtowm/workorder/building/list"
        val paramsBo = CommunityKeyRequest()
        paramsBo.communityKey = communityKey
        ApiClient.requestWithParams(url, paramsBo,
            object : ApiCallback<DataList<LocationItem>>(buildingList) {}, mCompositeDisposable)
    }

    /**
     * Sends buildingKey inside a BuildingKeyRequest; the reply is tied to unitList.
     */
    fun loadUnits(buildingKey: String) {
        val url = "v1/xtowm/house/query/unit/list"
        val paramsBo = BuildingKeyRequest()
        paramsBo.buildingKey = buildingKey
        ApiClient.requestWithParams(url, paramsBo,
            object : ApiCallback<DataList<LocationItem>>(unitList) {}, mCompositeDisposable)
    }

    /**
     * Takes no filter and fills orderTypeList, unlike loadWorkOrderTypes, which depends on the
     * chosen locations.
     */
    fun loadOrderTypes() {
        val url = "v1/xtowm/workorder/ordertype/list"
        ApiClient.requestWithParams(url, null,
            object : ApiCallback<DataList<PriceFilterItem>>(orderTypeList) {},
            mCompositeDisposable)
    }

    /**
     * Adds every selected key as a repeated query parameter. For example, communities [a] and
     * buildings [b, c] give type/list?communityKeyList=a&buildingKeyList=b&buildingKeyList=c, and
     * with all lists empty the bare path is sent.
     */
    fun loadWorkOrderTypes(paramBo: LocationKeyLists) {
        val url = StringBuilder(10)
        url.append("v1/xtowm/workorder/type/list")
        if (paramBo.communityKeyList.isNotEmpty()) {
            for (key in paramBo.communityKeyList) {
                // This loop runs first, so only a community key can open the query; contains('?')
                // then makes every later key an '&' parameter.
                url.append(if (url.contains('?')) "&communityKeyList=" else "?communityKeyList=").append(key)
            }
        }
        if (paramBo.buildingKeyList.isNotEmpty()) {
            for (key in paramBo.buildingKeyList) {
                // Building keys come after any community keys; the first key of all opens the query.
                url.append(if (url.contains('?')) "&buildingKeyList=" else "?buildingKeyList=").append(key)
            }
        }
        // Unit keys come last; if communities and buildings are both empty, the first unit key
        // opens the query instead.
        if (paramBo.unitKeyList.isNotEmpty()) {
            for (key in paramBo.unitKeyList) {
                url.append(if (url.contains('?')) "&unitKeyList=" else "?unitKeyList=").append(key)
            }
        }
        // The whole query is in the URL, so no params object is passed; the types go to typeList,
        // not orderTypeList.
        ApiClient.requestWithParams(url.toString(), null,
            object : ApiCallback<DataList<PriceFilterItem>>(typeList) {}, mCompositeDisposable)
    }

    /**
     * Sends the selected keys as a request body rather than in the URL. A null param is passed on
     * unchanged, and the reply is tied to handleResult.
     */
    fun handleWorkOrder(param: SelectedKeys?) {
        val url = "v1/xtowm/workorder/handle"
        ApiClient.requestWithBody(url, param,
            object : ApiCallback<ApiResult>(handleResult) {}, mCompositeDisposable)
    }

    /**
     * Builds the same repeated-key query as loadWorkOrderTypes on the overview path; for example,
     * only units [u1] give overview?unitKeyList=u1.
     */
    fun loadOverview(paramBo: LocationKeyLists) {
        val url = StringBuilder(10)
        url.append("v1/xtowm/workorder/overview")
        if (paramBo.communityKeyList.isNotEmpty()) {
            for (key in paramBo.communityKeyList) {
                url.append(if (url.contains('?')) "&communityKeyList=" else "?communityKeyList=").append(key)
            }
        }
        if (paramBo.buildingKeyList.isNotEmpty()) {
            for (key in paramBo.buildingKeyList) {
                url.append(if (url.contains('?')) "&buildingKeyList=" else "?buildingKeyList=").append(key)
            }
        }
        if (paramBo.unitKeyList.isNotEmpty()) {
            for (key in paramBo.unitKeyList) {
                url.append(if (url.contains('?')) "&unitKeyList=" else "?unitKeyList=").append(key)
            }
        }
        ApiClient.requestWithParams(url.toString(), null,
            object : ApiCallback<HouseCountResponse>(overview) {}, mCompositeDisposable)
    }

    fun loadWorkOrders(paramBo: WorkOrderQueryParams) {
        val url = StringBuilder(10)
        url.append("v1/xtowm/workorder/queryList")
        // The query always opens with these four values, so unlike the other builders every list
        // key can be appended with '&' directly. For example, page 1, size 20, status S, order
        // type Q, community c1 and type t give
        // queryList?ppage=1&pnumber=20&workOrderStatus=S&queryOrderType=Q&communityKeyList=c1&typeList=t.
        url.append("?ppage=").append(paramBo.ppage)
            .append("&pnumber=").append(paramBo.pnumber)
            .append("&workOrderStatus=").append(paramBo.workOrderStatus)
            .append("&queryOrderType=").append(paramBo.queryOrderType)
        if (paramBo.communityKeyList.isNotEmpty()) {
            for (key in paramBo.communityKeyList) {
                url.append("&communityKeyList=").append(key)
            }
        }
        if (paramBo.buildingKeyList.isNotEmpty()) {
            for (key in paramBo.buildingKeyList) {
                url.append("&buildingKeyList=").append(key)
            }
        }
        if (paramBo.unitKeyList.isNotEmpty()) {
            for (key in paramBo.unitKeyList) {
                url.append("&unitKeyList=").append(key)
            }
        }
        // Only this query takes a type filter; each chosen type becomes its own typeList
        // parameter.
        if (paramBo.typeList.isNotEmpty()) {
            for (key in paramBo.typeList) {
                url.append("&typeList=").append(key)
            }
        }
        // The page number is part of the URL, so each page is a separate request whose reply is
        // tied to workOrderList.
        ApiClient.requestWithParams(url.toString(), null,
            object : ApiCallback<ResponseRowsVo<ExitRentWorkOrder>>(workOrderList) {},
            mCompositeDisposable)
    }
}
