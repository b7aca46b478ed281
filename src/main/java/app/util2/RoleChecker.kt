/*
 * Checks the role by comparing SessionStore's user type to "salary" or "shop"; null matches
 * neither.
 */
package app.util2

object RoleChecker {
    /**
     * 是否业务员
     */
    fun isSalaryRole(): Boolean {
        return "salary" == SessionStore.getUserType()
    }

    /**
     * 是否商户角色
     */
    fun isShopRole(): Boolean {
        return "shop" == SessionStore.getUserType()
    }
}
