/*
 * Shows a form that creates a session card, or edits one when an id is passed in the launch
 * intent, and submits it through CardCreateApi. Shop, payment method and card type live in
 * CardCreateViewModel as observed values. Picking from a dialog updates the view model, and
 * observers write the names back into the views; a shop change also loads that shop's payment
 * channels and card types. In edit mode the detail response waits in pendingCardDetails until
 * those lists arrive, then its stored channel and card type are selected. Price fields recompute
 * the order amount and check the discount as the user types, and in supplement mode picked images
 * are uploaded one by one before submit and sent as a comma-joined list.
 */
package com.torrelia.ticketing.ui.activity.home

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.order.ui.AttachmentAdapter
import base.BaseDialog
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.google.gson.reflect.TypeToken
import com.hjq.custom.widget.layout.WrapRecyclerView
import com.hjq.gson.factory.GsonFactory
import com.hjq.http.listener.HttpCallbackProxy
import com.hjq.toast.Toaster
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.torrelia.ticketing.aop.SingleClick
import com.torrelia.ticketing.app.AppActivity
import com.torrelia.ticketing.http.api.CardCreateApi
import com.torrelia.ticketing.http.api.CardDetailApi
import com.torrelia.ticketing.http.api.CheckSessionCardByPhoneApi
import com.torrelia.ticketing.http.api.ShopApi
import com.torrelia.ticketing.http.api.ShopProductApi
import com.torrelia.ticketing.http.model.HttpData
import com.torrelia.ticketing.manager.OssManager
import com.torrelia.ticketing.ui.dialog.common.DateDialog
import com.torrelia.ticketing.ui.dialog.common.TimeDialog
import com.torrelia.ticketing.ui.viewmodel.CardCreateViewModel
import com.hjq.http.listener.OnHttpListener
import picker.DatePickerCallback
import picker.TimePickerCallback
import app.bridge.HttpRequest
import res.AnimRes
import app.res.LayoutRes
import app.res.ViewIds
import app.util.GlideImageEngine
import app.util.MmkvStore as PreferenceStore
import java.math.BigDecimal
import java.math.BigInteger
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.coroutines.suspendCoroutine
import kotlin.random.Random
import kotlinx.coroutines.launch

class CardCreateActivity : AppActivity() {


    private val viewModel: CardCreateViewModel by viewModels()
    private val scrollView by lazy { findViewById<NestedScrollView>(ViewIds.sv_card_create) }
    private val shopView by lazy { findViewById<TextView>(ViewIds.btn_card_shop) }

    private val dateTitleView by lazy { findViewById<androidx.appcompat.widget.AppCompatTextView>(ViewIds.tv_card_date_title) }
    private val dateView by lazy { findViewById<androidx.appcompat.widget.AppCompatTextView>(ViewIds.btn_card_date) }


    private val phoneView by lazy { findViewById<EditText>(ViewIds.et_card_phone) }

    private val nameView by lazy { findViewById<EditText>(ViewIds.btn_card_name) }
    private val typeView by lazy { findViewById<TextView>(ViewIds.btn_card_type) }
    private val payMethodView by lazy { findViewById<TextView>(ViewIds.btn_card_pay_method) }


    private val amountView by lazy { findViewById<EditText>(ViewIds.et_card_amount) }
    private val amountReceivedView by lazy { findViewById<EditText>(ViewIds.et_card_amount_received) }

    private val originalPriceTitle by lazy { findViewById<AppCompatTextView>(ViewIds.et_card_original_price_title) }
    private val originalPriceEditText by lazy { findViewById<AppCompatEditText>(ViewIds.et_card_original_price) }
    private val promoDiscountTitle by lazy { findViewById<AppCompatTextView>(ViewIds.et_card_promo_discount_title) }
    private val promoDiscountEditText by lazy { findViewById<AppCompatEditText>(ViewIds.et_card_promo_discount) }

    private val remarkTitle by lazy { findViewById<AppCompatTextView>(ViewIds.et_card_remark_title) }
    private val remarkEditText by lazy { findViewById<AppCompatEditText>(ViewIds.et_card_remark) }
    private val submitBtn by lazy { findViewById<Button>(ViewIds.submitBtn) }

    private val attachmentTitleView by lazy { findViewById<AppCompatTextView>(ViewIds.tv_card_attachment_title) }
    private val attachmentRecyclerView by lazy { findViewById<WrapRecyclerView>(ViewIds.rv_card_attachment) }
    private var attachmentAdapter: AttachmentAdapter? = null
    private var attachmentFooterView: View? = null

    /**
     * Set from the launch intent. When true, the attachment section and date row are shown, and
     * currentCreateTime is sent on submit.
     */
    private var isSupplement: Boolean = false
    private var hideSubmit: Boolean = false
    /**
     * Detail response held between getCardDetail and the next getShopProduct success, which
     * applies its channel and card type and then clears it so later shop changes do not reapply
     * them.
     */
    private var pendingCardDetails: CardDetailApi.Bean? = null
    /**
     * Held as "yyyy-MM-dd HH:mm:ss". onDateClick splits it on the space, so the single space
     * between date and time must be kept.
     */
    var currentCreateTime: String = ""
    /**
     * Empty means create mode. A non-empty id switches the title, loads the details and makes
     * CardCreateApi update instead of create.
     */
    var orderId: String = ""
    /**
     * Last discount text that passed isDiscountValid. An invalid edit made while the field has
     * focus is rolled back to it.
     */
    private var lastValidDiscount: String = ""
    /**
     * Raised while validateDiscountRealtime rewrites the discount field, so the TextWatcher it
     * re-triggers skips validation and does not recurse.
     */
    private var isAdjustingDiscount: Boolean = false
    /**
     * Raised while the detail response fills the phone field, so that filling does not start a
     * phone eligibility check.
     */
    private var isAutoFilling: Boolean = false
    /**
     * Phone number last sent for checking, so the same 11 digits are not checked again on each
     * later edit.
     */
    private var lastCheckedPhone: String = ""

    /**
     * Uses the typed text when it is not blank, otherwise the trimmed hint, so a preset hint
     * counts as the value. Returns null only when the view or its hint is null.
     */
    private fun priceText(edit: TextView?): String? =
        edit?.text?.toString()?.trim()?.takeIf { it.isNotEmpty() }
            ?: edit?.hint?.toString()?.trim()

    /**
     * Writes original price minus discount into the order amount. For example, "100.50" and
     * "20.50" give 80.00, which stripTrailingZeros turns into 8E+1 and toPlainString prints as
     * "80". A zero result is built explicitly so it always prints as "0". If either value is
     * missing or not numeric, the amount becomes "0".
     */
    private fun calculateOrderPrice() {
        val original = priceText(originalPriceEditText)?.toBigDecimalOrNull()
        val discount = priceText(promoDiscountEditText)?.toBigDecimalOrNull()
        if (original != null && discount != null) {
            val difference = original - discount
            amountView?.setText(
                (if (difference.signum() == 0) BigDecimal(BigInteger.ZERO, 0) else difference.stripTrailingZeros())
                    .toPlainString()
            )
        } else {
            amountView?.setText("0")
        }
    }

    /** 根据手机号校验是否可开次卡，失败时Toast提示 */
    private fun checkSessionCardByPhone(phone: String) {
        val apiRequest = HttpRequest(this)
        val checkApi = CheckSessionCardByPhoneApi().apply {
            this.phone = phone
        }
        apiRequest.api(checkApi)
        // A success result needs no action; only a failure is reported, using the server's message
        // when one is present.
        apiRequest.request(object : OnHttpListener<HttpData<Any?>> {
            override fun onHttpSuccess(result: HttpData<Any?>) {

            }

            override fun onHttpFail(e: Throwable) {
                Toaster.show(e.message ?: "该手机号不可开卡")
            }
        })
    }

    private fun getCardDetail() {
        val httpRequest = HttpRequest(this)
        val cardDetailApi = CardDetailApi()
        cardDetailApi.setId(orderId)
        httpRequest.api(cardDetailApi)
        httpRequest.request(object : HttpCallbackProxy<HttpData<CardDetailApi.Bean>>(this) {
            override fun onHttpSuccess(result: HttpData<CardDetailApi.Bean>) {
                // A response without data leaves the form untouched.
                val bean = result.data ?: return
                // 暂存详情，等ShopProduct加载完成后再设置支付方式和次卡类型
                pendingCardDetails = bean

                // The flag brackets only this setText, because the phone watcher runs
                // synchronously inside it.
                isAutoFilling = true
                phoneView?.setText(bean.phone)
                isAutoFilling = false
                nameView?.setText(bean.name)

                // Setting either price fires the price watcher, which recalculates the amount. For
                // that reason payPrice is written after the prices, so the stored value replaces
                // the computed one.
                if (bean.originalPrice.isNotEmpty()) {
                    originalPriceEditText?.setText(bean.originalPrice)
                }
                if (bean.promoDiscount.isNotEmpty()) {
                    promoDiscountEditText?.setText(bean.promoDiscount)
                }

                amountView?.setText(bean.payPrice)
                amountReceivedView?.setText(bean.receivedPrice)
                remarkEditText?.setText(bean.remark)

                if (bean.createTime.isNotEmpty()) {
                    currentCreateTime = bean.createTime
                    dateView?.setText(currentCreateTime)
                }

                // Stored attachments come as a comma-separated string of URLs. These later pass
                // through uploadAttachments unchanged because they start with http.
                val annexStr = bean.annex
                val annexList = annexStr?.split(",")?.filter { it.isNotEmpty() } ?: emptyList()
                if (annexList.isNotEmpty()) {
                    selectedImagePaths.clear()
                    selectedImagePaths.addAll(annexList)
                    attachmentAdapter?.setData(selectedImagePaths)
                    updateAttachmentUi()
                }
                // Channel and card type are applied later, in getShopProduct, because they can
                // only be resolved once the shop's product lists are loaded.
                viewModel.fetchAndSetShopById(bean.sid)
            }
        })
    }

    private fun getShopProduct(id: String) {
        val apiRequest = HttpRequest(this)
        val shopProductApi = ShopProductApi()
        shopProductApi.shopId = id
        // Limits the product query to session cards with the flag value 1.
        shopProductApi.isSessionCard = 1
        apiRequest.api(shopProductApi)
        apiRequest.request(object : HttpCallbackProxy<HttpData<ShopProductApi.Bean>>(this) {
            override fun onHttpSuccess(result: HttpData<ShopProductApi.Bean>) {
                val data = result.data ?: return
                // The lists are stored before any pending ids are resolved, because the
                // fetch-by-id calls below look them up in these lists.
                viewModel.setAllPayMethod(data.channelList)
                viewModel.setAllCard(data.ticketList)
                val details = pendingCardDetails
                if (details != null) {
                    viewModel.fetchAndSetPaymentMethodById(details.channelId)
                    viewModel.fetchAndSetCardTypeById(details.ticketCardId)
                    pendingCardDetails = null
                }
            }
        })
    }

    private fun onShopChanged(shop: ShopApi.ShopBean) {
        shopView?.text = shop.name
        getShopProduct(shop.id)
    }

    private fun onPaymentMethodChanged(method: ShopProductApi.ChannelBean) {
        payMethodView?.text = method.name
    }

    private fun onCardTypeChanged(cardType: ShopProductApi.TicketBean) {
        typeView?.text = cardType.name
    }

    /**
     * Called by the adapter's delete action with the item's index in selectedImagePaths. The
     * adapter is reset with the same list, and updateAttachmentUi restores the add button if the
     * list drops below the limit.
     */
    private fun removeAttachmentAt(position: Int) {
        selectedImagePaths.removeAt(position)
        attachmentAdapter?.setData(selectedImagePaths)
        updateAttachmentUi()
    }

    /**
     * Opens a full-screen preview of every attachment, starting at the tapped position. Each path
     * is wrapped in a LocalMedia that carries only its path.
     */
    private fun onAttachmentItemClick(recyclerView: RecyclerView?, itemView: View?, position: Int) {
        val currentImages = attachmentAdapter?.items ?: return
        if (currentImages.isEmpty()) return
        PictureSelector.create(context)
            .openPreview()
            .setImageEngine(GlideImageEngine)
            .startActivityPreview(
                position,
                false,
                ArrayList(currentImages.map { path -> LocalMedia().apply { this.path = path } })
            )

    }

    private fun onDateClick() {
        // Seeds the pickers from currentCreateTime. With no time part, the time picker starts at
        // "00:00:00".
        val parts = currentCreateTime.split(" ")
        val datePart = if (parts.isNotEmpty()) parts[0] else ""
        val timePart = if (parts.size > 1) parts[1] else "00:00:00"
        val dateBuilder = DateDialog.Builder(context)
        dateBuilder.setDate(datePart)
        // The time picker opens only after a date is chosen, and currentCreateTime changes only
        // once both are chosen. Dismissing the time picker keeps the old value.
        dateBuilder.listener = object : DatePickerCallback {
            override fun onSelected(dialog: BaseDialog, year: Int, month: Int, day: Int) {
                val selectedDate =
                    String.format(Locale.getDefault(), "%04d-%02d-%02d", year, month, day)
                val timeBuilder = TimeDialog.Builder(context)
                timeBuilder.setTime(timePart)
                timeBuilder.listener = object : TimePickerCallback {
                    override fun onSelected(
                        timeDialog: BaseDialog, hour: Int, minute: Int, second: Int
                    ) {
                        val selectedTime = String.format(
                            Locale.getDefault(), "%02d:%02d:%02d", hour, minute, second, )
                        currentCreateTime = "$selectedDate $selectedTime"
                        dateView?.text = currentCreateTime
                    }
                }
                timeBuilder.show()
            }
        }
        dateBuilder.show()
    }
    /**
     * These handlers only push the choice into the view model. The matching observer registered in
     * initView then updates the visible text.
     */
    private fun onCardTypeSelected(dialog: DialogInterface, cardType: ShopProductApi.TicketBean) {
        viewModel.updateCard(cardType)
    }

    private fun onPaymentMethodSelected(dialog: DialogInterface, method: ShopProductApi.ChannelBean) {
        viewModel.updatePaymentMethod(method)
    }

    private fun onStoreSelected(dialog: DialogInterface, shop: ShopApi.ShopBean) {
        viewModel.updateStore(shop)
    }



    /** 活动抵扣是否小于原价 */
    private fun isDiscountValid(discountText: String): Boolean {
        val discount = discountText.toBigDecimalOrNull() ?: return false
        val original = priceText(originalPriceEditText)?.toBigDecimalOrNull() ?: return false
        return discount < original
    }

    private fun openImageSelector() {
        // Caps the picker at the slots left under MAX_ATTACHMENT_COUNT. For example, with 7 images
        // already chosen, at most 2 more can be picked.
        val remainCount = MAX_ATTACHMENT_COUNT - selectedImagePaths.size
        if (remainCount <= 0) {
            Toaster.show("最多只能选择${MAX_ATTACHMENT_COUNT}张图片")
            return
        }
        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofImage())
            .setImageEngine(GlideImageEngine)
            .setMaxSelectNum(remainCount)
            .setMinSelectNum(1)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>?) {
                    result?.forEach { media ->
                        val imagePath = if (media.isCut) media.cutPath else media.realPath ?: media.availablePath
                        if (!imagePath.isNullOrEmpty() && !selectedImagePaths.contains(imagePath)) {
                            selectedImagePaths.add(imagePath)
                        }
                    }
                    attachmentAdapter?.setData(selectedImagePaths)
                    updateAttachmentUi()
                }

                override fun onCancel() {
                }
            })
    }

    /** 滚动到焦点输入框，使其位于可视区域上方约1/4处 */
    private fun scrollToView(scrollView: NestedScrollView, view: View) {
        // getDrawingRect gives the view's bounds in its own coordinates.
        // offsetDescendantRectToMyCoords then moves them into the scroll view's content
        // coordinates.
        val visibleRect = Rect()
        view.getDrawingRect(visibleRect)

        scrollView.offsetDescendantRectToMyCoords(view, visibleRect)

        // 将焦点输入框定位在可视区域上方约1/4处
        val targetY = visibleRect.top - scrollView.height / 4
        // A target above the content top is clamped to 0. For example, a field top at 1200 in an
        // 800-high scroll view targets 1000; from scrollY 300 it scrolls down by 700, and scrollX
        // is brought back to 0.
        val finalTargetY = if (targetY < 0) 0 else targetY

        scrollView.smoothScrollBy(
            0 - scrollView.scrollX,
            finalTargetY - scrollView.scrollY
        )
    }


    override fun getLayoutId(): Int {
        return LayoutRes.card_create_activity
    }

    override fun initData() {
        // The stored shop list must exist and parse: a null result makes the non-null assertion
        // below throw and stops the activity from starting.
        val shopListJson = PreferenceStore.getString("shopList")
        val shopList: ArrayList<ShopApi.ShopBean>? = GsonFactory.getSingletonGson().fromJson(shopListJson, object : TypeToken<ArrayList<ShopApi.ShopBean>>() {}.type)
        viewModel.setAllShop(shopList!!)
        setupKeyboardScroll()
        // An id extra is present only when start() received a non-empty orderId.
        orderId = getString(INTENT_KEY_IN_ID) ?: ""
        if (orderId.isNotEmpty()) {
            setTitle("修改次卡")
            // 单独调用 CardDetailApi 获取次卡详情
            getCardDetail()
        } else {
            setTitle("创建次卡")
            // Create mode defaults the creation time to now, in the same format onDateClick
            // parses, and preselects the shop whose id is stored under "shopId".
            val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            currentCreateTime = formatter.format(Date())
            dateView?.text = currentCreateTime
            val shopId = PreferenceStore.getString("shopId")
            viewModel.fetchAndSetShopById(shopId)
        }
    }

    override fun initView() {
        isSupplement = getBoolean(INTENT_KEY_IN_SUPPLEMENT)
        hideSubmit = getBoolean(INTENT_KEY_IN_HIDE_SUBMIT)
        if (hideSubmit) submitBtn?.visibility = View.GONE
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        // The same condition (role 2 or supplement) decides in submitCreateCard whether
        // currentCreateTime is sent, so the date row is shown exactly when its value is used.
        val timeVisible = PreferenceStore.getInt("userRole") == 2 || isSupplement
        dateTitleView?.visibility = if (timeVisible) View.VISIBLE else View.GONE
        dateView?.visibility = if (timeVisible) View.VISIBLE else View.GONE


        // These observers are the only code that writes the chosen shop, channel and card type
        // into the views. A shop change also triggers getShopProduct.
        viewModel.shop.observe(this) { onShopChanged(it) }
        viewModel.paymentMethod.observe(this) { onPaymentMethodChanged(it) }
        viewModel.cardType.observe(this) { onCardTypeChanged(it) }

        val priceTextWatcher = object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // The amount is recalculated on every change, including the rollback made by
            // validateDiscountRealtime. Only the validation step is skipped during that rollback.
            override fun afterTextChanged(s: android.text.Editable?) {
                calculateOrderPrice()
                if (!isAdjustingDiscount) {
                    validateDiscountRealtime()
                }
            }
        }
        originalPriceEditText?.addTextChangedListener(priceTextWatcher)
        promoDiscountEditText?.addTextChangedListener(priceTextWatcher)
        // Runs once so the amount reflects any preset text or hints before the user types.
        // lastValidDiscount then starts from the discount's initial text.
        calculateOrderPrice()
        lastValidDiscount = promoDiscountEditText?.text?.toString()?.trim() ?: ""

        // 手机号输入满11位且有变化时，校验是否可开卡（自动填充时跳过）
        phoneView?.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: android.text.Editable?) {
                if (isAutoFilling) return
                val phone = s?.toString()?.trim() ?: ""
                // Only an exactly 11-character number that differs from the last one checked is
                // sent, so deleting and retyping the same digit does not repeat the request.
                if (phone.length == 11 && phone != lastCheckedPhone) {
                    lastCheckedPhone = phone
                    checkSessionCardByPhone(phone)
                }
            }
        })

        // 凭证上传：仅补录显示，加号固定在图片列表末尾
        attachmentTitleView?.visibility = if (isSupplement) View.VISIBLE else View.GONE
        attachmentRecyclerView?.visibility = if (isSupplement) View.VISIBLE else View.GONE
        // The delete callback receives the item position that removeAttachmentAt uses to remove
        // the entry.
        attachmentAdapter = AttachmentAdapter(this) { removeAttachmentAt(it) }
        attachmentAdapter?.setOnItemClickListener { recyclerView, itemView, position ->
            onAttachmentItemClick(recyclerView, itemView, position)
        }
        // Lays attachments out in a grid of 4 columns, with the add button as a footer after the
        // last image.
        attachmentRecyclerView?.layoutManager = GridLayoutManager(this, 4)
        attachmentRecyclerView?.adapter = attachmentAdapter
        // Only supplement mode gets the add button. updateAttachmentUi later removes or re-adds it
        // around the limit.
        if (isSupplement) {
            attachmentFooterView = attachmentRecyclerView?.addFooterView(LayoutRes.footer_order_entry_attachment)
            attachmentFooterView?.findViewById<AppCompatImageView>(ViewIds.iv_footer_add_attachment)
                ?.setOnClickListener { openImageSelector() }
        }
        shopView?.setOnClickListener { showStoreDialog() }
        dateView?.setOnClickListener { onDateClick() }
        typeView?.setOnClickListener { onCardTypeClick() }
        payMethodView?.setOnClickListener { onPaymentClick() }
        submitBtn?.setOnClickListener { onSubmitClick() }
    }

    /** 调用创建次卡API */
    @SingleClick
    private fun submitCreateCard(annex: String? = null) {
        val shopBean = viewModel.shop.value
        val channelBean = viewModel.paymentMethod.value
        val ticketBean = viewModel.cardType.value
        val role = PreferenceStore.getInt("userRole")
        // Order amount falls back from the typed text to the hint, but only when the hint is
        // numeric, and finally to "0".
        val payPrice = amountView?.text?.toString()?.trim().takeUnless { it.isNullOrEmpty() }
            ?: amountView?.hint?.toString()?.trim()?.takeIf { it.isNotEmpty() && it.toBigDecimalOrNull() != null } ?: "0"
        val originalPrice = priceText(originalPriceEditText)?.takeIf { it.isNotEmpty() } ?: "0"
        val promoDiscount = priceText(promoDiscountEditText)?.takeIf { it.isNotEmpty() } ?: "0"
        val httpRequest = HttpRequest(this@CardCreateActivity)
        // The constructor flag tells CardCreateApi whether this is an update, and the id is set
        // only in that case.
        val api = CardCreateApi(orderId.isNotEmpty()).apply {
            if (orderId.isNotEmpty()) {
                setId(orderId)
            }
            setShopId(shopBean?.id)
            setPrice(payPrice.ifEmpty { "0" })
            setOriginalPrice(originalPrice)
            setPromoDiscount(promoDiscount)
            // An empty received amount is sent as "0".
            setReceivedPrice(if (amountReceivedView?.text.toString().isNotEmpty())
                amountReceivedView?.text.toString() else "0")
            setPhone(phoneView?.text.toString())
            setChannelId(channelBean?.id)
            setName(nameView?.text.toString())
            setRemark(remarkEditText?.text.toString())
            // Sends the chosen creation time only when the date row was shown (role 2 or
            // supplement); otherwise null.
            setTime(if (role == 2 || isSupplement) currentCreateTime else null)
            setTicketId(ticketBean?.id)
            // Null when no attachments were chosen; otherwise the comma-joined URLs from
            // uploadAttachments.
            setAnnex(annex)
        }
        httpRequest.api(api)
        httpRequest.request(object : HttpCallbackProxy<HttpData<Any?>>(this@CardCreateActivity) {
            // Closes the screen only after the server accepts the request. On failure the form
            // stays filled so the user can retry.
            override fun onHttpSuccess(result: HttpData<Any?>) {
                Toaster.show(if (orderId.isNotEmpty()) "修改成功！" else "创建成功！")
                finish()
            }
        })
    }

    /** 更新凭证区域UI：达到上限时移除添加按钮，未达上限且为补录时补回添加按钮 */
    private fun updateAttachmentUi() {
        val currentCount = selectedImagePaths.size
        // At MAX_ATTACHMENT_COUNT the add button is removed and the reference cleared. Below the
        // limit a new footer is inflated and wired, because the removed one is not kept.
        if (currentCount >= MAX_ATTACHMENT_COUNT) {
            attachmentFooterView?.let {
                attachmentRecyclerView?.removeFooterView(it)
                attachmentFooterView = null
            }
        } else {
            if (attachmentFooterView == null && isSupplement) {
                attachmentFooterView = attachmentRecyclerView?.addFooterView(LayoutRes.footer_order_entry_attachment)
                attachmentFooterView?.findViewById<AppCompatImageView>(ViewIds.iv_footer_add_attachment)
                    ?.setOnClickListener { openImageSelector() }
            }
        }

    }

    /** 实时校验活动抵扣：输入中不合法时回退到上次合法值，未聚焦时只记录合法值 */
    private fun validateDiscountRealtime() {
        // A hidden discount field is never validated or rewritten.
        if (promoDiscountEditText?.visibility != View.VISIBLE) return

        // With focus, the user is typing, so an invalid value is rolled back. Without focus, the
        // call came from an original-price edit and only records a value that is still valid,
        // leaving the field as it is.
        if (promoDiscountEditText?.hasFocus() == true) {
            val discountText = promoDiscountEditText?.text?.toString()?.trim() ?: ""
            // Clearing the field is allowed and resets the rollback target to empty.
            if (discountText.isEmpty()) {
                lastValidDiscount = ""
                return
            }
            if (isDiscountValid(discountText)) {
                lastValidDiscount = discountText
                return
            }
            // For example, with original 100 and lastValidDiscount "50", typing "500" restores
            // "50", puts the cursor after it, shakes the field and shows a toast.
            isAdjustingDiscount = true
            promoDiscountEditText?.setText(lastValidDiscount)
            promoDiscountEditText?.setSelection(lastValidDiscount.length)
            promoDiscountEditText?.startAnimation(AnimationUtils.loadAnimation(context, AnimRes.shake_anim))
            Toaster.show("活动抵扣必须小于原价")
            isAdjustingDiscount = false
        } else {
            val text = promoDiscountEditText?.text?.toString()?.trim() ?: ""
            if ( isDiscountValid( text)) {
                lastValidDiscount = text
            }
        }
    }

    /** 设置键盘遮挡滚动：监听输入框获得焦点 */
    private fun setupKeyboardScroll() {
        // Each of these six input fields scrolls itself into view when it gains focus.
        phoneView?.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
            onEditFocusChange(view, hasFocus)
        }
        nameView?.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
            onEditFocusChange(view, hasFocus)
        }
        amountView?.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
            onEditFocusChange(view, hasFocus)
        }
        amountReceivedView?.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
            onEditFocusChange(view, hasFocus)
        }
        originalPriceEditText?.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
            onEditFocusChange(view, hasFocus)
        }
        promoDiscountEditText?.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
            onEditFocusChange(view, hasFocus)
        }
    }

    private fun onEditFocusChange(view: View?, hasFocus: Boolean) {
        // Only gaining focus on an EditText scrolls. The 200 ms delay measures the position after
        // the focus change and the soft-input pan have been applied.
        if (hasFocus && view is EditText) {
            scrollView?.postDelayed({
                scrollToFocusedEditText(view)
            }, 200)
        }
    }

    /** 滚动到目标输入框位置 */
    private fun scrollToFocusedEditText(editText: EditText) {
        scrollToView(scrollView!!, editText)
    }

    private fun showCardTypeSelector() {
        // Each selector does nothing when its view-model list is null. Otherwise the tapped index
        // maps back into the same list copy whose names were shown.
        val cardList = viewModel.getAllCard() ?: return
        val builder = AlertDialog.Builder(this)
        builder.setTitle("选择次卡类型")
        val list = cardList.toList()
        builder.setItems(list.map { it.name }.toTypedArray(), DialogInterface.OnClickListener { dialog, which ->
          onCardTypeSelected(dialog,list[which])
        })
        builder.show()
    }

    private fun showPaymentDialog() {
        val paymentList = viewModel.getAllPayMethod() ?:return
        val builder = AlertDialog.Builder(this)
        builder.setTitle("选择消费方式")
        val list = paymentList.toList()
        builder.setItems(list.map { it.name }.toTypedArray(), DialogInterface.OnClickListener { dialog, which ->
            onPaymentMethodSelected(dialog,list[which])
        })
        builder.show()
    }

    private fun showStoreDialog() {
        val shopList = viewModel.getAllShop() ?: return
        val builder = AlertDialog.Builder(this)
        builder.setTitle("选择店铺")
        val list = shopList.toList()
        builder.setItems(list.map { it.name }.toTypedArray(), DialogInterface.OnClickListener { dialog, which ->
            onStoreSelected(dialog,list[which])
        })
        builder.show()
    }

    private fun onCardTypeClick() {
        // Hides the keyboard first so the selection dialog is not covered by it.
        hideKeyboard(currentFocus)
        showCardTypeSelector()
    }

    private fun onPaymentClick() {
        hideKeyboard(currentFocus)
        showPaymentDialog()
    }

    /**
     * Checks run in order and stop at the first failure: shop, card type, payment method,
     * non-empty name, then a phone of exactly 11 characters.
     */
    private fun onSubmitClick() {
        // 校验店铺是否为空
        if (viewModel.shop.value == null) {
            Toaster.show("请检查店铺是否选择")
            return
        }
        // 校验次卡类型是否为空
        if (viewModel.cardType.value == null) {
            Toaster.show("请检查次卡类型是否选择")
            return
        }
        // 校验支付方式是否为空
        if (viewModel.paymentMethod.value == null) {
            Toaster.show("请检查支付方式是否选择")
            return
        }
        // 校验开卡人姓名非空
        val name = nameView?.text.toString()
        if (name.length == 0) {
            nameView?.startAnimation(AnimationUtils.loadAnimation(context,AnimRes.shake_anim))
            Toaster.show("请输入开卡人姓名")
            return
        }
        // 校验手机号非空且11位
        val phone = phoneView?.text.toString()
        if(phone.length != 11){
            phoneView?.startAnimation(AnimationUtils.loadAnimation(context,AnimRes.shake_anim))
            Toaster.show("请输入开卡手机号")
            return
        }
        // 校验金额
        if (amountView?.text.toString().trim().isEmpty() &&  amountView?.hint.toString().trim().toBigDecimalOrNull() == null) {
            amountView?.startAnimation(AnimationUtils.loadAnimation(context, AnimRes.shake_anim))
            Toaster.show("请输入下单金额")
            return
        }
        
        // 校验活动抵扣必须小于原价
        if (originalPriceEditText?.visibility == View.VISIBLE) {
            val originalPrice = priceText(originalPriceEditText)?.toBigDecimalOrNull()
            val discount = priceText(promoDiscountEditText)?.toBigDecimalOrNull()
            
            if (originalPrice != null && discount != null && discount >= originalPrice) {
                promoDiscountEditText?.startAnimation(AnimationUtils.loadAnimation(context, AnimRes.shake_anim))
                Toaster.show("活动抵扣必须小于原价")
                return
            }
        }
        
        lifecycleScope.launch {
            // Without attachments the form is submitted at once with a null annex. Otherwise the
            // loading dialog covers the upload, and any failed upload aborts the whole submit.
            if (selectedImagePaths.isEmpty()) {
                submitCreateCard(null)
                return@launch
            }
            showLoadingDialog()
            val urlList = uploadAttachments()
            hideLoadingDialog()
            if (urlList == null) {
                Toaster.show("附件上传失败，请重试")
                return@launch
            }
            submitCreateCard(urlList.joinToString(","))
        }
    }

    /** 逐张上传附件到OSS，返回完整URL列表，若某张失败则返回null */
    private suspend fun uploadAttachments(): List<String>? {
        // Uploads run one after another in list order, so the returned URLs keep the order of
        // selectedImagePaths.
        val urlList = mutableListOf<String>()
        for (path in selectedImagePaths) {
            try {
                // Paths that are already URLs, such as attachments loaded in edit mode, are reused
                // without uploading again.
                val url = if (path.startsWith("http://") || path.startsWith("https://")) {
                    path
                } else {
                    uploadSingleImage(path)
                }
                urlList.add(url)
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        }
        return urlList
    }

    /** 上传单张图片到OSS，返回完整URL */
    private suspend fun uploadSingleImage(filePath: String): String =
        suspendCoroutine { continuation ->
            val randomNum = Random.nextInt(10000)
            // Object name is the current millisecond time plus a random number from 0 to 9999,
            // with a .jpg suffix, uploaded under the "AppImg/order" folder argument.
            val timestamp = System.currentTimeMillis()
            val fileName = "${timestamp}_${randomNum}.jpg"
            OssManager.upload(fileName, filePath, "AppImg/order", object :
                OssManager.UploadCallback {
                override fun onSuccess(request: PutObjectRequest, result: PutObjectResult) {
                    // The returned URL is a fixed host prefix plus the request's object key. Each
                    // callback resumes the coroutine exactly once, with either a URL or a failure.
                    val url = "https://oss-bucket.example/" + request.objectKey
                    continuation.resumeWith(Result.success(url))
                }

                override fun onFailure(request: PutObjectRequest, clientException: ClientException?, serviceException: ServiceException?) {
                    // Prefers the client error message, then the service one, then a fixed
                    // fallback text.
                    val errorMsg = clientException?.message ?: serviceException?.message ?: "未知错误"
                    continuation.resumeWith(Result.failure(RuntimeException("OSS上传失败: $errorMsg")))
                }

                override fun onProgress(request: PutObjectRequest) {
                }
            })
        }

    companion object {
        private const val INTENT_KEY_IN_SUPPLEMENT: String = "is_supplement"
        private const val INTENT_KEY_IN_ID: String = "id"

        private const val INTENT_KEY_IN_HIDE_SUBMIT: String = "hide_submit"
        /**
         * Upper bound shared by the picker's remaining count and the add-button logic in
         * updateAttachmentUi.
         */
        private const val MAX_ATTACHMENT_COUNT = 9


        /**
         * The id extra is added only for a non-empty orderId, so a null or empty id opens create
         * mode. The two flags are always written.
         */
        fun start(context: Context, orderId: String? = null, isSupplement: Boolean = false, hideSubmit: Boolean = false) {
            val intent = Intent(context, CardCreateActivity::class.java)
            if (!orderId.isNullOrEmpty()) {
                intent.putExtra(INTENT_KEY_IN_ID, orderId)
            }
            intent.putExtra(INTENT_KEY_IN_SUPPLEMENT, isSupplement)
            intent.putExtra(INTENT_KEY_IN_HIDE_SUBMIT, hideSubmit)
            context.startActivity(intent)
        }
    }
    
    /** 已选附件图片路径列表 */
    val selectedImagePaths = ArrayList<String>()
}
