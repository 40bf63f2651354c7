/*
 * Response carrying a lessonList map from string keys to float values, wrapped in BaseResponse.
 */
package net.torrilor.msedu.features.download

import net.torrilor.msedu.http.BaseResponse

class VideoSizeResponse : BaseResponse<VideoSizeResponse.Data>() {
    data class Data(
            val lessonList: Map<String,Float>
    )
}
