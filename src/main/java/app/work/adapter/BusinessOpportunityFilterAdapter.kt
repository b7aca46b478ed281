/*
 * Shows a list of opportunity filter rows, where each BusinessOpportunityFilterVo picks its own
 * layout through itemType: 1001 is a title, 1002 a flow of selectable tags, 1003 a text input and
 * 1004 a dropdown. getItemViewType reads itemType, and onCreateViewHolder inflates the matching
 * holder and stores it in the view's tag. onBindViewHolder then dispatches by the same code to
 * that holder's bind. The items list also holds the filter state: the input and dropdown holders
 * write what the user enters or picks into the item's value, and tag rows show the isSelect flags
 * of their tags.
 */
package app.work.adapter

import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.opportunity.filter.OpportunityCache
import app.ui.adapter.BaseViewHolder2
import app.ui.adapter.HeaderFooterAdapter
import app.ui.spinner.OptionSpinnerAdapter
import com.blankj.utilcode.util.Utils
import com.syvara.management.R
import com.syvara.management.data.bean.BusinessOpportunityFilterVo
import com.zhy.view.flowlayout.FlowLayout
import org.jetbrains.anko.textColorResource

/**
 * 商机筛选 条件 过滤器
 */
class BusinessOpportunityFilterAdapter : HeaderFooterAdapter<BusinessOpportunityFilterVo>() {


    private fun bindTitleVh(holder: RecyclerView.ViewHolder, position: Int) {
        val titleVh = holder as TitleVh
        titleVh.bind(items[position])
    }


    /**
     * 选中某项
     */
    fun selectItem(position: Int) {
        // A position of -1 or one past the end marks nothing but still redraws. Marking never
        // clears isSelect on other items, so several can stay selected.
        if (position != -1 && items != null && items.isNotEmpty() && items.size > position) {
            items[position]!!.isSelect = true
        }
        notifyDataSetChanged()
    }

    private fun bindFilterTagVh(holder: RecyclerView.ViewHolder, position: Int) {
        val tagVh = holder as FilterTagVh
        tagVh.bind(items[position])
    }

    private fun bindFilterEditVh(holder: RecyclerView.ViewHolder, position: Int) {
        val editVh = holder as FilterEditVh
        editVh.bind(items[position])
    }

    private fun bindSpinnerVh(holder: RecyclerView.ViewHolder, position: Int) {
        val spinnerVh = holder as SpinnerVh
        spinnerVh.bind(items[position])
    }


    private fun createTitleVh(parent: ViewGroup): TitleVh {
        val titleView = inflateView(parent, R.layout.work_title_layout)
        return TitleVh(titleView).also { titleView.tag = it }
    }


    private fun createFilterTagVh(parent: ViewGroup): FilterTagVh {
        val tagView = inflateView(parent, R.layout.work_filter_tag_layout)
        // Tag views report their clicks through footerClickListener, which is handed to the holder
        // here.
        val tagVh = FilterTagVh(tagView).apply { setViewOnClickListener(footerClickListener) }
        tagView.tag = tagVh
        return tagVh
    }

    private fun createFilterEditVh(parent: ViewGroup): FilterEditVh {
        val editView = inflateView(parent, R.layout.work_filter_input_layout)
        val editVh = FilterEditVh(editView)
        editView.tag = editVh
        return editVh
    }

    private fun createSpinnerVh(parent: ViewGroup): SpinnerVh {
        val spinnerView = inflateView(parent, R.layout.work_filter_spinner_layout)
        val speVh = SpinnerVh(spinnerView)
        spinnerView.tag = speVh
        return speVh
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The codes here must match the itemType values; any other code leaves holder null, and
        // the !! below then throws.
        val holder: BaseViewHolder2<BusinessOpportunityFilterVo>? = when (viewType) {
            1001 -> createTitleVh(parent)
            1002 -> createFilterTagVh(parent)
            1003 -> createFilterEditVh(parent)
            1004 -> createSpinnerVh(parent)
            else -> null
        }
        return holder!!
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = holder.itemViewType
        when (viewType) {
            1001 -> bindTitleVh(holder, position)
            1002 -> bindFilterTagVh(holder, position)
            1003 -> bindFilterEditVh(holder, position)
            1004 -> bindSpinnerVh(holder, position)
        }
    }

    override fun getItemCount(): Int = items?.size ?: 0

    override fun getItemViewType(position: Int): Int {
        // An empty list falls back to the base class's view type.
        return if (items.isNotEmpty()) items[position]!!.itemType
        else super.getItemViewType(position)
    }

    inner class FilterEditVh(itemView: View) : BaseViewHolder2<BusinessOpportunityFilterVo>(itemView) {
        val editText = itemView.findViewById<EditText>(R.id.editor)
        /**
         * -1 means no limit; bindEditText replaces it with the bound item's inputMaxLength.
         */
        var maxLength = -1

        init {
            // Every edit, including the setText done during bind, writes the text back into the
            // item at this holder's position.
            editText.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable) {
                    saveEditText()
                }

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            })
        }

        override fun bind(vo: BusinessOpportunityFilterVo?) {
            bindEditText(editText, vo)

        }

        private fun saveEditText() {
            if (items == null) return
            var inputValue = editText.text.toString()
            // Example: with maxLength 5, the text "abcdef" becomes "abcde" with the cursor at the
            // end; the setText here re-enters this method once, and by then the length no longer
            // exceeds the limit.
            if (maxLength > -1 && inputValue.length > maxLength) {
                inputValue = inputValue.substring(0, maxLength)
                editText.setText(inputValue)
                editText.setSelection(inputValue.length)
            }
            // The item is looked up through adapterPosition, so the save goes to the row currently
            // shown rather than to the vo passed to bind.
            val filterVo = items!![adapterPosition]
            filterVo?.value = inputValue
        }

        fun bindEditText(text: EditText, vo: BusinessOpportunityFilterVo?) {
            vo?.let {
                // maxLength is set before setText, so the watcher fired by setText trims against
                // this item's limit, not the previous item's.
                maxLength = it.inputMaxLength
                text.hint = emptyIfNull(it.hint)
                text.setText(emptyIfNull(it.value))
                text.inputType = it.inputType
            }
        }

    }

    /**
     * Renders an item's tagList as rounded TextViews inside a FlowLayout. It is not inner, so it
     * works only from the item passed to bind and the click listener set on the holder.
     */
    class FilterTagVh(itemView: View) : BaseViewHolder2<BusinessOpportunityFilterVo>(itemView) {

        private val tagLayout = itemView.findViewById<FlowLayout>(R.id.tagLayout)
        val layoutWidth = LinearLayout.LayoutParams.WRAP_CONTENT
        val tagHeiht = itemView.resources.getDimensionPixelOffset(R.dimen.x36)
        val tagPadding = itemView.resources.getDimensionPixelOffset(R.dimen.x10)
        /**
         * A single params object with bottom and left margins is shared by every tag view this
         * holder creates.
         */
        val tagMargins = ViewGroup.MarginLayoutParams(layoutWidth, tagHeiht).also {
            val margins = itemView.resources.getDimensionPixelOffset(R.dimen.x10)
            it.bottomMargin = margins
            it.leftMargin = margins
        }


        fun createTagView(vo: BusinessOpportunityFilterVo, position: Int, parentPosition: Int): TextView {
            return TextView(tagLayout.context).apply {
                layoutParams = tagMargins
                id = R.id.item_click
                // The keyed tag holds the row position and the plain tag holds the index within
                // tagList, so a click handler can recover both the row and the tag.
                setTag(R.id.item_click, parentPosition)
                setTag(position)
                textSize = 13f
                gravity = Gravity.CENTER
                setPadding(tagPadding, 0, tagPadding, 0)
                // applyTagStyle overrides this colour right away, choosing it from isSelect.
                textColorResource = R.color.line_bg_color
                setOnClickListener(clickListener)
                applyTagStyle(this, vo)
            }
        }

        fun applyTagStyle(view: TextView, vo: BusinessOpportunityFilterVo) {
            view.text = vo.label
            if (vo.isSelect) {
                view.setTextColor(Utils.getApp().resources.getColor(R.color.app_main_color))
                view.setBackgroundResource(R.drawable.app_corners_r14px_layout)
            } else {
                view.setTextColor(Utils.getApp().resources.getColor(R.color.black_dark))
                view.setBackgroundResource(R.drawable.app_corners_r14px_gray_layout)
            }
        }

        override fun bind(vo: BusinessOpportunityFilterVo?) {
            vo?.let {
                val tagList = it.tagList
                // Clearing first stops a recycled holder from keeping the tags of the row it
                // showed before.
                tagLayout.removeAllViews()
                for (index in 0 until tagList.size) {
                    val filterVo = tagList[index]
                    tagLayout.addView(createTagView(filterVo, index, adapterPosition))
                }

            }
        }

    }

    class TitleVh(itemView: View) : BaseViewHolder2<BusinessOpportunityFilterVo>(itemView) {
        private val titleView = itemView.findViewById<TextView>(R.id.title)

        override fun bind(vo: BusinessOpportunityFilterVo?) {
            // Title rows show value, not label.
            titleView.text = emptyIfNull(vo?.value)
        }

    }

    class SpinnerVh(itemView: View) : BaseViewHolder2<BusinessOpportunityFilterVo>(itemView) {

        private val titleView = itemView.findViewById<TextView>(R.id.title)
        private val spinner = itemView.findViewById<Spinner>(R.id.spinner)
        private var spinnerAdapter: OptionSpinnerAdapter? = null

        override fun bind(vo: BusinessOpportunityFilterVo?) {
            titleView.text = emptyIfNull(vo?.label)

            // A new adapter and a new listener are built on every bind, so the listener writes to
            // the vo from the latest bind.
            spinnerAdapter = OptionSpinnerAdapter(spinner.context)
            spinnerAdapter?.setItems(vo?.spinnerList)
            spinner.adapter = spinnerAdapter
            // The starting position comes from OpportunityCache.selectedIndex, which is held
            // outside this adapter and read by every spinner row.
            spinner.setSelection(OpportunityCache.selectedIndex)
            // The listener is attached after setSelection. A pick stores the option's eveValue as
            // the next starting index and its key as the row's value; an option whose field is
            // null leaves the old value in place.
            spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
                    val environment = spinnerAdapter?.getItems()?.get(position)
                    environment?.eveValue?.let {
                        OpportunityCache.selectedIndex = it
                    }
                    environment?.key?.let {
                        vo?.value = it
                    }

                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }
        }
    }

}
