package app.lottery

import app.coroutines.JsonUtils
import app.registry.AppClassRegistry
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import org.sytavik.wbpalmstar.uex11818.base.data.manager.OnlineResourceManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ErrorOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.toErrorOutput
import org.sytavik.wbpalmstar.uex11818.base.model.data.BaseResponseData
import org.sytavik.wbpalmstar.uex11818.base.model.data.RepoApiResult
import org.sytavik.wbpalmstar.uex11818.base.model.data.response.QuestInfoData
import retrofit2.Response

internal class FeatureFlags {
    // Maps each raw HTTP response of the upstream flow to a RepoApiResult.
    private class CollectWrapper(
        private val origin: Flow<Any?>,
        private val handler: NetworkViewModel
    ) : Flow<Any?> {
        override suspend fun collect(dst: FlowCollector<Any?>) {
            origin.collect(ResultMappingCollector(dst, handler))
        }

        private class ResultMappingCollector(
            private val dst: FlowCollector<Any?>,
            private val handler: NetworkViewModel
        ) : FlowCollector<Any?> {
            override suspend fun emit(value: Any?) {
                // The upstream flow must emit only retrofit Response objects; any other element
                // fails this cast with ClassCastException.
                val result = (value as Response<*>)
                val output =
                    if (result.isSuccessful) {
                        // An HTTP success still maps to Error when the body is null or reports
                        // failure; the body, possibly null, travels with the error.
                        val data = result.body() as BaseResponseData<*>?
                        if (data != null && data.isSuccess()) {
                            RepoApiResult.Success(data)
                        } else {
                            val errObj = result.toErrorOutput()
                            RepoApiResult.Error(errObj, data)
                        }
                    } else {
                        // The error body is read once into a string, since it cannot be read
                        // again, and the same text feeds both parses below.
                        val body = result.errorBody()?.string()
                        // A missing or blank error body yields a default ErrorOutput and null
                        // quest data, so an Error is always emitted.
                        val errObj = body?.takeIf { it.isNotBlank() }?.let {
                            JsonUtils.fromJson(
                                it,
                                AppClassRegistry.getMoshi(),
                                ErrorOutput::class.java
                            )
                        } ?: ErrorOutput()

                        val questData = body?.takeIf { it.isNotBlank() }?.let {
                            JsonUtils.fromJson(
                                it,
                                AppClassRegistry.getMoshi(),
                                QuestInfoData::class.java
                            )
                        }
                        RepoApiResult.Error<QuestInfoData>(errObj, questData)
                    }
                dst.emit(output)
            }
        }
    }

    class LoadingEmitAction(private val vm: FeatureFlags) {
        suspend operator fun invoke() {
            vm.req.emit(RepoApiResult.Loading)
        }
    }

    class SuccessEmitAction(
        private val vm: FeatureFlags,
        private val temp: QuestInfoData,
        private val value: Boolean
    ) {
        /**
         * Observers of req receive Success before that() runs with the same data.
         */
        suspend operator fun invoke() {
            vm.req.emit(RepoApiResult.Success(temp))
            vm.that(temp, value)
        }
    }

    class FetchDiamondSpriteAction(private val vm: FeatureFlags) {
        suspend operator fun invoke() =
            vm.fetchSprite(OnlineResourceManager.staticTaskCenter("sprite_diamond"))
    }

    class FetchTreasureSpriteAction(private val vm: FeatureFlags) {
        suspend operator fun invoke() =
            vm.fetchSprite(OnlineResourceManager.staticTaskCenter("sprite_treasure"))
    }
}
