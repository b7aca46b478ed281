package app.cache

/**
 * Table and column names of the local cache database, as the generated DAO code spells them.
 */
object IDataConstant {
    const val TABLE_DATA = "data"
    const val TABLE_UPLOAD_REQUEST = "params"
    const val ID = "uid"
    const val DATA_KEY = "data_key"
    const val DATA_VALUE = "data_value"
}
