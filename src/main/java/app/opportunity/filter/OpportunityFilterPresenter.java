/*
 * Drives a filter panel for business opportunities. It builds the filter rows shown by a
 * RecyclerView adapter, tracks tag selections and a start/end date range, and on submit copies
 * each row's entry into one OpportunityFilterParam handed to a FilterSelectListener. attachView
 * must run first: it stores the binding, creates the date picker and wires the shared click
 * listener that routes date, reset, submit, picker-confirm and tag clicks. setupFilterItems
 * replaces the adapter's rows, so it goes before setupChannelFilter and setupSortFilter, which
 * append theirs.
 */
package app.opportunity.filter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.InputType;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvara.management.data.bean.BusinessOpportunityFilterVo;

import androidx.recyclerview.widget.SimpleItemAnimator;

import app.log.LogUtil;
import app.login.ui.option.EnvOption;
import app.util.DateUtils;
import app.util.StringUtils;
import app.util.ToastUtils;
import app.util.Logger;
import app.lock.list.ListUtils;
import app.work.adapter.BusinessOpportunityFilterAdapter;
import business.listener.FilterSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import opportunity.model.OpportunityFilterParam;
import view.binding.RecyclerListBinding;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class OpportunityFilterPresenter {
    public final BusinessOpportunityFilterAdapter filterAdapter = new BusinessOpportunityFilterAdapter();
    /**
     * Held weakly so the presenter does not keep the activity reachable; initRecyclerView reads it
     * and gets null once the activity is collected.
     */
    public WeakReference<Activity> activityRef;
    /**
     * Created in initDatePicker; showPicker and the confirm case dereference it, so both need
     * attachView to have run.
     */
    public TimePickerView timePicker;
    public View rootView;
    /**
     * One instance for the presenter's life: the date bounds are written as dates are picked, and
     * the other fields are written on each submit.
     */
    public OpportunityFilterParam filterParams;
    /**
     * Chooses which bound onDateSelected writes: true for the start date, false for the end date.
     */
    public boolean isStartPicking = true;
    /**
     * May be null, in which case submitFilter neither collects nor reports anything.
     */
    public final FilterSelectListener confirmListener;

    /**
     * Set by attachView; reset, date handling, list setup and click wiring all write to its views.
     */
    public RecyclerListBinding binding;

    @SuppressLint("NonConstantResourceId")
    public final View.OnClickListener onClickListener = v -> {
        // One listener serves the header views, the picker's confirm button and the adapter rows,
        // so cases are told apart only by view id.
        switch (v.getId()) {
            case R.id.text_date:
                isStartPicking = true;
                showPicker();
                break;
            case R.id.text_title:
                isStartPicking = false;
                showPicker();
                break;
            case R.id.text_label:
                resetFilters();
                break;
            case R.id.text_subtitle:
                submitFilter();
                break;
            case R.id.btn_confirm:
                // returnData() makes the picker report its current wheels to the select listener,
                // which is onDateSelected; dismiss then closes the dialog.
                timePicker.returnData();
                timePicker.dismiss();
                break;
            case R.id.item_click:
                // onTagClicked reads the tag and row indices that were stored on the clicked view.
                onTagClicked(v);
                break;

        }

    };

    /**
     * Only stores references and a fresh params object; attachView must still be called before any
     * view work.
     */
    public OpportunityFilterPresenter(Activity activity, FilterSelectListener listener) {
        this.confirmListener = listener;
        activityRef = new WeakReference<>(activity);
        filterParams = new OpportunityFilterParam();
    }

    /**
     * 默认数据
     */
    public void setupFilterItems(List<BusinessOpportunityFilterVo> tagList, boolean isIncludeAllCity) {
        // Rows come in pairs: an item of type 1001 holding a resource text, then an entry row. The
        // dataOnlyType given to each entry row picks the filterParams field that
        // collectFilterValues writes it to, e.g. 2 for phone, 1 for name, 8 for WeChat name, 5 for
        // follower.
        List<BusinessOpportunityFilterVo> filters = new ArrayList<>();

        BusinessOpportunityFilterVo nameTitleItem = new BusinessOpportunityFilterVo();
        nameTitleItem.setItemType(1001);
        nameTitleItem.setValue(getString(R.string.business_input_client));
        filters.add(nameTitleItem);

        BusinessOpportunityFilterVo nameItem = new BusinessOpportunityFilterVo();
        nameItem.setDataOnlyType(2);
        nameItem.setItemType(1003);
        nameItem.setHint(getString(R.string.filter_name_hint));
        // The phone row accepts digits only, at most 11 of them.
        nameItem.setInputMaxLength(11);
        nameItem.setInputType(InputType.TYPE_CLASS_NUMBER);
        filters.add(nameItem);

        BusinessOpportunityFilterVo wechatTitleItem = new BusinessOpportunityFilterVo();
        wechatTitleItem.setItemType(1001);
        wechatTitleItem.setValue(getString(R.string.business_input_wechat));
        BusinessOpportunityFilterVo wechatNameItem = new BusinessOpportunityFilterVo();
        wechatNameItem.setDataOnlyType(8);
        wechatNameItem.setItemType(1003);
        wechatNameItem.setHint(getString(R.string.business_input_wechat_hint));

        // The WeChat rows appear only when isIncludeAllCity is true and the network spinner below
        // only when it is false, so the two never show together.
        if (isIncludeAllCity) {
            filters.add(wechatTitleItem);
            filters.add(wechatNameItem);
        }

        BusinessOpportunityFilterVo userNameTitleItem = new BusinessOpportunityFilterVo();
        userNameTitleItem.setItemType(1001);
        userNameTitleItem.setValue(getString(R.string.business_input_user_name));
        filters.add(userNameTitleItem);
        BusinessOpportunityFilterVo userNameItem = new BusinessOpportunityFilterVo();
        userNameItem.setDataOnlyType(1);
        userNameItem.setItemType(1003);
        userNameItem.setHint(getString(R.string.business_input_user_name_hint));
        filters.add(userNameItem);

        BusinessOpportunityFilterVo followerTitleItem = new BusinessOpportunityFilterVo();
        followerTitleItem.setItemType(1001);
        followerTitleItem.setValue(getString(R.string.business_self_follow_user_name));
        filters.add(followerTitleItem);
        BusinessOpportunityFilterVo followerNameItem = new BusinessOpportunityFilterVo();
        followerNameItem.setDataOnlyType(5);
        followerNameItem.setItemType(1003);
        followerNameItem.setHint(getString(R.string.business_input_follow_user_hint));
        filters.add(followerNameItem);

        if (!isIncludeAllCity) {
            List<EnvOption> optionList = new ArrayList<>();
            EnvOption itemAll = new EnvOption();
            itemAll.setKey("");
            itemAll.setValue("全部");
            itemAll.setEveValue(0);
            // Each option is marked selected when its eveValue equals the cached index;
            // resetFilters sets that index back to 0, which selects the first option the next time
            // rows are built.
            itemAll.setSelect(OpportunityCache.INSTANCE.getSelectedIndex() == itemAll.getEveValue());
            optionList.add(itemAll);

            EnvOption itemYes = new EnvOption();
            itemYes.setValue("是");
            itemYes.setKey("2");
            itemYes.setEveValue(1);
            itemYes.setSelect(OpportunityCache.INSTANCE.getSelectedIndex() == itemYes.getEveValue());
            optionList.add(itemYes);

            EnvOption itemNo = new EnvOption();
            itemNo.setKey("1");
            itemNo.setValue("否");
            itemNo.setEveValue(2);
            itemNo.setSelect(OpportunityCache.INSTANCE.getSelectedIndex() == itemNo.getEveValue());
            optionList.add(itemNo);

            BusinessOpportunityFilterVo stateTitleItem = new BusinessOpportunityFilterVo();
            stateTitleItem.setItemType(1001);
            stateTitleItem.setValue("网络部商机");
            filters.add(stateTitleItem);

            BusinessOpportunityFilterVo stateItem = new BusinessOpportunityFilterVo();
            stateItem.setDataOnlyType(7);
            stateItem.setItemType(1004);
            stateItem.setSpinnerList(optionList);
            stateItem.setLabel("网络部商机");

            filters.add(stateItem);
        }


        BusinessOpportunityFilterVo stateTitleItem = new BusinessOpportunityFilterVo();
        stateTitleItem.setItemType(1001);
        stateTitleItem.setValue(getString(R.string.client_state));
        filters.add(stateTitleItem);

        BusinessOpportunityFilterVo stateItem = new BusinessOpportunityFilterVo();
        BusinessOpportunityFilterVo clearItem = new BusinessOpportunityFilterVo();
        clearItem.setLabel(getString(R.string.filter_no_limit));
        clearItem.setDefault(true);
        clearItem.setSelect(true);
        clearItem.setCanMultipleChoice(false);
        // The no-limit item is inserted into the caller's own list at index 0, so passing the same
        // list twice yields two of them; onTagClicked relies on it sitting at index 0.
        tagList.add(0, clearItem);
        stateItem.setDataOnlyType(3);
        stateItem.setItemType(1002);
        stateItem.setTagList(tagList);
        filters.add(stateItem);

        // replaceAll drops any rows added earlier, including channel and sort rows.
        filterAdapter.replaceAll(filters);
    }

    public final boolean isAfterStartTime(long time) {
        // A missing bound accepts any time; the comparison is strict, so a time equal to the start
        // time is rejected.
        return filterParams.getStartTime() == null || time > filterParams.getStartTime();
    }

    public final boolean isBeforeEndTime(long time) {
        // Same rule for the end bound: null accepts anything and an equal time is rejected.
        return filterParams.getEndTime() == null || time < filterParams.getEndTime();
    }

    public final void collectFilterValues() {
        // Walks every adapter row and copies its entry into filterParams by dataOnlyType; rows
        // whose type matches no case are skipped. Fields for rows that are not present keep
        // whatever they held from an earlier submit.
        List<BusinessOpportunityFilterVo> filterVos = filterAdapter.getItems();
        if (filterVos != null && !filterVos.isEmpty()) {
            for (BusinessOpportunityFilterVo filterVo : filterVos) {
                switch (filterVo.getDataOnlyType()) {
                    case 1:
                        filterParams.setName(filterVo.getValue());
                        break;
                    case 2:
                        filterParams.setPhone(filterVo.getValue());
                        break;
                    case 3:
                        applyStateFilter(filterVo);
                        break;
                    case 4:
                        applyChannelFilter(filterVo);
                        break;
                    case 6:
                        applySortFilter(filterVo);
                        break;
                    case 8:
                        filterParams.setWechatName(filterVo.getValue());
                        break;
                    case 5:
                        applyFollowUserFilter(filterVo);
                        break;
                    case 7:
                        String value = filterVo.getValue();
                        if (StringUtils.isNotEmpty(value)) {
                            // Integer.parseInt throws NumberFormatException on any non-numeric
                            // value.
                            filterParams.setSelectNetwork(Integer.parseInt(value));
                        } else {
                            filterParams.setSelectNetwork(null);
                        }
                        break;
                }
            }
        }
    }

    public final List<Integer> getSelectedStateValues(List<BusinessOpportunityFilterVo> filterVos) {
        // Returns the stateValue of each selected tag in list order; gives an empty list for null
        // input or when nothing is selected.
        List<Integer> values = new ArrayList<>();
        if (filterVos != null && !filterVos.isEmpty()) {
            for (BusinessOpportunityFilterVo filterVo : filterVos) {
                if (filterVo.isSelect()) {
                    values.add(filterVo.getStateValue());
                }
            }
        }
        return values;
    }

    public final String joinSelectedLabels(List<BusinessOpportunityFilterVo> filterVos) {
        // Joins the labels of selected tags that carry a stateValue, each followed by a comma, so
        // A and B give "A,B,"; a selected tag without a stateValue adds nothing.
        StringBuilder result = new StringBuilder(filterVos.size());
        if (filterVos != null && !filterVos.isEmpty()) {
            for (BusinessOpportunityFilterVo filterVo : filterVos) {
                if (filterVo.isSelect() && filterVo.getStateValue() != null) {
                    result.append(filterVo.getLabel()).append(",");
                }
            }
        }
        return result.toString();
    }

    public final String getString(int resId) {
        return StringUtils.getResourceString(resId);
    }

    public final void onTagClicked(View view) {
        // The view's plain tag holds the tag index, and the tag keyed by its own id holds the row
        // index; both must be Integer or the casts throw.
        int tagIndex = (Integer) view.getTag();
        int groupIndex = (Integer) view.getTag(view.getId());
        BusinessOpportunityFilterVo filterVo = filterAdapter.getItems().get(groupIndex);
        List<BusinessOpportunityFilterVo> tags = filterVo.getTagList();
        if (tags != null && !tags.isEmpty()) {
            BusinessOpportunityFilterVo tag = tags.get(tagIndex);
            // Single-choice tags, such as the no-limit item, select exactly themselves and clear
            // every other tag in the row.
            if (!tag.isCanMultipleChoice()) {
                int size = tags.size();
                for (int i = 0; i < size; i++) {
                    tags.get(i).setSelect(i == tagIndex);
                }
            } else {
                // Multiple-choice tags toggle. Turning one on clears index 0, the no-limit item in
                // state and channel rows; turning one off re-selects index 0 only if nothing is
                // left selected. Example: with [no-limit on, A, B], tapping A gives [off, A on,
                // B]; tapping A again leaves nothing selected, so no-limit comes back on.
                boolean isSelect = !tag.isSelect();
                tag.setSelect(isSelect);
                if (isSelect) {
                    isSelect = false;
                } else {
                    isSelect = isNoneSelected(tags);
                }
                tags.get(0).setSelect(isSelect);

            }
        }
        // Only the touched row is rebound.
        filterAdapter.notifyItemChanged(groupIndex);
    }

    public void resetFilters() {
        // Clears both dates and their text, the adapter's selection, the cached network option and
        // each row's entry; filterParams fields other than the dates keep their values until the
        // next submit.
        filterParams.setEndTime(null);
        filterParams.setStartTime(null);
        binding.countText.setText("");
        binding.subtitleText.setText("");
        filterAdapter.selectItem(-1);
        OpportunityCache.INSTANCE.setSelectedIndex(0);
        restoreDefaults();
        filterAdapter.notifyDataSetChanged();
    }

    public final void showPicker() {
        timePicker.show();
    }

    public final void submitFilter() {
        // The params are refreshed from the rows just before being passed on.
        if (confirmListener != null) {
            collectFilterValues();
            confirmListener.onFilterSelected(filterParams);
        }
    }

    public final void resetSelectionDefaults(List<BusinessOpportunityFilterVo> filterVos) {
        // Sets each item's selection back to its default flag; in this code only the no-limit
        // items are flagged default. Rows with a tag list recurse into it, and 1003 rows without
        // one have their text cleared.
        if (filterVos != null && !filterVos.isEmpty()) {
            for (BusinessOpportunityFilterVo filterVo : filterVos) {
                if (filterVo != null) {
                    filterVo.setSelect(filterVo.isDefault());
                    if (filterVo.getTagList() != null) {
                        resetSelectionDefaults(filterVo.getTagList());
                    } else if (filterVo.getItemType() == 1003) {
                        filterVo.setValue("");
                    }
                }
            }
        }
    }

    public final void bindClickListeners() {
        // All four header views and the adapter's rows share onClickListener.
        binding.titleText.setOnClickListener(onClickListener);
        binding.dateText.setOnClickListener(onClickListener);
        binding.subtitleText.setOnClickListener(onClickListener);
        binding.countText.setOnClickListener(onClickListener);
        filterAdapter.setOnClickListener(onClickListener);
    }

    public final void initDatePicker(Activity activity) {
        // The picker spans a fixed earliest time up to today. The factory opens it on the earliest
        // time, so setDate moves it to today. Its confirm button uses onClickListener, and picked
        // dates go to onDateSelected.
        long currentTime = DateUtils.today();
        Calendar startDate = Calendar.getInstance();
        startDate.setTimeInMillis(1546272000000L);
        Calendar endDate = Calendar.getInstance();
        endDate.setTimeInMillis(currentTime);
        timePicker = new DatePickerFactory().create(activity,
                1546272000000L,
                currentTime,
                (date, v) -> onDateSelected(date), onClickListener);
        timePicker.setDate(endDate);
    }

    public final void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activityRef.get(),
                RecyclerView.VERTICAL,
                false);
        binding.recyclerView.setLayoutManager(layoutManager);
        // Change animations are turned off so notifyItemChanged rebinds a row without a
        // cross-fade; the cast expects the RecyclerView's default animator type.
        SimpleItemAnimator animator = (SimpleItemAnimator) binding.recyclerView.getItemAnimator();
        animator.setSupportsChangeAnimations(false);
        binding.recyclerView.setAdapter(filterAdapter);
    }

    public void attachView(Activity activity, RecyclerListBinding funcBinding, View root) {
        // Order matters: binding must be stored before initRecyclerView and bindClickListeners
        // read it, and the picker must exist before any date click.
        rootView = root;
        binding = funcBinding;
        initDatePicker(activity);
        initRecyclerView();
        bindClickListeners();
    }

    public final boolean isNoneSelected(List<BusinessOpportunityFilterVo> filterVos) {
        // True when no item in the list, index 0 included, is selected; an empty list gives true.
        int size = filterVos.size();
        boolean isNotSelected = true;
        for (int i = 0; i < size; i++) {
            BusinessOpportunityFilterVo filterItem = filterVos.get(i);
            if (filterItem.isSelect()) {
                isNotSelected = false;
            }
        }
        return isNotSelected;
    }

    public final void onDateSelected(Date date) {
        // Each pick closes the dialog and leaves the wheels on the picked date for next time. A
        // start pick is kept only if it is before the end. An end pick is widened by 86,399,000
        // ms, one second short of a day, and kept only if it is after the start, so the same pick
        // for both is accepted. A rejected pick shows a toast and changes nothing.
        long timestamp = date.getTime();
        String logEntry = "postSubscribe date :" + timestamp;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        timePicker.dismiss();
        timePicker.setDate(calendar);
        if (isStartPicking) {
            if (isBeforeEndTime(timestamp)) {
                binding.countText.setText(DateUtils.formatDate(timestamp));
                filterParams.setStartTime(timestamp);
            } else {
                ToastUtils.showResId(rootView.getContext(), R.string.prompt_filter_pick_start);
            }
        } else {
            long filterEndTime = timestamp + 86399000L;
            if (isAfterStartTime(filterEndTime)) {
                filterParams.setEndTime(filterEndTime);
                binding.subtitleText.setText(DateUtils.formatDate(filterEndTime));
            } else {
                ToastUtils.showResId(rootView.getContext(), R.string.prompt_filter_pick_end);
            }
        }
    }

    public final void restoreDefaults() {
        // Resets every adapter row, recursing into tag lists.
        resetSelectionDefaults(filterAdapter.getItems());
    }

    public final void applyChannelFilter(BusinessOpportunityFilterVo filterVo) {
        // Stores both the selected channel values and their comma-joined labels from the channel
        // row.
        List<Integer> selectedStates = getSelectedStateValues(filterVo.getTagList());
        Logger.verbose(OpportunityFilterPresenter.class.getSimpleName(), "setupBusinessChanel state : " + selectedStates.size());
        filterParams.setSelectChannelList(selectedStates);
        filterParams.setChannelValue(joinSelectedLabels(filterVo.getTagList()));
    }

    public final void applyFollowUserFilter(BusinessOpportunityFilterVo filterVo) {
        // Copies the follower row's text as entered, empty string included.
        filterParams.setFollowUser(filterVo.getValue());
    }

    public final void applySortFilter(BusinessOpportunityFilterVo filterVo) {
        // setupSortFilter marks every sort tag single-choice, so onTagClicked leaves at most one
        // selected; the first selected value is used, and no selection clears both sort fields.
        List<Integer> selectedStates = getSelectedStateValues(filterVo.getTagList());
        if (selectedStates == null || selectedStates.isEmpty()) {
            filterParams.setSelectSort(null);
            filterParams.setSortValue(null);
        } else {
            filterParams.setSelectSort(selectedStates.get(0));
            filterParams.setSortValue(joinSelectedLabels(filterVo.getTagList()));
        }
    }

    public final void applyStateFilter(BusinessOpportunityFilterVo filterVo) {
        // Stores the selected state values and their comma-joined labels; selecting only no-limit
        // yields no labels.
        List<Integer> selectedStates = getSelectedStateValues(filterVo.getTagList());
        filterParams.setSelectStateList(selectedStates);
        filterParams.setStateValue(joinSelectedLabels(filterVo.getTagList()));
    }

    public void setupChannelFilter(List<BusinessOpportunityFilterVo> tagList) {
        // Appends a channel heading and tag row. A no-limit item is put at index 0 unless the list
        // already starts with one, matched by label, so rebuilding from the same list adds no
        // duplicate. A null or empty list becomes a list holding just that item.
        List<BusinessOpportunityFilterVo> filters = new ArrayList<>();

        BusinessOpportunityFilterVo nameTitleItem = new BusinessOpportunityFilterVo();
        nameTitleItem.setItemType(1001);
        nameTitleItem.setValue(getString(R.string.client_channel));
        filters.add(nameTitleItem);

        BusinessOpportunityFilterVo stateItem = new BusinessOpportunityFilterVo();
        BusinessOpportunityFilterVo clearItem = new BusinessOpportunityFilterVo();
        clearItem.setLabel(getString(R.string.filter_no_limit));
        clearItem.setDefault(true);
        clearItem.setSelect(true);
        clearItem.setCanMultipleChoice(false);

        boolean dataNull;

        if (ListUtils.isNotEmpty(tagList)) {
            BusinessOpportunityFilterVo tagItem = tagList.get(0);
            dataNull =  !tagItem.getLabel().equals(getString(R.string.filter_no_limit));
        } else {
            if (tagList == null) {
                tagList = new ArrayList<>();
            }
            dataNull = true;
        }

        //设置了不限制的tagItem
        if (dataNull) {
            tagList.add(0, clearItem);
        }

        stateItem.setItemType(1002);
        stateItem.setDataOnlyType(4);
        stateItem.setTagList(tagList);
        filters.add(stateItem);
        LogUtil.i(OpportunityFilterPresenter.class.getSimpleName(), "setupFilterChanel filterVos = " + tagList.size());
        filterAdapter.addAll(filters);
    }


    public void setupSortFilter(List<BusinessOpportunityFilterVo> tagList) {
        // Appends a sort heading and tag row, forcing every non-null tag to single choice so taps
        // in this row always select exactly one tag.
        List<BusinessOpportunityFilterVo> filters = new ArrayList<>();
        BusinessOpportunityFilterVo nameTitleItem = new BusinessOpportunityFilterVo();
        nameTitleItem.setItemType(1001);
        nameTitleItem.setValue(getString(R.string.sort));
        filters.add(nameTitleItem);

        BusinessOpportunityFilterVo stateItem = new BusinessOpportunityFilterVo();
        BusinessOpportunityFilterVo clearItem = new BusinessOpportunityFilterVo();
        clearItem.setLabel(getString(R.string.filter_no_limit));
        clearItem.setDefault(true);
        clearItem.setSelect(true);
        clearItem.setCanMultipleChoice(false);
        if (tagList != null && !tagList.isEmpty()) {
            for (BusinessOpportunityFilterVo filterVo : tagList) {
                if (filterVo != null) {
                    filterVo.setCanMultipleChoice(false);
                }
            }
        }

        stateItem.setItemType(1002);
        stateItem.setDataOnlyType(6);
        stateItem.setTagList(tagList);
        filters.add(stateItem);
        filterAdapter.addAll(filters);
    }
}
