/*
 * Update info with version, force flag and Android download URL, all nullable.
 */
package com.syvara.management.data.bean

data class UpDateBean(val version: String?,val forceUpdate: Int?, val androidDownloadUrl: String?)
