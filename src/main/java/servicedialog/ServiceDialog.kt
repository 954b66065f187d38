package servicedialog

/** The service dialogs' shared callbacks. */
class ServiceDialog {
    /** The outcome of saving an image (a QR code card) to the gallery. */
    interface SaveResultListener {
        fun onSuccess()
        fun onError()
    }
}
