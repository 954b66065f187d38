package org.sytavik.wbpalmstar.uex11818.base.ui.normal.melnovik.activity

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.children
import app.melnovik.MelnoVikProductDialog
import app.melnovik.MelnoVikProductDialog2
import app.melnovik.ui.PointsProductAdapter
import melnovik.result.MelnoVikResultDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.PointMallInfoSP
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.UserInfoOutput
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.SplashActivity
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.melnovik.MelnoVikActivity
import standin.GameServerStandIn
import testing.waitFor
import testing.waitUntil
import testing.contrastBehind
import testing.endStart
import testing.logIn
import testing.openMineTab
import testing.overlappingTexts
import testing.pressMineRow
import testing.startMainActivity
import testing.touch

/**
 * Redeeming from the points mall (the mine page's row): a product's sheet opens from the mall's list, its order button
 * opens the order confirmation, and submitting it redeems the product at the stand-in (an item
 * with the receiver's details, a fund product by its id alone).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MelnoVikOrderConfirmationActivityTest {
    private val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }

    private var splash: ActivityController<SplashActivity>? = null
    private lateinit var mallPage: ActivityController<MelnoVikActivity>

    @After
    fun tearDown() {
        UserDataManager.loginData = null
        UserDataManager.userInfo = UserInfoOutput()
        AppConfigManager.setAppConfig(null)
        endStart(server, splash)
    }

    /** Opens the mall from the mine page's points-mall row (the site's pointSystemOpen) and returns it once it lists the stand-in's products. */
    private fun openMall(): MelnoVikActivity {
        server.pointSystemOpen = "1"
        val controller = startMainActivity(server, onSplash = { splash = it }) { logIn(server, "mall-token") }
        val main = openMineTab(controller)
        pressMineRow(controller, main.getString(R.string.v2_mine_menu_item_point_mall))
        val open = shadowOf(main).nextStartedActivity
        assertEquals(MelnoVikActivity::class.java.name, open.component?.className)
        mallPage = Robolectric.buildActivity(MelnoVikActivity::class.java, open).setup()
        val mall = mallPage.get()
        waitUntil("the mall lists the stand-in's products") { mall.listView.adapter?.itemCount == 3 }
        return mall
    }

    /** Opens the mall ([openMall]), taps the product at [position] and returns the mall; the sheet is then shown. */
    private fun openProduct(position: Int): MelnoVikActivity {
        val mall = openMall()
        mall.listView.scrollToPosition(position)
        waitFor { mall.listView.findViewHolderForAdapterPosition(position) != null }
        mall.listView.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        waitFor { mall.supportFragmentManager.findFragmentByTag("product")?.view != null }
        return mall
    }

    /** Follows the order button's start of the order confirmation. */
    private fun orderPage(mall: MelnoVikActivity): MelnoVikOrderConfirmationActivity {
        val started = shadowOf(mall).nextStartedActivity
        assertEquals(MelnoVikOrderConfirmationActivity::class.java.name, started.component?.className)
        return Robolectric.buildActivity(MelnoVikOrderConfirmationActivity::class.java, started).setup().get()
    }

    /** The vertical centre of [view] on the screen. */
    private fun centreY(view: View) = IntArray(2).also { view.getLocationOnScreen(it) }[1] + view.height / 2

    private fun waitForResult(page: MelnoVikOrderConfirmationActivity) = waitUntil("the redeem result is shown") {
        page.supportFragmentManager.fragments.any { it is MelnoVikResultDialog }
    }

    @Test
    fun categoryTouchNarrowsTheProducts() {
        val mall = openMall()
        fun products() = (0 until mall.listView.adapter!!.itemCount).map {
            (mall.listView.findViewHolderForAdapterPosition(it) as? PointsProductAdapter.ProductViewHolder)?.binding?.tvProductName?.text.toString()
        }
        fun touchCategory(name: String) =
            touch(mall.categoryView.children.first { it.findViewById<TextView>(R.id.categoryName).text.toString() == name })
        touchCategory("Funds")
        waitUntil("the grid holds the Funds products alone") { products() == listOf("Cap", "Bonus 10") }
        touchCategory("All")
        waitUntil("the grid holds every product") { products() == listOf("Umbrella", "Cap", "Bonus 10") }
    }

    @Test
    fun itemIsOrderedWithTheReceiverDetails() {
        val mall = openProduct(0)
        // The mall under its title bar: the points labelled, two product cards a row, all apart
        val cards = (0..1).map { mall.listView.findViewHolderForAdapterPosition(it)!!.itemView }
        assertTrue(cards[0].top == cards[1].top && cards[0].right <= cards[1].left)
        assertEquals(listOf("Points mall", "My points: 500"), listOf(mall.findViewById<TextView>(R.id.title), mall.pointsView).map { it.text.toString() })
        assertEquals(emptyList<String>(), overlappingTexts(mall.window.decorView))
        val sheet = mall.supportFragmentManager.findFragmentByTag("product") as MelnoVikProductDialog
        val name = sheet.binding.tvName
        assertEquals("Umbrella", name.text.toString())
        // The name ends within the screen's right edge
        assertTrue(IntArray(2).also { name.getLocationOnScreen(it) }[0] + name.width <= name.resources.displayMetrics.widthPixels)
        // The button's words ("Confirm", the points) sit on the button
        assertEquals(centreY(sheet.binding.btnOrder), centreY(sheet.binding.groupSubmitInfo))
        touch(sheet.binding.btnOrder)
        val page = orderPage(mall)
        assertEquals("Umbrella", page.findViewById<TextView>(R.id.tvProductName).text.toString())
        // The form's labels and the fields' hints read their words
        assertEquals(
            listOf("Points to pay", "Remember the delivery details", "Receiver", "Receiver's name", "Phone number",
                "Receiver's phone number", "Delivery address", "Full delivery address",
                "Please check the delivery details; they cannot be changed after the order."),
            listOf(R.id.labelText, R.id.receiveTitle, R.id.receiveLabel, R.id.edtReceiveName, R.id.phoneHint,
                R.id.edtPhoneNumber, R.id.addressLabel, R.id.edtReceiveAddress, R.id.noteLabel)
                .map { page.findViewById<TextView>(it).run { hint ?: text }.toString() },
        )
        // The notice that opens over the form is closed, as a user does to go on with the order
        touch(page.findViewById(R.id.base_notice_close))
        assertEquals(emptyList<String>(), overlappingTexts(page.window.decorView))

        // Blank fields show their errors and nothing is redeemed.
        val submit = page.findViewById<View>(R.id.btnSubmit)
        // The Confirm button shows the page's gradient (at its middle, between the mall's two button colours), not the theme's colour
        val shown = Bitmap.createBitmap(submit.width, submit.height, Bitmap.Config.ARGB_8888).also { submit.draw(Canvas(it)) }
            .getPixel(submit.width / 2, submit.height / 8)
        val ends = listOf(R.color.points_mall_btn_gradient_left, R.color.points_mall_btn_gradient_right).map { page.getColor(it) }
        fun channel(color: Int, shift: Int) = color shr shift and 255
        assertTrue(listOf(16, 8, 0).all { Math.abs(channel(shown, it) - (channel(ends[0], it) + channel(ends[1], it)) / 2) < 8 })
        assertTrue("Confirm reads: ${contrastBehind(submit as TextView)}", contrastBehind(submit) >= 4.5)
        submit.performClick()
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.tvReceiveNameError).visibility)
        val phoneError = page.findViewById<TextView>(R.id.tvPhoneNumberError)
        assertEquals(View.VISIBLE to "Please enter the receiver's phone number", phoneError.visibility to phoneError.text.toString())
        assertEquals(emptyList<String>(), overlappingTexts(page.window.decorView))

        page.findViewById<EditText>(R.id.edtReceiveName).setText("Ann")
        page.findViewById<EditText>(R.id.edtPhoneNumber).setText("0912345678")
        page.findViewById<EditText>(R.id.edtReceiveAddress).setText("1 Main St")
        touch(page.findViewById(R.id.ivSwitchBg)) // remember the delivery details
        submit.performClick()
        waitForResult(page)
        assertEquals("Ann", PointMallInfoSP().getReceiveName())
        val record = server.pointMall.redeems["demo"]!!.single()
        assertEquals("Umbrella", record["productName"])
        assertEquals(listOf("Ann", "0912345678", "1 Main St"), listOf("receiver", "receiverPhone", "address").map { record[it] })
        assertEquals(400.0, server.pointMall.pointsOf("demo"), 0.0)
        // Back on the mall (it went behind the order page), "My points" reads the points left
        mallPage.pause().stop().restart().resume()
        waitUntil("the mall shows the points left") { mall.pointsView.text.toString() == "My points: 400" }
        touch(mall.findViewById(R.id.back))
        assertTrue(mall.isFinishing)
    }

    @Test
    fun fundProductIsRedeemedByItsIdAlone() {
        // A whole turnover multiple reads without decimals
        server.pointMall.products[2]["validCheckPercentage"] = 3
        val mall = openProduct(2)
        val sheet = mall.supportFragmentManager.findFragmentByTag("product") as MelnoVikProductDialog2
        assertEquals("10", sheet.binding.tvPointsValue.text.toString())
        assertEquals("3x", sheet.binding.tvRewardValue.text.toString())
        // The sheet names the product and labels its values, all apart on the screen
        assertEquals(listOf("Bonus 10", "Funding details", "Amount", "Required turnover"),
            sheet.binding.run { listOf(tvProductName, tvTime, tvPointsLabel, tvRewardLabel) }.map { it.text.toString() })
        assertEquals(emptyList<String>(), overlappingTexts(sheet.requireDialog().window!!.decorView))
        assertEquals(centreY(sheet.binding.btnConfirm), centreY(sheet.binding.groupSubmitInfo))
        assertTrue(sheet.binding.run { listOf(tvPurchase, tvPrice) }.all { contrastBehind(it) >= 4.5 })
        touch(sheet.binding.btnConfirm)
        val page = orderPage(mall)
        assertEquals(View.GONE, page.findViewById<View>(R.id.groupInfo).visibility)

        PointMallInfoSP().saveReceiveName("Ann") // details remembered from an earlier order stay
        page.findViewById<View>(R.id.btnSubmit).performClick()
        waitForResult(page)
        assertEquals("Ann", PointMallInfoSP().getReceiveName())
        assertEquals("Bonus 10", server.pointMall.redeems["demo"]!!.single()["productName"])
        assertEquals(1010.0, server.users["demo"]!!.balance, 0.0)
    }
}
