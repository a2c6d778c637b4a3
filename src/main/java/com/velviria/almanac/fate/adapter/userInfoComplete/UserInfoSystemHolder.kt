/*
 * ViewHolder that keeps the text-and-button item binding, which lets the adapter set its views
 * directly.
 */
package com.velviria.almanac.fate.adapter.userInfoComplete

import androidx.recyclerview.widget.RecyclerView
import com.velviria.almanac.fate.databinding.FateItemUserCompleteTextBtnBinding

class UserInfoSystemHolder(val viewBinding: FateItemUserCompleteTextBtnBinding) : RecyclerView.ViewHolder(viewBinding.root)
