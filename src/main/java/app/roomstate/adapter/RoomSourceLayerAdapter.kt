/*
 * Binds a list of RoomInfo items to a RecyclerView using three row layouts, chosen by each item's
 * itemType: 1 for a room grid cell, 2 for a floor or layer heading and 3 for a public-area row.
 * getItemViewType reads the type from the item. onCreateViewHolder inflates the matching holder,
 * and onBindViewHolder casts it back and calls its bind with the item at that position. Room and
 * public-area holders get click and long-click binding from the base adapter, but layer headings
 * do not. RecyclerView reuses holders across items, so bind sets the text and visibility of each
 * view on every call.
 */
package app.roomstate.adapter

import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.housing.filter.RoomInfo
import app.ui.adapter.BaseViewHolder2
import app.ui.adapter.HeaderFooterAdapter

class RoomSourceLayerAdapter : HeaderFooterAdapter<RoomInfo>() {
    private fun createRoomVh(parent: ViewGroup): RoomVh {
        val itemView = inflateView(parent, R.layout.room_roomlist_grid_item_layout)
        val holder = RoomVh(itemView)
        bindClick(holder)
        bindLongClick(holder)
        // Storing the holder as the view's tag lets code that has only the view get its holder
        // back.
        itemView.tag = holder
        return holder
    }

    private fun createRoomLayerVh(parent: ViewGroup): RoomLayerVh {
        val itemView = inflateView(parent, R.layout.room_house_layer_list_item_layout)
        val holder = RoomLayerVh(itemView)
        itemView.tag = holder
        return holder
    }

    private fun createPublicRoomVh(parent: ViewGroup): PublicRoomVh {
        val itemView = inflateView(parent, R.layout.room_public_room_list_item_layout)
        val holder = PublicRoomVh(itemView)
        bindClick(holder)
        bindLongClick(holder)
        itemView.tag = holder
        return holder
    }

    private fun bindRoomVh(vh: RecyclerView.ViewHolder, position: Int) {
        val roomHolder = vh as RoomVh
        val roomInfo = items[position]
        roomHolder.bind(roomInfo)
    }

    private fun bindRoomLayerVh(vh: RecyclerView.ViewHolder, position: Int) {
        val layerVh = vh as RoomLayerVh
        val roomInfo = items[position]
        layerVh.bind(roomInfo)
    }

    private fun bindPublicRoomVh(vh: RecyclerView.ViewHolder, position: Int) {
        val holder = vh as PublicRoomVh
        val roomInfo = items[position]
        holder.bind(roomInfo)
    }

    override fun getItemViewType(position: Int): Int {
        // An empty list falls back to the base adapter's type. Otherwise the type comes from the
        // item, so each item must carry 1, 2 or 3 to get a matching layout.
        return if (items.isEmpty()) super.getItemViewType(position) else items[position].itemType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each case casts the holder to the class that onCreateViewHolder made for the same type.
        // A holder with any other type is left unbound.
        when (holder.itemViewType) {
            1 -> bindRoomVh(holder, position)
            2 -> bindRoomLayerVh(holder, position)
            3 -> bindPublicRoomVh(holder, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Unknown types fall back to a room grid cell, which onBindViewHolder then does not bind.
        return when (viewType) {
            1 -> createRoomVh(parent)
            2 -> createRoomLayerVh(parent)
            3 -> createPublicRoomVh(parent)
            else -> createRoomVh(parent)
        }
    }

    inner class RoomVh(itemView: View) : BaseViewHolder2<RoomInfo>(itemView) {
        val houseNameTv = itemView.findViewById<TextView>(R.id.tv_house_name)
        val houseTypeTv = itemView.findViewById<TextView>(R.id.tv_house_type)
        val roomTypeTv = itemView.findViewById<TextView>(R.id.tv_room_type)
        val houseCategoryTv = itemView.findViewById<TextView>(R.id.tv_house_category)
        val housePriceTv = itemView.findViewById<TextView>(R.id.tv_house_price)
        val houseDiscountPriceTv = itemView.findViewById<TextView>(R.id.tv_house_discount_price).apply {
            //添加中划线
            paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }
        val houseIdleDayTagTv = itemView.findViewById<TextView>(R.id.tv_house_idle_day_tag)
        val houseSignTagTv = itemView.findViewById<TextView>(R.id.tv_house_sign_tag)
        val houseDiscountTagTv = itemView.findViewById<TextView>(R.id.tv_house_discount_tag)
        val houseReserveTagTv = itemView.findViewById<TextView>(R.id.tv_house_reserve_tag)
        val houseIdleLevelImg = itemView.findViewById<ImageView>(R.id.img_house_idle_level)
        val upSlopeImg = itemView.findViewById<ImageView>(R.id.img_up_slope_tag)
        private val resources = itemView.resources
        /**
         * The second argument of setViewVisible means gone, so a true condition hides the view.
         * For example, upSlopeImg shows only when isShowUpSlope is true. Tags set before the
         * room-state branch below may be overwritten inside it.
         */
        override fun bind(item: RoomInfo) {
            setTextOrEmpty(houseNameTv, item.getHouseName())
            setTextOrEmpty(houseTypeTv, item.houseStyleName)
            setTextOrEmpty(roomTypeTv, item.houseTypeName)
            itemView.setBackgroundResource(item.getBackgroundColor())
            setTextOrEmpty(houseCategoryTv, item.usageTypeName)
            // A rentFee of 1200 shows as ￥1200.
            setTextOrEmpty(housePriceTv, "￥${item.rentFee}")
            //划线
            setTextOrEmpty(houseDiscountPriceTv, "${item.underlineRentFee}")
            // The view is hidden when underlineRentFee is null, since the template above would
            // otherwise render the text null.
            setViewVisible(houseDiscountPriceTv, item.underlineRentFee == null)


            //入住标签

            setTextOrEmpty(houseIdleDayTagTv, "${item.surplusNum?:""}")
            item.getSurplusBgColor()?.run {
                houseIdleDayTagTv.setBackgroundColor(this)
            }
            // A surplusNum of 5 gives the text 5 and a visible tag. A null surplusNum gives empty
            // text and hides the tag.
            setViewVisible(houseIdleDayTagTv, item.surplusNum==null)

            //上坡标签
            setViewVisible(upSlopeImg, !item.isShowUpSlope)

            //带看标签
            setViewVisible(houseSignTagTv, !item.isShowSign)
            // Only one branch runs, checked in order: empty, pre-locked, then signed, demo or
            // locked, else the rest. An item flagged both empty and pre-locked takes the empty
            // branch.
            if (item.isEmptyRoom) {
                //空房间
                setViewVisible(houseDiscountTagTv, !item.isShowDiscount)
                // The reserve tag shows only when isProDiscount is true.
                setViewVisible(houseReserveTagTv, !item.isProDiscount)
            } else if (item.isPreRoom) {
                //预锁房间
                setViewVisible(houseDiscountTagTv, !item.isShowDiscount)
                setViewVisible(houseSignTagTv, !item.isShowSign)
                // Pre-locked rooms never show the reserve tag.
                setViewVisible(houseReserveTagTv, true)
            } else if (item.isSignRoom || item.isDemoHouse || item.isLock) {
                //签约房间、示范屋 、锁定房间
                val showIdleTag = item.surplusNum == null

                if (item.isShowSign) {
                }
                // Demo and locked rooms always hide the idle tag. A signed room hides it only when
                // surplusNum is null, which repeats the rule applied before the branch.
                val showLockTag = if (item.isDemoHouse || item.isLock) {
                    true
                } else {
                    showIdleTag
                }
                //空置的情况下，展示的是空置，不是锁定和示范屋
                setViewVisible(houseIdleDayTagTv, showLockTag)


                //其实下面这两个控件一直是隐藏的
                setViewVisible(houseDiscountTagTv, true)
                setViewVisible(houseReserveTagTv, true)

                // This overrides the sign tag set before the branch, so these rooms never show it.
                setViewVisible(houseSignTagTv, true)
            } else {
                // Rooms in none of the listed states hide the discount and reserve tags, while the
                // sign tag keeps the setting made before the branch.
                setViewVisible(houseDiscountTagTv, true)
                setViewVisible(houseReserveTagTv, true)
            }
            // Clearing the drawable when no resource id comes back keeps a recycled cell from
            // showing the previous room's level icon.
            item.getIdleLevelResourceId()?.run {
                houseIdleLevelImg.setImageResource(this)
            } ?: run {
                houseIdleLevelImg.setImageDrawable(null)
            }
            // Category text is hidden for demo houses.
            setViewVisible(houseCategoryTv, !item.isDemoHouse)

            // Colors are resource ids supplied by the item: the title uses one color and all other
            // texts share the sub color.
            houseNameTv.setTextColor(resources.getColor(item.getTitleTextColor()))
            houseTypeTv.setTextColor(resources.getColor(item.getSubTextColor()))
            roomTypeTv.setTextColor(resources.getColor(item.getSubTextColor()))
            houseCategoryTv.setTextColor(resources.getColor(item.getSubTextColor()))
            housePriceTv.setTextColor(resources.getColor(item.getSubTextColor()))
            houseDiscountPriceTv.setTextColor(resources.getColor(item.getSubTextColor()))

        }

        /**
         * true sets GONE, so the view takes no space; false sets VISIBLE.
         */
        private fun setViewVisible(view: View, gone: Boolean) {
            view.visibility = if (gone) View.GONE else View.VISIBLE
        }

        private fun setTextOrEmpty(view: TextView, text: String?) {
            view.text = text ?: ""
        }

    }

    inner class RoomLayerVh(itemView: View) : BaseViewHolder2<RoomInfo>(itemView) {

        val houseLayerTv = itemView.findViewById<TextView>(R.id.tv_house_layer)
        val houseLayerTitleTv = itemView.findViewById<TextView>(R.id.tv_house_layer_title)
        val splitLineView = itemView.findViewById<View>(R.id.line_view)

        override fun bind(item: RoomInfo) {
            // The heading, the title and the split line all follow isShowBuild together, so
            // isShowBuild false hides all three.
            houseLayerTv.visibility = if (item.isShowBuild) View.VISIBLE else View.GONE
            houseLayerTitleTv.visibility = if (item.isShowBuild) View.VISIBLE else View.GONE
            splitLineView.visibility = if (!item.isShowBuild) View.GONE else View.VISIBLE
            // A null showName becomes empty text, while layerTitle is assigned as it is.
            houseLayerTv.text = item.showName ?: ""
            houseLayerTitleTv.text = item.layerTitle
        }
    }

    inner class PublicRoomVh(itemView: View) : BaseViewHolder2<RoomInfo>(itemView) {

        val publicNameTv = itemView.findViewById<TextView>(R.id.tv_public_name)
        override fun bind(item: RoomInfo) {
            // The row uses the same getHouseName as the room cells, with null shown as empty text.
            publicNameTv.text = item.getHouseName() ?: ""
        }

    }

}
