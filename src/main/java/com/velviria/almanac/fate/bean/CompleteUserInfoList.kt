/*
 * Bundles two guides and four steps; all six are nullable with no defaults, so each must be
 * passed.
 */
package com.velviria.almanac.fate.bean

data class CompleteUserInfoList(

        var afterGuide: CompleteUserInfoGuide?,
        var beforeGuide: CompleteUserInfoGuide?,
        var step1: CompleteUserInfoStep?,
        var step2: CompleteUserInfoStep?,
        var step3: CompleteUserInfoStep?,
        var step4: CompleteUserInfoStep?
)
