/*
 * Lists RoomInfo2 entries in a RecyclerView built on HeaderFooterAdapter, with two row layouts
 * picked by each item's itemType: type 1 becomes a detailed RoomVh, and every other type becomes a
 * PublicRoomVh that only shows a name. Creation passes each holder to bindClick and bindLongClick
 * and stores it in its root view's tag. Binding then casts the holder back by its view type and
 * fills it from items[position].
 */
package app.roomstate.adapter

import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.BaseViewHolder2
import app.ui.adapter.HeaderFooterAdapter
import app.housing.filter.RoomInfo2

class RoomCollectionAdapter2 : HeaderFooterAdapter<RoomInfo2>() {

    override fun getItemViewType(position: Int): Int {
        // When the list is empty the superclass decides the type; otherwise the item's own
        // itemType does.
        return if (items.isEmpty()) super.getItemViewType(position) else items[position].itemType
    }

    // view type 1 is a room, any other type a public room
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> createRoomVh(parent)
            else -> createPublicRoomVh(parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Dispatches on the same view type that onCreateViewHolder used, so each cast in
        // bindRoomVh and bindPublicRoomVh matches the holder class created for that type.
        when (holder.itemViewType) {
            1 -> bindRoomVh(holder, position)
            else -> bindPublicRoomVh(holder, position)
        }
    }

    fun createPublicRoomVh(parent: ViewGroup): PublicRoomVh {
        val view = inflateView(parent, R.layout.item_check_room_collect_public)
        return PublicRoomVh(view).apply {
            bindClick(this)
            bindLongClick(this)
            view.tag = this
        }
    }

    fun createRoomVh(parent: ViewGroup): RoomVh {
        val view = inflateView(parent, R.layout.item_room_collection)
        return RoomVh(view).apply {
            bindClick(this)
            bindLongClick(this)
            view.tag = this
        }
    }

    fun bindRoomVh(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as RoomVh).bind(items[position])
    }

    fun bindPublicRoomVh(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as PublicRoomVh).bind(items[position])
    }

    inner class PublicRoomVh(itemView: View) : BaseViewHolder2<RoomInfo2>(itemView) {

        val nameView = itemView.findViewById<TextView>(R.id.tv_room_name)

        override fun bind(item: RoomInfo2) {
            // A null showName sets empty text rather than leaving a recycled row's name.
            nameView.text = item.showName ?: ""
        }
    }

    inner class RoomVh(itemView: View) : BaseViewHolder2<RoomInfo2>(itemView) {

        val houseNameView = itemView.findViewById<TextView>(R.id.tv_house_name)
        val houseTypeView = itemView.findViewById<TextView>(R.id.tv_house_type)
        val roomTypeView = itemView.findViewById<TextView>(R.id.tv_room_type)

        val categoryView = itemView.findViewById<TextView>(R.id.tv_category)
        val priceView = itemView.findViewById<TextView>(R.id.tv_price)
        val discountPriceView = itemView.findViewById<TextView>(R.id.tv_discount_price)

        val idleDayTagView = itemView.findViewById<TextView>(R.id.tv_idle_tag)
        val signTagView = itemView.findViewById<TextView>(R.id.tv_sign)
        val discountTagView = itemView.findViewById<TextView>(R.id.tv_discount)
        val reserveTagView = itemView.findViewById<TextView>(R.id.tv_reserve)

        val idleLevelImage = itemView.findViewById<ImageView>(R.id.image_idle_level)
        val upSlopeImage = itemView.findViewById<ImageView>(R.id.img_upslope)

        val resources: Resources = itemView.resources

        /**
         * Every call resets texts, visibility and colors, since a recycled holder still shows its
         * previous row; setVisible takes a hide flag, so the negated flags below show a view when
         * the flag is true.
         */
        override fun bind(item: RoomInfo2) {
            setTextOrEmpty(houseNameView, "${item.buildingName}-${item.getHouseName()}")
            setTextOrEmpty(houseTypeView, item.houseStyleName)
            setTextOrEmpty(roomTypeView, item.houseTypeName)

            itemView.setBackgroundResource(item.getBackgroundColor())
            setTextOrEmpty(discountPriceView, item.underlineRentFee?.toString())
            // The crossed-out price appears only when underlineRentFee is present; null gives
            // empty text and a hidden view.
            setVisible(discountPriceView, item.underlineRentFee == null)

            setTextOrEmpty(categoryView, item.usageTypeName)
            setTextOrEmpty(priceView, "￥${item.rentFee}")

            setTextOrEmpty(idleDayTagView, item.surplusNum?.toString() ?: "")
            item.getSurplusBgColor()?.toInt()?.apply { idleDayTagView.setBackgroundColor(this) }
            setVisible(idleDayTagView, item.surplusNum == null)

            // Example: isShowUpSlope true gives setVisible(upSlopeImage, false), so the slope
            // image is visible.
            setVisible(upSlopeImage, !item.isShowUpSlope)
            setVisible(signTagView, !item.isShowSign)
            // Only the first true branch runs, in this order; an item with both isEmptyRoom and
            // isPreRoom true takes the empty-room branch.
            when {
                item.isEmptyRoom == true -> {
                    setVisible(discountTagView, !item.isShowDiscount)
                    setVisible(reserveTagView, !item.isProDiscount)
                }
                item.isPreRoom == true -> {
                    setVisible(discountTagView, !item.isShowDiscount)
                    setVisible(signTagView, !item.isShowSign)
                    setVisible(reserveTagView, true)
                }
                item.isSignRoom == true||item.isDemoHouse == true || item.isLock == true -> {
                    // Hides the idle tag when surplusNum is null or the room is a demo house or
                    // locked, then hides all three tags below.
                    setVisible(idleDayTagView, item.surplusNum == null || item.isDemoHouse == true || item.isLock == true || item.isDemoHouse == true)
                    setVisible(discountTagView, true)
                    setVisible(reserveTagView, true)
                    setVisible(signTagView, true)
                }
            }

            // apply returns its non-null receiver, so run clears the image only when there is no
            // level resource id, keeping a recycled row from showing an old icon.
            item.getIdleLevelResourceId()?.apply { idleLevelImage.setImageResource(this) }
                    ?: run { idleLevelImage.setImageDrawable(null) }

            // Runs after the when, so the category is hidden for any demo house whichever branch
            // matched.
            setVisible(categoryView, item.isDemoHouse != true)
            houseNameView.setTextColor(resources.getColor(item.getTitleTextColor()))
            // Every text except the house name uses the color resource id from getSubTextColor(),
            // resolved through resources.
            houseTypeView.setTextColor(resources.getColor(item.getSubTextColor()))
            roomTypeView.setTextColor(resources.getColor(item.getSubTextColor()))
            categoryView.setTextColor(resources.getColor(item.getSubTextColor()))
            priceView.setTextColor(resources.getColor(item.getSubTextColor()))
            discountPriceView.setTextColor(resources.getColor(item.getSubTextColor()))
        }

        // hides the view when [hide] is true, shows it otherwise
        fun setVisible(view: View, hide: Boolean) {
            view.visibility = if (hide) View.GONE else View.VISIBLE
        }

        fun setTextOrEmpty(view: TextView, text: String?) {
            view.text = text ?: ""
        }
    }
}
