/*
 * Shows room-state entries in a list with two row kinds: view type 1 is a detailed room row filled
 * by RoomVh, and every other type is a public-area row filled by PublicRoomVh that shows only a
 * name. getItemViewType takes the type from each item's itemType, and onCreateViewHolder and
 * onBindViewHolder both branch on that same value, so each holder is cast back to the class it was
 * created as. RoomVh fills texts, tags, colours and an idle-level icon from a RoomInfo2 through a
 * visibility helper whose flag means hide when true.
 */
package app.roomstate.adapter

import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.housing.filter.RoomInfo2
import app.lock.list.ListUtils
import app.ui.adapter.BaseViewHolder2
import app.ui.adapter.HeaderFooterAdapter
import app.util.StringUtils

class BusinessRoomCollectionAdapter : HeaderFooterAdapter<RoomInfo2>() {

    fun createPublicRoomViewHolder(viewGroup: ViewGroup ): PublicRoomVh {
        val view = inflateView(viewGroup, R.layout.item_public_room)
        return PublicRoomVh(view).apply {
            bindClick(this)
            bindLongClick(this)
            // Storing the holder as the view's tag lets code that has only the view get its holder
            // back.
            view.setTag(this)
        }
    }

    fun createRoomViewHolder(viewGroup: ViewGroup): RoomVh {
        val view = inflateView(viewGroup, R.layout.item_lock_group_room)
        return RoomVh(view).apply {
            bindClick(this)
            bindLongClick(this)
            view.setTag(this)
        }
    }

    /**
     * The cast assumes the holder came from createPublicRoomViewHolder; position indexes items
     * directly.
     */
    fun bindPublicRoomViewHolder(viewHolder: RecyclerView.ViewHolder?, position: Int) {
        (viewHolder as PublicRoomVh).bind(items[position])
    }

    fun bindRoomViewHolder(viewHolder: RecyclerView.ViewHolder?, position: Int) {
        (viewHolder as RoomVh).bind(items[position])
    }


    override fun getItemViewType(position: Int): Int {
        // With no items the parent's type is returned, since indexing into the empty list would
        // throw; otherwise the row's own itemType decides the holder kind.
        if (items.isEmpty()) {
            return super.getItemViewType(position)
        }
        return items[position].itemType
    }

    // 类型 1 为房间，其余为公共区域
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // Branches on the holder's own type, which was set when onCreateViewHolder built it, so
        // the bind method matches the holder class.
        if(viewHolder.itemViewType == 1) {
            bindRoomViewHolder(viewHolder, position)
        }else {
            bindPublicRoomViewHolder(viewHolder, position)
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any type other than 1 gets a public-area holder, mirroring the else branch in
        // onBindViewHolder.
        return if (viewType == 1) {
            createRoomViewHolder(viewGroup)
        } else {
            createPublicRoomViewHolder(viewGroup)
        }
    }

    inner class RoomVh(itemView: View) : BaseViewHolder2<RoomInfo2>(itemView) {

        /**
         * Child views are looked up once per holder and reused on every later bind of a recycled
         * row.
         */
        private val houseNameText: TextView = itemView.findViewById(R.id.houseNameText)
        private val houseTypeText: TextView = itemView.findViewById(R.id.houseTypeText)
        private val roomTypeText: TextView = itemView.findViewById(R.id.roomTypeText)
        private val categoryText: TextView = itemView.findViewById(R.id.categoryText)
        private val priceText: TextView = itemView.findViewById(R.id.priceText)
        private val discountPriceText: TextView = itemView.findViewById(R.id.discountPriceText)
        private val idleDayTagText: TextView = itemView.findViewById(R.id.idleDayTagText)
        private val signTagText: TextView = itemView.findViewById(R.id.signTagText)
        private val discountTagText: TextView = itemView.findViewById(R.id.discountTagText)
        private val reserveTagText: TextView = itemView.findViewById(R.id.reserveTagText)
        private val idleLevelImage: ImageView = itemView.findViewById(R.id.idleLevelImage)

        init {
            itemView.findViewById<ImageView>(R.id.view)
        }

        /**
         * Kept from the item view so bind can resolve the colour resource ids that the item
         * returns.
         */
        private val resources: Resources = itemView.resources


        /**
         * setTextOrEmpty turns null into an empty string, so a recycled row does not keep the
         * previous room's text in those fields.
         */
        override fun bind(item: RoomInfo2) {
            // 楼栋-房间名
            setTextOrEmpty(houseNameText, "${item.getBuildingName()}-${item.getHouseName()}")
            // 房间户型
            setTextOrEmpty(houseTypeText, item.getHouseStyleName())
            // 房间面积
            setTextOrEmpty(roomTypeText, item.getHouseBuiltupArea())
            // 商机背景色
            itemView.setBackgroundResource(item.businessBackgroundColor)
            // 到手价
            setTextOrEmpty(discountPriceText, "${item.getUnderlineRentFee()}")
            // Passing true hides the view: the hand price is hidden when getUnderlineRentFee
            // returns null and shown otherwise.
            setViewVisible(discountPriceText, item.getUnderlineRentFee() == null)
            // 房间用途类型
            setTextOrEmpty(categoryText, item.getUsageTypeName())
            // 房间租价
            setTextOrEmpty(priceText, if (StringUtils.isNotEmpty(item.getRentFee())) "￥${item.getRentFee()}" else "")
            // 闲置天数
            setTextOrEmpty(idleDayTagText, "${item.getSurplusNum() ?: ""}")
            // 闲置天数背景色
            item.getSurplusBgColor()?.let { idleDayTagText.setBackgroundColor(it.toInt()) }
            // The idle-day tag shows only when a surplus count exists and the room is a sign room;
            // either missing hides it.
            setViewVisible(idleDayTagText, item.getSurplusNum() == null || !item.isSignRoom)
            // 三个标签
            if (ListUtils.isNotEmpty(item.getTagList())) {
                // Up to three tags fill signTagText, reserveTagText and discountTagText in list
                // order, and a null entry becomes empty text; for example two tags show the first
                // two views and hide discountTagText.
                val tagSize = item.getTagList().size
                if (tagSize == 0x01) {
                    signTagText.text = item.getTagList().firstOrNull() ?: ""
                    setViewVisible(signTagText, false)
                    setViewVisible(reserveTagText, true)
                    setViewVisible(discountTagText, true)
                } else if (tagSize == 0x02) {
                    signTagText.text = item.getTagList().firstOrNull() ?: ""
                    reserveTagText.text = item.getTagList()[0x01] ?: ""
                    setViewVisible(signTagText, false)
                    setViewVisible(reserveTagText, false)
                    setViewVisible(discountTagText, true)
                } else if (tagSize >= 0x03) {
                    signTagText.text = item.getTagList().firstOrNull() ?: ""
                    reserveTagText.text = item.getTagList()[0x01] ?: ""
                    discountTagText.text = item.getTagList()[0x02] ?: ""
                    setViewVisible(signTagText, false)
                    setViewVisible(reserveTagText, false)
                    setViewVisible(discountTagText, false)
                }
            } else {
                // With no tags all three tag views are hidden.
                setViewVisible(signTagText, true)
                setViewVisible(reserveTagText, true)
                setViewVisible(discountTagText, true)
            }
            // 当前房间闲置等级
            val idleLevelResourceId = item.getIdleLevelResourceId()
            // Clearing the drawable when there is no level keeps a recycled row from showing the
            // previous room's icon.
            if (idleLevelResourceId != null) {
                idleLevelImage.setImageResource(idleLevelResourceId)
            } else {
                idleLevelImage.setImageDrawable(null)
            }
            // 隐藏非示范间
            setViewVisible(categoryText, !item.isDemoHouse)
            // 设置文字样式
            houseNameText.setTextColor(resources.getColor(item.getTitleTextColor()))
            // The house name uses the title colour, while type, area, category, price and hand
            // price all share getSubTextColor.
            houseTypeText.setTextColor(resources.getColor(item.getSubTextColor()))
            roomTypeText.setTextColor(resources.getColor(item.getSubTextColor()))
            categoryText.setTextColor(resources.getColor(item.getSubTextColor()))
            priceText.setTextColor(resources.getColor(item.getSubTextColor()))
            discountPriceText.setTextColor(resources.getColor(item.getSubTextColor()))
        }

        fun setViewVisible(view: View, isVisible: Boolean) {
            // The flag is the hide condition: true sets GONE and false sets VISIBLE.
            view.visibility = if (isVisible) View.GONE else View.VISIBLE
        }

        fun setTextOrEmpty(view: TextView, value: String?) {
            view.text = value ?: ""
        }
    }

    inner class PublicRoomVh(itemView: View) : BaseViewHolder2<RoomInfo2>(itemView) {

        private val nameText: TextView = itemView.findViewById(R.id.nameText)

        override fun bind(t: RoomInfo2) {
            // A public-area row shows only showName, with null shown as empty text.
            nameText.text = t.showName ?: ""
        }

    }

}
