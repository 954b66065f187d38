package app.returnevent

/**
 * The return (comeback) event's switches for the start-up pop-up chain: [isReturnOn] while the
 * return event takes the chain's first step, [isDialogOn] while its amount dialog is still to be
 * shown. The chain turns both off once that step is done.
 */
object ReturnEventUtil {

    @Volatile
    var isReturnOn: Boolean = false

    @Volatile
    var isDialogOn: Boolean = false
}
