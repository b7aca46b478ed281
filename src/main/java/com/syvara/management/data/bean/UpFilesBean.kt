/*
 * A DataList of UpLoadBean entries, adding no members of its own.
 */
package com.syvara.management.data.bean

import com.syvara.core.app.net.base.DataList

class UpFilesBean : DataList<UpLoadBean>()
