/*
 * Key and URL pair, both required; UpFilesBean lists these entries.
 */
package com.syvara.management.data.bean

data class UpLoadBean(val key:String,val url :String)
