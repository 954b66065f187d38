/*
 * Forwards bank-card calls to BankCardApi and keeps no state of its own. These calls list the
 * user's cards, add a card, reveal an account, set the default card and delete a card. Adding,
 * deleting and revealing send only the input's bodyParams. updateDefaultCard passes its
 * UpdateCardDefault object to the API unchanged.
 */
package org.sytavik.wbpalmstar.uex11818.base.model.repository

import app.promotion.remote.BankCardApi
import org.sytavik.wbpalmstar.uex11818.base.data.remote.request.AddUserBankCardInput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.request.DeleteUserBankCardInput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.request.RevealBankAccountInput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.request.UpdateCardDefault
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.AddUserBankCardOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.UserUwListOutput
import org.sytavik.wbpalmstar.uex11818.base.model.data.BaseResponseData
import org.sytavik.wbpalmstar.uex11818.base.model.data.response.RevealAccountOutput
import app.coroutines.HashUtils

class BankCardRepository(private val bankService: BankCardApi) {

    suspend fun getUserBankCardInfo(): UserUwListOutput = bankService.getUserBankCardInfo()

    suspend fun addUserBankCard(input: AddUserBankCardInput): AddUserBankCardOutput = bankService.addUserBankCard(input.bodyParams)

    /**
     * The password is passed through HashUtils.md5 and set as the fund password on a fresh
     * RevealBankAccountInput, and only that input's bodyParams reach the API, so the raw string is
     * never part of the request.
     */
    suspend fun revealAccount(password: String): RevealAccountOutput {
        val param = RevealBankAccountInput()
            .setFundPwd(HashUtils.md5(password))
            .bodyParams
        return bankService.revealAccount(param)
    }

    suspend fun updateDefaultCard(ucd: UpdateCardDefault): BaseResponseData {
        return bankService.updateDefaultCard(ucd)
    }

    suspend fun deleteUserBankCard(input: DeleteUserBankCardInput): BaseResponseData {
        return bankService.deleteUserBankCard(input.bodyParams)
    }
}
