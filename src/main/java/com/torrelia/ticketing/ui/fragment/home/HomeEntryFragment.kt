/*
 * Home screen fragment that shows the signed-in user, lets the user pick a shop, and routes taps
 * to the order, card, setting and detail screens. The shop list is fetched on first load and on
 * pull-to-refresh, cached as JSON, and handed to the activity-scoped HomeViewModel. Its shop
 * LiveData drives the shop label and the persisted shopId. A selected shop is required before the
 * entry buttons work, and order and card entry also ask the server whether entry is allowed. User
 * name and avatar are reread from the key-value store on every resume.
 */
package com.torrelia.ticketing.ui.fragment.home

import android.content.DialogInterface
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.activityViewModels
import base.BaseDialog
import com.bumptech.glide.load.resource.bitmap.CenterCrop as CenterCropTransform
import com.bumptech.glide.load.resource.bitmap.RoundedCorners as RoundedCornersTransform
import ui.click.MultiTapListener
import com.hjq.gson.factory.GsonFactory
import com.hjq.http.listener.HttpCallbackProxy
import com.hjq.toast.Toaster
import com.torrelia.ticketing.aop.SingleClick
import com.torrelia.ticketing.app.TitleBarFragment
import com.torrelia.ticketing.http.api.LoginApi
import com.torrelia.ticketing.http.api.SelectStoreApi
import com.torrelia.ticketing.http.api.ShopApi
import com.torrelia.ticketing.http.api.VerifyStateApi
import com.torrelia.ticketing.http.model.HttpData
import com.torrelia.ticketing.ui.activity.account.LoginActivity
import com.torrelia.ticketing.ui.activity.home.CardCreateActivity
import com.torrelia.ticketing.ui.activity.home.CardEntryActivity
import com.torrelia.ticketing.ui.activity.home.CardListActivity
import com.torrelia.ticketing.ui.activity.home.HomeActivity
import com.torrelia.ticketing.ui.activity.home.OrderDetailActivity
import com.torrelia.ticketing.ui.activity.home.OrderEntryActivity
import com.torrelia.ticketing.ui.activity.setting.SettingActivity
import com.torrelia.ticketing.ui.dialog.common.MessageDialog
import com.torrelia.ticketing.ui.viewmodel.HomeViewModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import view.findFragmentView as bindView
import view.startActivity
import com.bumptech.glide.load.MultiTransformation as MultiTransform
import com.bumptech.glide.Glide
import listener.ConfirmListener
import manager.ActivityManager
import app.bridge.HttpRequest
import res.DimenIds
import app.res.LayoutRes
import app.res.StringIds
import app.res.ViewIds
import app.util.MmkvStore as KeyValueStore

class HomeEntryFragment : TitleBarFragment<HomeActivity>() {

    companion object

    /**
     * Bindings are nullable, so each use goes through ?. and does nothing while the view is null.
     */
    private val refreshLayout: SmartRefreshLayout? by bindView(ViewIds.srl_home)
    private val avatarView: AppCompatImageView? by bindView(ViewIds.iv_home_user_avatar)
    private val nameView: AppCompatTextView? by bindView(ViewIds.tv_home_user_name)
    private val settingView: View? by bindView(ViewIds.btn_home_setting)
    private val entryView: View? by bindView(ViewIds.btn_home_order_entry)
    private val cardEntryView: View? by bindView(ViewIds.btn_home_card_entry)
    private val cardCreateView: View? by bindView(ViewIds.btn_home_order_card_create)
    private val timeCardView: View? by bindView(ViewIds.btn_home_order_time_card)
    private val cardListView: View? by bindView(ViewIds.btn_home_card_list)
    private val orderInfoView: View? by bindView(ViewIds.btn_home_order_info)
    private val shopView: AppCompatTextView? by bindView(ViewIds.btn_home_shop)

    /**
     * Scoped to the host activity, so the selected shop and shop list are shared with HomeActivity
     * instead of belonging to this fragment alone.
     */
    private val viewModel: HomeViewModel by activityViewModels()

    override fun getLayoutId(): Int {
        return LayoutRes.home_entry_fragment
    }

    override fun initView() {
        // Keeps the label and the stored shopId in step with the view model; the id is written
        // only when it differs, so restoring the saved shop does not rewrite the same value.
        viewModel.shop.observe(this) { bean ->
            if (bean == null) {
                shopView?.text = "请选择店铺"
            } else {
                shopView?.text = bean.name
                if (bean.id != KeyValueStore.getString("shopId")) KeyValueStore.putValue(bean.id, "shopId")
            }
        }
        // A pull reloads the shop list; both callbacks of getShopList end the refresh indicator.
        refreshLayout?.setOnRefreshListener { getShopList() }
        setOnClickListener(
            settingView, entryView, cardEntryView, cardCreateView, timeCardView, cardListView,
            orderInfoView, shopView
        )
        // Logout is reached only through a MultiTapListener on the avatar, and it still asks for
        // confirmation.
        avatarView?.setOnClickListener(
            MultiTapListener(LongArray(5)) {
                MessageDialog.Builder(attachActivity!!).setMessage("是否要退出登录？")
                    .setConfirm(getString(StringIds.common_confirm)).setCancel(getString(StringIds.common_cancel))
                    .setListener(object : ConfirmListener {
                        override fun onCancel(dialog: BaseDialog) {}
                        override fun onConfirm(dialog: BaseDialog) {
                            // Stored user data is cleared before the login screen opens, then
                            // ActivityManager finishes activities with the login class passed in.
                            KeyValueStore.clearUserData()
                            startActivity(LoginActivity::class.java)
                            ActivityManager.finishAllActivities(LoginActivity::class.java)
                        }
                    }).show()
            }
        )
        // The click is consumed without any further action
        nameView?.setOnClickListener { }
    }

    override fun initData() {
        // First load takes the same path as pull-to-refresh.
        getShopList()
    }

    @SingleClick
    override fun onClick(view: View) {
        // Setting and shop work without a shop; every button after the check below is blocked
        // until viewModel.shop has a value.
        if (view == settingView) {
            startActivity(SettingActivity::class.java)
            return
        }
        if (view == shopView) {
            showStoreDialog()
            return
        }
        if (viewModel.shop.value == null) {
            Toaster.show("请先选择店铺")
            return
        }
        // Order and card entry both wait for the server verification; the flag picks which screen
        // opens.
        if (view == entryView) {
            getVerifyState(false)
        }
        if (view == cardEntryView) {
            getVerifyState(true)
        }
        if (view == cardCreateView) {
            startActivity(CardCreateActivity::class.java)
        }
        if (view == cardListView) {
            startActivity(CardListActivity::class.java)
        }
        if (view == orderInfoView) {
            // Order info and time card open the same detail activity with the current shop name,
            // differing only in the boolean flag.
            OrderDetailActivity.start(
                attachActivity!!,
                false,
                viewModel.shop.value?.name.toString()
            )
        }
        if (view == timeCardView) {
            OrderDetailActivity.start(
                attachActivity!!,
                true,
                viewModel.shop.value?.name.toString()
            )
        }
    }

    private fun getShopList() {
        HttpRequest(this)
            .api(ShopApi())
            .request(object : HttpCallbackProxy<HttpData<ArrayList<ShopApi.ShopBean>>>(this) {

                override fun onHttpSuccess(result: HttpData<ArrayList<ShopApi.ShopBean>>) {
                    result.getData()?.also {
                        // The raw list is cached as JSON under shopList before the view model
                        // receives it.
                        KeyValueStore.putValue(GsonFactory.getSingletonGson().toJson(it), "shopList")
                        viewModel.setAllShop(it)
                        // A saved, non-empty shopId reselects that shop once the list is known; a
                        // missing or empty id leaves the selection unchanged.
                        KeyValueStore.getString("shopId")?.also {
                            if (it.isNotEmpty()) {
                                viewModel.fetchAndSetShopById(it)
                            }
                        }
                    }
                    // Ends the animation only when a pull started it; after the initData call the
                    // layout is not refreshing, so this is skipped.
                    if (refreshLayout?.getState() == RefreshState.Refreshing) {
                        refreshLayout?.finishRefresh()
                    }
                }

                override fun onHttpFail(throwable: Throwable) {
                    super.onHttpFail(throwable)
                    if (refreshLayout?.getState() == RefreshState.Refreshing) {
                        refreshLayout?.finishRefresh()
                    }
                }
            })
    }

    private fun getVerifyState(isCard: Boolean) {
        HttpRequest(this)
            .api(VerifyStateApi())
            .request(object : HttpCallbackProxy<HttpData<Boolean>>(this) {

                override fun onHttpSuccess(result: HttpData<Boolean>) {
                    // Only an explicit true opens a screen; false and a null data field both end
                    // in the toast. Order entry starts with an empty string argument.
                    when (result.getData()) {
                        true -> if (isCard) CardEntryActivity.start(getAttachActivity()!!) else OrderEntryActivity.start(
                            getAttachActivity()!!, ""
                        )

                        else -> Toaster.show("请核验通过订单信息以及次卡订单列表后再录入新的订单")
                    }
                }
            })
    }

    private fun showStoreDialog() {
        // Shows nothing while the view model has no shop list, for example before getShopList has
        // succeeded.
        viewModel.getAllShop()?.apply {
            val onShopSelected = { dialog: DialogInterface, selectedShop: ShopApi.ShopBean, i: Int ->
                val currentShop = viewModel.shop.value
                if (currentShop?.id != selectedShop.id) {
                    HttpRequest(this@HomeEntryFragment)
                        .api(SelectStoreApi().apply { setShopId(selectedShop.id) })
                        .request(object : HttpCallbackProxy<HttpData<Void>>(this@HomeEntryFragment) {
                            override fun onHttpSuccess(result: HttpData<Void>) {
                                viewModel.updateStore(selectedShop)
                            }
                        })
                }
            }
            // Labels are built from the same collection in the same order, so elementAt maps the
            // tapped index back to its shop: with shops A, B, C, tapping index 1 selects B.
            AlertDialog.Builder(attachActivity!!).setTitle("选择店铺").setItems(
                map { it.name }.toTypedArray()
            ) { dialog, which -> onShopSelected(dialog, elementAt(which), which) }.create().show()
        }
    }

    override fun onResume() {
        super.onResume()
        // Repeated on every resume so the header reflects user data saved while this screen was in
        // the background.
        updateUserInfo()
    }

    private fun updateUserInfo() {
        // Nothing changes when userData is missing or empty; otherwise it is parsed as
        // LoginApi.Bean JSON.
        KeyValueStore.getString("userData")?.takeIf { it.isNotEmpty() }?.let {
            val userInfo = GsonFactory.getSingletonGson().fromJson(it, LoginApi.Bean::class.java)
            // The avatar is skipped when img is empty; otherwise it is center-cropped and then
            // rounded with the dp_15 dimension converted to whole pixels.
            if (!TextUtils.isEmpty(userInfo.img)) {
                avatarView?.let {
                    (Glide.with(this).load(userInfo.img)
                        .transform(
                            MultiTransform(
                                CenterCropTransform(),
                                RoundedCornersTransform(
                                    attachActivity!!.resources.getDimension(DimenIds.dp_15).toInt()
                                )
                            )
                        )).into(it)
                }
            }
            // The name is set even when the avatar load was skipped.
            nameView?.text = userInfo.name
        }
    }
}
