/*
 * Builds a form for creating or editing a ticket type, with a name, a price, two yes/no toggles
 * for multiple use and time card, and a count stepper. start passes an optional JSON bean and a
 * hide-submit flag. initData either decodes that bean into edit mode or applies defaults. The
 * toggle handlers and the stepper share isMultiple, isTimeCard and experienceCount, which
 * submitData posts through TicketCreateApi. The count's lower limit is 1 while time card is on and
 * 0 otherwise, and the decrease handler, updateCardState and updateCounterIconColor all apply that
 * limit.
 */
package com.torrelia.ticketing.ui.activity.home

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.hjq.gson.factory.GsonFactory
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallbackProxy
import com.hjq.shape.view.ShapeButton
import com.hjq.shape.view.ShapeImageView
import com.hjq.shape.view.ShapeTextView
import com.hjq.toast.Toaster
import com.torrelia.ticketing.R
import com.torrelia.ticketing.aop.Log
import com.torrelia.ticketing.app.AppActivity
import com.torrelia.ticketing.http.api.StoreTicketInfoApi
import com.torrelia.ticketing.http.api.TicketCreateApi
import com.torrelia.ticketing.http.model.HttpData

/**
 * 票种创建页面
 */
class TicketCreateActivity : AppActivity() {

    companion object {
        private const val INTENT_KEY_DATA = "data"
        private const val INTENT_KEY_IN_HIDE_SUBMIT = "hide_submit"

        /**
         * The data extra is only added when dataJson is non-null, so a missing extra reaches
         * initData as create mode. The hide flag is always written.
         */
        @Log
        fun start(context: Context, dataJson: String?, hideSubmit: Boolean) {
            val intent = Intent(context, TicketCreateActivity::class.java)
            if (dataJson != null) {
                intent.putExtra(INTENT_KEY_DATA, dataJson)
            }
            intent.putExtra(INTENT_KEY_IN_HIDE_SUBMIT, hideSubmit)
            context.startActivity(intent)
        }
    }

    // --- Views ---
    private val etName by lazy { findViewById<AppCompatEditText>(R.id.et_ticket_name) }
    private val etPrice by lazy { findViewById<AppCompatEditText>(R.id.et_ticket_price) }

    private val btnMultiYes by lazy { findViewById<ShapeTextView>(R.id.btn_multi_yes) }
    private val btnMultiNo by lazy { findViewById<ShapeTextView>(R.id.btn_multi_no) }

    private val btnCardYes by lazy { findViewById<ShapeTextView>(R.id.btn_card_yes) }
    private val btnCardNo by lazy { findViewById<ShapeTextView>(R.id.btn_card_no) }

    private val llExperienceCount by lazy { findViewById<View>(R.id.ll_experience_count) }
    private val tvCount by lazy { findViewById<AppCompatTextView>(R.id.tv_experience_count) }
    private val btnDecrease by lazy { findViewById<ShapeImageView>(R.id.btn_count_decrease) }
    private val btnIncrease by lazy { findViewById<ShapeImageView>(R.id.btn_count_increase) }

    private val submitBtn by lazy { findViewById<ShapeButton>(R.id.btn_ticket_submit) }

    // --- State ---
    private var editId: String? = null
    /**
     * Create mode starts with multiple use selected, and initData applies this default through
     * updateMultipleState.
     */
    private var isMultiple = true
    private var isTimeCard = false // false:否, true:是
    /**
     * This is the stepper value sent as the card count. It never goes below 1 while isTimeCard is
     * true or below 0 otherwise.
     */
    private var experienceCount = 0
    private var hideSubmit = false

    override fun getLayoutId(): Int = R.layout.ticket_create_activity

    override fun initView() {
        // 隐藏提交按钮
        hideSubmit = getBoolean(INTENT_KEY_IN_HIDE_SUBMIT)
        // Hiding the button turns the screen into a read-only view, and the listener below is then
        // never attached.
        if (hideSubmit) {
            submitBtn?.visibility = View.GONE
        }

        // 点击事件监听
        btnMultiYes?.setOnClickListener { updateMultipleState(true) }
        btnMultiNo?.setOnClickListener { updateMultipleState(false) }

        btnCardYes?.setOnClickListener { updateCardState(true, isClick = true) }
        btnCardNo?.setOnClickListener { updateCardState(false, isClick = true) }

        btnDecrease?.setOnClickListener {
            // Decrements only above the current lower limit. With time card on and a count of 1
            // nothing happens, while with it off a count of 1 drops to 0.
            if (experienceCount > (if (isTimeCard) 1 else 0)) {
                experienceCount--
                tvCount?.text = experienceCount.toString()
                updateCounterIconColor()
            }
        }
        // The count has no upper limit. The decrease icon is recoloured because it becomes usable
        // once the count is above the limit.
        btnIncrease?.setOnClickListener {
            experienceCount++
            tvCount?.text = experienceCount.toString()
            updateCounterIconColor()
        }

        if (!hideSubmit) {
            submitBtn?.setOnClickListener {
                submitData()
            }
        }
    }

    override fun initData() {
        updateCounterIconColor() // 根据初始状态设置颜色

        // 接收数据（编辑模式）
        val dataJson = getString(INTENT_KEY_DATA)
        // A non-empty JSON switches to edit mode, and the stored editId later selects update
        // behaviour in submitData.
        if (!dataJson.isNullOrEmpty()) {
            val bean = GsonFactory.getSingletonGson().fromJson(dataJson, StoreTicketInfoApi.DataBean::class.java)
            editId = bean.id
            title = "修改票种"

            etName?.setText(bean.name)
            etPrice?.setText(bean.price)

            // 切换按钮状态
            updateMultipleState(bean.isUseMany == 1)
            // isClick is false so the card toggle does not reset the count. The count is then
            // taken from cardCount when it is non-negative, or else falls back to 1 for a time
            // card and 0 otherwise. For example, cardCount -1 with isSessionCard 1 gives 1.
            updateCardState(bean.isSessionCard == 1, isClick = false)

            // 次卡次数
            experienceCount = if (bean.cardCount >= 0) bean.cardCount else if (bean.isSessionCard == 1) 1 else 0
            tvCount?.text = experienceCount.toString()
        } else {
            // 默认状态
            updateMultipleState(isMultiple)
            // The defaults are multiple use on and time card off, giving a count of 0.
            updateCardState(isTimeCard, isClick = false)
            experienceCount = if (isTimeCard) 1 else 0
            tvCount?.text = experienceCount.toString()
        }
        // Runs again because the count was only set after the earlier refresh, so the icon now
        // matches the final value.
        updateCounterIconColor()
    }

    /**
     * 点击次数上下调整后刷新图标颜色
     */
    private fun updateCounterIconColor() {
        // The decrease icon is grey when at or below the lower limit and black when a decrement is
        // possible.
        val minCount = if (isTimeCard) 1 else 0
        if (experienceCount <= minCount) {
            btnDecrease?.setColorFilter(ContextCompat.getColor(this, R.color.gray))
        } else {
            btnDecrease?.setColorFilter(ContextCompat.getColor(this, R.color.black))
        }
    }


    /**
     * 更新多次使用按钮状态
     */
    private fun updateMultipleState(multiple: Boolean) {
        // Only the flag and the colours change, and the count stepper is unaffected.
        isMultiple = multiple
        updateToggleButton(btnMultiYes, btnMultiNo, multiple)
    }

    /**
     * 更新计次卡按钮状态
     */
    private fun updateCardState(cardMode: Boolean, isClick: Boolean) {
        isTimeCard = cardMode
        updateToggleButton(btnCardYes, btnCardNo, cardMode)
        // A user tap resets the count to the new lower limit. For example, a count of 5 becomes 1
        // after tapping yes and 0 after tapping no. When the toggle is set programmatically, the
        // count is only raised to 1 if it is below that.
        if (isClick) {
            experienceCount = if (isTimeCard) 1 else 0
            tvCount?.text = experienceCount.toString()
        } else if (isTimeCard && experienceCount < 1) {
            experienceCount = 1
            tvCount?.text = experienceCount.toString()
        }
        updateCounterIconColor()
    }

    /**
     * 通用的切换按钮颜色更新逻辑
     */
    private fun updateToggleButton(yesBtn: ShapeTextView?, noBtn: ShapeTextView?, isYes: Boolean) {
        val whiteColor = ContextCompat.getColor(this, R.color.white)
        val lightBlueBorder = Color.parseColor("#33C7FF")
        val themeBlue = Color.parseColor("#00B9FF")
        val lightBlueBg = Color.parseColor("#E6F8FF")

        // The selected button gets white text on the solid theme fill, and the other gets the
        // light-blue text on the pale fill, so exactly one button of each pair looks active.
        if (isYes) {
            // Yes is Active
            if (yesBtn != null) {
                yesBtn.setTextColor(whiteColor)
                yesBtn.shapeDrawableBuilder.apply {
                    setSolidColor(themeBlue)
                }.intoBackground()
            }

            if (noBtn != null) {
                noBtn.setTextColor(lightBlueBorder)
                noBtn.shapeDrawableBuilder.apply {
                    setSolidColor(lightBlueBg)
                }.intoBackground()
            }
        } else {
            // No is Active
            if (yesBtn != null) {
                yesBtn.setTextColor(lightBlueBorder)
                yesBtn.shapeDrawableBuilder.apply {
                    setSolidColor(lightBlueBg)
                }.intoBackground()
            }

            if (noBtn != null) {
                noBtn.setTextColor(whiteColor)
                noBtn.shapeDrawableBuilder.apply {
                    setSolidColor(themeBlue)
                }.intoBackground()
            }
        }
    }

    /**
     * 提交数据
     */
    private fun submitData() {
        // Both fields are trimmed, so input made only of spaces counts as empty and is rejected
        // below.
        val name = etName?.text?.toString()?.trim()
        val price = etPrice?.text?.toString()?.trim()

        if (name.isNullOrEmpty()) {
            Toaster.show("请输入票种类型")
            return
        }
        if (price.isNullOrEmpty()) {
            Toaster.show("请输入价格")
            return
        }

        // The constructor flag is true only in edit mode, and the id is set only then.
        EasyHttp.post(this).api(TicketCreateApi(editId != null).apply {
            editId?.let { setId(it) }
            setName(name)
            setPrice(price)
            setIsUseMany(isMultiple)
            setIsSessionCard(isTimeCard)
            setCardCount(experienceCount)
        }).request(object : HttpCallbackProxy<HttpData<Any>>(this) {
            override fun onHttpSuccess(result: HttpData<Any>) {
                Toaster.show("创建成功")
                finish()
            }
        })
    }
}
