package oms.mmc.fast.vm.model

import java.io.Serializable

/**
 * 运行结果
 */
class Response<T>(var data: T?, var throwable: Throwable?) : Serializable {

    /**
     * 错误码
     */
    var core: Int = 0

    /**
     * 错误信息
     */
    var msg = ""

    /**
     * 如果没有异常就返回true
     */
    val isSuccessful: Boolean
        get() = throwable == null

}
