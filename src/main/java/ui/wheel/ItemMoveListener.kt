package ui.wheel

/**
     * 移动回调
     */
    interface ItemMoveListener {
        /**
         * 移动
         */
        fun onItemMove(fromPosition: Int, toPosition: Int): Boolean
    }
