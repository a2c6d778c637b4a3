package app.json

import org.json.JSONObject

/** A block's extend text parsed once: the parsed object is kept here for the next read. */
class JsonHolder {
    @JvmField
    var mData: JSONObject? = null

    /** The parsed object under the names the block binders read it by. */
    var jsonObject: JSONObject?
        get() = mData
        set(value) {
            mData = value
        }

    var data: JSONObject?
        get() = mData
        set(value) {
            mData = value
        }
}
