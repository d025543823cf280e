/*
 * Runs a screen for entering a times-card usage order: choosing a shop, a card type, the card
 * holder's phone, products, a headcount and optional image attachments, then submitting them. Data
 * flows through a chain of requests. When the view model's shop changes, the shop observer calls
 * getShopProduct, which loads card types and products and then calls getCardPhone to load phone
 * records. When an existing order is opened, getOrderDetail stores it in pendingOrderDetails and
 * pendingGroupDetails, and getCardPhone later uses that state to restore the form. On submit the
 * form is validated, local images are uploaded one by one in a coroutine, and the order is posted.
 */
package com.torrelia.ticketing.ui.activity.home

import app.order.ui.AttachmentAdapter
import app.order.ui.ProductSelectAdapter
import app.bridge.HttpRequest
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.ListPopupWindow
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.reflect.TypeToken
import com.hjq.custom.widget.layout.WrapRecyclerView
import com.hjq.gson.factory.GsonFactory
import com.hjq.http.listener.HttpCallbackProxy
import com.hjq.toast.Toaster
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.torrelia.ticketing.R
import com.torrelia.ticketing.aop.Log
import com.torrelia.ticketing.aop.SingleClick
import com.torrelia.ticketing.app.AppActivity
import com.torrelia.ticketing.http.api.OrderDetailApi
import com.torrelia.ticketing.http.api.ShopApi
import com.torrelia.ticketing.http.api.ShopCardPhoneApi
import com.torrelia.ticketing.http.api.ShopProductApi
import com.torrelia.ticketing.http.api.SubmitCardOrderApi
import com.torrelia.ticketing.http.model.HttpData
import com.torrelia.ticketing.manager.OssManager
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.torrelia.ticketing.ui.dialog.common.DateDialog
import com.torrelia.ticketing.ui.viewmodel.TimesCardViewModel
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlin.random.Random
import kotlinx.coroutines.launch
import app.util.GlideImageEngine
import app.util.getInt as getStoredInt
import app.util.getString as getStoredString

/**
 * desc   : 次卡录入页
 */
class CardEntryActivity : AppActivity() {

    /**
     * Created in updatePhonePopup when no popup is showing; while it is showing, it is reused and
     * only its adapter contents are replaced.
     */
    var phonePopupWindow: ListPopupWindow? = null
    // 代码设置手机号文本时跳过一次搜索
    private var isPopupSelecting = false
    
    /**
     * Backs the phone popup list; its items are cleared and refilled in place while the popup
     * stays open.
     */
    private var phoneListAdapter: ArrayAdapter<ShopCardPhoneApi.PhoneBean>? = null
    /**
     * Debounces phone searches on the main thread; removeCallbacksAndMessages(null) drops every
     * pending search before the next one is queued.
     */
    private val searchHandler = Handler(Looper.getMainLooper())
    
    val viewModel: TimesCardViewModel by viewModels()
    /**
     * Empty means a new entry. Non-empty means an existing order is being edited: the phone field
     * is locked, SubmitCardOrderApi is built with true, and the id is sent back.
     */
    private var orderId = ""
    /**
     * Read from the intent. Enables the date row, the attachment grid and its add footer, and
     * sending the creation time on submit.
     */
    private var isSupplement = false
    private var hideSubmit = false
    /**
     * Kept in the "yyyy-MM-dd HH:mm:ss" form; the date dialog splits it on the space to keep the
     * time part when only the date changes.
     */
    internal var currentCreateTime = ""
    
    /**
     * The loaded order, kept for the whole screen. Phone records are compared against its phone,
     * ticketId and cardId so that its own usage can be added back to the remaining count.
     */
    private var pendingOrderDetails: OrderDetailApi.Bean? = null
    /**
     * First group parsed from the order's jsonArray; getCardPhone applies it once and then sets it
     * to null.
     */
    private var pendingGroupDetails: OrderDetailApi.GroupBean? = null

    /**
     * All view lookups are lazy and nullable, so each use is null-safe and does nothing if the id
     * is absent from the layout.
     */
    private val dateView: AppCompatTextView? by lazy { findViewById(R.id.btn_card_order_date) }
    private val selectStoreBtn: TextView? by lazy { findViewById(R.id.btn_order_entry_shop) }
    private val selectCardTypeBtn: TextView? by lazy { findViewById(R.id.btn_card_type) }
    private val phoneEditText: AppCompatEditText? by lazy { findViewById(R.id.et_card_phone) }
    private val userNameView: TextView? by lazy { findViewById(R.id.btn_card_order_username) }
    private val remainingCountTv: TextView? by lazy { findViewById(R.id.tv_card_remaining) }
    private val decreaseUsageBtn: AppCompatImageView? by lazy { findViewById(R.id.decreaseProductBtn) }
    private val usageCountTv: TextView? by lazy { findViewById(R.id.productCountTv) }
    private val increaseUsageBtn: AppCompatImageView? by lazy { findViewById(R.id.increaseProductBtn) }
    private val addProductBtn: View? by lazy { findViewById(R.id.addProductBtn) }
    private val productsRecyclerView: RecyclerView? by lazy { findViewById(R.id.rv_entry_list) }
    private val confirmBtn: TextView? by lazy { findViewById(R.id.submitBtn) }
    private val dateTitleView: AppCompatTextView? by lazy { findViewById(R.id.tv_card_order_date_title) }
    private val attachmentTitleView: AppCompatTextView? by lazy { findViewById(R.id.tv_card_attachment_title) }
    private val headcountEditText: AppCompatEditText? by lazy { findViewById(R.id.et_order_entry_headcount) }
    private val attachmentRecyclerView: WrapRecyclerView? by lazy { findViewById(R.id.rv_card_attachment) }
    
    /**
     * Its delete callback removes a path from selectedImagePaths, so the adapter is always
     * refilled from that list.
     */
    private var attachmentAdapter: AttachmentAdapter? = null
    /**
     * Null whenever the add footer is not attached; updateAttachmentUi relies on this to decide
     * whether to add or remove it.
     */
    private var attachmentFooterView: View? = null
    
    internal val selectedImagePaths = ArrayList<String>()

    override fun getLayoutId(): Int {
        return R.layout.card_entry_activity
    }

    /**
     * Restores the stored shop list into the view model before anything else, because
     * showStoreDialog offers that list. It then either loads the order to edit or starts a new
     * entry.
     */
    override fun initData() {
        val allShopStr = getStoredString("shopList")
        val allShop = GsonFactory.getSingletonGson().fromJson<ArrayList<ShopApi.ShopBean>>(allShopStr, object : TypeToken<ArrayList<ShopApi.ShopBean>>() {}.type)
        viewModel.setAllShop(allShop!!)

        orderId = getString(INTENT_KEY_IN_ID) ?: ""
        if (orderId.isNotEmpty()) {
            getOrderDetail()
            // An edited order keeps its card holder, so the phone cannot be retyped.
            phoneEditText?.isEnabled = false
        } else {
            // A new entry is stamped with the current local time in the same format the date
            // dialog and submitOrder expect.
            val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            currentCreateTime = formatter.format(Date())
            dateView?.text = currentCreateTime

            val shopId = getStoredString("shopId")
            // Once the view model's shop is set, the shop observer in initView loads that shop's
            // products and phone records.
            viewModel.fetchAndSetShopById(shopId)
        }
    }

    /**
     * Reads the intent flags, wires the adapters and click handlers, and registers the LiveData
     * observers that keep the views in step with the view model.
     */
    override fun initView() {
        isSupplement = getBoolean(INTENT_KEY_IN_SUPPLEMENT)
        hideSubmit = getBoolean(INTENT_KEY_IN_HIDE_SUBMIT)
        if (hideSubmit) {
            confirmBtn?.visibility = View.GONE
        }

        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        val role = getStoredInt("userRole")
        // Role 2 or supplement mode shows the date row; submitOrder uses the same test to decide
        // whether to send the time.
        val canSelectDate = role == 2 || isSupplement
        dateTitleView?.visibility = if (canSelectDate) View.VISIBLE else View.GONE
        dateView?.visibility = if (canSelectDate) View.VISIBLE else View.GONE

        // The row callback passes the tapped row index to showProductDialog, which replaces that
        // row's product.
        val productSelectAdapter = ProductSelectAdapter(this, null, viewModel, 0, 0.0, 0) { index: Int ->
            showProductDialog(index)
        }

        productsRecyclerView?.adapter = productSelectAdapter

        val attachmentVisibility = if (isSupplement) View.VISIBLE else View.GONE
        attachmentTitleView?.visibility = attachmentVisibility
        attachmentRecyclerView?.visibility = attachmentVisibility

        // Deleting removes the path at the given index, refills the adapter from the list and
        // re-adds the footer if the count has dropped below 9.
        attachmentAdapter = AttachmentAdapter(this) { index: Int ->
            selectedImagePaths.removeAt(index)
            attachmentAdapter?.setData(selectedImagePaths)
            updateAttachmentUi()
        }
        // Previews every current attachment, starting at the tapped position, by wrapping each
        // path in a LocalMedia.
        attachmentAdapter?.setOnItemClickListener { recyclerView, itemView, position ->
            val items = attachmentAdapter?.items
            if (items != null && items.isNotEmpty()) {
                PictureSelector.create(context)
                    .openPreview()
                    .setImageEngine(GlideImageEngine)
                    .startActivityPreview(position, false, ArrayList(items.map { LocalMedia().apply { path = it } }))
            }
        }
        // Four attachments per row.
        attachmentRecyclerView?.layoutManager = GridLayoutManager(this, 4)
        attachmentRecyclerView?.adapter = attachmentAdapter

        // The add footer exists only in supplement mode; updateAttachmentUi later removes it at 9
        // images and adds it back below that.
        if (isSupplement) {
            attachmentFooterView = attachmentRecyclerView?.addFooterView(R.layout.footer_order_entry_attachment)
            attachmentFooterView?.findViewById<AppCompatImageView>(R.id.iv_footer_add_attachment)?.setOnClickListener {
                openImageSelector()
            }
        }

        // On each product list change, the add button is shown only while unselected products
        // remain, and the product counts are summed into the headcount hint. For example, counts 2
        // and 3 give the hint "5", which submit uses when the field is left blank.
        viewModel.products.observe(this, Observer<ArrayList<OrderDetailApi.ProductBean>> { productList ->
            productSelectAdapter.setData(productList)
            addProductBtn?.visibility = if (viewModel.getUnselectedProducts().isNotEmpty()) View.VISIBLE else View.GONE

            var totalCount = 0
            productList!!.forEach { product ->
                totalCount += product.productCount
            }
            if (totalCount > 0) {
                headcountEditText?.hint = totalCount.toString()
            } else {
                headcountEditText?.hint = "请输入体验人数"
            }
        })

        // Every shop change reloads that shop's card types and products, which in turn reloads the
        // phone records.
        viewModel.shop.observe(this, Observer<ShopApi.ShopBean> { shop ->
            selectStoreBtn?.text = shop.name
            getShopProduct(shop.id)
        })

        viewModel.cardType.observe(this, Observer<ShopProductApi.TicketBean> { card ->
            if (card != null) {
                selectCardTypeBtn?.text = card.name
                card.id.length
            } else {
                selectCardTypeBtn?.text = ""
            }
        })

        // Changes only the date. For example, with currentCreateTime empty, split gives one empty
        // part, so the dialog opens with no date and the time becomes "00:00:00".
        dateView?.setOnClickListener { view ->
            val parts = currentCreateTime.split(" ")
            val datePart = if (parts.isNotEmpty()) parts[0] else ""
            val timePart = if (parts.size > 1) parts[1] else "00:00:00"
            DateDialog.Builder(getContext())
                .setDate(datePart)
                .setListener { updatedDate ->
                    currentCreateTime = "$updatedDate $timePart"
                    dateView?.text = currentCreateTime
                }
                .show()
        }

        selectStoreBtn?.setOnClickListener { view ->
            showStoreDialog()
        }

        selectCardTypeBtn?.setOnClickListener { view ->
            showCardTypeDialog()
        }

        setupPhoneInput()

        // Usage changes refresh the usage label, the remaining label and the decrease button's
        // colour.
        viewModel.usageCount.observe(this, Observer<Int> { count ->
            usageCountTv?.text = count.toString()
            updateRemainingDisplay()
            updateDecreaseBtnStyle(count!!)
        })

        viewModel.remainingCount.observe(this, Observer<Int> {
            updateRemainingDisplay()
        })

        // Usage never drops below 1; a null value is treated as 1, so nothing changes.
        decreaseUsageBtn?.setOnClickListener { view ->
            val count = viewModel.usageCount.value ?: 1
            if (count > 1) {
                viewModel.updateUsageCount(count - 1)
            }
        }

        // No upper limit here. If usage goes above the total, updateRemainingDisplay shows a
        // negative number; for example, total 3 and usage 5 show "-2".
        increaseUsageBtn?.setOnClickListener { view ->
            val count = viewModel.usageCount.value ?: 1
            viewModel.updateUsageCount(count + 1)
        }

        // addUnselectedProduct returning false shows a toast.
        addProductBtn?.setOnClickListener { view ->
            if (!viewModel.addUnselectedProduct()) {
                Toaster.show("请先选择当前未选择的产品")
            }
        }

        // Checks run in order: shop, an 11-digit phone, all product rows chosen, headcount, the
        // phone matching a card, and remaining count. The first failure shows a toast, and some
        // also shake the field, then return.
        confirmBtn?.setOnClickListener { view ->
            if (viewModel.shop.value == null) {
                Toaster.show("请选择店铺")
                return@setOnClickListener
            }
            if (phoneEditText?.text.toString().length != 11) {
                phoneEditText?.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim))
                Toaster.show("请输入开卡手机号")
                return@setOnClickListener
            }
            if (!viewModel.validateAllProductsSelected()) {
                Toaster.show("请选择产品")
                return@setOnClickListener
            }

            // A blank headcount falls back to the hint. When the product total is 0 the hint is
            // the prompt text, which fails the digit check; with products totalling 4, "4" is
            // used.
            var peopleCountStr = headcountEditText?.text.toString()
            val hintCount = headcountEditText?.hint.toString()
            if (peopleCountStr.isEmpty()) {
                peopleCountStr = hintCount
            }
            if (peopleCountStr.isEmpty() || peopleCountStr == "0" || !peopleCountStr.matches("\\d+".toRegex())) {
                headcountEditText?.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim))
                Toaster.show("请输入体验人数")
                return@setOnClickListener
            }

            // A typed phone that is not in the loaded records is accepted only when editing: it
            // must equal the order's phone, and the chosen card type must equal the order's
            // ticket. The card is then rebuilt from the order.
            var userModel = viewModel.findPhoneByNumber(phoneEditText?.text.toString())
            if (userModel == null) {
                if (pendingOrderDetails == null || pendingOrderDetails!!.phone.isEmpty() || phoneEditText?.text.toString() != pendingOrderDetails!!.phone) {
                    Toaster.show("开卡手机号输入有误请核对后再录入")
                    return@setOnClickListener
                }
                if (viewModel.cardType.value?.id != pendingOrderDetails!!.ticketId) {
                    Toaster.show("开卡手机号输入有误请核对后再录入")
                    return@setOnClickListener
                }
                userModel = pendingOrderDetails?.let {
                    ShopCardPhoneApi.PhoneBean(
                        it.cardId,
                        it.phone,
                        it.remainingCount + it.useCount,
                        it.ticketId,
                        it.ticketName,
                        it.channelId,
                        it.phoneName
                    )
                }
            } else {
                // When the record matches the edited order's phone, ticket and card, it is
                // replaced by one built from the order. Its count adds back this order's own
                // usage; for example, remaining 2 plus useCount 3 gives 5.
                if (pendingOrderDetails?.phone == userModel?.phone &&
                    pendingOrderDetails?.ticketId == userModel?.ticketId &&
                    pendingOrderDetails?.cardId == userModel?.id) {
                    userModel = pendingOrderDetails?.let {
                        ShopCardPhoneApi.PhoneBean(
                            it.cardId,
                            it.phone,
                            it.remainingCount + it.useCount,
                            it.ticketId,
                            it.ticketName,
                            it.channelId,
                            it.phoneName
                        )
                    }
                }
            }

            // Only a remaining count of exactly 0 blocks submission; a null count lets it through.
            val remaining = viewModel.remainingCount.value
            if (remaining != null && remaining == 0) {
                Toaster.show("剩余次数不足请进行充值")
                return@setOnClickListener
            }

            // Uploads run in lifecycleScope so they suspend off the click handler. With no
            // attachments the order is sent at once with a null annex.
            lifecycleScope.launch {
                if (selectedImagePaths.isEmpty()) {
                    submitOrder(userModel!!, peopleCountStr)
                    return@launch
                }
                // A null result means an upload failed. Submission then stops with a message, and
                // nothing is sent.
                val uploadedPaths = uploadAttachments() ?: return@launch Toaster.show("附件上传失败，请重试")
                // Uploaded URLs are sent comma-separated, in the same order as selectedImagePaths.
                submitOrder(userModel!!, peopleCountStr, uploadedPaths.joinToString(","))
            }
        }
    }

    /**
     * Sets isPopupSelecting before clearing the phone so the watcher skips the search for this
     * change.
     */
    private fun clearInputFields() {
        headcountEditText?.setText("")
        isPopupSelecting = true
        phoneEditText?.setText("")
        userNameView?.setText("")
    }

    /**
     * Restricts the phone field to 11 digits. The second filter rejects a whole inserted chunk if
     * any character is not a digit; for example, pasting "138-1234" inserts nothing.
     */
    private fun setupPhoneInput() {
        phoneEditText?.inputType = InputType.TYPE_CLASS_NUMBER
        phoneEditText?.filters = arrayOf(
            InputFilter.LengthFilter(11),
            InputFilter { source, _, _, _, _, _ ->
                if (Regex("[0-9]*").matches(source!!)) source else ""
            }
        )
        // The starting text is set before the watcher is attached, so it does not start a search.
        phoneEditText?.setText(viewModel.phone.value)
        phoneEditText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // A change made by code with the flag set is consumed once and skipped. Otherwise each
            // keystroke cancels the pending search, so a search runs only after 200 ms without
            // typing.
            override fun afterTextChanged(s: Editable?) {
                if (isPopupSelecting) {
                    isPopupSelecting = false
                    return
                }
                searchHandler.removeCallbacksAndMessages(null)
                searchHandler.postDelayed({
                    val result = viewModel.searchPhones(s?.toString() ?: "")
                    updatePhonePopup(result)
                }, 200)
            }
        })
    }

    /**
     * Loads the order being edited. It fills the headcount, time and attachments and parses the
     * first group, then sets the shop. Because the group is parsed before the shop is set, it is
     * already waiting when the shop chain reaches getCardPhone.
     */
    private fun getOrderDetail() {
        HttpRequest(this)
            .api(OrderDetailApi().apply { setId(orderId) })
            .request(object : HttpCallbackProxy<HttpData<OrderDetailApi.Bean>>(this) {
                override fun onHttpSuccess(result: HttpData<OrderDetailApi.Bean>) {
                    val detail = result.getData()
                    if (detail != null) {
                        pendingOrderDetails = detail
                        headcountEditText?.setText(detail.num)

                        if (detail.createTime.isNotEmpty()) {
                            currentCreateTime = detail.createTime
                            dateView?.text = currentCreateTime
                        }

                        // 处理附件图片
                        detail.annex?.let { annex ->
                            val imageList = annex.split(",").filter { it.isNotEmpty() }
                            if (imageList.isNotEmpty()) {
                                selectedImagePaths.clear()
                                selectedImagePaths.addAll(imageList)
                                attachmentAdapter?.setData(selectedImagePaths)
                                updateAttachmentUi()
                            }
                        }

                        if (detail.jsonArray.isNotBlank()) {
                            // If parsing fails, the stack trace is printed and pendingGroupDetails
                            // stays null, so getCardPhone restores nothing from the group.
                            try {
                                val groupList = GsonFactory.getSingletonGson().fromJson<ArrayList<OrderDetailApi.GroupBean>>(detail.jsonArray, object : TypeToken<ArrayList<OrderDetailApi.GroupBean>>() {}.type)
                                if (groupList != null && groupList.isNotEmpty()) {
                                    pendingGroupDetails = groupList[0]
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }

                        viewModel.fetchAndSetShopById(detail.shopId)
                    }
                }
            })
    }

    /**
     * Loads the card types and products for a shop. getCardPhone is called only after both lists
     * are in the view model.
     */
    private fun getShopProduct(shopId: String) {
        HttpRequest(this)
            .api(ShopProductApi().apply {
                this.shopId = shopId
                isSessionCard = 1
            })
            .request(object : HttpCallbackProxy<HttpData<ShopProductApi.Bean>>(this) {
                override fun onHttpSuccess(result: HttpData<ShopProductApi.Bean>) {
                    val bean = result.getData()
                    if (bean != null) {
                        viewModel.setAllCard(bean.ticketList)
                        viewModel.setAllProducts(bean.productList)
                        getCardPhone()
                    }
                }
            })
    }

    /**
     * Loads the phone records. If an order group is waiting, it restores the phone, name, counts
     * and card type in one of two ways: from the phone record whose id is the group's cardId, or,
     * if there is none, from the order's own phone.
     */
    private fun getCardPhone() {
        HttpRequest(this)
            .api(ShopCardPhoneApi().apply {
                resetShopId()
                resetTicketCardId()
            })
            .request(object : HttpCallbackProxy<HttpData<ArrayList<ShopCardPhoneApi.PhoneBean>>>(this) {
                override fun onHttpSuccess(result: HttpData<ArrayList<ShopCardPhoneApi.PhoneBean>>) {
                    val phoneList = result.getData()
                    if (phoneList != null) {
                        viewModel.setAllPhone(phoneList)
                        pendingGroupDetails?.let { group ->
                            val selectedPhone = group.cardId?.let { viewModel.findPhoneById(it) }
                            if (selectedPhone != null) {
                                // The flag keeps this programmatic setText from opening the search
                                // popup.
                                isPopupSelecting = true
                                phoneEditText?.setText(selectedPhone.phone)
                                userNameView?.setText(selectedPhone.phoneName)
                                // The record matches the edited order, so the order's usage is
                                // added back to the remaining count. Otherwise the record's
                                // remaining count and the group's usage are used.
                                if (pendingOrderDetails?.phone == selectedPhone.phone &&
                                    pendingOrderDetails?.ticketId == selectedPhone.ticketId &&
                                    pendingOrderDetails?.cardId == selectedPhone.id) {
                                    pendingOrderDetails?.let {
                                        viewModel.setRemainingCount(it.remainingCount + it.useCount)
                                        viewModel.updateUsageCount(it.useCount)
                                        viewModel.updateCard(
                                            ShopProductApi.TicketBean(it.ticketId, it.ticketName, 0, false, false, "", 0)
                                        )
                                    }
                                } else {
                                    viewModel.setRemainingCount(selectedPhone.remainingCount)
                                    viewModel.updateUsageCount(group.useCount)
                                    viewModel.updateCard(
                                        ShopProductApi.TicketBean(
                                            selectedPhone.ticketId,
                                            selectedPhone.ticketName,
                                            0, false, false, "", 0
                                        )
                                    )
                                }
                            } else if (pendingOrderDetails != null && pendingOrderDetails!!.phone.isNotEmpty()) {
                                isPopupSelecting = true
                                phoneEditText?.setText(pendingOrderDetails!!.phone)
                                userNameView?.setText(pendingOrderDetails!!.phoneName)
                                pendingOrderDetails?.let {
                                    viewModel.setRemainingCount(it.remainingCount + it.useCount)
                                    viewModel.updateUsageCount(it.useCount)
                                    viewModel.updateCard(
                                        ShopProductApi.TicketBean(it.ticketId, it.ticketName, 0, false, false, "", 0)
                                    )
                                }
                            }
                            // Products are restored only when the group has some; then the group
                            // is cleared so later shop reloads do not apply it again.
                            if (group.products.isNotEmpty()) {
                                viewModel.initProducts(group.products)
                            }
                            pendingGroupDetails = null
                        }
                    }
                }
            })
    }

    /**
     * Lists only the products not yet chosen; the pick replaces the product at the tapped row
     * index.
     */
    private fun showProductDialog(index: Int) {
        val unselectedProducts = viewModel.getUnselectedProducts()
        if (unselectedProducts.isEmpty()) {
            Toaster.show("所有产品已选择完毕")
            return
        }
        AlertDialog.Builder(this)
            .setTitle("选择产品")
            .setItems(unselectedProducts.map { it.productName.toString() }.toTypedArray()) { dialog, which ->
                val product = unselectedProducts[which]
                viewModel.updateProductName(index, product)
                dialog.dismiss()
            }
            .show()
    }

    /**
     * Picking the shop that is already selected does nothing. Another shop resets the view model's
     * card form and clears the inputs before the new shop is set, and the shop observer then
     * reloads its data.
     */
    private fun showStoreDialog() {
        val stores = viewModel.getAllShop()
        if (stores != null) {
            AlertDialog.Builder(this)
                .setTitle("选择店铺")
                .setItems(stores.map { it.name }.toTypedArray()) { _, which ->
                    val store = stores[which]
                    if (viewModel.shop.value?.id != store.id) {
                        viewModel.resetCardFormState()
                        clearInputFields()
                        viewModel.updateStore(store)
                    }
                }
                .show()
        }
    }

    /**
     * Does nothing if no card types have loaded; a pick hands the chosen card type to the view
     * model.
     */
    private fun showCardTypeDialog() {
        val cardTypes = viewModel.getAllCard()
        if (cardTypes != null) {
            AlertDialog.Builder(this)
                .setTitle("选择次卡类型")
                .setItems(cardTypes.map { it.name }.toTypedArray()) { _, which ->
                    val card = cardTypes[which]
                    viewModel.updateCard(card)
                }
                .show()
        }
    }

    /**
     * With no results, any popup is dismissed. A new popup is built only when none is showing;
     * otherwise the open list is refilled.
     */
    fun updatePhonePopup(results: ArrayList<ShopCardPhoneApi.PhoneBean>) {
        if (results.isEmpty()) {
            if (phonePopupWindow != null) {
                phonePopupWindow?.dismiss()
            }
            return
        }
        
        if (phonePopupWindow == null || !phonePopupWindow!!.isShowing) {
            phonePopupWindow?.dismiss()
            
            // Wraps the activity in the AppCompat light theme so the popup list gets that styling.
            val context = ContextThemeWrapper(this, androidx.appcompat.R.style.Theme_AppCompat_Light)
            phoneListAdapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, results)
            
            phonePopupWindow = ListPopupWindow(context).apply {
                anchorView = phoneEditText
                setAdapter(phoneListAdapter)
                width = phoneEditText?.width ?: ViewGroup.LayoutParams.WRAP_CONTENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                // 弹窗不获取焦点，输入框保持可输入
                isModal = false
                inputMethodMode = ListPopupWindow.INPUT_METHOD_NOT_NEEDED

                // The flag stops the setText below from starting another search; the cursor moves
                // to the end, and counts and card type are loaded by the record id.
                setOnItemClickListener { _, _, position, _ ->
                    isPopupSelecting = true
                    val selected = results[position]
                    userNameView?.setText(selected.phoneName)
                    phoneEditText?.setText(selected.phone)
                    phoneEditText?.setSelection(selected.phone.length)
                    updateRemainingCount(selected.id, true)
                    dismiss()
                }
            }
            phonePopupWindow?.show()
        } else {
            phoneListAdapter?.apply {
                clear()
                addAll(results)
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Finds the phone record by id or by number, as isId selects. A record matching the edited
     * order restores the order's counts. Any other record uses its own remaining count with usage
     * 1. A missing record sets remaining 0 and usage 1 and shows a toast.
     */
    fun updateRemainingCount(phone: String, isId: Boolean) {
        val cardPhone = if (isId) viewModel.findPhoneById(phone) else viewModel.findPhoneByNumber(phone)
        if (cardPhone != null) {
            if (pendingOrderDetails?.phone == cardPhone.phone &&
                pendingOrderDetails?.ticketId == cardPhone.ticketId &&
                pendingOrderDetails?.cardId == cardPhone.id) {
                pendingOrderDetails?.let {
                    viewModel.setRemainingCount(it.remainingCount + it.useCount)
                    viewModel.updateUsageCount(it.useCount)
                    viewModel.updateCard(
                        ShopProductApi.TicketBean(it.ticketId, it.ticketName, 0, false, false, "", 0)
                    )
                }
            } else {
                viewModel.setRemainingCount(cardPhone.remainingCount)
                viewModel.updateUsageCount(1)
                viewModel.updateCard(
                    ShopProductApi.TicketBean(cardPhone.ticketId, cardPhone.ticketName, 0, false, false, "", 0)
                )
            }
        } else {
            viewModel.setRemainingCount(0)
            viewModel.updateUsageCount(1)
            Toaster.show("开卡手机号输入有误请核对后再录入")
        }
    }

    /**
     * Shows total minus usage when the total is positive, and otherwise "0". For example, total 5
     * and usage 2 show "3".
     */
    private fun updateRemainingDisplay() {
        val total = viewModel.remainingCount.value ?: 0
        val usage = viewModel.usageCount.value ?: 1
        remainingCountTv?.text = if (total > 0) (total - usage).toString() else 0.toString()
    }

    /**
     * Gray at a count of 1 matches the decrease handler, which ignores taps at 1.
     */
    private fun updateDecreaseBtnStyle(count: Int) {
        val color = ContextCompat.getColor(this, if (count > 1) R.color.black else R.color.gray)
        decreaseUsageBtn?.setColorFilter(color)
    }

    /**
     * Allows up to 9 images in total. For example, with 7 selected, the gallery allows at most 2
     * more.
     */
    private fun openImageSelector() {
        val maxCount = 9 - selectedImagePaths.size
        if (maxCount <= 0) {
            Toaster.show("最多只能选择9张图片")
            return
        }
        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofImage())
            .setImageEngine(GlideImageEngine)
            .setMaxSelectNum(maxCount)
            .setMinSelectNum(1)
            .forResult(object : OnResultCallbackListener<LocalMedia?> {
                override fun onResult(result: ArrayList<LocalMedia?>?) {
                    if (result != null) {
                        result.forEach { media ->
                            val path = if (media!!.isCut) {
                                media.cutPath
                            } else {
                                media.realPath ?: media.availablePath
                            }
                            if (!path.isNullOrEmpty() && !selectedImagePaths.contains(path)) {
                                selectedImagePaths.add(path)
                            }
                        }
                    }
                    attachmentAdapter?.setData(selectedImagePaths)
                    updateAttachmentUi()
                }

                override fun onCancel() {
                }
            })
    }

    /**
     * Removes the add footer at 9 images. Below 9, in supplement mode, it inflates a new footer
     * and binds its click again, since the old view is gone.
     */
    private fun updateAttachmentUi() {
        if (selectedImagePaths.size >= 9) {
            attachmentFooterView?.let {
                attachmentRecyclerView?.removeFooterView(it)
                attachmentFooterView = null
            }
        } else if (attachmentFooterView == null && isSupplement) {
            attachmentFooterView = attachmentRecyclerView?.addFooterView(R.layout.footer_order_entry_attachment)
            attachmentFooterView?.findViewById<AppCompatImageView>(R.id.iv_footer_add_attachment)?.setOnClickListener {
                openImageSelector()
            }
        }
    }

    /**
     * Uploads the images one at a time, in list order. http and https entries are kept as they
     * are. The first failure returns null, and submission is then abandoned.
     */
    internal suspend fun uploadAttachments(): List<String>? {
        val finalPaths = ArrayList<String>()
        for (path in selectedImagePaths) {
            try {
                val uploadedUrl = if (path.startsWith("http://") || path.startsWith("https://")) path else {
                    uploadSingleImage(path)
                }
                finalPaths.add(uploadedUrl)
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        }
        return finalPaths
    }

    /**
     * Turns the upload callback into a suspend call. The object key is the current milliseconds,
     * an underscore, a random number from 0 to 9999 and ".jpg". On success it returns a fixed URL
     * prefix plus the request's object key. On failure it throws an IOException carrying the
     * client message, or else the service message.
     */
    private suspend fun uploadSingleImage(localPath: String): String = suspendCoroutine { continuation ->
        val objectKey = "${System.currentTimeMillis()}_${Random.nextInt(10000)}.jpg"
        OssManager.upload(objectKey, localPath, "AppImg/order", object : OssManager.UploadCallback {
            override fun onSuccess(request: PutObjectRequest, result: PutObjectResult) {
                continuation.resume("https://oss-bucket.example/" + request.objectKey)
            }

            override fun onFailure(request: PutObjectRequest, clientException: ClientException?, serviceException: ServiceException?) {
                continuation.resumeWithException(IOException(clientException?.message ?: serviceException?.message))
            }
        })
    }

    /**
     * Builds a single group from the view model: the ticket (empty id if none), the usage (default
     * 1), the products and the phone's card id. The order is then posted; success returns
     * RESULT_OK and closes the screen.
     */
    @SingleClick
    fun submitOrder(phone: ShopCardPhoneApi.PhoneBean, finalHeadcount: String, annex: String? = null) {
        val groupList = ArrayList<OrderDetailApi.GroupBean>()
        val group = OrderDetailApi.GroupBean()
        group.ticketId = viewModel.cardType.value?.id ?: ""
        group.ticketName = viewModel.cardType.value?.name.toString()
        group.useCount = viewModel.usageCount.value ?: 1
        group.products = viewModel.products.value ?: ArrayList()
        group.cardId = phone.id

        group.resetCardCount()
        groupList.add(group)

        val currentShop = viewModel.shop.value
        HttpRequest(this)
            .api(SubmitCardOrderApi(orderId.isNotEmpty()).apply {
                setShopId(currentShop?.id)
                setNum(finalHeadcount)
                // The time is sent only when the date row was shown, using the same test as
                // initView.
                if (getStoredInt("userRole") == 2 || isSupplement) {
                    setTime(currentCreateTime)
                }
                // The channel comes from the chosen phone record, or from the order when the
                // record was rebuilt from it.
                setChannelId(phone.channelId)
                setJsonArray(GsonFactory.getSingletonGson().toJson(groupList))
                setAnnex(annex)
                if (orderId.isNotEmpty()) {
                    setId(orderId)
                }
            })
            .request(object : HttpCallbackProxy<HttpData<Any?>>(this) {
                override fun onHttpSuccess(result: HttpData<Any?>) {
                    Toaster.show("操作成功")
                    setResult(RESULT_OK, Intent())
                    finish()
                }
            })
    }

    companion object {
        private const val INTENT_KEY_IN_ID = "id"
        private const val INTENT_KEY_IN_SUPPLEMENT = "is_supplement"
        private const val INTENT_KEY_IN_HIDE_SUBMIT = "hide_submit"

        /**
         * Opens the screen. The defaults give a new entry with the submit button visible and no
         * supplement features.
         */
        @Log
        fun start(context: Context, id: String = "", isSupplement: Boolean = false, hideSubmit: Boolean = false) {
            val intent = Intent(context, CardEntryActivity::class.java)
            intent.putExtra(INTENT_KEY_IN_ID, id)
            intent.putExtra(INTENT_KEY_IN_SUPPLEMENT, isSupplement)
            intent.putExtra(INTENT_KEY_IN_HIDE_SUBMIT, hideSubmit)
            context.startActivity(intent)
        }
    }
}
