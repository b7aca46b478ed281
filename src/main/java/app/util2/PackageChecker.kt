package app.util2

import app.core.LibraryConfig

object PackageChecker {
    /**
     * Scans every installed package by name. A null list counts as not installed.
     */
    fun isPackageInstalled(packageName: String): Boolean {
        val packageManager = LibraryConfig.getInstance().appContext.packageManager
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
