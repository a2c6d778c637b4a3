/*
 * ViewHolder that keeps the user-input item binding so the adapter can reach its views.
 */
package com.velviria.almanac.fate.adapter.userInfoComplete

import androidx.recyclerview.widget.RecyclerView
import com.velviria.almanac.fate.databinding.FateItemUserInputBinding

class UserInfoInputHolder(val viewBinding: FateItemUserInputBinding) : RecyclerView.ViewHolder(viewBinding.root)
