/*
 * Shows the user's collected rooms in a horizontal list and lets each entry open a door or a
 * detail page. The fields isAltMenu and collectionType, set by newInstance, choose the adapter,
 * the load call on BusinessHouseViewModel and which RoomEvent types trigger a reload. initView
 * binds the view, observes four LiveData lists that all feed showRoomList, builds the adapter and
 * then starts a load. A tap goes to openRoom, which launches OpenDoorActivity after permission and
 * data checks. A long press goes to openRoomLink, which opens a web page built from a menu link
 * and a room key.
 */
package app.filter.more

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.base2.BaseFragment2
import app.business.house.viewmodel.BusinessHouseViewModel
import app.housing.event.RoomEvent
import app.housing.filter.RoomInfo2
import app.roomstate.adapter.BusinessRoomCollectionAdapter as RoomCollectionAdapter
import app.roomstate.adapter.RoomCollectionAdapter2
import app.ui.adapter.HeaderFooterAdapter
import app.ui.adapter.OnItemClickListener
import app.util.StringUtils
import app.util2.AppNavigator
import app.util2.UserAuthUtil
import com.syvara.management.R
import com.syvara.management.data.bean.MenuListBean
import com.syvara.twlib.open.OpenDoorActivity
import com.syvara.core.app.net.base.DataList
import kotlinx.android.synthetic.main.fragment_room_collection.*
import org.greenrobot.eventbus.Subscribe
import view.binding.FragmentRoomCollectionBinding

class RoomCollectionFragment : BaseFragment2() {

    companion object FACTORY {
        /**
         * Both values are written straight into fields rather than an arguments Bundle. With the
         * defaults, the fragment shows the private-residence list in collection type 1.
         */
        fun newInstance(collectionType: Int = 1, isAltMenu: Boolean = false): RoomCollectionFragment =
            RoomCollectionFragment().apply {
                this.collectionType = collectionType
                this.isAltMenu = isAltMenu
            }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_room_collection;
    }

    //是否备用菜单
    private var isAltMenu = false
    /**
     * A value of 1 selects the "my collection" tip text and the first load call in
     * refreshRoomState. Any other value selects the alternative text and load call.
     */
    private var collectionType = 1

    private lateinit var _bind: FragmentRoomCollectionBinding

    override fun isRefreshEnabled(): Boolean = false
    override fun onReset() {

    }

    override fun loadData() {

    }

    override fun initView(view: View) {
        // The binding has to exist before showRoomList runs, because setEmptyVisibility reads it.
        _bind = FragmentRoomCollectionBinding.bind(view)
        register(this)
        observeViewModel()
        // The adapter is created here, so it has to exist before any list reaches showRoomList.
        initRecycler()
        tv_tip_msg.setText(if (collectionType == 1) R.string.my_collection else R.string.has_collection)
        // The load runs last, after mRoomStateModel is assigned in observeViewModel and the
        // adapter exists.
        refreshRoomState()
    }

    private lateinit var mRoomStateModel: BusinessHouseViewModel

    /**
     * 监控获取数据的变化
     * */
    private fun observeViewModel() {
        mRoomStateModel = ViewModelProvider(this).get(BusinessHouseViewModel::class.java)
        //私宅收藏列表
        mRoomStateModel.houseLikedHousesByDto.observe(viewLifecycleOwner, CallbackObserverB {
            // All four observers route to the same list, so whichever load refreshRoomState picked
            // fills the adapter.
            showRoomList(it as DataList<RoomInfo2>?)
        })
        mRoomStateModel.houseLikedHouses.observe(viewLifecycleOwner, CallbackObserverB {
            showRoomList(it as DataList<RoomInfo2>?)
        })
        //商铺收藏单元
        mRoomStateModel.shopLikedHousesByDto.observe(viewLifecycleOwner, CallbackObserverB {
            showRoomList(it as DataList<RoomInfo2>?)
        })
        //商铺收藏单元
        mRoomStateModel.shopLikedHouses.observe(viewLifecycleOwner, CallbackObserverB {
            showRoomList(it as DataList<RoomInfo2>?)
        })

    }

    private fun showRoomList(data: DataList<RoomInfo2>?) {
        data?.rows?.let {
            for (room in it) {
                // Rows with spaceType 70 get view type 3 and every other row, including a null
                // spaceType, gets 1. For example, spaceType 70 gives itemType 3 and spaceType 10
                // gives itemType 1.
                if (room.spaceType != null && room.spaceType == 70) room.itemType = 3 else room.itemType = 1
            }
            mCollectionAdapter.replaceAll(it)
        }
        // When data is non-null but rows is null, the adapter keeps its previous items, so the
        // empty tip depends on those items.
        if (data == null || mCollectionAdapter.items.isEmpty()) setEmptyVisibility(View.VISIBLE) else
            setEmptyVisibility(View.GONE)
    }

    private lateinit var mCollectionAdapter: HeaderFooterAdapter<RoomInfo2>

    /**
     * 初始化RecyclerView
     * */
    @SuppressLint("WrongConstant")
    private fun initRecycler() {
        // isAltMenu true uses BusinessRoomCollectionAdapter (imported under the alias
        // RoomCollectionAdapter) and false uses RoomCollectionAdapter2.
        mCollectionAdapter = if (isAltMenu) RoomCollectionAdapter() else RoomCollectionAdapter2() //收藏单元列表适配器
        //点击条目
        mCollectionAdapter.setOnItemClickListener(object : OnItemClickListener {
            /**
             * 点击条目
             * @param view       点击的view
             * @param position   索引
             * */
            override fun onItemClick(view: View?, position: Int) {
                // The position is used directly as an index into the adapter's items.
                openRoom(mCollectionAdapter.items.get(position))
            }

            /**
             * 长按条目
             * @param view       点击的view
             * @param position   索引
             * */
            override fun onItemLongClick(view: View?, position: Int) {
                openRoomLink(mCollectionAdapter.items.get(position))
            }
        })
        recycler_collection.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)//布局管理器
        recycler_collection.adapter = mCollectionAdapter //适配器
    }

    /**
     * 获取收藏单元数据
     */

    private fun refreshRoomState() {
        if (isAltMenu) {//商铺收藏单元
            // For shops, type 1 calls loadShopLikedHouses and any other type calls
            // loadShopLikedHousesByFilter.
            if (collectionType == 1) mRoomStateModel.loadShopLikedHouses() else mRoomStateModel.loadShopLikedHousesByFilter()
        } else {//私宅收藏单元
            // For private residences, type 1 calls loadHouseLikedHousesByQuery and any other type
            // calls loadHouseLikedHouses.
            if (collectionType == 1) mRoomStateModel.loadHouseLikedHousesByQuery() else mRoomStateModel.loadHouseLikedHouses()
        }
    }

    private fun openRoom(roomVo: RoomInfo2) {
        // Three checks run in order: the open-door menu must exist, the room must allow openDoor,
        // and spaceId must be non-empty. Each failed check shows its own toast.
        if (UserAuthUtil.findHouseOpendoorMenu() == null) {
            showToastRes(R.string.network_not_exist)
        } else {
            if (roomVo.openDoor) {
                if (StringUtils.isNotEmpty(roomVo.spaceId)) {
                    val intent = Intent(activity, OpenDoorActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    intent.putExtra("spaceId", roomVo.spaceId)
                    // spaceId is sent under both the "spaceId" key and the "key" key.
                    intent.putExtra("key", roomVo.spaceId)
                    //是否公区,true是
                    if (roomVo.isPublicArea)
                        // instanceType is added only for public-area rooms and is left out
                        // otherwise.
                        intent.putExtra("instanceType", 1102)
                    // The display name joins buildingName and the house name with no separator.
                    intent.putExtra("roomNameKey", roomVo.buildingName + roomVo.getHouseName())
                    startActivity(intent)
                } else {
                    showToastRes(R.string.order_result10_not_add_door)
                }
            } else {
                showToastRes(R.string.room_open_door_not_auth)
            }
        }
    }

    private fun openRoomLink(roomVo: RoomInfo2) {
        // Public areas always use the door detail URL keyed by spaceId, whatever the menu type.
        if (roomVo.isPublicArea) {
            //公区单元详情
            val url = UserAuthUtil.getDoorDetailUrl()
            AppNavigator.openWebPage(
                UserAuthUtil.buildUrlWithKey(
                    url = url,
                    key = roomVo.spaceId
                )
            )
        } else {
            if (isAltMenu) {//商铺收藏单元
                if (UserAuthUtil.findShopsHouseDetailMenu() == null) {
                    showToastRes(R.string.not_has_access_censo_house)
                } else {
                    // The menu is looked up a second time. The let call opens the page only if
                    // this second lookup is non-null.
                    var menuBean: MenuListBean? =
                        UserAuthUtil.findShopsHouseDetailMenu()
                    menuBean?.let {
                        AppNavigator.openWebPage(
                            UserAuthUtil.buildUrlWithKey(
                                url = it.linkUrl,
                                key = roomVo.spaceId
                            )
                        )
                    }
                }
            } else {//私宅收藏单元
                if (UserAuthUtil.findHouseDetailMenuByRole() == null) {
                    showToastRes(R.string.not_has_access_censo_house)
                } else {
                    var menuBean: MenuListBean? =
                        UserAuthUtil.findHouseDetailMenuByRole()
                    menuBean?.let {
                        AppNavigator.openWebPage(
                            UserAuthUtil.buildUrlWithKey(
                                url = it.linkUrl,
                                key = roomVo.primaryKey
                            )
                        )
                    }
                }
            }
        }
    }

    private fun setEmptyVisibility(visibility: Int) {
        // This is the same tip view whose text initView sets, so it also acts as the empty-list
        // indicator.
        _bind.tvTipMsg.visibility = visibility
    }

    /**
     * EventBus delivers RoomEvent posts here when this fragment is a registered subscriber.
     */
    @Subscribe
    fun eventRefreshPage(event: RoomEvent) {
        // A null type reloads every page. A non-null type reloads only the matching page, so type
        // 2 is ignored when collectionType is 1.
        if (event.type != null) {//更新列表
            if (event.type != null && event.type == collectionType) refreshRoomState()
        } else refreshRoomState()
    }

}
