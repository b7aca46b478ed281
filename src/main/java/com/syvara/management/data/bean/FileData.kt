/*
 * Holds the list of uploaded-file records in the rows field.
 */
package com.syvara.management.data.bean

data class FileData(val rows: MutableList<FIleBean>)
