/*
 * Shows a form for creating or editing a platform channel with a name, a rate and two yes/no
 * choices, online and multi-group. start passes an optional JSON DataBean and a flag that hides
 * submitting. When the JSON is present, initData parses it into the fields and sets editId, which
 * later makes ChannelCreateApi run in edit mode with that id. Toggle taps store the choice in
 * isOnline or isGroup and restyle the pair. submitData reads those fields and the trimmed texts,
 * checks that both texts are present, sends the request, and closes the page on success. Rate
 * typing is limited to two decimals between 0 and 100 by filterRateInput.
 */
package com.torrelia.ticketing.ui.activity.home

import android.content.Context
import android.content.Intent
import android.text.InputFilter
import android.text.Spanned
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.core.graphics.toColorInt
import view.findActivityView as bindView
import app.res.ColorRes
import app.res.LayoutRes
import app.res.ViewIds
import app.bridge.HttpRequest
import com.hjq.gson.factory.GsonFactory
import com.hjq.http.listener.HttpCallbackProxy
import com.hjq.shape.view.ShapeButton
import com.hjq.shape.view.ShapeTextView
import com.hjq.toast.Toaster
import com.torrelia.ticketing.aop.Log
import com.torrelia.ticketing.app.AppActivity
import com.torrelia.ticketing.http.api.ChannelCreateApi
import com.torrelia.ticketing.http.api.StoreChannelInfoApi
import com.torrelia.ticketing.http.model.HttpData

/**
 * 新建/编辑平台渠道页面
 */
class ChannelCreateActivity : AppActivity() {
    private val etName: AppCompatEditText? by bindView(ViewIds.et_channel_name)
    private val etRate: AppCompatEditText? by bindView(ViewIds.et_channel_rate)
    private val btnOnlineYes: ShapeTextView? by bindView(ViewIds.btn_online_yes)
    private val btnOnlineNo: ShapeTextView? by bindView(ViewIds.btn_online_no)
    private val btnGroupYes: ShapeTextView? by bindView(ViewIds.btn_group_yes)
    private val btnGroupNo: ShapeTextView? by bindView(ViewIds.btn_group_no)
    private val submitBtn: ShapeButton? by bindView(ViewIds.btn_channel_submit)

    /**
     * Both default to false; in create mode initData shows these defaults by styling the "no"
     * buttons as selected.
     */
    private var isOnline: Boolean = false
    private var isGroup: Boolean = false

    // ===== 编辑模式 =====
    private var editId: String? = null
    /**
     * When true, the button is hidden and never gets a click listener, so the form cannot be
     * submitted.
     */
    private var hideSubmit: Boolean = false

    /**
     * 提交数据
     */
    private fun submitData() {
        // Trimming makes a whitespace-only name or rate fail the isNullOrEmpty checks below.
        val platformName = etName?.text?.toString()?.trim()
        val platformRate = etRate?.text?.toString()?.trim()
        // 数据验证
        if(platformName.isNullOrEmpty()){
            Toaster.show("请输入平台渠道名称")
            return
        }
        if(platformRate.isNullOrEmpty()){
            Toaster.show("请输入平台费率")
            return
        }

        val request = HttpRequest(this)
        // Edit mode is chosen only by editId being non-null, and the id is set only in that case.
        val api = ChannelCreateApi(editId != null)
        editId?.let { api.setId(it) }
        api.setName(platformName)
        api.setRate(platformRate)
        api.setOnline(isOnline)
        api.setMultiGroup(isGroup)
        request.api(api)

        // Only success is handled here: it shows a toast and closes the page, and the other
        // callbacks stay as HttpCallbackProxy defines them.
        request.request(object : HttpCallbackProxy<HttpData<Any?>>(this){
            override fun onHttpSuccess(result: HttpData<kotlin.Any?>){
                Toaster.show("创建成功")
                finish()
            }
        })
    }

    /**
     * 更新开关选择
     */
    private fun updateOnlineState(yes: Boolean){
        // The flag is what submitData sends; the views only show it.
        isOnline = yes
        updateToggleButton(btnOnlineYes, btnOnlineNo, yes)
    }
    /**
     * 更新开关选择
     */
    private fun updateGroupState(yes: Boolean){
        isGroup = yes
        updateToggleButton(btnGroupYes, btnGroupNo, yes)
    }

    /**
     * The chosen view gets the active text and background pair and the other gets the inactive
     * pair, so one of the two always looks selected.
     */
    private fun updateToggleButton(yesView: ShapeTextView?, noView: ShapeTextView?, isYes: Boolean){
        val activeText = ContextCompat.getColor(this, ColorRes.white)
        val inactiveText = "#33C7FF".toColorInt()
        val activeBg = "#00B9FF".toColorInt()
        val inactiveBg = "#E6F8FF".toColorInt()

        if(isYes) {
            yesView?.apply {
                setTextColor(activeText)
                shapeDrawableBuilder.setSolidColor(activeBg).intoBackground()
            }
            noView?.apply {
                setTextColor(inactiveText)
                shapeDrawableBuilder.setSolidColor(inactiveBg).intoBackground()
            }
        } else {
            yesView?.apply {
                setTextColor(inactiveText)
                shapeDrawableBuilder.setSolidColor(inactiveBg).intoBackground()
            }
            noView?.apply {
                setTextColor(activeText)
                shapeDrawableBuilder.setSolidColor(activeBg).intoBackground()
            }
        }
    }


    override fun getLayoutId(): Int = LayoutRes.channel_create_activity

    override fun initView() {
        hideSubmit = getBoolean(INTENT_KEY_IN_HIDE_SUBMIT)
        // 按需隐藏提交按钮
        if(hideSubmit) {
            submitBtn?.visibility = View.GONE
        }
        // Assigning the array replaces any existing filters on the rate field with this one, which
        // also applies to setText in edit mode.
        etRate?.filters = arrayOf(InputFilter { source, start, end, dest, destStart, destEnd ->
            filterRateInput(source, start, end, dest, destStart, destEnd)
        })
        // 两个状态切换监听器
        btnOnlineYes?.setOnClickListener { updateOnlineState(true) }
        // Each pair of buttons acts as one two-way switch through updateOnlineState or
        // updateGroupState.
        btnOnlineNo?.setOnClickListener { updateOnlineState(false) }
        btnGroupYes?.setOnClickListener { updateGroupState(true) }
        btnGroupNo?.setOnClickListener { updateGroupState(false) }
        // 监听新建按钮的点击，如果是hide状态，这不应该具备提交功能
        if(!hideSubmit) {
            submitBtn?.setOnClickListener { submitData() }
        }
    }

    override fun initData() {
        val dataJson = getString(INTENT_KEY_DATA)
        // A missing or empty extra means create mode, so editId stays null and the toggles keep
        // their false defaults.
        if (dataJson.isNullOrEmpty()) {
            // 初始化开关状态：编辑时加载数据，新建时使用默认值
            updateOnlineState(isOnline)
            updateGroupState(isGroup)
            return
        }

        // 编辑模式：解析传递过来的数据
        val data = GsonFactory.getSingletonGson()
            .fromJson(dataJson, StoreChannelInfoApi.DataBean::class.java)

        // A non-null id here switches submitData to an edit request for this channel.
        editId = data.id
        setTitle("修改渠道")
        etName?.setText(data.name)
        etRate?.setText(data.rate)
        // The flags are integers: 1 selects "yes" and any other value selects "no".
        updateOnlineState(data.isOnline == 1)
        updateGroupState(data.isMultiGroup == 1)
    }

    companion object {
        private const val INTENT_KEY_DATA = "data"
        private const val INTENT_KEY_IN_HIDE_SUBMIT = "hide_submit"

        /**
         * A null dataJson adds no data extra, which opens the page in create mode; the hide flag
         * is always written.
         */
        @Log
        fun start(context: Context, dataJson: String?, hideSubmit: Boolean) {
            val intent = Intent(context, ChannelCreateActivity::class.java)
            if (dataJson != null) {
                intent.putExtra(INTENT_KEY_DATA, dataJson)
            }
            intent.putExtra(INTENT_KEY_IN_HIDE_SUBMIT, hideSubmit)

            context.startActivity(intent)
        }

        /**
         * 过滤费率输入（保留两位小数，范围0.00-100.00）
         */
        private fun filterRateInput(
            source: CharSequence,
            start: Int,
            end: Int,
            dest: Spanned,
            destStart: Int,
            destEnd: Int
        ): CharSequence? {
            // 组合新输入的字符串
            val prefix = dest.subSequence(0, destStart)
            // The lines above build the text as it would read after the edit, with dest's range
            // from destStart to destEnd replaced by the typed part of source; for "12." with "3"
            // typed at the end, this gives "12.3".
            val inserted = source.subSequence(start, end)
            val suffix = dest.subSequence(destEnd, dest.length)
            val newInput = prefix.toString() + inserted + suffix

            // 允许空值（比如删除后为空的情况）
            if (newInput.isEmpty()) return null
            // 只输入小数点时补全为"0."
            if (newInput == ".") return "0."
            // 最多保留两位小数
            if (newInput.contains(".")) {
                // Splitting "12.345" gives ["12", "345"], and a fraction of 3 digits is rejected.
                val parts = newInput.split(".")

                if (parts.size > 1 && parts[1].length > 2) {
                    // Returning "" discards the typed text, while returning null keeps it as
                    // typed, and "0." replaces a lone "." typed into an empty field.
                    return ""
                }
            }
            // 范围校验
            val numberValue = newInput.toDoubleOrNull() ?: return ""

            // Values outside the range are rejected, so "100" is kept while typing "1" after "100"
            // makes 1001 and is discarded.
            if (numberValue !in 0.00..100.00) return ""
            // A null result accepts the edit unchanged.
            return null
        }
    }
}
