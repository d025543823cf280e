/*
 * Holds the form state for a times-card screen: the shop list and chosen shop, the phone or card
 * list, card types, selected product rows, and the usage and remaining counts. Callers load the
 * full lists with the setAll methods and then pick entries by id. The pick methods search those
 * lists, so loading has to come first. Product rows are never edited in place; every change copies
 * the list and sets the copy, so observers receive a new instance. resetCardFormState clears the
 * card, phone, count and product state, but keeps the shops and the full product list.
 */
package com.torrelia.ticketing.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.torrelia.ticketing.app.AppViewModel
import com.torrelia.ticketing.http.api.OrderDetailApi.ProductBean
import com.torrelia.ticketing.http.api.ShopApi
import com.torrelia.ticketing.http.api.ShopCardPhoneApi
import com.torrelia.ticketing.http.api.ShopProductApi

class TimesCardViewModel : AppViewModel(){

    //当前所有门店
    private val _allShops = MutableLiveData<ArrayList<ShopApi.ShopBean>>(arrayListOf())
    /**
     * Has no initial value. It is set by updateStore or by fetchAndSetShopById, and shop exposes
     * it read-only.
     */
    private val _shop = MutableLiveData<ShopApi.ShopBean>()
    //电话卡下所有的推荐人
    private val _phoneList = MutableLiveData<ArrayList<ShopCardPhoneApi.PhoneBean>>(arrayListOf())
    val phoneList: LiveData<ArrayList<ShopCardPhoneApi.PhoneBean>> = _phoneList

    val shop: LiveData<ShopApi.ShopBean> = _shop

    private val _phone = MutableLiveData("")
    val phone: LiveData<String> = _phone

    /**
     * After a reset, remaining is 0, so updateUsageCount accepts nothing until setRemainingCount
     * is called. Products go back to one blank row.
     */
    fun resetCardFormState() {
        clearAllCard()
        _phoneList.value = arrayListOf()
        _usageCount.value = 1
        _remainingCount.value = 0
        _products.value = arrayListOf(ProductBean())
    }

    fun findPhoneById(cardId:String): ShopCardPhoneApi.PhoneBean?{
        // Returns the first entry whose id matches. It returns null when nothing matches or the
        // list is null.
        return _phoneList.value?.find { it.id==cardId }
    }

    // 查询该手机号对应的最大次数的电话卡
    fun findPhoneByNumber(phoneNumber: String): ShopCardPhoneApi.PhoneBean? {
        // Among entries with the same number, this picks the one with the largest remainingCount,
        // e.g. counts 3 and 5 give the 5 entry. On a tie, maxByOrNull keeps the first entry.
        return _phoneList.value
            ?.asSequence()
            ?.filter { it.phone == phoneNumber }
            ?.maxByOrNull { it.remainingCount }
    }

    // 获取sheet中所有号码
    fun getAllPhone(): ArrayList<ShopCardPhoneApi.PhoneBean>?
    {
        // Returns the very list held by the LiveData, not a copy, so changes made through it
        // notify no observer.
        return _phoneList.value
    }
    fun setAllPhone(allPhone: ArrayList<ShopCardPhoneApi.PhoneBean>) {
        // findPhoneById, findPhoneByNumber and searchPhones all read the list set here.
        _phoneList.value = allPhone
    }

    //切换门店
    fun updateStore(newStore: ShopApi.ShopBean) {
        _shop.value = newStore
    }

    // 所有产品列表
    private val _allProducts = MutableLiveData<ArrayList<ProductBean>>(ArrayList())
    val allProducts: LiveData<ArrayList<ProductBean>> = _allProducts
    //已经选中的产品
    private val _products = MutableLiveData<ArrayList<ProductBean>>(ArrayList()).apply {
        // apply replaces the empty initial list at once, so the form starts with one blank product
        // row.
        value = arrayListOf(ProductBean())
    }
    val products: LiveData<ArrayList<ProductBean>> = _products


    private val _usageCount = MutableLiveData(1)
    val usageCount: LiveData<Int> = _usageCount
    /**
     * Starts with no value, and updateUsageCount then treats the limit as 1.
     */
    private val _remainingCount = MutableLiveData<Int>()
    val remainingCount: LiveData<Int> = _remainingCount

    // 更新剩余次数
    fun setRemainingCount(count: Int) {
        _remainingCount.value = count
    }
    fun updateUsageCount(count: Int) {
        // With remain 5, a count of 3 is stored, while 0 or 6 is silently ignored. With no
        // remaining value, only 1 is accepted.
        val remain = _remainingCount.value ?: 1
        if (count in 1..remain) {
            _usageCount.value = count
        }
    }
    // 面值+次数
    private val _allCardType = MutableLiveData<ArrayList<ShopProductApi.TicketBean>>(arrayListOf())
    private val _cardType = MutableLiveData<ShopProductApi.TicketBean>()
    val cardType: LiveData<ShopProductApi.TicketBean> = _cardType

    // 获取所有卡类型
    fun getAllCard(): ArrayList<ShopProductApi.TicketBean>?
    {
        return _allCardType.value
    }
    // 选择卡类型
    fun updateCard(card: ShopProductApi.TicketBean) {
        _cardType.value = card
    }
    fun clearAllCard() {
        _allCardType.value = arrayListOf()
        // Observers of cardType receive null after this.
        _cardType.value = null
    }
    fun setAllCard(allCardType: ArrayList<ShopProductApi.TicketBean>) {
        _allCardType.value = allCardType
    }

    //获取选中卡片值、次
    fun fetchAndSetCardTypeById(ticketId: String) {
        // An unknown id leaves the current card selection in place.
        val card = _allCardType.value?.find { it.id == ticketId }
        if (card != null) {
            _cardType.value = card
        }
    }

    fun fetchAndSetShopById(shopId: String):ShopApi.ShopBean? {
        // Returns the match, or null; on a miss the selected shop stays unchanged.
        val shop = _allShops.value?.find { it.id == shopId }
        if (shop != null) {
            _shop.value = shop
        }
        return shop
    }
    //获取所有门店信息
    fun getAllShop(): ArrayList<ShopApi.ShopBean>? {
        return _allShops.value
    }
    fun setAllShop(allShops: ArrayList<ShopApi.ShopBean>) {
        _allShops.value = allShops
    }
    // 设置所有产品
    fun setAllProducts(products: ArrayList<ShopProductApi.ProductBean>) {
        // Converts each shop product to an order ProductBean carrying only its id and name, so the
        // count is whatever the constructor defaults to.
        val list = arrayListOf<ProductBean>()
        products.forEach { product ->
            list.add(ProductBean(product.id, product.name))
        }
        _allProducts.value = list
    }

    // 获取未选中的产品列表
    fun getUnselectedProducts(): List<ProductBean> {
        // Selection is compared by name, not id. E.g. all products A, B, C with rows [A, blank]
        // return B and C.
        val selectedNames = _products.value?.mapNotNull { it.productName }?.toSet() ?: emptySet()
        val allProducts = _allProducts.value ?: emptyList()
        return allProducts.filter {
            val name = it.productName
            name != null && name !in selectedNames
        }
    }
    // 判断是否还有未选中的产品
    fun hasUnselectedProduct(): Boolean {
        // True only when at least one row has a null or blank name. A null or empty row list gives
        // false.
        val currentProducts = _products.value ?: return false
        if (currentProducts.isEmpty()) return false
        return currentProducts.any { it.productName.isNullOrBlank() }
    }
    // 初始化产品
    fun initProducts(productsList: ArrayList<ProductBean>) {
        // An empty list is ignored, so the existing rows stay.
        if (productsList.isNotEmpty()) {
            _products.value = productsList
        }
    }
    // 添加未选择的产品
    fun addUnselectedProduct(): Boolean {
        // At most one blank row can exist. A new blank row is added only when every current row
        // already has a name.
        val currentProducts = _products.value ?: return false
        // 检查是否有未选择的产品
        val hasUnselected = currentProducts.any { it.productName.isNullOrBlank() }

        if (hasUnselected)
            return false
        else
        {
            val newList = ArrayList(currentProducts)
            newList.add(ProductBean())
            _products.value = newList
            return true
        }
    }
    // 更新产品及数量
    fun updateProductName(productIndex: Int, product: ProductBean) {
        val currentProducts = _products.value ?: return
        val newList = ArrayList(currentProducts)  // 复制旧数据
        // productIndex must be inside the current rows, or this indexing throws
        // IndexOutOfBoundsException.
        val oldProduct = newList[productIndex]
        // copy keeps the old row's other fields and takes id, name and count from the argument.
        newList[productIndex] =  oldProduct.copy(
            productId = product.productId,
            productName = product.productName,
            productCount = product.productCount
        )
        _products.value = newList  // 提交
    }
    // 更新产品数量
    fun updateProductCount(productIndex: Int, count: Int)
    {
        // Counts below 1 are dropped, so this method never sets a count under 1.
        if (count < 1)
        {
            return
        }
        val currentProducts = _products.value ?: return
        val newList = ArrayList(currentProducts)  // 复制旧数据
        val oldProduct = newList[productIndex]
        newList[productIndex] =  oldProduct.copy(
            productCount = count
        )
        _products.value = newList
    }

    // 移除产品
    fun removeProduct(productIndex: Int) {
        val currentProducts = _products.value ?: return
        // Out-of-range indexes are ignored here instead of throwing.
        if (productIndex !in currentProducts.indices) return
        val newList = ArrayList(currentProducts)  // 复制旧数据
        newList.removeAt(productIndex)
        _products.value = newList
    }

    // 验证：是否所有产品名都已选择
    fun validateAllProductsSelected(): Boolean {
        // A null list fails the check, but an empty one passes.
        val currentProducts = _products.value ?: return false
        // 检查空列表
        if (currentProducts.isEmpty()) return true
        // 检查所有产品名是否非空
        return currentProducts.all { !it.productName.isNullOrBlank() }
    }

    fun searchPhones(query: String): ArrayList<ShopCardPhoneApi.PhoneBean> {
        // A blank query yields no results rather than every phone.
        if (query.isBlank()) {
            return arrayListOf()
        }
        // 搜索匹配的手机号
        val filteredPhones = phoneList.value
            ?.filter { phoneBean ->
                phoneBean.phone.contains(query, ignoreCase = false)
            }
        // A fresh list is returned on each call, even when nothing matches.
        return ArrayList(filteredPhones ?: emptyList())
    }
}
