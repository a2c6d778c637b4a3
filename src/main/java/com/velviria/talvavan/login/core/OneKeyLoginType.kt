package com.velviria.talvavan.login.core

/**
 * Which carrier one-tap sign-in the login screen uses.
 */
enum class OneKeyLoginType {
    SHANYAN,
    UVERIFY
}
