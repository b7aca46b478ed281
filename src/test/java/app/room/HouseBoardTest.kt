/*
 * Drives the main screen's room-state tab against the shared test backend. Each test signs in,
 * stores which board to show, builds MainActivity, moves the pager to page 1, and waits for the
 * board's adapter to fill before tapping rows, pickers or filter-bar buttons. Helpers walk every
 * fragment manager recursively to find the board and its pickers, and read room numbers from the
 * house or shop adapter, counting only rows with a primaryKey. After each tap they idle the main
 * looper so click handlers and fragment transactions finish. Filter tests choose a tag, confirm,
 * and poll until the board shows exactly the expected rooms in order.
 */
package app.room

import android.os.Looper
import androidx.viewpager.widget.ViewPager
import android.view.View
import app.filter.more.FilterFragment
import app.filter.more.FilterMoreFragment
import app.filter.more.PriceFilterDialog
import app.filter.more.FilterMoreFragment2
import app.filter.more.RoomAreaFragment
import app.filter.more.RoomCollectionFragment
import app.filter.more.RoomFilterFragment
import app.filter.more.RoomStateFilterFragment
import app.filter.more.RoomStateFilterFragment2
import app.roomstate.adapter.LocationAdapter
import app.roomstate.adapter.TagAdapter
import java.time.Duration
import app.filter.more.RoomStateFragment
import app.filter.more.RoomStateFragment2
import app.filter.more.RoomStateSwitchFragment
import app.housing.filter.RoomInfo
import app.housing.filter.RoomInfo2
import app.roomstate.adapter.RoomSourceLayerAdapter
import app.ui.adapter.HeaderFooterAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.fragment.app.Fragment
import app.util.KeyValueStore
import backend.TestServer
import backend.pickPlace
import backend.rowWithText
import backend.settle
import backend.waitFor
import com.syvara.core.weight.BaseRecyclerView
import com.syvara.core.weight.BaseSwipeRefreshLayout
import android.widget.TextView
import app.project.SelectableProject
import app.project.current.CurrentProject
import com.syvara.management.R
import com.syvara.management.module.main.MainActivity
import com.syvara.management.webView.CommonWebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The house room-state board on the main screen's room-state tab. */
@RunWith(RobolectricTestRunner::class)
class HouseBoardTest {

    /**
     * Runs after each test so requests and background work it started finish before the next
     * test's setup, where their callbacks would otherwise land.
     */
    @After
    fun drain() = TestServer.drain()

    /** The main screen on its room-state tab, with the house board (new) or the shop board. */
    private fun openRoomState(newBoard: Boolean): MainActivity {
        // signIn points the app at the backend and unregisters earlier screens from the event bus,
        // so it has to run before the activity is built.
        TestServer.signIn("T-board")
        // The stored flag chooses the board that the room-state tab shows: true for the house
        // board, false for the shop board. It must be written before setup reads it.
        KeyValueStore.getDefault().putBool("room_state_type", newBoard)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Lets the first page's fragments attach before the pager is moved.
        shadowOf(Looper.getMainLooper()).idle()
        // Page 1 is the room-state tab. The idle that follows lets its fragment create its views
        // before the test looks them up.
        main.findViewById<ViewPager>(R.id.view_pager).currentItem = 1
        shadowOf(Looper.getMainLooper()).idle()
        return main
    }

    /** Every fragment the screen holds, at any depth. */
    private fun shownFragments(main: MainActivity): List<Fragment> {
        // Depth-first: each list is followed by its children's fragments, so a board nested inside
        // the switch fragment inside a pager page is still found. An empty list ends the
        // recursion.
        fun all(fragments: List<Fragment>): List<Fragment> = fragments + fragments.flatMap { all(it.childFragmentManager.fragments) }
        return all(main.supportFragmentManager.fragments)
    }

    @Test
    fun theBoardShowsTheProjectsRoomsAndARoomOpensItsDetail() {
        val main = openRoomState(newBoard = true)

        val list = main.findViewById<BaseRecyclerView>(R.id.recycler_room_source)
        val rooms = list.adapter as RoomSourceLayerAdapter
        // childCount > 0 is also required so rows are laid out before a view holder is looked up
        // below.
        waitFor { rooms.items.count { it.primaryKey != null } == 4 && list.childCount > 0 }
        // Compares the adapter order, not just the set of room numbers.
        assertEquals(listOf("101", "102", "201", "110"), rooms.items.filter { it.primaryKey != null }.map { it.houseName })

        val first = rooms.items.indexOfFirst { it.primaryKey == "H101" }
        // findViewHolderForAdapterPosition returns null for positions that are not laid out, so
        // the list scrolls to the row and idles first.
        list.scrollToPosition(first)
        shadowOf(Looper.getMainLooper()).idle()
        list.findViewHolderForAdapterPosition(first)!!.itemView.performClick()
        // nextStartedActivity is the intent that the click started. Its webUrl extra has to carry
        // the room's key.
        val detail = shadowOf(main).nextStartedActivity
        assertEquals(CommonWebActivity::class.java.name, detail.component!!.className)
        assertTrue(detail.getStringExtra("webUrl")!!.contains("H101"))
    }

    @Test
    fun theCollectionTabShowsCollectedRoomsAndTheFocusTabFollowedOnes() {
        val main = openRoomState(newBoard = true)
        // single() fails if the house board is missing or attached twice.
        val board = shownFragments(main).filterIsInstance<RoomStateFragment2>().single()
        val tabs = board.childFragmentManager.fragments.filterIsInstance<RoomCollectionFragment>()
        // Reads a tab's list through its HeaderFooterAdapter and casts each item to RoomInfo2.
        val shown = { tab: RoomCollectionFragment ->
            (tab.requireView().findViewById<RecyclerView>(R.id.recycler_collection).adapter as HeaderFooterAdapter<*>).items.map { (it as RoomInfo2).houseName }
        }
        // The two tabs load on their own, so the test waits for both to exist and for each to show
        // at least one room.
        waitFor { tabs.size == 2 && tabs.all { shown(it).isNotEmpty() } }
        // Tab order follows the board's child fragment manager: collected rooms first, followed
        // rooms second.
        assertEquals(listOf(listOf("101"), listOf("110")), tabs.map(shown))
    }

    @Test
    fun theSwitchShowsEachBoardLoadedEachTimeAndKeepsTheChoice() {
        val main = openRoomState(newBoard = false)
        val switcher = shownFragments(main).filterIsInstance<RoomStateSwitchFragment>().single()
        // shopRooms casts the adapter to HeaderFooterAdapter, which only holds while the shop
        // board is shown.
        waitFor { shopRooms(main).size == 2 }
        // Exactly one kind of board may be attached at a time.
        assertTrue(shownFragments(main).any { it is RoomStateFragment } && shownFragments(main).none { it is RoomStateFragment2 })

        // Switching both replaces the board and stores the choice, which the check on the stored
        // flag confirms.
        switcher.switchRoomState(true)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shownFragments(main).any { it is RoomStateFragment2 } && shownFragments(main).none { it is RoomStateFragment })
        assertTrue(KeyValueStore.getDefault().getBool("room_state_type", false))
        // The new board's list has the same id, so boardRooms now finds the house board's
        // RoomSourceLayerAdapter.
        waitFor { boardRooms(main).size == 4 }

        // Each board shown again loads again.
        switcher.switchRoomState(false)
        shadowOf(Looper.getMainLooper()).idle()
        waitFor { shopRooms(main).size == 2 }
        switcher.switchRoomState(true)
        shadowOf(Looper.getMainLooper()).idle()
        waitFor { boardRooms(main).size == 4 }
    }

    @Test
    fun theLocationPickerNarrowsTheBoardToTheChosenUnit() {
        // The current project is set before the screen opens, and its name is the first level that
        // pickPlace taps.
        CurrentProject.project = SelectableProject().apply { projectKey = "P001"; projectName = "滨江公寓" }
        val main = openRoomState(newBoard = true)
        val rooms = main.findViewById<BaseRecyclerView>(R.id.recycler_room_source).adapter as RoomSourceLayerAdapter
        waitFor { rooms.items.count { it.primaryKey != null } == 4 }
        settle()

        // Opens the location picker. The idle lets its views attach before pickPlace looks for
        // rows.
        main.findViewById<android.view.View>(2131297155).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        pickPlace(main, "滨江公寓", "1栋", "2单元")
        main.findViewById<android.view.View>(R.id.btn_confirm).performClick()
        // Advances the main looper 200 ms so work that confirming schedules with a delay also
        // runs.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200))
        // Of the board's four rooms, only one lies in the chosen unit.
        waitFor { rooms.items.count { it.primaryKey != null } == 1 }
        assertEquals("201", rooms.items.single { it.primaryKey != null }.houseName)
        // The picker's choice survives reopening it.
        main.findViewById<android.view.View>(2131297155).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val units = main.findViewById<BaseSwipeRefreshLayout>(R.id.recycler_layout_unit).baseRecyclerView
        // Looks at the check box in each laid-out unit row. single() fails unless exactly one row
        // shows the chosen unit, and that row's box must be checked.
        assertTrue((0 until units.childCount).map { units.getChildAt(it).findViewById<android.widget.CheckBox>(2131296419) }.single { it.text == "2单元" }.isChecked)
    }

    /** The numbers of the rooms the board shows. */
    private fun boardRooms(main: MainActivity) = (main.findViewById<BaseRecyclerView>(R.id.recycler_room_source).adapter as RoomSourceLayerAdapter)
        .items.filter { it.primaryKey != null }.map { it.houseName }

    /** The numbers of the shops the shop board shows. */
    private fun shopRooms(main: MainActivity) = (main.findViewById<BaseRecyclerView>(R.id.recycler_room_source).adapter as HeaderFooterAdapter<*>)
        .items.mapNotNull { (it as RoomInfo).takeIf { room -> room.primaryKey != null }?.houseName }

    /** The board of the current project, loaded and settled, with the picker that the filter bar's button opens. */
    private inline fun <reified T : Fragment> openPicker(button: Int): Pair<MainActivity, View> {
        CurrentProject.project = SelectableProject().apply { projectKey = "P001"; projectName = "滨江公寓" }
        val main = openRoomState(newBoard = true)
        // Waits for all four rooms first, so the later, smaller result shows that the filter took
        // effect.
        waitFor { boardRooms(main).size == 4 }
        settle()
        main.findViewById<View>(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The reified type lets filterIsInstance pick out the picker fragment. Its root view is
        // returned so tests can search inside it.
        return main to shownFragments(main).filterIsInstance<T>().single().requireView()
    }

    /**
     * Each poll first advances the looper 100 ms so delayed reloads run, then compares the room
     * numbers in order with the expected list.
     */
    private fun waitForBoard(main: MainActivity, rooms: List<String>) =
        waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); boardRooms(main) == rooms }

    private fun tap(view: View) {
        // The click's posted work and fragment transactions run during the idle that follows,
        // before the next step.
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The shop board, loaded and settled, with the picker that the filter bar's button opens, and the shops it shows. */
    private inline fun <reified T : Fragment> openShopPicker(button: Int): Pair<View, () -> List<String>> {
        CurrentProject.project = SelectableProject().apply { projectKey = "P001"; projectName = "滨江公寓" }
        val main = openRoomState(newBoard = false)
        // A lambda, so each call reads the adapter's current items rather than a snapshot taken
        // now.
        val shops = { shopRooms(main) }
        // The shop board shows two shops before any filter is applied.
        waitFor { shops().size == 2 }
        settle()
        tap(main.findViewById(button))
        return shownFragments(main).filterIsInstance<T>().single().requireView() to shops
    }

    /** Waits until the shop board shows just these shops. */
    private fun waitForShops(shops: () -> List<String>, shown: List<String>) =
        waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); shops() == shown }

    /** Chooses the tag in the shop board's picker that the button opens, and waits for the shops it leaves. */
    private inline fun <reified T : Fragment> chooseOnShopBoard(button: Int, tag: String, shown: List<String>) {
        val (picker, shops) = openShopPicker<T>(button)
        // Finds the tag in the picker's color-tag list by the textView in each row, then confirms
        // with tv_confirm.
        choose(picker, R.id.recycler_layout_color_tag, R.id.textView, tag, R.id.tv_confirm)
        waitForShops(shops, shown)
    }

    /**
     * Choosing this state leaves one of the two shops, 102.
     */
    @Test
    fun theShopStatePickerNarrowsTheShopBoardToTheChosenState() = chooseOnShopBoard<FilterFragment>(2131297211, "已签约", listOf("102"))

    @Test
    fun theShopTagPickerNarrowsTheShopBoardToTheChosenTag() = chooseOnShopBoard<RoomStateFilterFragment>(2131297071, "临街", listOf("101"))

    @Test
    fun theShopPatternPickerNarrowsTheShopBoardToTheChosenShopTag() = chooseOnShopBoard<FilterFragment>(2131297176, "转角", listOf("102"))

    /**
     * The rent sheet lays its bands out in a flow layout rather than a list, so the band is found
     * by searching the view tree for its text.
     */
    @Test
    fun theShopRentSheetNarrowsTheShopBoardToTheChosenRentBand() {
        val (sheet, shops) = openShopPicker<RoomFilterFragment>(2131297210)
        tapText(sheet.findViewById(R.id.flayout_idle_day), "5千以下")
        tap(sheet.findViewById(R.id.tv_confirm))
        waitForShops(shops, listOf("101"))
    }

    /** Taps the row of the picker's list that shows the name, then the picker's confirm button. */
    private fun choose(picker: View, list: Int, text: Int, name: String, confirm: Int) {
        // rowWithText picks the row of the list whose text view shows the name. That row is
        // tapped, then the confirm button.
        tap(rowWithText(picker.findViewById(list), text, name))
        tap(picker.findViewById(confirm))
    }

    @Test
    fun theStatePickerKeepsAllExclusiveShowsTheIdleRangeForIdleRoomsAndNarrowsTheBoard() {
        val (main, picker) = openPicker<RoomStateFilterFragment2>(2131297211)
        val tags = picker.findViewById<RecyclerView>(R.id.recycler_layout_color_tag)
        // Waits until all five tag rows are laid out, since rows are found among the list's
        // children.
        waitFor { tags.childCount == 5 }
        // Reads selection from the adapter's data, so the order is data order, not tap order.
        val chosen = { (tags.adapter as TagAdapter).data.filter { it.isSelect }.map { it.value } }
        tap(rowWithText(tags, R.id.textView, "空置"))
        tap(rowWithText(tags, R.id.textView, "已签约"))
        // Two state tags can be chosen together.
        assertEquals(listOf("空置", "已签约"), chosen())
        // With the idle tag chosen, the progress range shows and the expiry range stays hidden.
        assertEquals(View.VISIBLE, picker.findViewById<View>(R.id.tv_progress_value).visibility)
        assertEquals(View.GONE, picker.findViewById<View>(R.id.tv_expire_value).visibility)
        tap(rowWithText(tags, R.id.textView, main.getString(R.string.all)))
        // Choosing the all tag drops every other tag, so it stays exclusive.
        assertEquals(listOf(main.getString(R.string.all)), chosen())
        // Two tags that show both ranges stay chosen.
        tap(rowWithText(tags, R.id.textView, "待租"))
        tap(rowWithText(tags, R.id.textView, "空置"))
        // Tapped in the order 待租 then 空置, yet the result lists 空置 first because it follows the
        // adapter's data order.
        assertEquals(listOf("空置", "待租"), chosen())
        tap(rowWithText(tags, R.id.textView, main.getString(R.string.all)))

        // After resetting to all, only the idle tag is chosen and confirmed. Two rooms remain, and
        // the filter-bar button takes the tag's text.
        tap(rowWithText(tags, R.id.textView, "空置"))
        tap(picker.findViewById(R.id.tv_confirm))
        waitForBoard(main, listOf("101", "201"))
        assertEquals("空置", main.findViewById<TextView>(2131297211).text.toString())
    }

    @Test
    fun thePatternPickerNarrowsTheBoardToTheChosenTypeAndKeepsTheChoice() {
        val (main, picker) = openPicker<RoomStateFilterFragment2>(2131297176)
        choose(picker, R.id.recycler_layout_color_tag, R.id.textView, "两室一厅", R.id.tv_confirm)
        // Of four rooms, the two of the chosen type remain.
        waitForBoard(main, listOf("102", "201"))

        tap(main.findViewById(2131297176))
        val again = shownFragments(main).filterIsInstance<RoomStateFilterFragment2>().single().requireView()
        val kept = again.findViewById<RecyclerView>(R.id.recycler_layout_color_tag)
        // The reopened picker lists three tags, and the type chosen before is still selected.
        waitFor { kept.childCount == 3 }
        assertEquals(listOf("两室一厅"), (kept.adapter as TagAdapter).data.filter { it.isSelect }.map { it.value })
    }

    @Test
    fun theAreaTagPickerKeepsUnlimitedExclusiveAndNarrowsTheBoard() {
        val (main, picker) = openPicker<RoomAreaFragment>(2131297071)
        val tags = picker.findViewById<BaseSwipeRefreshLayout>(R.id.recycler_layout_area).baseRecyclerView
        // Returns the name text view inside the matching row, since that view is what receives the
        // click.
        val tag = { name: String -> rowWithText(tags, R.id.tv_location_name, name).findViewById<View>(R.id.tv_location_name) }
        tap(tag("园景"))
        tap(tag(main.getString(R.string.bus_not_tuan)))
        tap(tag("江景"))
        // After the taps, only one item stays selected, with key A1. The unlimited choice dropped
        // the first tag, and the last tag dropped unlimited.
        assertEquals(listOf("A1"), ((tags.adapter as LocationAdapter).items).filter { it.isSelect }.map { it.key })
        tap(picker.findViewById(R.id.btn_confirm))
        waitForBoard(main, listOf("101", "201"))
    }

    @Test
    fun theActivityPickerNarrowsTheBoardToTheChosenActivity() {
        val (main, picker) = openPicker<FilterMoreFragment2>(2131297062)
        // tapText waits for the activity name to appear in the expandable list before tapping it,
        // then btn_register applies the choice.
        tapText(picker.findViewById(R.id.expandable_list), "免押金")
        tap(picker.findViewById(R.id.btn_register))
        waitForBoard(main, listOf("110"))
    }

    @Test
    fun theRentPriceDialogNarrowsTheBoardToTheChosenBand() {
        val (main, dialog) = openPicker<PriceFilterDialog>(2131297210)
        // The price rows are matched by tv_location_name rather than textView.
        choose(dialog, R.id.recycler_layout_color_tag, R.id.tv_location_name, "2500-3000", R.id.tv_confirm)
        waitForBoard(main, listOf("102", "201"))
        // The bar button shows the band with a space after the dash, and the dialog is gone after
        // confirming.
        assertEquals("2500- 3000", main.findViewById<TextView>(2131297210).text.toString())
        assertTrue(shownFragments(main).none { it is PriceFilterDialog })
    }

    @Test
    fun theTagTreePickerNarrowsTheBoardToRoomsWithTheChosenTag() {
        val (main, picker) = openPicker<FilterMoreFragment>(2131297206)
        val tree = picker.findViewById<View>(R.id.expandable_list)
        // The group row is tapped first so its child tag appears, then tapText waits for that tag
        // and taps it.
        tapText(tree, "房源特色")
        tapText(tree, "朝南")
        tap(picker.findViewById(R.id.btn_register))
        waitForBoard(main, listOf("102"))
        // Applying the tag leaves one room and closes the picker.
        assertTrue(shownFragments(main).none { it is FilterMoreFragment })
    }

    /** Taps the view under root that shows the text, once there is one. */
    private fun tapText(root: View, text: String) {
        // The text may only appear once data loads, so the test polls before tapping. withText
        // returns the first match depth-first.
        waitFor { withText(root, text) != null }
        tap(withText(root, text)!!)
    }

    /** The first view under root that shows the text. */
    private fun withText(root: View, text: String): View? = if (root is TextView && root.text.toString() == text) root else
        (root as? android.view.ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { withText(group.getChildAt(it), text) } }
}
