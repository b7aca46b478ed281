/*
 * Loads the lookup lists and listings behind the business house and shop screens. Each method
 * sends a request body through ApiClient and hands the reply to an ApiCallback bound to one
 * MutableLiveData field. The house and shop sides mirror each other with parallel fields and
 * endpoints, so a screen observes the field for its side and then calls the matching load or fetch
 * method. Location lists form a chain: residences by project, builds by residence, units by
 * building, with the caller passing each chosen key into the next call. Every request is passed
 * the inherited mCompositeDisposable, and three callbacks also report failures to the inherited
 * mErrRequestLiveData.
 */
package app.business.house.viewmodel

import com.syvara.core.app.net.base.RequestErrDto
import com.syvara.core.app.net.base.DataList
import com.syvara.core.app.net.base.BaseResponse
import com.quavivio.core.net.base.model.BaseViewModel

import androidx.lifecycle.MutableLiveData

import app.core.fragment.model.BaseModel2
import app.filter.model.BuildingQuery
import app.filter.model.CollectFilter
import app.filter.model.FocusFilter
import app.filter.model.HouseSearchFilter
import app.filter.model.ProjectQuery
import app.filter.model.RentGoodsFilter
import app.filter.model.ResidenceFilter
import app.housing.filter.ActivityGroup
import app.housing.filter.BuildingUnits
import app.housing.filter.CatalogNode
import app.housing.filter.FilterOptionItem
import app.housing.filter.GroupItem
import app.housing.filter.PriceFilterItem
import app.housing.filter.RoomInfo2 as RoomInfo
import app.rent.workorder.LocationItem
import app.network.ApiCallback
import app.network.ApiClient

class BusinessHouseViewModel : BaseViewModel() {

    val houseStatuses = MutableLiveData<Array<PriceFilterItem>>()
    val houseTypes = MutableLiveData<Array<PriceFilterItem>>()
    /**
     * Filled by loadHouseLikedHousesByQuery with a CollectFilter body, while houseLikedHousesByDto
     * is filled by loadHouseLikedHouses with a FocusFilter body. Both hit the same endpoint, so
     * each observer keeps its own result.
     */
    val houseLikedHouses = MutableLiveData<DataList<RoomInfo>>()
    val houseLikedHousesByDto = MutableLiveData<DataList<RoomInfo>>()


    val shopTags = MutableLiveData<DataList<FilterOptionItem>>()

    val shopHouseStatuses = MutableLiveData<Array<PriceFilterItem>>()

    /**
     * Same split as the house pair: loadShopLikedHouses feeds this field and
     * loadShopLikedHousesByFilter feeds shopLikedHousesByDto, both from one shop endpoint.
     */
    val shopLikedHouses = MutableLiveData<DataList<RoomInfo>>()
    val shopLikedHousesByDto = MutableLiveData<DataList<RoomInfo>>()


    /**
     * Fed by fetchHouseLayoutPlan and fetchShopLayoutPlan respectively.
     */
    val houseLayoutPlans = MutableLiveData<DataList<BuildingUnits>>()
    val shopLayoutPlans = MutableLiveData<DataList<BuildingUnits>>()
    // Shop data sources
    val shopResidences = MutableLiveData<DataList<LocationItem>>()
    val shopBuilds = MutableLiveData<DataList<LocationItem>>()
    val shopUnits = MutableLiveData<DataList<LocationItem>>()
    // House data sources (normal homes)
    val residences = MutableLiveData<DataList<LocationItem>>()
    val builds = MutableLiveData<DataList<LocationItem>>()
    val units = MutableLiveData<DataList<LocationItem>>()


    val tagTree = MutableLiveData<DataList<CatalogNode>>()

    val rentActivities = MutableLiveData<DataList<ActivityGroup>>()
    /**
     * One of only three loaders whose callback overrides onError; the others leave failure
     * handling to ApiCallback.
     */
    fun loadRentActivities(){
        val callback = object : ApiCallback<DataList<ActivityGroup>>(rentActivities){
            // Forward the error message to the shared error LiveData
            override fun onError(
                response: BaseResponse<*>?,
                msg: String?,
                data: DataList<ActivityGroup>?
            ) {
                // A fresh RequestErrDto is built for each failure and carries only the message; a
                // null msg leaves errMsg null. postValue lets the error be published even when the
                // callback runs off the main thread.
                val errDto = RequestErrDto()
                errDto.errMsg = msg
                mErrRequestLiveData.postValue(errDto)
            }
        }
        // A default BaseModel2 is sent because this list takes no filter fields from the caller.
        ApiClient.requestWithBody("v1/business/rent/activity/list", BaseModel2(), callback, mCompositeDisposable)
    }

    val tagAreaScopes = MutableLiveData<DataList<GroupItem>>()
    fun loadTagAreaScopes() {
        // Without an onError override, a failure here is not copied to mErrRequestLiveData.
        val callback = object : ApiCallback<DataList<GroupItem>>(tagAreaScopes){ }
        ApiClient.requestWithBody("v1/business/rent/tag/getTagAreaScopeList", BaseModel2(), callback, mCompositeDisposable)
    }

    /**
     * The caller's RentGoodsFilter is sent unchanged as the body, and the tree lands in tagTree.
     */
    fun loadTagTree(param: RentGoodsFilter) {
        val callback = object : ApiCallback<DataList<CatalogNode>>(tagTree) {}
        ApiClient.requestWithBody("v1/business/tag/tree", param, callback, mCompositeDisposable)
    }

    /**
     * The key goes into residenceIdList, so it is expected to be a residence id taken from the
     * residences list; the reply lands in builds.
     */
    fun loadBuildsByCommunity(communityKey: String) {
        val body = ResidenceFilter()
        body.residenceIdList.add(communityKey)
        ApiClient.requestWithBody(
            "v1/business/build/list",
            body,
            object : ApiCallback<DataList<LocationItem>>(builds) {},
            mCompositeDisposable)
    }

    /**
     * First step of the location chain: a single project id is wrapped in projectIdList, and the
     * reply feeds residences.
     */
    fun loadResidencesByProject(projectKey: String) {
        val body = ProjectQuery()
        body.projectIdList.add(projectKey)
        ApiClient.requestWithBody(
            "v1/business/residence/list",
            body,
            object : ApiCallback<DataList<LocationItem>>(residences) {},
            mCompositeDisposable)
    }

    /**
     * Last step of the chain: a single building id from builds is sent in buildingIdList, and the
     * reply feeds units.
     */
    fun loadUnitsByBuilding(buildingKey: String) {
        val body = BuildingQuery()
        body.buildingIdList.add(buildingKey)
        ApiClient.requestWithBody(
            "v1/business/unit/list",
            body,
            object : ApiCallback<DataList<LocationItem>>(units) {},
            mCompositeDisposable)
    }

    fun loadHouseTypes() {
        // The body is a default PriceFilterItem, the same type as each reply element, with no
        // fields set by this method.
        val body = PriceFilterItem()
        val callback = object : ApiCallback<Array<PriceFilterItem>>(houseTypes) {}
        ApiClient.requestWithBody("v1/business/house/type/list", body, callback, mCompositeDisposable)
    }

    fun loadHouseStatuses() {
        val body = PriceFilterItem()
        val callback = object : ApiCallback<Array<PriceFilterItem>>(houseStatuses) {}
        ApiClient.requestWithBody("v1/business/house/status/list", body, callback, mCompositeDisposable)
    }

    /**
     * Default argument lets callers request the liked list with a bare CollectFilter.
     */
    fun loadHouseLikedHousesByQuery(param: CollectFilter = CollectFilter()) {
        val callback = object : ApiCallback<DataList<RoomInfo>>(houseLikedHouses) {}
        ApiClient.requestWithBody("v1/business/house/like/list", param, callback, mCompositeDisposable)
    }

    /**
     * Returns the callback after starting the request, so the caller holds the same object that
     * receives the reply, while the data also reaches houseLayoutPlans.
     */
    fun fetchHouseLayoutPlan(param: HouseSearchFilter): ApiCallback<DataList<BuildingUnits>> {
        val callback = object : ApiCallback<DataList<BuildingUnits>>(houseLayoutPlans) {
            override fun onError(
                response: BaseResponse<*>?,
                msg: String?,
                data: DataList<BuildingUnits>?
            ) {
                val errDto = RequestErrDto()
                errDto.errMsg = msg
                mErrRequestLiveData.postValue(errDto)
            }
        }
        ApiClient.requestWithBody("v1/business/house/layout/plan", param, callback, mCompositeDisposable)
        return callback
    }

    /**
     * Sends a default PriceFilterItem as the body even though the reply elements are
     * FilterOptionItem.
     */
    fun loadShopTags() {
        val body = PriceFilterItem()
        val callback = object : ApiCallback<DataList<FilterOptionItem>>(shopTags) {}
        ApiClient.requestWithBody("v1/business/shop/tag/list", body, callback, mCompositeDisposable)
    }


    /**
     * Shop counterpart of loadBuildsByCommunity: one residence id, shop endpoint, reply into
     * shopBuilds.
     */
    fun loadShopBuildsByCommunity(communityKey: String) {
        val body = ResidenceFilter().apply { residenceIdList.add(communityKey) }
        ApiClient.requestWithBody(
            "v1/business/shop/build/list",
            body,
            object : ApiCallback<DataList<LocationItem>>(shopBuilds) {},
            mCompositeDisposable)
    }

    /**
     * Shop counterpart of loadUnitsByBuilding, feeding shopUnits.
     */
    fun loadShopUnitsByBuilding(buildingKey: String) {
        val body = BuildingQuery().apply { buildingIdList.add(buildingKey) }
        ApiClient.requestWithBody(
            "v1/business/shop/unit/list",
            body,
            object : ApiCallback<DataList<LocationItem>>(shopUnits) {},
            mCompositeDisposable)
    }

    /**
     * Mirrors fetchHouseLayoutPlan against the shop layout endpoint and shopLayoutPlans, with the
     * same error forwarding and returned callback.
     */
    fun fetchShopLayoutPlan(param: HouseSearchFilter): ApiCallback<DataList<BuildingUnits>> {
        val callback = object : ApiCallback<DataList<BuildingUnits>>(shopLayoutPlans) {
            override fun onError(
                response: BaseResponse<*>?,
                msg: String?,
                data: DataList<BuildingUnits>?
            ) {
                val errDto = RequestErrDto()
                errDto.errMsg = msg
                mErrRequestLiveData.postValue(errDto)
            }
        }
        ApiClient.requestWithBody("v1/business/shop/house/layout/plan", param, callback, mCompositeDisposable)
        return callback
    }

    /**
     * First step of the shop location chain; its ids feed loadShopBuildsByCommunity.
     */
    fun loadShopResidencesByProject(projectKey: String) {
        val body = ProjectQuery()
        body.projectIdList.add(projectKey)
        ApiClient.requestWithBody(
            "v1/business/shop/residence/list",
            body,
            object : ApiCallback<DataList<LocationItem>>(shopResidences) {},
            mCompositeDisposable)
    }

    /**
     * Shop counterpart of loadHouseStatuses, storing into shopHouseStatuses instead of
     * houseStatuses.
     */
    fun loadShopHouseStatuses() {
        val body = PriceFilterItem()
        val callback = object : ApiCallback<Array<PriceFilterItem>>(shopHouseStatuses) {}
        ApiClient.requestWithBody("v1/business/shop/house/status/list", body, callback, mCompositeDisposable)
    }


    /**
     * Despite the name, this uses a FocusFilter body and feeds houseLikedHousesByDto, not
     * houseLikedHouses.
     */
    fun loadHouseLikedHouses(param: FocusFilter = FocusFilter()) {
        val callback = object : ApiCallback<DataList<RoomInfo>>(houseLikedHousesByDto) {}
        ApiClient.requestWithBody("v1/business/house/like/list", param, callback, mCompositeDisposable)
    }

    /**
     * Uses a CollectFilter body and feeds shopLikedHouses.
     */
    fun loadShopLikedHouses(param: CollectFilter = CollectFilter()) {
        val callback = object : ApiCallback<DataList<RoomInfo>>(shopLikedHouses) {}
        ApiClient.requestWithBody("v1/business/shop/house/like/list", param, callback, mCompositeDisposable)
    }

    /**
     * Same endpoint as loadShopLikedHouses but with a FocusFilter body, storing into
     * shopLikedHousesByDto.
     */
    fun loadShopLikedHousesByFilter(param: FocusFilter = FocusFilter()) {
        val callback = object : ApiCallback<DataList<RoomInfo>>(shopLikedHousesByDto) {}
        ApiClient.requestWithBody("v1/business/shop/house/like/list", param, callback, mCompositeDisposable)
    }
}
