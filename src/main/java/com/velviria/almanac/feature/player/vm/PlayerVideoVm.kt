package com.velviria.almanac.feature.player.vm

import androidx.lifecycle.ViewModel

/** The video page's model: the page keeps no state beyond its player. */
class PlayerVideoVm : ViewModel()
