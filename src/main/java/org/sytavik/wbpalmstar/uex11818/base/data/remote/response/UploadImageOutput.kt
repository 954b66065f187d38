package org.sytavik.wbpalmstar.uex11818.base.data.remote.response

import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiOutput

/** The answer of an image upload: t.path is the stored image's path on the resource server. */
class UploadImageOutput : ApiOutput<UploadImageOutput.Data>() {

    class Data(
        var path: String? = null,
    )
}
