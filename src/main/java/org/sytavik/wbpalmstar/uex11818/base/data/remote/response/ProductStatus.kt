package org.sytavik.wbpalmstar.uex11818.base.data.remote.response

/**
 * code is the number toEnum matches on. Codes must stay unique, because associateBy keeps only the
 * last entry per code.
 */
enum class ProductStatus(val code: Int) {
    // 待审核 : The item is pending for review
    PENDING_REVIEW(0),

    // 审核通过 : The item has been approved
    APPROVED(1),

    // 审核拒绝 : The item has been rejected
    REJECTED(2),

    // 未发货 The item has not been shipped out yet
    NOT_SHIPPED(3),

    // 已发货 The item has been shipped out
    SHIPPED(4),

    // 已作废 Application hasbeen cancelled
    CANCEL(5);

    companion object {
        private val typeCodeMap by lazy { ProductStatus.entries.associateBy { it.code } }

        /**
         * Null or an unknown code yields null instead of throwing. The lookup map is built on the
         * first call.
         */
        fun toEnum(typeCode: Int?): ProductStatus? = typeCode?.let { typeCodeMap[it] }
    }
}
