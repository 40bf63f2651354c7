/*
 * Reply to a favourite request; its Data carries only a favId.
 */
package net.torrilor.msedu.features.columnread

import net.torrilor.msedu.http.BaseResponse

class ColumnFavResponse : BaseResponse<ColumnFavResponse.Data>() {
    data class Data(
            val favId: String
    )
}
