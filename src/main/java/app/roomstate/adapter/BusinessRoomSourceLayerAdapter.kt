/*
 * Shows a list of RoomInfo rows in three layouts, picked by each item's itemType: room cards (type
 * 1), layer-name rows (type 2) and public-room rows (type 3). onCreateViewHolder builds the holder
 * for a type. onBindViewHolder casts the holder back by its itemViewType and calls its bind with
 * items[i]. Room and public-room rows get click and long-click handling from the base adapter;
 * layer rows get none.
 */
package app.roomstate.adapter

import android.content.res.Resources
import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.housing.filter.RoomInfo
import app.lock.list.ListUtils
import app.ui.adapter.BaseViewHolder2
import app.ui.adapter.HeaderFooterAdapter
import app.util.StringUtils

class BusinessRoomSourceLayerAdapter: HeaderFooterAdapter<RoomInfo>(){
    internal fun createPublicRoomViewHolder(parent: ViewGroup): PublicRoomViewHolder {
        val view = inflateView(parent, R.layout.item_public_room_filter)
        val holder = PublicRoomViewHolder(view)
        bindClick(holder)
        bindLongClick(holder)
        // The holder is kept in the view's tag, so code that has only the item view can get back
        // to its holder.
        view.tag = holder
        return holder
    }

    internal fun createRoomLayerViewHolder(parent: ViewGroup): RoomLayerViewHolder {
        // Layer rows are created without bindClick or bindLongClick, so taps on them reach no
        // listener set here.
        val view = inflateView(parent, R.layout.item_room_list_layer_name_filter)
        val holder = RoomLayerViewHolder(view)
        view.tag = holder
        return holder
    }

    internal fun createRoomViewHolder(parent: ViewGroup): RoomViewHolder {
        val view = inflateView(parent, R.layout.item_room_list_default)
        val holder = RoomViewHolder(view)
        bindClick(holder)
        bindLongClick(holder)
        view.tag = holder
        return holder
    }

    fun bindRoomLayerViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        // The cast holds because onBindViewHolder only routes holders whose itemViewType is 2 to
        // this method.
        val viewHolder = holder as RoomLayerViewHolder
        viewHolder.bind(this.items[i])
    }

    fun bindPublicRoomViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        val viewHolder = holder as PublicRoomViewHolder
        viewHolder.bind(this.items[i])
    }

    fun bindRoomViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        val viewHolder = holder as RoomViewHolder
        viewHolder.bind(this.items[i])
    }

    /**
     * With no items, the base adapter chooses the type. Otherwise the row's own itemType is
     * returned unchanged, so it has to be 1, 2 or 3 to get a matching layout and bind.
     */
    override fun getItemViewType(i: Int): Int {
        return if (this.items.isEmpty()) {
            super.getItemViewType(i)
        } else {
            this.items[i].itemType
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        // Types other than 1–3 bind nothing here, even though onCreateViewHolder gives them a room
        // holder.
        when (holder.itemViewType) {
            1 -> {
                bindRoomViewHolder(holder, i)
            }
            2 -> {
                bindRoomLayerViewHolder(holder, i)
            }
            3 -> {
                bindPublicRoomViewHolder(holder, i)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> {
                createRoomViewHolder(parent)
            }
            2 -> {
                createRoomLayerViewHolder(parent)
            }
            3 -> {
                createPublicRoomViewHolder(parent)
            }
            else -> {
                createRoomViewHolder(parent)
            }
        }
    }

    internal inner class RoomLayerViewHolder(view: View) : BaseViewHolder2<RoomInfo>(view) {
        val houseLayerTv: TextView = view.findViewById(R.id.tv_house_layer)
        val houseLayerTitleTv: TextView = view.findViewById(R.id.tv_house_layer_title)
        val splitLineView: View =view.findViewById(R.id.split_line_view)

        override fun bind(item: RoomInfo) {
            // All three views follow isShowBuild, so the layer name, its title and the divider
            // appear or vanish together. Their texts are still set while hidden.
            houseLayerTv.visibility = if(item.isShowBuild) View.VISIBLE else View.GONE
            houseLayerTitleTv.visibility = if(item.isShowBuild) View.VISIBLE else View.GONE
            splitLineView.visibility = if(item.isShowBuild) View.VISIBLE else View.GONE

            houseLayerTv.text = item.showName ?:""
            houseLayerTitleTv.text = item.layerTitle
        }

    }

    internal inner class PublicRoomViewHolder(view: View) : BaseViewHolder2<RoomInfo>(view) {
        val publicNameTv: TextView = view.findViewById(R.id.tv_public_name)

        override fun bind(item: RoomInfo) {
            publicNameTv.text = item.getHouseName() ?:""
        }

    }

    internal inner class RoomViewHolder(view: View) : BaseViewHolder2<RoomInfo>(view) {
        val houseNameTv: TextView = view.findViewById(R.id.tv_house_name)
        val houseTypeTv: TextView = view.findViewById(R.id.tv_house_type)
        val roomTypeTv: TextView = view.findViewById(R.id.tv_room_type)
        val houseCategoryTv: TextView = view.findViewById(R.id.tv_house_category)
        val housePriceTv: TextView = view.findViewById(R.id.tv_house_price)
        val houseDiscountPriceTv: TextView = view.findViewById(R.id.tv_house_discount_price)
        val houseIdleDayTagTv: TextView = view.findViewById(R.id.tv_house_idle_day_tag)
        val houseSignTagTv: TextView = view.findViewById(R.id.tv_house_sign_tag)
        val houseDiscountTagTv: TextView = view.findViewById(R.id.tv_house_discount_tag)
        val houseReserveTagTv: TextView = view.findViewById(R.id.tv_house_reserve_tag)
        val idleLevelIconView: ImageView = view.findViewById(R.id.iv_idle_level_icon)

        init {
            val view: ImageView = itemView.findViewById(R.id.v_view)
        }

        /**
         * Used in bind to turn the colour resource ids returned by RoomInfo into colour values.
         */
        val resources: Resources = view.resources

        init {
            // Strike-through is OR-ed into the existing paint flags once per holder. The flag
            // stays on the view, so the crossed-out price needs no reapplying on each bind.
            houseDiscountPriceTv.paintFlags = houseDiscountPriceTv.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }

        override fun bind(item: RoomInfo) {
            setTextOrEmpty(houseNameTv,item.getHouseName())
            setTextOrEmpty(houseTypeTv,item.houseStyleName)
            setTextOrEmpty(roomTypeTv,item.houseBuiltupArea)

            val background = item.businessBackgroundColor
            // businessBackgroundColor is passed as a drawable/colour resource id, not as a colour
            // value.
            itemView.setBackgroundResource(background)

            setTextOrEmpty(houseCategoryTv,item.usageTypeName)
            // The yuan sign is added only when rentFee is not empty: "1200" becomes "￥1200", and
            // an empty fee becomes "".
            setTextOrEmpty(housePriceTv,if(StringUtils.isNotEmpty(item.rentFee)) "￥${item.rentFee}" else "")
            // The string template turns a null underlineRentFee into the text "null". The next
            // line hides the view in exactly that case.
            setTextOrEmpty(houseDiscountPriceTv,"${item.underlineRentFee}")
            setViewHidden(houseDiscountPriceTv,item.underlineRentFee ==null)
            // The Elvis operator inside the template gives "" rather than "null" when surplusNum
            // is null.
            setTextOrEmpty(houseIdleDayTagTv, "${item.surplusNum ?: ""}")
            item.getSurplusBgColor()?.let {
                houseIdleDayTagTv.setBackgroundColor(it)
            }
            // Shown only for business-signed rooms that have a surplusNum. For example, surplusNum
            // 5 on an unsigned room stays hidden.
            setViewHidden(houseIdleDayTagTv,item.surplusNum == null || !item.isBusinessSignRoom)

            // Tags fill fixed slots in order: first to sign, second to reserve, third to discount.
            // Slots without a tag are hidden, and tags past the third are not shown, so [a,b,c,d]
            // shows a, b and c.
            if(ListUtils.isNotEmpty(item.tagList)){
                when(item.tagList.size){
                    1->{
                        houseSignTagTv.text = item.tagList.firstOrNull()?:""
                        setViewHidden(houseDiscountTagTv,true)
                        setViewHidden(houseReserveTagTv,true)
                        setViewHidden(houseSignTagTv,false)
                    }
                    2->{
                        houseSignTagTv.text = item.tagList.firstOrNull()?:""
                        houseReserveTagTv.text = item.tagList[1]?:""
                        setViewHidden(houseDiscountTagTv,true)
                        setViewHidden(houseReserveTagTv,false)
                        setViewHidden(houseSignTagTv,false)
                    }
                    in 3..Int.MAX_VALUE->{
                        houseSignTagTv.text = item.tagList.firstOrNull()?:""
                        houseReserveTagTv.text = item.tagList[1]?:""
                        houseDiscountTagTv.text = item.tagList[2]?:""
                        setViewHidden(houseDiscountTagTv,false)
                        setViewHidden(houseReserveTagTv,false)
                        setViewHidden(houseSignTagTv,false)
                    }
                }
            }else{
                setViewHidden(houseDiscountTagTv,true)
                setViewHidden(houseReserveTagTv,true)
                setViewHidden(houseSignTagTv,true)
            }


            if(!item.isEmptyRoom && !item.isPreRoom && (item.isBusinessSignRoom || item.isBusinessLock)){
                if(item.surplusNum !=null){

                }
                if(item.isBusinessSignRoom){
                }
            }
            // A null resource id clears the icon, so a reused holder does not keep the previous
            // row's icon.
            item.getIdleLevelResourceId()?.let {
                idleLevelIconView.setImageResource(it)
            } ?:let {
                idleLevelIconView.setImageDrawable(null)
            }

            // The category line is visible only for demo houses.
            setViewHidden(houseCategoryTv,!item.isDemoHouse)

            // The title takes getTitleTextColor, and the other five texts take getSubTextColor.
            // Both return colour resource ids resolved through resources; the tag views are not
            // recoloured.
            houseNameTv.setTextColor(resources.getColor(item.getTitleTextColor()))
            houseTypeTv.setTextColor(resources.getColor(item.getSubTextColor()))
            roomTypeTv.setTextColor(resources.getColor(item.getSubTextColor()))
            houseCategoryTv.setTextColor(resources.getColor(item.getSubTextColor()))
            housePriceTv.setTextColor(resources.getColor(item.getSubTextColor()))
            houseDiscountPriceTv.setTextColor(resources.getColor(item.getSubTextColor()))
        }
        /**
         * GONE rather than INVISIBLE, so hidden views give up their space in the layout.
         */
        fun setViewHidden(view: View, hidden: Boolean) {
            view.visibility = if(hidden) View.GONE else View.VISIBLE
        }
        fun setTextOrEmpty(view: TextView, text: String?) {
            view.text = text?:""
        }
    }
}
