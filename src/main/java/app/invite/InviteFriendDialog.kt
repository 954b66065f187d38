/*
 * Shows a promotion link that the user can copy and, optionally, a QR code for that link that can
 * be saved to the gallery, all in a full-screen dialog anchored at the bottom. The secondary
 * constructor puts its values in the fragment arguments, and getters read them back, so they
 * survive recreation. Once the view exists, onViewCreated runs setupViews (sizes, click handlers,
 * QR visibility) and then bindContent (link text and QR bitmap). Saving snapshots the QR card into
 * qrCodeBitmap. Above API Q it writes through MediaStore; otherwise it writes a JPEG to public
 * storage after a permission check.
 */
package app.invite

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.setPadding
import androidx.fragment.app.DialogFragment

import com.bumptech.glide.Glide
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.journeyapps.barcodescanner.BarcodeEncoder

import display.convertDp2Px

import global.AppGlobals

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Hashtable
import java.util.Locale

import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiUrl
import app.binding.DialogInviteFriendBinding

import servicedialog.ServiceDialog.SaveResultListener

import app.coroutines.setMargin
import app.coroutines.setSize
import app.coroutines.setViewHeight
import app.coroutines.setViewWidth
import app.coroutines.updateMargin

import app.util.ToastUtils
import util.gone
import util.show

import delegate.viewBinding

class InviteFriendDialog() : DialogFragment() {

    /**
     * The values go into the arguments bundle rather than fields, so a dialog that the system
     * recreates through the empty constructor still finds them.
     */
    constructor(showQrCode: Boolean = false, promoteAppSortStr: String, promotionLink: String) : this() {
        arguments = bundleOf("show_qr_code" to showQrCode, "promote_app_sort" to promoteAppSortStr, "promotion_link" to promotionLink)
    }

    /**
     * Each getter rereads the arguments on every access. requireArguments throws if none were set,
     * and the !! throws if a string key is absent.
     */
    private val showQrCode get() = requireArguments().getBoolean("show_qr_code")
    private val promoteAppSortStr get() = requireArguments().getString("promote_app_sort")!!
    private val promotionLink get() = requireArguments().getString("promotion_link")!!

    private val binding by viewBinding<DialogInviteFriendBinding>()
    /**
     * Set by the save button from a snapshot of the card view. saveBitmapToFile reads it later
     * from a posted task, so it must be filled before that task runs.
     */
    private var qrCodeBitmap: Bitmap? = null

    init {
        setStyle(STYLE_NO_TITLE, R.style.DialogStyle)
    }

    /**
     * Encodes the text as a square QR bitmap with a side of 186dp in pixels and sets it directly
     * on qrcodeImage. An encoding failure is only printed, and the image stays unchanged.
     */
    private fun generateQrCode(inviteCode: String) {
        try {
            val hints: MutableMap<EncodeHintType, Any> =
                Hashtable()

            // A margin of 1 keeps the quiet-zone border to one module instead of the encoder
            // default.
            hints[EncodeHintType.MARGIN] = 1
            val writer = BarcodeEncoder()


            val bitMatrix = writer.encodeBitmap(
                inviteCode,
                BarcodeFormat.QR_CODE,
                186F.convertDp2Px(),
                186F.convertDp2Px(),
                hints
            )

            binding.qrcodeImage.setImageBitmap(bitMatrix)

        } catch (e: WriterException) {
            e.printStackTrace()
        }
    }


    /**
     * The same promotionLink is handed to promoteAppView, shown as the link text and encoded as
     * the QR code.
     */
    private fun bindContent(binding: DialogInviteFriendBinding) {
        binding.promoteAppView.setData(promoteAppSortStr, promotionLink, true)
        binding.tvLink.text = promotionLink
        generateQrCode(promotionLink)
    }

    private fun setupViews(binding: DialogInviteFriendBinding) {
        binding.tvTitle.updateMargin(
            top = 14F.convertDp2Px()
        )

        binding.ivClose.setSize(46F.convertDp2Px(), 46F.convertDp2Px())
        // A 46dp touch target with 13dp padding on each side leaves a 20dp icon area (46 - 2×13).
        binding.ivClose.setPadding(13F.convertDp2Px())
        binding.ivClose.setOnClickListener {
            dismiss()
        }

        binding.tvLink.setMargin(12F.convertDp2Px(), 20F.convertDp2Px(), 12F.convertDp2Px(), 20F.convertDp2Px())
        binding.tvLink.setPadding(
            12F.convertDp2Px(),
            12F.convertDp2Px(),
            30F.convertDp2Px(),
            12F.convertDp2Px()
        )

        binding.ivCopy.setSize(24F.convertDp2Px(), 24F.convertDp2Px())
        binding.ivCopy.updateMargin(right = 6F.convertDp2Px())
        binding.ivCopy.setPadding(6F.convertDp2Px())

        binding.promoteAppView.setPadding(
            12F.convertDp2Px(),
            0,
            12F.convertDp2Px(),
            0
        )
        binding.promoteAppView.updateMargin(top = 20F.convertDp2Px())
        binding.promoteAppView.setViewHeight(96F.convertDp2Px())

        // Fetched once and shared by both copy listeners. If the context or service is null,
        // copying is skipped but the toast still appears.
        val clipboard = context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?

        binding.ivCopy.setOnClickListener {

            // Reads tvLink through the fragment's binding at click time, so it copies whatever
            // text bindContent last set.
            clipboard?.apply {
                val clipString =
                    ClipData.newPlainText(
                        null,
                        this@InviteFriendDialog.binding.tvLink.text
                    )
                setPrimaryClip(clipString)
            }
            ToastUtils.showCenteredLongToast(it.context, it.context.getString(R.string.common_in_prosess_start_copyed))
        }

        // Tapping the link text copies the same text as the icon but shows a different toast.
        binding.tvLink.setOnClickListener {
            clipboard?.apply {
                val clipString =
                    ClipData.newPlainText(
                        null,
                        this@InviteFriendDialog.binding.tvLink.text
                    )
                setPrimaryClip(
                    clipString
                )
            }
            ToastUtils.showCenteredLongToast(it.context, it.context.getString(R.string.kyc_ktp_code_profile_copy))
        }

        binding.saveQrcodeButton.setOnClickListener { it ->
            val layout = this.binding.qrcodeCardLayout
            // The snapshot is of the whole qrcodeCardLayout as currently drawn, so anything
            // layered inside that layout is saved along with the QR image.
            qrCodeBitmap = captureView(layout)
            qrCodeBitmap?.let {
                try {
                    // Above Q the image goes straight to MediaStore with no permission request. On
                    // Q and below, the storage path needs permission first.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                        insertBitmapToMediaStore(it)
                        ToastUtils.showIconToast(
                            context,
                            AppGlobals.getApplicationContext().getString(R.string.common_page_tip_exportMsg_success), null
                        )
                    } else {
                        // Without permission the request is fired and this tap saves nothing. A
                        // later tap, after the permission is granted, performs the save.
                        if (checkStoragePermission(activity)) {
                            saveBitmapToGallery(object : SaveResultListener {
                                override fun onSuccess() {
                                    ToastUtils.showIconToast(
                                        context,
                                        AppGlobals.getApplicationContext().getString(R.string.common_page_tip_exportMsg_success), null
                                    )
                                }

                                override fun onError() {
                                    ToastUtils.showIconToast(
                                        context,
                                        AppGlobals.getApplicationContext().getString(R.string.uz_error), null
                                    )
                                }
                            })
                        }
                    }

                } catch (e: Exception) {
                    ToastUtils.showIconToast(
                        context,
                        AppGlobals.getApplicationContext().getString(R.string.uz_error), null
                    )
                }
            }
        }

        // The QR section is shown only when showQrCode was true at construction.
        if (showQrCode) {
//得到自己的二维码
            binding.qrcodeLayout.show()
            context?.let {
                // The "ph" language shows only its own download button. Every other language shows
                // the VN button and fixes the background images at 234×274dp.
                if (AppGlobals.getLanguage() == "ph") {
                    this.binding.downloadQRCodeButtonPH.show()
                } else {
                    this.binding.downloadQRCodeButtonVN.show()
                    this.binding.qrcodeLayoutBackground.setViewWidth(234F.convertDp2Px())
                    this.binding.qrcodeLayoutBackground.setViewHeight(274F.convertDp2Px())
                    this.binding.qrcodeLayoutBackground.setImageResource(R.mipmap.placeholder)
                    this.binding.qrcodeLayoutCoinBackground.setViewWidth(234F.convertDp2Px())
                    this.binding.qrcodeLayoutCoinBackground.setViewHeight(274F.convertDp2Px())
                    this.binding.qrcodeLayoutCoinBackground.show()

                    // 186dp matches the side of the bitmap drawn in generateQrCode.
                    this.binding.qrcodeCardLayout.setViewWidth(186F.convertDp2Px())
                    this.binding.qrcodeCardLayout.setViewHeight(186F.convertDp2Px())

                }
                Glide.with(it)
                    .load(ApiUrl.getAgentQRCodeIcon())
                    .into(binding.qrcodeIcon)
            }

        } else {
            //没有二维码
            binding.qrcodeLayout.gone()
        }
    }


    /**
     * Draws the view into an ARGB_8888 bitmap at its current size. The view must already be laid
     * out with nonzero width and height, since createBitmap rejects a zero dimension.
     */
    private fun captureView(view: View): Bitmap {
        val bitmap = Bitmap.createBitmap(
            view.width,
            view.height,
            Bitmap.Config.ARGB_8888
        )

        val canvas = Canvas(bitmap)

        view.draw(canvas)

        return bitmap
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ConstraintLayout {
        // The viewBinding delegate supplies the inflated layout, whose root is a ConstraintLayout,
        // so nothing is inflated here.
        return binding.root
    }


    /**
     * A millisecond timestamp plus ".jpg" serves as both title and description. If insertImage
     * yields null, parsing it throws, and the caller's catch shows the error toast.
     */
    private fun insertBitmapToMediaStore(bitmap: Bitmap): Uri {
        val currentTimeMillis = System.currentTimeMillis().toString()
        val fileName = "$currentTimeMillis.jpg"
        return Uri.parse(
            MediaStore.Images.Media.insertImage(
                activity?.contentResolver,
                bitmap,
                fileName,
                fileName
            )
        )
    }

    private fun saveBitmapToGallery(callback: SaveResultListener) {
        // Posting to the main looper defers the save until the click handler returns, still on the
        // main thread. Its outcome therefore arrives only through the callback.
        Handler(Looper.getMainLooper()).post {
            saveBitmapToFile(callback)
        }

    }

    /**
     * Writes into Pictures/InviteCode, creating it if missing. If that mkdir fails, it falls back
     * to DCIM/Camera and creates that as needed.
     */
    private fun saveBitmapToFile(callback: SaveResultListener) {
        try {
            var fDirectory =
                File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "InviteCode")

            if (!fDirectory.exists()) {
                //create path
                val result = fDirectory.mkdir()
                if (!result) {
                    Log.d("InviteFriendDialog", " DIRECTORY_PICTURES mkdir() fail")
                    fDirectory = File(
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                        "Camera"
                    )
                    if (!fDirectory.exists()){
                        if (!fDirectory.mkdir()) {
                            Log.d("InviteFriendDialog", " DIRECTORY_DCIM  mkdir() fail")
                        }
                    }
                }
            }
            // The name uses the yyyyMMdd_HHmmss pattern. Two saves within the same second target
            // the same path, and FileOutputStream truncates, so the second replaces the first.
            val dataFormat = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())
            val date = dataFormat.format(Date())
            val fileName = date + ".jpg"
            val file = File(fDirectory.path + File.separator + fileName)
            val fOut: FileOutputStream = FileOutputStream(file)
            // The finally block closes the stream even if compress or flush throws. Quality 100 is
            // the highest JPEG setting.
            try {
                qrCodeBitmap?.compress(Bitmap.CompressFormat.JPEG, 100, fOut)
                fOut.flush()
            } finally {
                fOut.close()
            }

            // Scanning registers the new file so gallery apps can list it. Both client callbacks
            // only log.
            MediaScannerConnection.scanFile(
                context, arrayOf(file.absolutePath), null,
                object : MediaScannerConnection.MediaScannerConnectionClient {
                    override fun onMediaScannerConnected() {
                        Log.d("InviteFriendDialog", "onMediaScannerConnected")
                    }

                    override fun onScanCompleted(path: String?, uri: Uri?) {
                        Log.d("InviteFriendDialog", "onMediaScannerConnected")
                    }
                }
            )
            // Success is reported as soon as the file is written, without waiting for the scan to
            // finish.
            callback.onSuccess()
        } catch (e: IOException) {
            callback.onError()
            e.printStackTrace()
        }
    }

    /**
     * Returns true only when READ_EXTERNAL_STORAGE is granted. With a null activity, permission is
     * null, which never equals PERMISSION_GRANTED, so it returns false without requesting.
     */
    private fun checkStoragePermission(activity: Activity?): Boolean {
        val permission = activity?.let {
            ContextCompat.checkSelfPermission(
                it,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        }
        if (permission != PackageManager.PERMISSION_GRANTED) {
            if (activity != null) {
                ActivityCompat.requestPermissions(
                    activity,
                    storagePermissions, REQUEST_EXTERNAL_STORAGE
                )
            }
            return false
        }
        return true
    }

    /**
     * Request code sent with the combined read and write permission request below.
     */
    private val REQUEST_EXTERNAL_STORAGE: Int = 1

    private val storagePermissions =
        arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )

    /**
     * Cancelling by back press or an outside tap dismisses the dialog explicitly.
     */
    override fun onCancel(dialog: DialogInterface) {
        this.dismiss()
    }

    /**
     * Set in onStart, when the dialog window exists, so the dialog fills the screen and sits at
     * the bottom.
     */
    override fun onStart() {
        super.onStart()
        val height = ViewGroup.LayoutParams.MATCH_PARENT
        val width = ViewGroup.LayoutParams.MATCH_PARENT
        dialog?.window?.setLayout(width, height)
        dialog?.window?.setGravity(Gravity.BOTTOM)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupViews runs before bindContent. Both rely on the binding, which is available once
        // the view has been created.
        setupViews(this.binding)
        bindContent(this.binding)
    }
}
