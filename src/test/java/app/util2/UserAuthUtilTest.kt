/*
 * Feeds UserAuthUtil.initAuthMenu two login menus, one with a null code and a space-padded
 * authCode and one with a null authCode. The gate matching that authCode only opens once the
 * padding is trimmed, and initAuthMenu(null) closes it again.
 */
package app.util2

import com.syvara.management.data.bean.MenuListBean
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The permission gates that decide which buttons and tabs a signed-in user sees. */
class UserAuthUtilTest {

    private fun menu(code: String?, authCode: String?) = MenuListBean().apply {
        this.code = code
        this.authCode = authCode
    }

    @Test
    fun gatesFollowTheTrimmedCodesOfTheLoginMenusAndClearOnReset() {
        // allAccess is cleared so the gates below depend on the menus alone.
        UserAuthUtil.allAccess = false
        // Null fields in either menu must not stop the other menu from being read.
        UserAuthUtil.initAuthMenu(listOf(menu(null, " AXWAh4RPrDAn55xhNJ "), menu("other", null)))

        assertTrue(UserAuthUtil.hasPermissionFive())
        assertFalse(UserAuthUtil.hasPermissionThree())

        // A null menu list resets the gates.
        UserAuthUtil.initAuthMenu(null)
        assertFalse(UserAuthUtil.hasPermissionFive())
    }
}
