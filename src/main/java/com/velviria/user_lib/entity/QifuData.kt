package com.velviria.user_lib.entity

/** The answer to adding a user file on the server. */
class AddUserFileResult

/** The answer to making a wish. */
class WishData

/** The plain answer of a prayer request that carries no data. */
class QifuBaseData

/** The offerings shown on the prayer home: the charm's and the lamp's, each with its picture. */
class GongPinData {
    var data: Data? = null

    class Data {
        var fu: Item? = null
        var lamp: Item? = null
    }

    class Item {
        var image: String? = null
    }
}

/** The user's current wish: its id, text and when it was made. */
class XuYuanData {
    var data: Data = Data()

    class Data {
        var result: Result = Result()
    }

    class Result {
        var wish_id: String? = null
        var content: String? = null
        var created_at: String? = null
    }
}
