package res

import org.sytavik.wbpalmstar.uex11818.base.R

/** The view animations the custom views load, by the names the views use. */
object AnimationRes {
    /** GreenLightView's breathing light: fades out (the view repeats it in reverse). */
    @JvmField val BLINK = R.anim.blink
}
