/*
 * Provides a generic editor for one text value. The caller passes a field type, a title and the
 * current value as extras. The screen builds its heading and hint from the title and pre-fills the
 * value with the cursor at the end. On commit it trims the text, rejects an empty result and
 * returns the unchanged field type with the new value under RESULT_OK.
 */
package com.torrelia.ticketing.ui.activity.account

import android.content.Intent
import android.view.View

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView

import com.hjq.toast.Toaster
import com.torrelia.ticketing.R
import com.torrelia.ticketing.aop.SingleClick
import com.torrelia.ticketing.app.AppActivity

import view.findActivityView

/**
 * 单项内容编辑页面
 */
class SingleEditActivity : AppActivity() {

    /**
     * The same keys are used for the launch extras and the result intent, so they form the
     * contract with the calling screen.
     */
    companion object {
        const val KEY_FIELD_TYPE = "key_field_type"
        const val KEY_TITLE = "key_title"
        const val KEY_CURRENT_VALUE = "key_current_value"
        const val KEY_NEW_VALUE = "key_new_value"
    }

    /**
     * The field type defaults to empty when the extra is missing and is returned as is, so the
     * caller can tell which field was edited.
     */
    private var fieldType: String = "" // 当前编辑的字段类型
    private val titleText by findActivityView<AppCompatTextView>(R.id.tv_edit_title)
    private val editText by findActivityView<AppCompatEditText>(R.id.et_edit_content)
    private val commitView by findActivityView<View>(R.id.btn_edit_commit)

    override fun getLayoutId(): Int {
        return R.layout.single_edit_activity
    }

    override fun initView() {
        // 设置点击事件
        setOnClickListener(commitView)
    }

    override fun initData() {
        // 获取字段类型
        fieldType = intent?.getStringExtra(KEY_FIELD_TYPE) ?: ""

        // 获取标题
        setTitle(intent?.getStringExtra(KEY_TITLE))
        
        titleText?.text = "输入"+intent?.getStringExtra(KEY_TITLE)

        // 获取并设置当前值
        val currentValue = intent?.getStringExtra(KEY_CURRENT_VALUE)
        editText?.setText(currentValue)
        editText?.hint = "请输入"+intent?.getStringExtra(KEY_TITLE)
        // 设置光标
        editText?.setSelection(editText?.text?.length ?: 0)
    }

    @SingleClick
    override fun onClick(view: View) {
        super.onClick(view)
        if (view == commitView) {
            // 提交数据
            val newValue = editText?.text.toString().trim()

            if (newValue.isEmpty()) {
                Toaster.show("内容不能为空")
                return
            }

            // 返回结果
            val resultIntent = Intent()
            resultIntent.putExtra(KEY_FIELD_TYPE, fieldType)
            resultIntent.putExtra(KEY_NEW_VALUE, newValue)
            
            // This is the only place that sets a result. Leaving with Back returns no value, so
            // the caller sees no RESULT_OK.
            setResult(RESULT_OK, resultIntent)
            finish()
        }
    }
}
