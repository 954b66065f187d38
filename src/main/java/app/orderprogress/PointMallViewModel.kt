/*
 * Backs a points-mall screen by turning repository calls into observable state. loadIndex picks
 * the member or guest index endpoint and spreads the reply over the point, banner, notice,
 * category and blocked flows. It also replaces the cached product list, then runs filterProducts
 * with the leading "all" category. Category choice and the current filter narrow or reorder that
 * cache into products, and every filter change re-runs it. Bill and redeem-history pages cover a
 * 30-day window ending now, and redeem results are published to redeemResult.
 */
package app.orderprogress

import androidx.lifecycle.viewModelScope
import app.lottery.NetworkViewModel
import app.registry.AppContextHolder
import res.StringRes
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import logging.AppLog
import java.util.Calendar
import pointmall.ProductCategory
import pointmall.ProductFilter
import org.sytavik.wbpalmstar.uex11818.base.data.manager.LoginManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ErrorOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ExpiredPoints
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.Image
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.PointRule
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.Product
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ProductFilterType
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ProductIndexOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.RedeemNotify
import org.sytavik.wbpalmstar.uex11818.base.model.data.BaseResponseData
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.PointBillOutput
import org.sytavik.wbpalmstar.uex11818.base.model.data.RepoApiResult
import org.sytavik.wbpalmstar.uex11818.base.model.repository.MessageRepository
import org.sytavik.wbpalmstar.uex11818.base.network.request.pointmall.RedeemRequest

/**
 * Each value is held in a private mutable flow and exposed read-only, so only this class writes
 * the state.
 */
class PointMallViewModel(
    val repository: MessageRepository,
) :
    NetworkViewModel() {

    private val _pointRule = MutableStateFlow<PointRule?>(null)
    val pointRule: StateFlow<PointRule?> = _pointRule.asStateFlow()

    private val _points = MutableStateFlow(0L)
    val points: StateFlow<Long> = _points.asStateFlow()

    private val _expiredPoints = MutableStateFlow<ExpiredPoints?>(null)
    val expiredPoints: StateFlow<ExpiredPoints?> = _expiredPoints.asStateFlow()

    /**
     * A shared flow with no replay, unlike the state flows here: collectors that subscribe after
     * an emit do not receive that banner list.
     */
    private val _images = MutableSharedFlow<List<Image>>()
    val images: SharedFlow<List<Image>> = _images.asSharedFlow()

    private val _limitProducts = MutableStateFlow(emptyList<Product>())
    val limitProducts: StateFlow<List<Product>> = _limitProducts.asStateFlow()

    private val _redeemNotifies = MutableStateFlow(ArrayList<RedeemNotify>())
    val redeemNotifies: StateFlow<ArrayList<RedeemNotify>> = _redeemNotifies.asStateFlow()

    private val _categories = MutableStateFlow<List<ProductCategory>>(ArrayList())
    val categories: StateFlow<List<ProductCategory>> = _categories.asStateFlow()

    private val _products = MutableStateFlow(emptyList<Product>())
    val products: StateFlow<List<Product>> = _products.asStateFlow()

    private val _pointBillResult = MutableStateFlow<RepoApiResult<PointBillOutput>?>(null)
    val pointBillResult: StateFlow<RepoApiResult<PointBillOutput>?> = _pointBillResult.asStateFlow()

    private val _redeemList = MutableStateFlow<RepoApiResult<*>?>(null)
    val redeemList: StateFlow<RepoApiResult<*>?> = _redeemList.asStateFlow()

    /**
     * Starts true and only turns false once an index reply arrives whose blocked field is not 1.
     */
    private val _blocked = MutableStateFlow(true)
    val blocked: StateFlow<Boolean> = _blocked.asStateFlow()

    private val _redeemResult = MutableStateFlow<RepoApiResult<BaseResponseData?>?>(null)
    val redeemResult: StateFlow<RepoApiResult<BaseResponseData?>?> = _redeemResult.asStateFlow()

    /**
     * Unfiltered products from the last index reply; filterProducts reads it on every call and
     * never changes it.
     */
    private val allProducts = arrayListOf<Product>()
    /**
     * Remembered so that a filterProducts call with no argument reuses the last category.
     */
    var selectedCate: ProductCategory? = null
    private val _errorMessage = MutableStateFlow<String?>(null)
    val errorMessage: StateFlow<String?> = _errorMessage.asStateFlow()
    var filter = ProductFilter(
            type = ProductFilterType.RECOMMEND,
            enabled = true,
            ascending = true
        )
        /**
         * Running filterProducts in the setter means every setFilterType call refreshes products
         * at once.
         */
        private set(value) {
            field = value
            filterProducts()
        }
    /**
     * Requests pages of 20 from a window ending now. For example, endTime is the current instant
     * and startTime is exactly 30 days earlier. The type key is added only when a type is given.
     */
    fun loadPointBills(page: Int, pointQueryType: Int? = null) {
        val params = buildMap<String, Any> {
            val calendar = Calendar.getInstance()
            put("page", page)
            put("pageSize", 20)
            if (pointQueryType != null) {
                put("pointQueryType", pointQueryType)
            }
            // endTime must be stored before the calendar is moved back, because add changes the
            // same Calendar in place.
            put("endTime", calendar.timeInMillis)
            calendar.add(Calendar.DAY_OF_MONTH, -30)
            put("startTime", calendar.timeInMillis)
        }

        _pointBillResult.collectApiResult { repository.getPointBill(params) }
    }

    /** One page of the income (0) or expense (1) bills. */
    fun loadPointBillsByType(page: Int, pointQueryType: Int) = loadPointBills(page, pointQueryType)

    /**
     * Uses the same 20-per-page, 30-day window as loadPointBills, with an optional status key
     * instead of a query type.
     */
    fun loadRedeemList(page: Int, status: Int?) {
        val params = buildMap<String, Any> {
            val calendar = Calendar.getInstance()
            put("page", page)
            put("pageSize", 20)
            if (status != null) {
                put("status", status)

            }
            put("endTime", calendar.timeInMillis)
            calendar.add(Calendar.DAY_OF_MONTH, -30)
            put("startTime", calendar.timeInMillis)
        }

        _redeemList.collectApiResult { repository.getProductRedeemList(params) }
    }

    fun redeem(
        productId: Int?,
        receiver: String? = null,
        receiverPhone: String? = null,
        address: String? = null,
    ) {
        request {
            // The constructor takes address before receiver, so the order here differs from this
            // method's parameter list.
            val req = RedeemRequest(productId, address, receiver, receiverPhone, 1)

            repository.postRedeem(req)
        }.next(
            onError = ::onRedeemFailure,
            onSuccess = ::onRedeemSuccess,
        )
    }

    /** A fund product is redeemed by its id alone, without receiver details. */
    fun redeemFund(productId: Int?) = redeem(productId)

    /** The result of the last redeem (redeem / redeemFund). */
    fun submitResult(): StateFlow<RepoApiResult<BaseResponseData?>?> = redeemResult

    /**
     * A non-null argument becomes the new selectedCate. A null argument keeps the current
     * selection and filters with the value passed.
     */
    fun filterProducts(cate: ProductCategory? = selectedCate) {
        if (cate != null) {
            selectedCate = cate
        }
        val filteredList = when (cate?.name) {
            // The "all" entry is recognized by its localized name, so its id of -1 is never
            // matched against products.
            AppContextHolder.getContext().getString(StringRes.category_all) -> allProducts.toMutableList()
            else -> allProducts.filter {
                // cateId is a comma-separated id list compared as strings. For example, "3,12"
                // splits to ["3","12"], so category id 12 keeps the product.
                it.cateId?.split(",")?.contains(cate?.id.toString()) == true
            }.toMutableList()
        }
        when (filter.type) {
            // RECOMMEND keeps the server's order.
            ProductFilterType.RECOMMEND -> {
            }

            ProductFilterType.CAN_BUY -> {
                filteredList.removeIf {
                    isNotBuyable(it)
                }
            }

            ProductFilterType.PRICES -> {
                if (filter.ascending) {
                    if (filteredList.size > 1) {
                        // Prices are parsed from strings. Null or unparseable prices give null
                        // keys, which sortBy places first and sortByDescending places last.
                        filteredList.sortBy { it.realPoints?.toLongOrNull() }
                    }
                } else {
                    if (filteredList.size > 1) {
                        filteredList.sortByDescending { it.realPoints?.toLongOrNull() }
                    }
                }
            }
        }
        // The copy is built before the launch, so later changes to allProducts do not alter the
        // list being emitted.
        viewModelScope.launch {
            _products.emit(filteredList)
        }
    }

    /**
     * Choosing PRICES flips the sort direction every time, even when PRICES is already active.
     * Starting from ascending = true, the first PRICES choice sorts by descending price. RECOMMEND
     * and CAN_BUY leave the direction as it was.
     */
    fun setFilterType(productFilterType: ProductFilterType) {
        filter = when (productFilterType) {
            ProductFilterType.RECOMMEND, ProductFilterType.CAN_BUY -> filter.copy(type = productFilterType)
            ProductFilterType.PRICES -> filter.copy(
                type = productFilterType,
                ascending = !filter.ascending
            )
        }
    }

    /**
     * Both branches share the same error and success handlers, so member and guest replies fill
     * the same state.
     */
    fun loadIndex() {
        request {
            if (LoginManager.isLogin()) {
                repository.getMelnoVikIndex()
            } else {
                repository.getMelnoVikIndexByGuest()
            }
        }.next(
            onError = ::onApiFailure,
            onSuccess = ::onIndexLoaded,
        )
    }

    /**
     * A missing stock counts as 0, so the product is not buyable. A missing price counts as free.
     * An unparseable price counts as Long.MAX_VALUE, so it is never affordable. For example, with
     * stock 5, price "300" and 200 points, 300 > 200 marks the product not buyable. Because this
     * reads points.value, it depends on an index reply having arrived.
     */
    private fun isNotBuyable(product: Product): Boolean {
        return (product.stock ?: 0) <= 0 || (product.realPoints?.let { it.toLongOrNull() ?: Long.MAX_VALUE }
            ?: 0L) > points.value || product.isLimitPurchase
    }

    /**
     * Success and failure both go into the same redeemResult flow, so the screen tells them apart
     * by the RepoApiResult subtype.
     */
    private fun onRedeemSuccess(data: BaseResponseData?) {
        viewModelScope.launch {
            _redeemResult.emit(RepoApiResult.Success(data))
        }
    }

    private fun onRedeemFailure(data: ErrorOutput) {
        viewModelScope.launch {
            _redeemResult.emit(RepoApiResult.Error(data))
        }
    }

    /**
     * Index failures are logged and only the message text is exposed. The flows filled by a
     * successful load keep their previous values.
     */
    private fun onApiFailure(errorOutput: ErrorOutput) {
        AppLog.log("Api fail : $errorOutput")
        viewModelScope.launch {
            _errorMessage.emit(errorOutput.msg)
        }
    }

    private fun onIndexLoaded(output: ProductIndexOutput?) {
        viewModelScope.launch {
            // A null reply or a null payload skips every emission below, leaving all state as it
            // was.
            val data = output?.t ?: return@launch
            _pointRule.emit(data.pointRule)
            // A missing point total becomes 0, which makes every priced product fail the CAN_BUY
            // check.
            _points.emit(data.points?.toLong() ?: 0L)
            _expiredPoints.emit(data.expiredPoints)
            _images.emit(data.images?.sortedBy { it.sort } ?: emptyList())
            _limitProducts.emit(data.limitProducts ?: emptyList())
            _redeemNotifies.emit(data.redeemNotifies ?: arrayListOf())
            _blocked.emit(data.blocked == 1)
            // Leading selected entry that shows every product
            val cateList = mutableListOf(
                ProductCategory(
                    name = AppContextHolder.getContext().getString(StringRes.category_all),
                    id = -1,
                    selected = true
                )
            )
            // Server categories follow the "all" entry with the default selection flag.
            cateList.addAll(data.productCateVO?.map {
                ProductCategory(
                    name = it.name,
                    id = it.id
                )
            } ?: emptyList())
            _categories.emit(cateList)

            // The cache is cleared before filling, so a reload replaces products instead of
            // appending duplicates.
            allProducts.clear()
            allProducts.addAll(data.products ?: emptyList())

            // The first entry is always the "all" category, so each index load resets the
            // selection to all products but keeps the current filter type.
            filterProducts(cateList.firstOrNull())
        }
    }

    companion object
}
