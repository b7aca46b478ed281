/*
 * Reports whether the application context's PackageManager lists an installed package with exactly
 * this name, scanning the list and returning false when the list is null.
 */
package app.util2

import app.core.AppConfig

object PackageChecker {
    fun isPackageInstalled(packageName: String): Boolean {
        val packageManager = AppConfig.getInstance().context.packageManager
        val packages = packageManager.getInstalledPackages(0)
        if (packages != null) {
            for (packageInfo in packages) {
                if (packageInfo.packageName == packageName) {
                    return true
                }
            }
        }
        return false
    }
}
