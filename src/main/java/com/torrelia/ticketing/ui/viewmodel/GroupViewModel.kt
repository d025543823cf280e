/*
 * Holds the state of a ticket order form: a list of groups, each pairing a ticket type and a use
 * count with rows of consumed products, plus the chosen shop and payment channel. The shop,
 * channel, ticket-type and product catalogues are loaded through their setters first, and the
 * pick-list and lookup methods filter those catalogues against what the groups already hold. Most
 * methods that change the groups copy the list and the edited group, publish the copy to _groups
 * and then call triggerDynamicStatesUpdate. That recalculation sets the visibility flags, the
 * headcount and the suggested received amount, and writes each product's productPrice by splitting
 * the order total across groups and then across products. A manually entered received amount
 * replaces the computed total in that split until it is cleared.
 */
package com.torrelia.ticketing.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.hjq.gson.factory.GsonFactory
import com.torrelia.ticketing.app.AppViewModel
import com.torrelia.ticketing.http.api.OrderDetailApi
import com.torrelia.ticketing.http.api.OrderDetailApi.GroupBean
import com.torrelia.ticketing.http.api.OrderDetailApi.ProductBean
import com.torrelia.ticketing.http.api.ShopApi
import com.torrelia.ticketing.http.api.ShopApi.ShopBean
import com.torrelia.ticketing.http.api.ShopProductApi
import com.torrelia.ticketing.http.api.ShopProductApi.TicketBean

class GroupViewModel : AppViewModel() {
    // --- 1. 门店管理 ---
    // 使用 MutableLiveData 持有原始数据
    private val _allShops = MutableLiveData<ArrayList<ShopApi.ShopBean>>(arrayListOf())

    // 暴露只读的 LiveData
    private val _shop = MutableLiveData<ShopApi.ShopBean>()
    /**
     * Only updateStore and fetchAndSetShopById write this value.
     */
    val shop: LiveData<ShopApi.ShopBean> = _shop

    /** 更新整个门店对象 */
    fun updateStore(newStore: ShopApi.ShopBean) {
    _shop.value = newStore
    }


    // --- 2. 动态支付管理 ---
    // 2.1 暴露给外部的原始支付方式列表
    private val _allPaymentMethod = MutableLiveData<ArrayList<ShopProductApi.ChannelBean>>(arrayListOf())

/** 获取所有支付方式列表 */
    fun getAllPayMethod() = _allPaymentMethod.value
    /** 设置支付方式列表 */
    fun setAllPayMethod(allPaymentMethod: ArrayList<ShopProductApi.ChannelBean>) { _allPaymentMethod.value = allPaymentMethod }

    /**
     * Returns the list last passed to setAllShop, which starts empty. fetchAndSetShopById searches
     * this same list.
     */
    fun getAllShop() = _allShops.value
    fun setAllShop(allShops: ArrayList<ShopApi.ShopBean>) { _allShops.value = allShops }

    // 2.2 暴露给外部的当前选中支付方式
    private val _paymentMethod = MutableLiveData<ShopProductApi.ChannelBean?>()
    /**
     * Null until updatePaymentMethod runs, and set back to null by resetFormState. While it is
     * null, addGroup does not limit the number of groups.
     */
    val paymentMethod: LiveData<ShopProductApi.ChannelBean?> = _paymentMethod

    /** 更新支付方式并同步业务规则（强制单组逻辑） */
    fun updatePaymentMethod(method: ShopProductApi.ChannelBean) {
        // The channel is stored first. Only a single-group channel with more than one group
        // present changes the groups: with three groups, only groups[0] is kept and the totals are
        // recalculated. With zero or one group, no recalculation happens here.
        _paymentMethod.value = method
        // 核心规则：如果不支持多组，则强制清除除第一组外的所有数据
        if (!method.isMultiGroup) {
            val currentGroups = _groups.value ?: arrayListOf()
            if (currentGroups.size > 1) {
                val singleGroup = arrayListOf(currentGroups.first())
                _groups.value = singleGroup
                triggerDynamicStatesUpdate(singleGroup)
            }
        }
    }

    /** * 完整重置表单 */
    fun resetFormState() {
        // Only the channel, the groups and the remark flag are reset. No recalculation is
        // triggered, so headcount, amount visibility, the calculated price and the manual received
        // amount keep their current values.
        _paymentMethod.value = null
        // 重置回 1 组空票
        _groups.value = arrayListOf(GroupBean(products = arrayListOf(ProductBean())))
        _showRemarkView.value = false
    }

    /** * 根据 ID 查找并设置支付方式 */
    fun fetchAndSetPaymentMethodById(channelId: String) {
        // Nothing happens when no channel has this id. A match goes through updatePaymentMethod,
        // so the single-group rule is applied as well.
        _allPaymentMethod.value?.find { it.id == channelId }?.let {
            updatePaymentMethod(it)
        }
    }

    /**
     * 通过 ID 查找并设置门店信息，返回找到的门店
     */
    fun fetchAndSetShopById(shopId: String): ShopBean? {
        // The first shop with a matching id wins. With no match, _shop is left unchanged and null
        // is returned.
        val shop = _allShops.value?.find { it.id == shopId }
        shop?.let { _shop.value = it }
        return shop
    }



    // --- 3. 动态票务计数逻辑 ---

    // 存储票务基础定义（包含后台下发的默认单价）
    private val _allTicketTypes = MutableLiveData<ArrayList<GroupBean>>(arrayListOf())



    /**
     * The catalogue is held as GroupBean templates, so a group can copy fields from an entry
     * directly. Products and useCount are left at the GroupBean defaults.
     */
    val allTicketTypes: LiveData<ArrayList<GroupBean>> = _allTicketTypes
    // 设置基础票务列表 (从 API 接收时调用)
    fun setAllTicketTypes(types: ArrayList<TicketBean>) {
        val groupList = types.map { ticket ->
            GroupBean(
                ticketId = ticket.id,          // 对应 TicketBean 的 ID
                ticketName = ticket.name,      // 对应 TicketBean 的名称
                isUseMany = ticket.isUseMany,
                showRemark = ticket.showRemark,
                isFree = ticket.isFree,
                originalPrice = ticket.originalPrice,
                cardCount = ticket.cardCount // 赋值卡项总数

            )
        }
        // Each call replaces the whole catalogue rather than merging into it.
        _allTicketTypes.value = ArrayList(groupList)
    }
    /**
     * 检查票种池是否已经全部被用完
     */
    fun isAllTicketTypesUsed(): Boolean {
        // Distinct non-null ticket names across the groups are compared by count with the
        // catalogue size. Groups without a ticket are ignored, and an empty catalogue always gives
        // false. For example, a catalogue of A and B with groups picking A and B gives true.
        val currentTickets = _groups.value?.mapNotNull { it.ticketName }?.toSet() ?: emptySet()
        val allTickets = _allTicketTypes.value ?: emptyList()

        // 如果当前已选数量等于全库数量，则视为已全部使用
        return currentTickets.size == allTickets.size && allTickets.isNotEmpty()
    }

    /**
     * 更新指定组的门票种类并联动套票价格
     * @param groupIndex 当前要修改的组索引
     * @param ticket 选中的新门票实体
     */
    fun updateGroupTicketType(groupIndex: Int, ticket: GroupBean): Boolean {
        // Returns false only when no group list exists. groupIndex is not range-checked, so it
        // must be a valid index.
        val currentList = _groups.value ?: return false

        // 1. 核心校验：检查该门票名称是否已经被“其他组”选中
        val selectedTypes = currentList.mapNotNull { it.ticketName }.toSet()
        // A name taken by another group is rejected, but re-picking the group's own ticket passes.
        // A null ticket name is never rejected, because mapNotNull drops nulls from the set.
        if (selectedTypes.contains(ticket.ticketName) &&
            currentList[groupIndex].ticketName != ticket.ticketName) {
            return false // 已被其他组选中
        }

        // The list and the edited group are new instances, so observers receive a changed list.
        val newList = ArrayList(currentList)
        val currentGroup = newList[groupIndex]

        // 2. 更新组对象中的联动属性（数量、价格、票务信息）
        newList[groupIndex] = currentGroup.copy(
            ticketId = ticket.ticketId,
            ticketName = ticket.ticketName,
            useCount = if (ticket.isUseMany == 1) ticket.useCount else 1,
            isUseMany = ticket.isUseMany,
            showRemark = ticket.showRemark,
            isFree = ticket.isFree,
            originalPrice = ticket.originalPrice, // 联动套票默认价格

            cardCount = ticket.cardCount // 切换门票时联动更新
        ).trimProductsToCardCount()

        // 3. 提交数据并触发全局金额刷新
        _groups.value = newList
        // Trimming runs before publishing. Products beyond the new cardCount times useCount are
        // cut before the amounts are split.
        triggerDynamicStatesUpdate(newList)
        return true
    }

    // 根据当前选中租组，过滤出剩余未被选中的门票类型
    fun getUnselectedTicketTypes(): List<GroupBean> {
        // Filtering is by ticket name across all groups. Each result is a fresh GroupBean with
        // useCount 1 and no products, and updateGroupTicketType uses it as a multi-use ticket's
        // starting count.
        val currentSelectedNames = _groups.value?.mapNotNull { it.ticketName }?.toSet() ?: emptySet()
        return (_allTicketTypes.value ?: emptyList()).filter {
            !currentSelectedNames.contains(it.ticketName)
        }.map {
                ticket ->
            GroupBean(
                ticketId = ticket.ticketId,
                ticketName = ticket.ticketName,
                // 核心：如果是多开票，新添加的组数量默认设为1，而不是继承基础票种的总使用次数
                useCount = 1,
                isUseMany = ticket.isUseMany,
                showRemark = ticket.showRemark,
                isFree = ticket.isFree,
                originalPrice = ticket.originalPrice,

                cardCount = ticket.cardCount

            )
        }

    }

    // --- 3. 套票组层级管理 ---


    private val _groups = MutableLiveData<ArrayList<GroupBean>>(
        arrayListOf(GroupBean(products = arrayListOf(ProductBean())))
    )
    /**
     * The form starts with one group holding one empty product row, the same shape resetFormState
     * restores.
     */
    val groups: LiveData<ArrayList<GroupBean>> = _groups

    /** 添加新的一组（如套票下一组）
     * 结果含义：
     *
     * true：成功添加。
     *
     * false：拦截屏蔽。可能原因：
     *
     * 当前支付方式不支持多组（单组逻辑限制）。
     *
     * 当前最后一组的“门票种类”未选择（用户未填完第一个组的内容不能继续加组
     */
    fun addGroup() : Boolean {
        // 1. 拦截逻辑：如果当前支付方式不支持多组，则不允许添加
        val method = _paymentMethod.value
        // A null channel counts as allowing multiple groups.
        if (method != null && !method.isMultiGroup) {
            return false
        }

        val currentGroups = _groups.value ?: return false

        // 2. 校验逻辑：如果已经有组，必须校验最后一组是否选择了门票种类
        val lastGroup = currentGroups.lastOrNull()
        // An empty group list skips this check, so a group can always be added after every group
        // has been removed.
        if (lastGroup != null) {
            // 如果最后一组的门票名称为空，则不允许添加
            if (lastGroup.ticketName == null || lastGroup.ticketName!!.isBlank()) {
                return false
            }
        }

        // 3. 添加逻辑：生成新组
        val newList = ArrayList(currentGroups).apply {
            // The new group has no ticket yet, so a further addGroup fails until a ticket is
            // chosen for it.
            add(GroupBean(products = arrayListOf(ProductBean())))
        }
        _groups.value = newList

        // 4. 刷新全局状态（如多出一组后可能需要重新计算组间分摊金额）
        triggerDynamicStatesUpdate(newList)

        return true
    }



    /** 删除指定组 */
    fun removeGroup(groupIndex: Int) {
        // An out-of-range index is ignored without feedback. Removing the only group leaves an
        // empty list, which validateGroups accepts.
        val currentList = _groups.value ?: return
        if (groupIndex in currentList.indices) {
            val newList = ArrayList(currentList).apply {
                removeAt(groupIndex)
            }
            _groups.value = newList
            triggerDynamicStatesUpdate(newList) // 删除组同样触发状态计算
        }
    }

    /** * 更新票种理论次数 */
    fun updateGroupTicketCount(groupIndex: Int, count: Int) {
        val currentList = _groups.value ?: return
        // Counts below 1 are ignored. groupIndex is not range-checked.
        if (count < 1) return
        val newList = ArrayList(currentList)
        val targetGroup = newList[groupIndex]
        // 【核心逻辑】：更新次数后，立即裁切商品数量
        newList[groupIndex] = targetGroup.copy(useCount = count).trimProductsToCardCount()
        _groups.value = newList
        triggerDynamicStatesUpdate(newList)
    }
    /**
     * 组数量裁切逻辑
     */
    private fun GroupBean.trimProductsToCardCount(): GroupBean {
        // The product cap is cardCount times useCount. A cardCount of 0 or below leaves the group
        // unchanged.
        if (cardCount <= 0) return this // 0或负数代表不限制

        val maxTotalProducts = cardCount * useCount
        // This can only happen when useCount is 0 or below, because cardCount is positive at this
        // point.
        if (maxTotalProducts <= 0) return this // 如果总使用次数还没设（比如刚新建组），暂时不裁切

        // Every row's productCount is summed, including rows with no product chosen yet.
        val currentTotalProducts = products.sumOf { it.productCount }

        if (currentTotalProducts > maxTotalProducts) {
            // 创建一个新列表来安全地操作
            val managedProducts = ArrayList(products)
            // Example with cardCount 2 and useCount 2, so the cap is 4, and counts [3,2,1]. Total
            // 6 gives an excess of 2. The last row (1) is removed, leaving an excess of 1. The
            // next row (2) is reduced to 1, giving [3,1].
            var excess = currentTotalProducts - maxTotalProducts

            // 从最后一个产品开始削减
            while (managedProducts.isNotEmpty() && excess > 0) {
                val lastProduct = managedProducts.last()
                if (lastProduct.productCount <= excess) {
                    // 如果最后一个产品的数量小于等于需要削减的量，直接移除它
                    excess -= lastProduct.productCount
                    managedProducts.removeAt(managedProducts.size - 1)
                } else {
                    // 如果不足以移除，就削减它的数量
                    val newCount = lastProduct.productCount - excess
                    if (newCount > 0) {
                        managedProducts[managedProducts.size - 1] = lastProduct.copy(productCount = newCount)
                    }
                    // 处理完毕，退出循环
                    excess = 0
                }
            }
            // Only the group copy is returned. The caller must still put it back into the list and
            // publish that list.
            return this.copy(products = managedProducts)
        }

        return this
    }

    // --- 4. 消费产品层级管理 ---

    private val _allProducts = MutableLiveData<ArrayList<ProductBean>>(arrayListOf())
    val allProducts: LiveData<ArrayList<ProductBean>> = _allProducts

    // 初始化时将 API 数据转为组件数据
    fun setAllProducts(products: ArrayList<ShopProductApi.ProductBean>) {
        // Only id, name and original price are copied, so productCount and productPrice keep the
        // ProductBean defaults until a row picks the entry.
        val convertedList = products.map { apiProduct ->
            ProductBean(
                productId = apiProduct.id,
                productName = apiProduct.name,
                originalPrice = apiProduct.originalPrice,

            )
        }
        _allProducts.value = convertedList as ArrayList<ProductBean>?
    }
    /**
     * Only names already in this group are excluded, so another group may use the same product.
     * Catalogue entries without a name are never offered.
     */
    fun getUnselectedProductsForGroup(groupIndex: Int): List<ProductBean> {
        val currentGroup = _groups.value?.getOrNull(groupIndex) ?: return emptyList()
        val selectedNamesInThisGroup = currentGroup.products
            .mapNotNull { it.productName }
            .toSet()

        // 没有名称的产品不参与候选
        return (_allProducts.value ?: emptyList()).filter { product ->
            product.productName?.let { !selectedNamesInThisGroup.contains(it) } ?: false
        }
    }

    /** 统计指定组中尚未选择产品名称的行数 */
    fun getUnselectedProductCount(groupIndex: Int): Int {
        val currentGroup = _groups.value?.getOrNull(groupIndex) ?: return 0
        // Rows with a null or blank product name are counted. An invalid group index returns 0.
        return currentGroup.products.count { it.productName.isNullOrBlank() }
    }

    /** 指定组的产品行数是否已等于全部产品数量 */
    fun isAllProductsUsedInGroup(groupIndex: Int): Boolean {
        val currentGroup = _groups.value?.getOrNull(groupIndex) ?: return false
        val allProducts = _allProducts.value ?: emptyList()
        // Compares the row count, blank rows included, with the catalogue size. An empty catalogue
        // gives false.
        return currentGroup.products.size == allProducts.size && allProducts.isNotEmpty()
    }

    /** 指定组的产品总数是否已达到套票上限 */
    fun isGroupProductCountReached(groupIndex: Int): Boolean {
        val currentGroup = _groups.value?.getOrNull(groupIndex) ?: return false
        if (currentGroup.cardCount <= 0) return false
        // Same cap as the trimming rule. With cardCount 2, useCount 3 and a product total of 6,
        // this returns true.
        val maxTotalProducts = currentGroup.cardCount * currentGroup.useCount
        val currentTotalProducts = currentGroup.products.sumOf { it.productCount }
        return currentTotalProducts >= maxTotalProducts
    }

    /**
     * 向指定组添加一行空的消费产品。
     * 增加智能校验：只有当该组已有产品全部填写完毕后，才允许再添加新行。
     * @return 返回是否添加成功
     */
    fun addUnselectedProductToGroup(groupIndex: Int): Boolean {
        val currentList = _groups.value ?: return false
        // groupIndex is not range-checked.
        val targetGroup = currentList[groupIndex]

        // 校验：必须之前的选择完毕
        if (targetGroup.products.any { it.productName == null || it.productName!!.isBlank() }) {
            // A row still waiting for a product blocks new rows, so at most one unfilled row
            // exists through this path.
            return false
        }

        // 检查是否已达到产品总数限制
        // 只有当 cardCount > 0 时才执行检查 (0通常代表不限制)
        if (targetGroup.cardCount > 0) {
            // When the total already equals or exceeds the cap, no row is added. Without a cap,
            // rows are limited only by the unfilled-row rule above.
            val maxTotalProducts = targetGroup.cardCount * targetGroup.useCount
            val currentTotalProducts = targetGroup.products.sumOf { it.productCount }
            if (currentTotalProducts >= maxTotalProducts) {
                return false // 已达到限制，不允许添加
            }
        }

        val newList = ArrayList(currentList)

        // 使用 copy 创建新实例并替换
        val updatedGroup = targetGroup.copy(
            products = ArrayList(targetGroup.products).apply {
                // The row starts with the ProductBean default count, and that count joins the
                // group total at the next recalculation.
                add(ProductBean())
            }
        )

        // 将新创建的组实例放回列表
        newList[groupIndex] = updatedGroup

        _groups.value = newList
        triggerDynamicStatesUpdate(newList) // 触发一次全局状态计算，防止金额不准
        return true
    }

    /** 从指定组移除某一项产品 */
    fun removeProductFromGroup(groupIndex: Int, productIndex: Int) {
        val currentList = _groups.value ?: return
        val group = currentList.getOrNull(groupIndex) ?: return
        val newProducts = ArrayList(group.products)
        // An invalid group or product index leaves everything unchanged. Removal only lowers the
        // total, so no cap check is needed.
        if (productIndex !in newProducts.indices) return
        newProducts.removeAt(productIndex)
        val updatedGroup = group.copy(products = newProducts)
        val updatedList = ArrayList(currentList).apply { set(groupIndex, updatedGroup) }
        _groups.value = updatedList
        triggerDynamicStatesUpdate(updatedList)
    }

    /**
     * 更新消费项数量，超出套票总数限制时不修改
     */
    fun updateProductCount(groupIndex: Int, productIndex: Int, count: Int) {
        // Counts below 1 are ignored. Neither index is range-checked.
        if (count < 1) return
        val currentList = _groups.value ?: return
        val newList = ArrayList(currentList)
        val group = newList[groupIndex]
        val product = group.products[productIndex]

        // 【拦截逻辑】：如果是增加数量，检查是否会导致套票总数超标
        if (group.cardCount > 0 && count > product.productCount) {
            val maxTotalProducts = group.cardCount * group.useCount
            val currentTotal = group.products.sumOf { it.productCount }
            val diff = count - product.productCount

            if (currentTotal + diff > maxTotalProducts) {
                // 超出限制，不修改数量
                return
            }
        }

        val newProducts = ArrayList(group.products)
        newProducts[productIndex] = product.copy(productCount = count)
        newList[groupIndex] = group.copy(products = newProducts)
        _groups.value = newList
        triggerDynamicStatesUpdate(newList)
    }
    /** 选择产品名称。
     * 作用：为用户选定消费项目（如：套餐、单品）。
     */
    fun updateProductName(groupIndex: Int, productIndex: Int, product: ProductBean) {
        val currentList = _groups.value ?: return
        val newList = ArrayList(currentList)
        val group = newList[groupIndex]
        val targetProduct = group.products[productIndex]

        // The row takes the chosen entry's id, name, count and original price. Its count is
        // therefore replaced by the entry's count rather than kept.
        val updatedProduct = targetProduct.copy(
            productId = product.productId,
            productName = product.productName,
            productCount = product.productCount,
            originalPrice = product.originalPrice

        )

        val newProducts = ArrayList(group.products)
        newProducts[productIndex] = updatedProduct
        newList[groupIndex] = group.copy(products = newProducts)

        _groups.value = newList
        triggerDynamicStatesUpdate(newList) // 修改产品配置同样触发状态计算
    }

    // --- 5. 对客输入与动态显隐验证 ---
    private val _showRemarkView = MutableLiveData(false)
    /**
     * Derived from the showRemark flags on every recalculation.
     */
    val showRemarkView: LiveData<Boolean> = _showRemarkView
    // 显示或者隐藏
    private val _showAmountView = MutableLiveData(true)
    /**
     * True until the first recalculation, then true only while some group's original price parses
     * above 0.
     */
    val showAmountView: LiveData<Boolean> = _showAmountView

    // 缓存用户手动输入的实收价格
    private var manualReceivedPriceStr: String? = null

    // 计算得出的实收金额展示:
    private val _calculatedReceivedPrice = MutableLiveData("")
    /**
     * Either the computed total to two decimals or an empty string. It is not updated while a
     * manual amount is set.
     */
    val calculatedReceivedPrice: LiveData<String> = _calculatedReceivedPrice

    // 总计人数展示:
    private val _totalHeadcountHint = MutableLiveData("0")
    val totalHeadcountHint: LiveData<String> = _totalHeadcountHint

    // --- 对外接口方法 ---

    /** 更新手动输入的实收金额，这会触发实收分摊的重新计算 */
    fun updateManualReceivedPrice(priceStr: String?) {
        // Blank input becomes null, which returns the form to the computed total. Text that does
        // not parse as a number is kept, so the split falls back to the computed total while the
        // shown calculated price stays unchanged.
        manualReceivedPriceStr = priceStr.takeIf { !it.isNullOrBlank() }
        // 使用 Elvis 操作符提供默认值，然后触发状态更新
        triggerDynamicStatesUpdate(groups.value ?: emptyList())
    }
    /**
     * Works on the list passed in, not on _groups. An original price that is missing or not
     * numeric counts as 0.
     */
    private fun triggerDynamicStatesUpdate(groups: List<GroupBean>) {
        // 更新备注可见性
        _showRemarkView.value = groups.any { it.showRemark }

        // 金额区域可见性：任一组原价大于 0
        _showAmountView.value = groups.any {
            val price = it.originalPrice?.toDoubleOrNull() ?: 0.0
            price > 0
        }

        // 总人数是所有产品数量之和
        val totalHeadcount = groups.sumOf { group ->
            group.products.sumOf { it.productCount }
        }
        // The headcount is the sum of all productCount values across all groups, blank rows
        // included.
        _totalHeadcountHint.value = totalHeadcount.toString()

        // 金额逻辑：计算理论总额
        val totalCalculatedPrice = groups.sumOf {
            (it.originalPrice?.toDoubleOrNull() ?: 0.0) * it.useCount
        }

        if (manualReceivedPriceStr.isNullOrEmpty()) {
            _calculatedReceivedPrice.value = if (totalCalculatedPrice > 0) {
                "%.2f".format(totalCalculatedPrice)
            } else { "" }
        }

        // 分摊逻辑计算
        val targetTotalAmount = manualReceivedPriceStr?.toDoubleOrNull() ?: totalCalculatedPrice
        // The manual amount, when it parses, replaces the computed total. Every group except the
        // last gets its price share rounded to cents, and the last takes what remains. Example: A
        // priced 30×1 and B priced 20×2 give a total of 70; a manual 100 gives A 42.86, and B
        // takes the rest, 57.14.
        var remainingGroupAmount = targetTotalAmount

        val finalGroups = groups.mapIndexed { gIndex, group ->
            val groupCalculatedTotal = (group.originalPrice?.toDoubleOrNull() ?: 0.0) * group.useCount

            val groupShare = if (gIndex == groups.lastIndex) {
                remainingGroupAmount
            } else {
                // With a computed total of 0, every group except the last gets 0, so the whole
                // target amount lands on the last group.
                val ratio = if (totalCalculatedPrice > 0) groupCalculatedTotal / totalCalculatedPrice else 0.0
                val share = kotlin.math.round((ratio * targetTotalAmount) * 100.0) / 100.0
                remainingGroupAmount -= share
                share
            }

            // 1. 计算组内产品原价总额
            val productItemTotal = group.products.sumOf {
                (it.originalPrice?.toDoubleOrNull() ?: 0.0) * it.productCount
            }

            var remainingProductAmount = groupShare
            val finalProducts = group.products.mapIndexed { pIndex, product ->
                val itemCalculatedTotal = (product.originalPrice?.toDoubleOrNull() ?: 0.0) * product.productCount

                // 2. 价格分摊逻辑：如果原价总和为0，则平均分摊该组金额
                val itemShare = if (pIndex == group.products.lastIndex) {
                    remainingProductAmount
                } else {
                    // Products share their group's amount by original price times count. Example:
                    // a share of 42.86 with rows 10×1 and 5×2 gives 21.43 to the first row, and
                    // the last row takes the remaining 21.43. With all prices at 0, the share is
                    // split evenly by row count instead.
                    val rawShare = if (productItemTotal > 0) {
                        itemCalculatedTotal / productItemTotal * groupShare
                    } else if (group.products.isNotEmpty()) {
                        groupShare / group.products.size
                    } else 0.0

                    val roundedShare = kotlin.math.round(rawShare * 100.0) / 100.0
                    // The last row absorbs the rounding remainder. A negative result is written as
                    // 0.00, and any earlier productPrice is overwritten.
                    remainingProductAmount -= roundedShare
                    roundedShare
                }

                // 3. 将计算好的分摊额写入 productPrice 字段
                product.copy(productPrice = "%.2f".format(if (itemShare < 0) 0.0 else itemShare))
            }

            group.copy(products = ArrayList(finalProducts))
        }

        // Callers have usually published the list already, so a change is posted twice, the second
        // time with productPrice filled in.
        _groups.value = ArrayList(finalGroups)
    }

    // --- 6. 数据提交前的最终验证 ---

    // 声明一个函数来验证套票数据是否完整。
    fun validateGroups(): Boolean {
        // 检查数据源是否已被初始化。
        val currentGroups = _groups.value ?: return false

        // 如果列表为空（例如，用户未添加任何套票），这被视为一种有效状态。
        if (currentGroups.isEmpty()) {
            // An empty list counts as valid. Product rows are not checked here.
            return true
        }

        // 遍历列表中的每个套票。
        for (group in currentGroups) {
            // 如果任何一个套票的 ticketName 为空或只包含空白字符，则验证失败。
            if (group.ticketName.isNullOrBlank()) {
                // Fails on the first group whose ticket name is null or blank.
                return false
            }
        }

        // 如果循环完成且没有中断，代表所有套票均有效。
        return true
    }

    // 转交给单参数的成功回调
    override fun onHttpSuccess(result: Any?, isRefresh: Boolean) {
        // Passes the result on to the single-argument onHttpSuccess and drops isRefresh.
        onHttpSuccess(result)
    }

    /**
     * 从 JSON 数组字符串初始化消费组列表
     */
    fun initGroupsFromJson(jsonArrayStr: String) {
        // A blank string leaves the groups as they are.
        if (jsonArrayStr.isBlank()) return

        try {
            val gson = GsonFactory.getSingletonGson()
            // 使用 TypeToken 解析带泛型的 ArrayList
            val groupList = gson.fromJson<ArrayList<GroupBean>>(
                jsonArrayStr,
                GroupListTypeToken().type
            )

            // A null or empty result leaves the current groups untouched. A non-empty result
            // replaces them and is recalculated, which overwrites any productPrice values read
            // from the JSON.
            if (!groupList.isNullOrEmpty()) {
                // 将解析出的数据赋值给 LiveData
                _groups.value = groupList

                // 触发一次全量刷新，确保页面加载时的分摊金额和渲染状态是正确的
                triggerDynamicStatesUpdate(groupList)
            }
        } catch (e: Exception) {
            // A parse error is printed and the existing groups are kept.
            e.printStackTrace()
            // 如果解析失败，不清空原有数据
        }
    }
}
