/*
 * Collects an order form (shop, payment channel, ticket groups, prices, headcount, remark and, for
 * supplementary orders, image attachments) and submits it as a new or edited order. Shared form
 * state lives in GroupViewModel: initData loads the cached shop list and either fetches an
 * existing order or selects the cached shop, and the shop observer then loads that shop's
 * channels, ticket types and products. For an existing order, getOrderDetail fills the fields and
 * parks the details in pendingOrderDetails, and getShopProduct uses them to restore channel and
 * groups once the base lists exist. Text watchers keep the order price equal to original price
 * minus discount and roll back discounts that are not below the original price. Submitting runs
 * the checks in onSubmitClick, uploads local images in a coroutine, then posts through submitOrder
 * and closes the screen on success.
 */
package com.torrelia.ticketing.ui.activity.home

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.Button
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.reflect.TypeToken
import base.BaseDialog
import com.hjq.custom.widget.layout.WrapRecyclerView
import com.hjq.gson.factory.GsonFactory
import com.hjq.http.listener.HttpCallbackProxy
import com.hjq.toast.Toaster
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.torrelia.ticketing.aop.Log
import com.torrelia.ticketing.aop.SingleClick
import com.torrelia.ticketing.app.AppActivity
import com.torrelia.ticketing.http.api.OrderDetailApi
import com.torrelia.ticketing.http.api.ShopApi
import com.torrelia.ticketing.http.api.ShopProductApi
import com.torrelia.ticketing.http.api.SubmitOrderApi
import com.torrelia.ticketing.http.model.HttpData
import com.torrelia.ticketing.manager.OssManager
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.torrelia.ticketing.ui.dialog.common.DateDialog
import picker.DatePickerCallback
import com.torrelia.ticketing.ui.viewmodel.GroupViewModel
import app.bridge.HttpRequest
import app.order.ui.AttachmentAdapter
import app.order.ui.OrderEntryGroupAdapter
import app.res.AnimRes
import app.res.LayoutRes
import app.res.ViewIds
import app.util.GlideImageEngine
import app.util.MmkvStore
import view.findActivityView
import java.math.BigDecimal
import java.math.BigInteger
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlin.random.Random

/**
 * 描述: 订单录入界面
 */
class OrderEntryActivity : AppActivity() {

    /**
     * Holds shop, channel, group and computed-price state, and is shared with
     * OrderEntryGroupAdapter, which receives this same instance.
     */
    private val viewModel: GroupViewModel by viewModels()

    /**
     * Every view is nullable, so all reads and writes go through safe calls and silently do
     * nothing when a view is absent.
     */
    private val shopView: AppCompatTextView? by findActivityView(this, ViewIds.btn_order_entry_shop)
    private val dateTitleView: AppCompatTextView? by findActivityView(this, ViewIds.tv_order_entry_pay_date_title)
    val dateView: AppCompatTextView? by findActivityView(this, ViewIds.btn_order_entry_pay_date)
    private val payMethodView: AppCompatTextView? by findActivityView(this, ViewIds.btn_order_entry_pay_method)
    private val groupsRecyclerView: RecyclerView? by findActivityView(this, ViewIds.rv_order_entry_list)
    private val addGroupBtn: View? by findActivityView(this, ViewIds.btn_order_entry_group)
    private val receivedPriceTitle: AppCompatTextView? by findActivityView(this, ViewIds.et_order_entry_received_price_title)
    private val receivedPriceEditText: AppCompatEditText? by findActivityView(this, ViewIds.et_order_entry_received_price)
    private val orderPriceTitle: AppCompatTextView? by findActivityView(this, ViewIds.et_order_entry_order_price_title)
    private val orderPriceEditText: AppCompatEditText? by findActivityView(this, ViewIds.et_order_entry_order_price)
    private val originalPriceTitle: AppCompatTextView? by findActivityView(this, ViewIds.et_order_entry_original_price_title)
    private val originalPriceEditText: AppCompatEditText? by findActivityView(this, ViewIds.et_order_entry_original_price)
    private val promoDiscountTitle: AppCompatTextView? by findActivityView(this, ViewIds.et_order_entry_promo_discount_title)
    private val promoDiscountEditText: AppCompatEditText? by findActivityView(this, ViewIds.et_order_entry_promo_discount)
    private val headcountEditText: AppCompatEditText? by findActivityView(this, ViewIds.et_order_entry_headcount)
    private val remarkTitle: AppCompatTextView? by findActivityView(this, ViewIds.et_order_entry_remark_title)
    private val remarkEditText: AppCompatEditText? by findActivityView(this, ViewIds.et_order_entry_remark)
    private val submitBtn: Button? by findActivityView(this, ViewIds.submitBtn)

    // 附件相关视图
    private val attachmentTitleView: AppCompatTextView? by findActivityView(this, ViewIds.tv_order_entry_attachment_title)
    private val attachmentRecyclerView: WrapRecyclerView? by findActivityView(this, ViewIds.rv_order_entry_attachment)

    /**
     * Empty means a new order; a non-empty id triggers getOrderDetail, selects the edit form of
     * SubmitOrderApi and is sent as the order id.
     */
    private var orderId = ""
    /**
     * Read from the intent; enables the attachment section and, together with role value 2, allows
     * editing and sending the payment time.
     */
    private var isSupplement = false
    private var hideSubmit = false
    /**
     * Kept in "yyyy-MM-dd HH:mm:ss" form; the date dialog splits it on the space and replaces only
     * the date half.
     */
    var currentCreateTime = ""

    /**
     * The adapter is given selectedImagePaths itself after each change, so removing by position
     * stays aligned with the list.
     */
    private var attachmentAdapter: AttachmentAdapter? = null
    /**
     * Non-null only while the add button is shown; updateAttachmentUi uses it to avoid adding the
     * footer twice.
     */
    private var attachmentFooterView: View? = null

    // 状态
    val selectedImagePaths = java.util.ArrayList<String>()

    /**
     * Mirrors the inverse of showAmountView; when true, onSubmitClick requires a remark.
     */
    private var isFreeOrder = false
    /**
     * Set while validateDiscountRealtime writes the rolled-back value, because that setText
     * re-enters the price watcher and must not validate again.
     */
    private var isAdjustingDiscount = false
    /**
     * Last discount text accepted as below the original price; restored when a new entry fails
     * that check.
     */
    private var lastValidDiscount = ""
    /**
     * Held from getOrderDetail until the next successful shop-product load, since the channel and
     * groups can only be matched once that shop's lists are in the view model.
     */
    private var pendingOrderDetails: OrderDetailApi.Bean? = null // 暂存待初始化的详情数据

    override fun getLayoutId() = LayoutRes.order_entry_activity

    override fun initData() {
        // 1. 加载 MMKV 中的店铺数据
        val shopListStr = MmkvStore.getString("shopList")
        // The TypeToken keeps the element type so Gson builds ShopBean objects instead of generic
        // maps.
        val type = object : TypeToken<java.util.ArrayList<ShopApi.ShopBean>>() {}.type
        val shopList = GsonFactory.getSingletonGson().fromJson<java.util.ArrayList<ShopApi.ShopBean>>(shopListStr, type)
        viewModel.setAllShop(shopList)

        // A missing extra becomes an empty id, which takes the new-order branch.
        orderId = getString(INTENT_KEY_IN_ID) ?: ""
        if (orderId.isNotEmpty()) {
            getOrderDetail()
        } else {
            // 新建订单，设置初始时间
            val sdf = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault())
            // A new order starts with the current device time in the same format the date dialog
            // later splits.
            currentCreateTime = sdf.format(java.util.Date())
            dateView?.text = currentCreateTime

            // 尝试从缓存中获取选中的店铺ID初始化
            val localShopId = MmkvStore.getString("shopId")
            viewModel.fetchAndSetShopById(localShopId)
        }
    }

    override fun initView() {
        // Both flags are read before any view setup, since visibility of submit, time and
        // attachment rows depends on them.
        isSupplement = getBoolean(INTENT_KEY_IN_SUPPLEMENT)
        hideSubmit = getBoolean(INTENT_KEY_IN_HIDE_SUBMIT)

        if (hideSubmit) {
            submitBtn?.visibility = View.GONE
        }

        // 设置软键盘模式，防止键盘遮挡输入框
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        // Role value 2 or a supplementary order allows the time row; submitOrder repeats this
        // check to decide whether to send the time.
        val isAdmin = MmkvStore.getInt("userRole") == 2
        val allowModifyTime = isAdmin || isSupplement

        // 支付时间行仅在允许修改时间时显示
        dateTitleView?.visibility = if (allowModifyTime) View.VISIBLE else View.GONE
        dateView?.visibility = if (allowModifyTime) View.VISIBLE else View.GONE

        // The adapter works directly on the shared view model; the click callback is empty.
        val groupAdapter = OrderEntryGroupAdapter(this, viewModel) { }.also {
            groupsRecyclerView?.adapter = it
        }

        // 如果不是补单，隐藏附件
        attachmentTitleView?.visibility = if (isSupplement) View.VISIBLE else View.GONE
        attachmentRecyclerView?.visibility = if (isSupplement) View.VISIBLE else View.GONE

        // The delete callback removes the entry at the given position, re-sets the adapter data
        // and lets updateAttachmentUi restore the add footer once the count drops below 9.
        attachmentAdapter = AttachmentAdapter(this) { position ->
            selectedImagePaths.removeAt(position)
            attachmentAdapter?.setData(selectedImagePaths)
            updateAttachmentUi()
        }.apply {
            // Preview wraps each adapter path in a LocalMedia and opens at the tapped position, so
            // local and remote entries both preview.
            setOnItemClickListener { _, _, position ->
                val paths = attachmentAdapter?.data
                if (paths != null && paths.isNotEmpty()) {
                    val previewModel = PictureSelector.create(context).openPreview().setImageEngine(GlideImageEngine)
                    val mediaList = paths.map { path -> LocalMedia().apply { this.path = path } }
                    previewModel.startActivityPreview(position, false, java.util.ArrayList(mediaList))
                }
            }
        }
        // Four attachment tiles per row.
        attachmentRecyclerView?.layoutManager = GridLayoutManager(this, 4)
        attachmentRecyclerView?.adapter = attachmentAdapter
        if (isSupplement) {
            // The add footer exists only for supplementary orders; updateAttachmentUi removes it
            // at 9 images and re-adds it below that.
            attachmentFooterView = attachmentRecyclerView?.addFooterView(LayoutRes.footer_order_entry_attachment)
            attachmentFooterView?.findViewById<AppCompatImageView>(ViewIds.iv_footer_add_attachment)
                ?.setOnClickListener { openImageSelector() }
        }

        // Every shop emission reloads that shop's channels, ticket types and products, which is
        // also how a restored order's shop leads to its groups.
        viewModel.shop.observe(this) { shop ->
            shopView?.text = shop.name
            getShopProduct(shop.id)
        }
        // A channel change re-evaluates the add-group button and redraws all group rows so they
        // reflect the new channel.
        viewModel.paymentMethod.observe(this) { method ->
            payMethodView?.text = method?.name ?: ""
            updateAddGroupButtonVisibility(viewModel.groups.value ?: java.util.ArrayList())
            groupAdapter.notifyDataSetChanged()
        }

        // 观察 ViewModel 的计算结果，更新实收金额提示
        viewModel.calculatedReceivedPrice.observe(this) {
            // The computed received price is shown only as a hint; submitOrder falls back to that
            // value when the field is left empty.
            receivedPriceEditText?.hint = if (it.isEmpty()) "请输入实收金额" else it
        }

        // 监听实收金额输入
        receivedPriceEditText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Only typing while focused counts as a manual value; programmatic setText calls
                // are ignored here, which is why getOrderDetail and clearInputFields call
                // updateManualReceivedPrice themselves.
                if (receivedPriceEditText?.hasFocus() == true) {
                    viewModel.updateManualReceivedPrice(s?.toString())
                }
            }
        })

        // 计算订单价格 = 原价 - 优惠金额
        val priceTextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Shared by the original-price and discount fields, so editing either recomputes the
            // order price before the discount is checked.
            override fun afterTextChanged(s: Editable?) {
                calculateOrderPrice()
                // 活动抵扣金额校验
                if (!isAdjustingDiscount) {
                    validateDiscountRealtime()
                }
            }
        }
        originalPriceEditText?.addTextChangedListener(priceTextWatcher)
        promoDiscountEditText?.addTextChangedListener(priceTextWatcher)

        // 初始化计算
        calculateOrderPrice()

        // 初始化上一次有效值
        lastValidDiscount = promoDiscountEditText?.text?.toString()?.trim() ?: ""

        viewModel.totalHeadcountHint.observe(this) {
                // A headcount of "0" or nothing is shown as an empty field, which submitOrder then
                // rejects.
                headcountEditText?.setText(if (it == "0" || it.isNullOrEmpty()) "" else it)
            }

        // Hiding the amount fields also skips their checks in onSubmitClick, since those run only
        // on visible fields, and marks the order as free.
        viewModel.showAmountView.observe(this) { show ->
                val visibility = if (show) View.VISIBLE else View.GONE
                receivedPriceTitle?.visibility = visibility
                receivedPriceEditText?.visibility = visibility
                orderPriceTitle?.visibility = visibility
                orderPriceEditText?.visibility = visibility
                originalPriceTitle?.visibility = visibility
                originalPriceEditText?.visibility = visibility
                promoDiscountTitle?.visibility = visibility
                promoDiscountEditText?.visibility = visibility
                isFreeOrder = !show
            }

        // Each new group list is pushed to the adapter and re-checks whether another group may be
        // added.
        viewModel.groups.observe(this) { groups ->
                groupAdapter.setData(groups)
                updateAddGroupButtonVisibility(groups)
            }

        // 观察 showRemarkView，设置备注输入框可见性
        viewModel.showRemarkView.observe(this) {
            remarkTitle?.visibility = if (it) View.VISIBLE else View.GONE
            remarkEditText?.visibility = if (it) View.VISIBLE else View.GONE
        }

        // Without a space in currentCreateTime the time half defaults to "00:00:00", and an empty
        // string gives an empty date.
        dateView?.setOnClickListener {
            val parts = currentCreateTime.split(" ")
            val datePart = if (parts.isNotEmpty()) parts[0] else ""
            val timePart = if (parts.size > 1) parts[1] else "00:00:00"
            val builder = DateDialog.Builder(context)
            builder.setDate(datePart)
            builder.listener = object : DatePickerCallback {
                override fun onSelected(dialog: BaseDialog?, year: Int, month: Int, day: Int) {
                    // 保留原有的时分秒
                    currentCreateTime = String.format(Locale.getDefault(), "%04d-%02d-%02d", year, month, day) + " " + timePart
                    dateView?.text = currentCreateTime
                }
            }
            builder.show()
        }

        shopView?.setOnClickListener { showStoreDialog() }
        payMethodView?.setOnClickListener { showPaymentDialog() }
        // addGroup reports false when a new group cannot be added; the toast then asks for the
        // current group's ticket type first.
        addGroupBtn?.setOnClickListener {
            if (!viewModel.addGroup()) {
                Toaster.show("请先选择当前组的票种")
                return@setOnClickListener
            }
            Toaster.show("已添加新组")
        }
        submitBtn?.setOnClickListener { onSubmitClick() }
    }

    private fun onSubmitClick() {
        // Checks run in a fixed order and the first failure shows its message and stops, so
        // nothing is uploaded unless all of them pass.
        if (!viewModel.validateGroups()) {
            Toaster.show("请检查票种是否选择")
            return
        }
        if (!validateAllProductsSelected()) {
            Toaster.show("请为票种选择完整的产品")
            return
        }
        // 校验每组已选产品数量是否足够
        for (group in viewModel.groups.value ?: emptyList()) {
            if (group.useCount > 0) {
                // For example, cardCount 2 and useCount 3 need at least 6 products across the group.
                // Groups with useCount 0 are not checked.
                val required = group.cardCount * group.useCount
                var selected = 0
                for (product in group.products) {
                    selected += product.productCount
                }
                if (selected < required) {
                    Toaster.show(group.ticketName + "应选择" + required + "个产品，当前已选择" + selected + "个，请确认数量是否正确")
                    return
                }
            }
        }
        // Uses the hint when the text is empty, matching calculateOrderPrice, so the check sees
        // the same numbers that produced the shown order price.
        if (originalPriceEditText?.visibility == View.VISIBLE) {
            val originalPriceStr = originalPriceEditText?.text?.toString()?.trim()
            val promoDiscountStr = promoDiscountEditText?.text?.toString()?.trim()
            val originalPrice = (if (originalPriceStr.isNullOrEmpty()) originalPriceEditText?.hint?.toString()?.trim() else originalPriceStr)?.toBigDecimalOrNull()
            val promoDiscount = (if (promoDiscountStr.isNullOrEmpty()) promoDiscountEditText?.hint?.toString()?.trim() else promoDiscountStr)?.toBigDecimalOrNull()
            // With original 100, a discount of 100 or more is rejected here, while 99.5 passes;
            // either value missing skips the check.
            if (originalPrice != null && promoDiscount != null && promoDiscount >= originalPrice) {
                promoDiscountEditText?.startAnimation(AnimationUtils.loadAnimation(context, AnimRes.shake_anim))
                Toaster.show("活动抵扣必须小于原价")
                return
            }
        }
        if (orderPriceEditText?.visibility == View.VISIBLE) {
            // Fails only if the field is empty and its hint is not a number; calculateOrderPrice
            // normally writes a value, so this mostly catches a cleared field.
            if (orderPriceEditText?.text.toString().trim().isEmpty()
                && orderPriceEditText?.hint.toString().trim().toBigDecimalOrNull() == null) {
                orderPriceEditText?.startAnimation(AnimationUtils.loadAnimation(context, AnimRes.shake_anim))
                Toaster.show("请输入下单金额")
                return
            }
        }
        if (isFreeOrder) {
            if (remarkEditText?.text.toString().trim().isEmpty()) {
                remarkEditText?.startAnimation(AnimationUtils.loadAnimation(context, AnimRes.shake_anim))
                Toaster.show("免费订单必须填写备注")
                return
            }
        }
        // 先上传附件，再提交订单
        lifecycleScope.launch {
            // A null result means some upload failed: the user is told, and the order is not
            // submitted at all.
            val imageUrls = uploadAttachments() ?: return@launch Toaster.show("附件上传失败，请重试")
            // URLs are joined with commas, the same separator getOrderDetail splits the annex on
            // when reloading.
            submitOrder(imageUrls.joinToString(","))
        }
    }

    /**
     * Fills the form from an existing order, then selects its shop; channel and groups are
     * restored later in getShopProduct from pendingOrderDetails.
     */
    private fun getOrderDetail() {
        with(HttpRequest(this)) {
            api(OrderDetailApi().apply { setId(orderId) })
            request(object : HttpCallbackProxy<HttpData<OrderDetailApi.Bean>>(this@OrderEntryActivity) {
                override fun onHttpSuccess(result: HttpData<OrderDetailApi.Bean>) {
                    val bean = result.data ?: return
                    // Stored before the shop is selected so the product load triggered by that
                    // selection can find it.
                    pendingOrderDetails = bean

                    // 1. 优先填充财务数据
                    if (bean.originalPrice.isNotEmpty()) originalPriceEditText?.setText(bean.originalPrice)
                    if (bean.promoDiscount.isNotEmpty()) promoDiscountEditText?.setText(bean.promoDiscount)
                    if (bean.price.isNotEmpty()) orderPriceEditText?.setText(bean.price)
                    if (bean.receivedPrice.isNotEmpty()) {
                        receivedPriceEditText?.setText(bean.receivedPrice)
                        // The received-price watcher ignores unfocused setText, so the manual
                        // value is passed to the view model explicitly.
                        viewModel.updateManualReceivedPrice(bean.receivedPrice)
                    }
                    if (bean.num.isNotEmpty()) headcountEditText?.setText(bean.num)
                    if (bean.remark.isNotEmpty()) remarkEditText?.setText(bean.remark)

                    if (bean.createTime.isNotEmpty()) {
                        currentCreateTime = bean.createTime
                        dateView?.text = currentCreateTime
                    }

                    // 加载附件
                    val annex = bean.annex
                    // Empty pieces are dropped, so "a,,b" yields two images and a null or empty
                    // annex leaves the list untouched.
                    val images = annex?.split(",")?.filter { it.isNotEmpty() } ?: emptyList()
                    if (images.isNotEmpty()) {
                        selectedImagePaths.clear()
                        selectedImagePaths.addAll(images)
                        attachmentAdapter?.setData(selectedImagePaths)
                        updateAttachmentUi()
                    }

                    // 2. 触发 ViewModel 联动拉取关联基础数据
                    viewModel.fetchAndSetShopById(bean.shopId)
                }
            })
        }
    }

    /**
     * Loads a shop's channels, ticket types and products into the view model, always with
     * isSessionCard set to 0.
     */
    private fun getShopProduct(id: String) {
        with(HttpRequest(this)) {
            api(ShopProductApi().apply {
                shopId = id
                isSessionCard = 0
            })
            request(object : HttpCallbackProxy<HttpData<ShopProductApi.Bean>>(this@OrderEntryActivity) {
                override fun onHttpSuccess(result: HttpData<ShopProductApi.Bean>) {
                    val shopData = result.data ?: return
                    // These lists are replaced on every shop load, including after a shop switch.
                    viewModel.setAllPayMethod(shopData.channelList)
                    viewModel.setAllTicketTypes(shopData.ticketList)
                    viewModel.setAllProducts(shopData.productList)

                    // Applied once: clearing it keeps later shop reloads from re-imposing the
                    // original order's channel and groups.
                    pendingOrderDetails?.let { bean ->
                        // 3. 基础数据回来后，匹配支付方式ID
                        viewModel.fetchAndSetPaymentMethodById(bean.channelId)

                        // 4. 根据详情初始化分组
                        viewModel.initGroupsFromJson(bean.jsonArray)
                        pendingOrderDetails = null
                    }
                }
            })
        }
    }

    /**
     * Clears all amount, headcount and remark fields; the explicit null resets the manual received
     * price, which the unfocused setText would not reach.
     */
    private fun clearInputFields() {
        receivedPriceEditText?.setText("")
        orderPriceEditText?.setText("")
        originalPriceEditText?.setText("")
        promoDiscountEditText?.setText("")
        headcountEditText?.setText("")
        remarkEditText?.setText("")
        viewModel.updateManualReceivedPrice(null)
        calculateOrderPrice()
    }

    /**
     * 计算订单价格 = 原价 - 优惠金额
     */
    private fun calculateOrderPrice() {
        val originalPriceStr = originalPriceEditText?.text?.toString()?.trim()
        val promoDiscountStr = promoDiscountEditText?.text?.toString()?.trim()

        // 使用输入框文本，若为空则使用输入框的 hint
        val originalPrice = (if (originalPriceStr.isNullOrEmpty()) originalPriceEditText?.hint?.toString()?.trim() else originalPriceStr)?.toBigDecimalOrNull()
        val promoDiscount = (if (promoDiscountStr.isNullOrEmpty()) promoDiscountEditText?.hint?.toString()?.trim() else promoDiscountStr)?.toBigDecimalOrNull()

        if (originalPrice != null && promoDiscount != null) {
            val orderPrice = originalPrice.subtract(promoDiscount)
            // 去除小数点后多余的 0
            val displayValue = if (orderPrice.signum() == 0) BigDecimal(BigInteger.ZERO, 0) else orderPrice.stripTrailingZeros()
            orderPriceEditText?.setText(displayValue.toPlainString())
        } else {
            orderPriceEditText?.setText("0")
        }
    }

    /**
     * 校验抵扣金额是否有效
     */
    private fun isDiscountValid(discountStr: String): Boolean {
        val discount = discountStr.toBigDecimalOrNull() ?: return false
        val originalPriceStr = originalPriceEditText?.text?.toString()?.trim()
        val originalPrice = (if (originalPriceStr.isNullOrEmpty()) originalPriceEditText?.hint?.toString()?.trim() else originalPriceStr)?.toBigDecimalOrNull()
        // 仅当抵扣金额小于原价时才有效
        return originalPrice != null && discount < originalPrice
    }

    private fun openImageSelector() {
        // Limits the picker to the remaining slots, e.g. 7 stored images leave a maximum of 2.
        val maxCount = 9 - selectedImagePaths.size
        if (maxCount <= 0) {
            Toaster.show("最多只能选择9张图片")
            return
        }
        PictureSelector.create(this).openGallery(SelectMimeType.ofImage()).setImageEngine(GlideImageEngine)
            .setMaxSelectNum(maxCount).setMinSelectNum(1).forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: java.util.ArrayList<LocalMedia>?) {
                    result?.forEach { media ->
                        val path = if (media.isCut) media.cutPath else (media.realPath ?: media.availablePath)
                        if (!path.isNullOrEmpty() && !selectedImagePaths.contains(path)) selectedImagePaths.add(path)
                    }
                    attachmentAdapter?.setData(selectedImagePaths)
                    updateAttachmentUi()
                }

                override fun onCancel() {}
            })
    }

    private fun showPaymentDialog() {
        // No dialog is shown until the channel list has been loaded.
        val payMethods = viewModel.getAllPayMethod() ?: return
        AlertDialog.Builder(this).apply {
            setTitle("选择消费方式")
            setItems(payMethods.map { it.name }.toTypedArray()) { _, which ->
                val selected = payMethods.elementAt(which)
                viewModel.updatePaymentMethod(selected)
            }
        }.show()
    }

    private fun showStoreDialog() {
        // Without a cached shop list no dialog opens.
        val shops = viewModel.getAllShop() ?: return
        AlertDialog.Builder(this).apply {
            setTitle("选择店铺")
            setItems(shops.map { it.name }.toTypedArray()) { _, which ->
                val shop = shops.elementAt(which)
                // Reselecting the current shop keeps the form; a different shop resets the
                // view-model state and clears the fields before the new shop triggers a fresh
                // product load.
                if (viewModel.shop.value?.id != shop.id) {
                    // 切换店铺时重置表单
                    viewModel.resetFormState()
                    clearInputFields()
                    viewModel.updateStore(shop)
                }
            }
        }.show()
    }

    // --- Helpers ---
    private fun updateAddGroupButtonVisibility(groups: java.util.ArrayList<OrderDetailApi.GroupBean>) {
        // Hidden when the chosen channel does not allow multiple groups or every ticket type is
        // already used; with no channel only the ticket-type check applies.
        val method = viewModel.paymentMethod.value
        if ((method != null && !method.isMultiGroup) || viewModel.isAllTicketTypesUsed()) {
            addGroupBtn?.visibility = View.GONE
        } else {
            addGroupBtn?.visibility = View.VISIBLE
        }
    }

    /**
     * At 9 or more images the add footer is removed; below that it is re-added only for
     * supplementary orders and only if it is absent.
     */
    private fun updateAttachmentUi() {
        val count = selectedImagePaths.size
        if (count >= 9) {
            val footerView = attachmentFooterView
            if (footerView != null) {
                attachmentRecyclerView?.removeFooterView(footerView)
                attachmentFooterView = null
            }
        } else if (attachmentFooterView == null && isSupplement) {
            attachmentFooterView = attachmentRecyclerView?.addFooterView(LayoutRes.footer_order_entry_attachment)
            attachmentFooterView?.findViewById<AppCompatImageView>(ViewIds.iv_footer_add_attachment)
                ?.setOnClickListener { openImageSelector() }
        }
    }

    /**
     * 上传图片到 OSS
     * @return 图片URL列表，失败返回 null
     */
    internal suspend fun uploadAttachments(): List<String>? {
        return try {
            selectedImagePaths.map { path ->
                if (path.startsWith("http://") || path.startsWith("https://")) {
                    // 已经是远程地址，直接使用
                    path
                } else {
                    // 本地地址，先上传到 OSS
                    uploadSingleImage(path)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * The object key joins the current millis and a random number from 0 to 9999 with ".jpg" under
     * the "AppImg/order" folder; success resumes with a URL built from the uploaded key, and
     * failure throws with the client or service error message.
     */
    private suspend fun uploadSingleImage(localPath: String): String = suspendCoroutine { continuation ->
        val objectKey = System.currentTimeMillis().toString() + "_" + Random.nextInt(10000) + ".jpg"
        OssManager.upload(objectKey, localPath, "AppImg/order", object : OssManager.UploadCallback {
            override fun onSuccess(request: PutObjectRequest, result: PutObjectResult) {
                continuation.resume("https://oss-bucket.example/" + request.objectKey)
            }

            override fun onFailure(request: PutObjectRequest, clientException: ClientException?, serviceException: ServiceException?) {
                continuation.resumeWithException(Exception(clientException?.message ?: serviceException?.message))
            }
        })
    }

    /**
     * Extra keys shared by start and the getString/getBoolean reads in initData and initView.
     */
    companion object {

        private const val INTENT_KEY_IN_ID = "id"
        private const val INTENT_KEY_IN_SUPPLEMENT = "is_supplement"
        private const val INTENT_KEY_IN_HIDE_SUBMIT = "hide_submit"

        @Log
        @JvmStatic
        fun start(context: Context, id: String, isSupplement: Boolean = false, hideSubmit: Boolean = false) {
            context.startActivity(Intent(context, OrderEntryActivity::class.java).apply {
                putExtra(INTENT_KEY_IN_ID, id)
                putExtra(INTENT_KEY_IN_SUPPLEMENT, isSupplement)
                putExtra(INTENT_KEY_IN_HIDE_SUBMIT, hideSubmit)
            })
        }
    }

    /**
     * Runs after each price edit unless a rollback is in progress, and does nothing while the
     * discount field is hidden. When focused, an empty field clears the remembered value, a valid
     * one is remembered and an invalid one is replaced by the last valid text. Example: original
     * 50 with "30" remembered, typing "300" restores "30" with the cursor at its end.
     */
    private fun validateDiscountRealtime() {
        if (promoDiscountEditText?.visibility != View.VISIBLE) return

        if (promoDiscountEditText?.hasFocus() == true) {
            val currentStr = promoDiscountEditText?.text?.toString()?.trim() ?: ""
            if (currentStr.isEmpty()) {
                lastValidDiscount = ""
                return
            }
            if (isDiscountValid(currentStr)) {
                lastValidDiscount = currentStr
            } else {
                // 回退到上一次有效值，避免再次触发校验
                isAdjustingDiscount = true
                promoDiscountEditText?.setText(lastValidDiscount)
                promoDiscountEditText?.setSelection(lastValidDiscount.length)
                promoDiscountEditText?.startAnimation(AnimationUtils.loadAnimation(context, AnimRes.shake_anim))
                Toaster.show("活动抵扣必须小于原价")
                isAdjustingDiscount = false
            }
        } else {
            // 未获得焦点时，如果值合法则记录下来
            val str = promoDiscountEditText?.text?.toString()?.trim() ?: ""
            if (isDiscountValid(str)) {
                lastValidDiscount = str
            }
        }
    }

    /**
     * Groups with an empty product list are skipped; any product with a blank name fails the
     * check, and no group list at all also fails.
     */
    private fun validateAllProductsSelected(): Boolean {
        val groups = viewModel.groups.value ?: return false
        for (group in groups) {
            val productList = group.products
            if (productList != null && productList.isEmpty()) continue
            for (product in productList) {
                if (product.productName.isNullOrBlank()) return false
            }
        }
        return true
    }

    /**
     * Builds and sends the order: received price falls back from text to the computed value to
     * "0", order price from text to a numeric hint to "0", and original price and discount from
     * text to hint to "0".
     */
    @SingleClick
    internal fun submitOrder(annex: String? = null) {
        // 清除所有输入框的焦点，确保最后的键盘输入被提交
        currentFocus?.clearFocus()

        val groups = viewModel.groups.value ?: emptyList()

        val calculatedPriceStr = viewModel.calculatedReceivedPrice.value
        var receivedPrice = receivedPriceEditText?.text?.toString()?.trim()
        if (receivedPrice.isNullOrEmpty()) {
            receivedPrice = if (!calculatedPriceStr.isNullOrEmpty()) calculatedPriceStr else "0"
        }

        var price = orderPriceEditText?.text?.toString()?.trim()
        val priceHint = orderPriceEditText?.hint?.toString()?.trim()
        if (price.isNullOrEmpty()) {
            price = if (!priceHint.isNullOrEmpty() && priceHint.toBigDecimalOrNull() != null) priceHint else "0"
        }

        val originalPrice = originalPriceEditText?.text?.toString()?.trim()?.takeIf { it.isNotEmpty() }
            ?: originalPriceEditText?.hint?.toString()?.trim()?.takeIf { it.isNotEmpty() }
            ?: "0"
        val promoDiscount = promoDiscountEditText?.text?.toString()?.trim()?.takeIf { it.isNotEmpty() }
            ?: promoDiscountEditText?.hint?.toString()?.trim()?.takeIf { it.isNotEmpty() }
            ?: "0"
        val headcount = headcountEditText?.text?.toString()?.trim()

        // An empty or "0" headcount stops here, after the attachments have already been uploaded.
        if (headcount.isNullOrEmpty() || headcount == "0") {
            Toaster.show("体验人数异常")
            return
        }

        // 发起提交请求
        val shopBean = viewModel.shop.value
        val payMethodBean = viewModel.paymentMethod.value
        val request = HttpRequest(this)
        // The constructor flag selects the edit form when an id is present.
        val api = SubmitOrderApi(orderId.isNotEmpty())

        api.setShopId(shopBean?.id)
        api.setNum(headcount)
        api.setPrice(if (price.isEmpty()) "0" else price)
        api.setOriginalPrice(originalPrice)
        api.setPromoDiscount(promoDiscount)
        api.setReceivedPrice(receivedPrice)
        api.setRemark(remarkEditText?.text.toString())
        api.setChannelId(payMethodBean?.id)

        // 用户角色为 2 或补单时传时间
        val isAdmin = MmkvStore.getInt("userRole") == 2
        if (isAdmin || isSupplement) {
            api.setTime(currentCreateTime)
        }

        api.setAnnex(annex)
        // Groups are sent as one JSON array string built from the view model's current list.
        api.setJsonArray(GsonFactory.getSingletonGson().toJson(groups))

        if (orderId.isNotEmpty()) api.setId(orderId)

        request.api(api)
        request.request(object : HttpCallbackProxy<HttpData<Any>>(this) {
            override fun onHttpSuccess(result: HttpData<Any>) {
                // The screen closes only on success.
                finish()
            }
        })
    }
}
