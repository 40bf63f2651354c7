/*
 * Reply to adding a column comment, whose payload is one ColumnCommentResponse.Child.
 */
package net.torrilor.msedu.features.columnread

import net.torrilor.msedu.http.BaseResponse

class AddCommentResponse : BaseResponse<ColumnCommentResponse.Child>()
