package app.json

import org.json.JSONObject

/** A block's extend text parsed once: the parsed object is kept here for the next read. */
class JsonHolder {
    @JvmField
    var mData: JSONObject? = null

    /** The parsed object under the name the block binders read it by. */
    var data: JSONObject?
        get() = mData
        set(value) {
            mData = value
        }
}
