package com.velviria.almanac.qifu.viewmodel

import dialog.callback.DefaultBcListener

/**
 * BuddhaVM 使用的默认监听
 * @ClassName   BuddhaVMBaseHelper
 */
class BuddhaVMBaseHelper : DefaultBcListener()
