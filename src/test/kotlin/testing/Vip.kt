package testing

import app.lottery.AppContainer
import app.lottery.AppViewModelFactory
import app.res.configure
import app.ui.withdraw.VipViewModel
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiUrl
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.ConfigOutput
import standin.GameServerStandIn

/** The app on [server] for a site with VIP switched on; [token] logs the user "demo" in (null: a guest). */
fun vipSite(server: GameServerStandIn, token: String?) {
    ApiUrl.setBaseUrl(server.hostUrl)
    AppContainer.clearInstance()
    configure()
    AppConfigManager.setAppConfig(ConfigOutput.Data(vipFlag = "1"))
    token?.let { logIn(server, it) }
}

/** [vipSite], then the VIP state loaded as the VIP pages load it (UserDataManager.vipData). */
fun loadVip(server: GameServerStandIn, token: String?) {
    vipSite(server, token)
    AppViewModelFactory.getInstance().create(VipViewModel::class.java).loadVipInfo()
    waitFor { UserDataManager.vipData != null }
}
