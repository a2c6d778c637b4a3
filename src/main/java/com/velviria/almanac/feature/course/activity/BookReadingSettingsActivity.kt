/*
 * Lets the reader pick a reading theme, a font size in sp and simplified or traditional script,
 * and shows each choice at once in a preview block. The three fields start from the values stored
 * in ReadingSettingsUtils. onCreate attaches the listeners first, then reloads the stored values
 * into the seek bar and radio buttons, then paints the whole preview. A theme or language change
 * is saved as soon as it is picked. The font size updates the preview on each drag step but is
 * saved only when the drag ends. ThemeAdapter's selected row is driven from updatePreviewTheme,
 * and a row tap goes back through selectTheme.
 */
package com.velviria.almanac.feature.course.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.feature.course.util.ReadingSettingsUtils
import com.velviria.almanac.feature.databinding.CourseActivityBookReadingSettingsBinding
import com.velviria.almanac.feature.databinding.CourseAdapterReadingThemeBinding

class BookReadingSettingsActivity : BindingBaseUI<CourseActivityBookReadingSettingsBinding>() {

    /**
     * Lazy, so the inner adapter is built on first use, which is the updatePreviewTheme call
     * inside initViews.
     */
    private val themeAdapter by lazy { ThemeAdapter() }

    // 当前阅读主题
    private var currentTheme = ReadingSettingsUtils.getThemeType()

    // 当前字体大小（单位：SP）
    private var currentFontSize = ReadingSettingsUtils.getFontSize()

    // 当前语言偏好
    private var currentLanguage = ReadingSettingsUtils.getLanguageType()

    /**
     * 加载已保存的阅读设置
     *
     * 读取用户之前保存的主题、字体大小和语言设置，
     * 并应用到当前的界面状态
     */
    private fun loadSavedSettings() {
        // 获取保存的主题类型
        currentTheme = ReadingSettingsUtils.getThemeType()
        // 获取保存的字体大小
        currentFontSize = ReadingSettingsUtils.getFontSize()
        // 获取保存的语言类型
        currentLanguage = ReadingSettingsUtils.getLanguageType()

        // 更新语言选择显示
        updateLanguageSelection()
        // 恢复字体大小滑块位置
        viewBinding.fontSizeSeekBar.progress = currentFontSize.toInt()
    }

    /**
     * 选择阅读语言
     *
     * 用户点击语言选项时调用，更新当前语言设置并保存，
     * 同时更新预览区域的语言显示
     *
     * @param index 语言索引：
     *        - 0: 简体
     *        - 1: 繁体
     */
    private fun selectLanguage(index: Int) {
        // 转换为语言类型枚举
        currentLanguage = ReadingSettingsUtils.LanguageType.fromIndex(index)
        // 保存语言设置
        ReadingSettingsUtils.setLanguageType(currentLanguage)
        // 更新预览区域的语言显示
        updatePreviewLanguage()
    }

    /**
     * 选择阅读主题
     *
     * 用户点击主题选项时调用，更新当前主题设置并保存
     *
     * @param index 主题索引
     */
    private fun selectTheme(index: Int) {
        // 转换为主题类型枚举
        currentTheme = ReadingSettingsUtils.ThemeType.fromIndex(index)
        // 更新预览区域的主题显示
        updatePreviewTheme()
        // 保存主题设置
        ReadingSettingsUtils.setThemeType(currentTheme)
    }

    /**
     * 设置字体大小调节控件
     *
     * 为字体大小滑块设置拖动监听器，实时更新预览并保存最终设置
     */
    private fun setupFontSizeControl() {
        // Progress maps one to one onto sp, so progress 18 gives 18f sp. loadSavedSettings
        // truncates the stored float with toInt, so a stored 17.5 shows as 17.
        viewBinding.fontSizeSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            /**
             * 滑块位置改变回调
             *
             * @param seekBar 滑块控件
             * @param progress 当前进度值
             * @param fromUser 是否由用户触发
             */
            override fun onProgressChanged(
                seekBar: SeekBar?,
                progress: Int,
                fromUser: Boolean
            ) {
                // When loadSavedSettings sets progress in code, fromUser is false and nothing
                // happens here. The preview size for that case is applied later by
                // updatePreviewContent.
                if (fromUser) {
                    // 更新当前字体大小
                    currentFontSize = progress.toFloat()
                    // 实时更新预览区域的字体大小
                    updatePreviewFontSize()
                }
            }

            /**
             * 开始拖动滑块回调
             */
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            /**
             * 停止拖动滑块回调
             *
             * 保存最终的字体大小设置
             */
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // Writing only on release keeps each drag step from hitting storage.
                // currentFontSize holds the last value the user reached.
                ReadingSettingsUtils.setFontSize(currentFontSize)
            }
        })
    }

    /**
     * 设置语言选择控件
     *
     * 为语言选择单选按钮设置监听器，当用户选择不同语言时调用 selectLanguage()
     */
    private fun setupLanguageSelection() {
        // 根据当前语言设置初始选中状态
        viewBinding.languageSimplified.isChecked = currentLanguage == ReadingSettingsUtils.LanguageType.SIMPLIFIED
        // The != test checks the traditional button for any value other than SIMPLIFIED. These
        // assignments run before the listeners below are attached, so they don't call
        // selectLanguage.
        viewBinding.languageTraditional.isChecked = currentLanguage != ReadingSettingsUtils.LanguageType.SIMPLIFIED

        // 设置简体选项监听
        viewBinding.languageSimplified.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                // Index 0 is simplified, matching LanguageType.fromIndex. The unchecked event is
                // ignored because the other button's checked event carries the change.
                selectLanguage(0)
            }
        }

        // 设置繁体选项监听
        viewBinding.languageTraditional.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                // Index 1 is traditional. Picking it saves the language and rewrites the preview
                // text through selectLanguage.
                selectLanguage(1)
            }
        }
    }

    /**
     * 更新语言选择显示
     *
     * 根据当前保存的语言设置更新单选按钮的选中状态
     */
    private fun updateLanguageSelection() {
        // Both buttons are set in each branch, so the result doesn't depend on how the buttons are
        // grouped in the layout. This runs after the listeners are attached, so a change of
        // checked state here goes through selectLanguage.
        when (currentLanguage) {
            ReadingSettingsUtils.LanguageType.SIMPLIFIED -> {
                // 选中简体
                viewBinding.languageSimplified.isChecked = true
                viewBinding.languageTraditional.isChecked = false
            }
            ReadingSettingsUtils.LanguageType.TRADITIONAL -> {
                // 选中繁体
                viewBinding.languageSimplified.isChecked = false
                viewBinding.languageTraditional.isChecked = true
            }
        }
    }

    /**
     * 更新预览区域内容
     *
     * 同时更新预览区域的主题、字体大小和语言显示
     */
    private fun updatePreviewContent() {
        // The three updates touch separate properties, so their order doesn't matter. Together
        // they bring the preview in line with all three fields after a reload.
        updatePreviewTheme()
        updatePreviewFontSize()
        updatePreviewLanguage()
    }

    /**
     * 更新预览区域的字体大小
     *
     * 根据当前字体大小设置更新预览区域标题、副标题和内容的文字大小
     */
    private fun updatePreviewFontSize() {
        // 更新标题字体大小
        viewBinding.previewTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, currentFontSize)
        // 更新副标题字体大小
        viewBinding.previewSubtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, currentFontSize)
        // 更新内容字体大小
        viewBinding.previewContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, currentFontSize)
    }

    /**
     * 更新预览区域的语言显示
     *
     * 根据当前语言设置，通过 ReadingSettingsUtils.toLocalText()
     * 选择简体或繁体文本显示在预览区域
     */
    private fun updatePreviewLanguage() {
        // 更新标题文本（繁简切换）
        viewBinding.previewTitle.text = ReadingSettingsUtils.toLocalText("道德经", "道德經")
        // 更新副标题文本（繁简切换）
        viewBinding.previewSubtitle.text = ReadingSettingsUtils.toLocalText("第一章(天地之始)", "第一章(天地之始)")
        // 更新内容文本（繁简切换）
        viewBinding.previewContent.text =
            ReadingSettingsUtils.toLocalText("道可道非常道；名可名。非常名。无，名天地之始", "道可道非常道；名可名。非常名。無，名天地之始")
    }

    /**
     * 更新预览区域主题显示
     *
     * 根据当前选中的主题更新预览区域的背景颜色和文本颜色
     */
    private fun updatePreviewTheme() {
        // 同步主题适配器的选中状态
        themeAdapter.currentSelect = currentTheme.index

        // 更新预览容器背景颜色
        viewBinding.previewContainer.backgroundTintList =
            ColorStateList.valueOf(currentTheme.backgroundColor)

        // 更新各文本控件的颜色
        viewBinding.previewTitle.setTextColor(currentTheme.textColor)
        // Title, subtitle and content all take the same theme text color. Only the container
        // background differs by theme.
        viewBinding.previewSubtitle.setTextColor(currentTheme.textColor)
        viewBinding.previewContent.setTextColor(currentTheme.textColor)
    }

    /**
     * 初始化 ViewBinding
     */
    override fun initBinding(binding: CourseActivityBookReadingSettingsBinding) {
        // 当前不需要额外的 Binding 处理
    }

    /**
     * 初始化界面组件
     *
     * 设置标题栏点击事件和适配器
     */
    override fun initViews() {
        // 标题栏左侧图标点击事件：关闭页面
        viewBinding.titleBar.setLeftIconClick { finish() }

        // 设置字体大小调节控件
        setupFontSizeControl()

        // 设置预览区域初始主题
        updatePreviewTheme()

        // 设置语言选择
        setupLanguageSelection()

        // 配置主题选择列表
        viewBinding.rvTheme.apply {
            // List positions double as theme indexes. The data comes from ThemeType.entries in
            // declared order, matching fromIndex and index.
            adapter = themeAdapter
        }
        // 初始化主题列表数据
        themeAdapter.resetNotify(ReadingSettingsUtils.ThemeType.entries.toList())
    }

    /**
     * Activity 创建回调
     *
     * 初始化界面组件、加载已保存的设置并更新预览内容
     *
     * @param savedInstanceState 保存的实例状态
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // initViews runs before loadSavedSettings, so the seek bar listener is already attached
        // when progress is restored. The fromUser check keeps that restore from changing
        // currentFontSize.
        super.onCreate(savedInstanceState)

        // 初始化界面
        initViews()
        // 加载已保存的阅读设置
        loadSavedSettings()
        // 更新预览区域内容
        updatePreviewContent()
    }

    companion object {
        fun start(context: Context?) {
            // A null context makes start return without doing anything.
            val intent = Intent(context ?: return, BookReadingSettingsActivity::class.java)
            // Starting an activity from a context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context?.startActivity(intent)
        }
    }

    /**
     * 主题选择列表适配器
     *
     * 用于渲染阅读主题选择列表，显示各主题的颜色预览和选中状态
     */
    inner class ThemeAdapter : BaseBindingAdapter<ReadingSettingsUtils.ThemeType, CourseAdapterReadingThemeBinding>() {
        // 当前选中的主题索引，设置时自动刷新列表
        var currentSelect: Int = 0
            set(value) {
                // currentSelect is reassigned on every updatePreviewTheme call, even when the
                // value is unchanged.
                field = value
                // Rebinding every row moves the check mark, because each row compares
                // currentSelect with its own position.
                notifyDataSetChanged()
            }

        /**
         * 绑定视图到 Item
         *
         * @param holder ViewHolder
         * @param binding ViewBinding
         * @param data 主题数据
         */
        override fun onBindViewHolder(
            holder: RecyclerHolder,
            binding: CourseAdapterReadingThemeBinding,
            data: ReadingSettingsUtils.ThemeType
        ) {
            // 显示/隐藏选中标记
            binding.ivCheck.isVisible = currentSelect == holder.layoutPosition
            // 设置主题颜色卡片背景
            binding.vColor.setCardBackgroundColor(data.backgroundColor)
            // 设置点击事件
            binding.root.setOnClick {
                // The position is read at click time, not at bind time, so the index matches the
                // row's current place. It maps to a theme through ThemeType.fromIndex.
                selectTheme(holder.layoutPosition)
            }
        }

        /**
         * attachToParent is false because the RecyclerView adds item views to itself.
         */
        override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
            return CourseAdapterReadingThemeBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        }
    }
}
